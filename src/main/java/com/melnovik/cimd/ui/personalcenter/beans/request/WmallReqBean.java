/*
 * Request bean whose JsonData has a single page size, preset to 3 when the JsonData is built.
 */
package com.melnovik.cimd.ui.personalcenter.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

public class WmallReqBean extends BaseRequestBean {
    private JsonData jsonData;

    public WmallReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner class created via bean.new JsonData(); jsonData stays null until setJsonData.
     */
    public class JsonData {
        private int pageSize;

        public JsonData() {
            setPageSize(3);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

}
