/*
 * Request body for the doctor-exclusion lookup, carrying one doctor ID in an inner JsonData that
 * the caller creates from this bean and attaches with setJsonData.
 */
package com.melnovik.cimd.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

public class NoInviteDoctorReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }
    public NoInviteDoctorReqBean() {
    }
    public NoInviteDoctorReqBean(Context context) {
        super(context);
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class, tied to an outer NoInviteDoctorReqBean instance.
     */
    public class JsonData {

        /** 医生Cid */
        private String docCid;

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

    }

}
