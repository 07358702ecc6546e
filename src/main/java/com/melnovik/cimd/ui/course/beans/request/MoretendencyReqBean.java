/*
 * Wraps a patient cid and a check-item cid in JsonData as the body of a request for an indicator
 * trend; both are plain strings stored as given.
 */
package com.melnovik.cimd.ui.course.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * <p/>
 * Description：指标趋势请求实体类<br/>
 */
public class MoretendencyReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonData {

        /** 患者cid */
        private String patientCid;

        /** 检查项cid */
        private String checkOptionCid;

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public String getCheckOptionCid() {
            return checkOptionCid;
        }

        /**
         * Nothing here checks that the cid is non-null or non-empty; a null value is stored and
         * returned unchanged.
         */
        public void setCheckOptionCid(String checkOptionCid) {
            this.checkOptionCid = checkOptionCid;
        }
    }
}
