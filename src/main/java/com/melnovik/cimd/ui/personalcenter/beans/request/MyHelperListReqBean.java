/*
 * Request bean for a doctor's helper list, whose only payload is the doctor cid inside a JsonData.
 */
package com.melnovik.cimd.ui.personalcenter.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/** 我的助手列表请求 */
public class MyHelperListReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested, so it needs no enclosing request to be created.
     */
    public static class JsonData {

        /** 医生cid */
        private String doctorCid;

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }
    }
}
