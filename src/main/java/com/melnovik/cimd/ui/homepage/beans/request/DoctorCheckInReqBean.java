/*
 * Holds a check-in request payload: a JsonData with the check-in application cid and the doctor
 * name. No constructor is declared, so the bean relies on BaseRequestBean's no-argument
 * constructor. JsonData sets no defaults, and both of its fields stay null until set.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

public class DoctorCheckInReqBean extends BaseRequestBean {
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData {
        private String checkinApplyCid;

        private String doctorName;//医生名称

        public String getCheckinApplyCid() {
            return checkinApplyCid;
        }

        public void setCheckinApplyCid(String checkinApplyCid) {
            this.checkinApplyCid = checkinApplyCid;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }
    }
}
