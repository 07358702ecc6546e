/*
 * Holds the payload of a patient check details request: a JsonData with patientCid and
 * visitDocCid. No constructor is declared, so BaseRequestBean's no-argument constructor is used.
 * JsonData is an inner class, built with bean.new JsonData(), and both of its fields stay null
 * until set.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 病人审核详情请求
 */
public class PatientCheckDetailsReqBean extends BaseRequestBean{

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData{

        private String patientCid;

        private String visitDocCid;

        public String getVisitDocCid() {
            return visitDocCid;
        }

        public void setVisitDocCid(String visitDocCid) {
            this.visitDocCid = visitDocCid;
        }

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }
    }
}
