/*
 * Request bean whose payload is a JsonData holding a codeCid and a type; the outer bean is built
 * from a Context passed to BaseRequestBean.
 */
package com.melnovik.cimd.ui.personalcenter.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

public class AreaReqBean extends BaseRequestBean {
    private JsonData jsonData;

    public AreaReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class, so it is created through an outer instance, e.g. bean.new
     * JsonData(), then attached with setJsonData.
     */
    public class JsonData {
        private String codeCid;
        private int type;

        public JsonData() {
            // type starts at 1; codeCid stays null until set.
            setType(1);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getCodeCid() {
            return codeCid;
        }

        public void setCodeCid(String codeCid) {
            this.codeCid = codeCid;
        }
    }

}
