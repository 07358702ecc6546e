/*
 * Request bean whose JsonData carries only a hospital Cid; jsonData is null until setJsonData, and
 * hospitalCid is null until set.
 */
package com.melnovik.cimd.ui.personalcenter.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

public class OfficeChooseReqBean extends BaseRequestBean {
    private JsonData jsonData;

    public OfficeChooseReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner class needing an outer instance: bean.new JsonData().
     */
    public class JsonData {
        private String hospitalCid;

        public String getHospitalCid() {
            return hospitalCid;
        }

        public void setHospitalCid(String hospitalCid) {
            this.hospitalCid = hospitalCid;
        }

    }

}
