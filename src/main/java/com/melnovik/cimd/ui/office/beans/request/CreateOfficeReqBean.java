/*
 * Request body for opening a visit, naming the doctor, their online service, the charge mode and
 * the start time. The outer bean only holds a JsonData that the caller creates through it and
 * attaches with setJsonData.
 */
package com.melnovik.cimd.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

public class CreateOfficeReqBean extends BaseRequestBean {

    public CreateOfficeReqBean() {
    }

    public CreateOfficeReqBean(Context context) {
        super(context);
    }

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class: create it from an outer instance with createReq.new JsonData().
     */
    public class JsonData {
        /** 医生UUID */
        private String docCid;
        /** 收费方式 */
        private Integer clinicCharge;
        /** 医生姓名 */
        private String docName;
        /** 医生在线服务UUID */
        private String serverCid;
        /** 开诊时间 */
        private String clinicDate;

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        /**
         * Kept as a String; its format is whatever the caller supplies, and nothing here parses or
         * checks it.
         */
        public String getClinicDate() {
            return clinicDate;
        }

        public void setClinicDate(String clinicDate) {
            this.clinicDate = clinicDate;
        }

        /**
         * Boxed Integer, so an unset charge mode stays null rather than zero.
         */
        public Integer getClinicCharge() {
            return clinicCharge;
        }

        public void setClinicCharge(Integer clinicCharge) {
            this.clinicCharge = clinicCharge;
        }

        public String getServerCid() {
            return serverCid;
        }

        public void setServerCid(String serverCid) {
            this.serverCid = serverCid;
        }
    }

}
