/*
 * Parsed response for cancelling a clinic session: the status code and payload sit under
 * resultJson, and data carries the cid of the cancelled session. The nested classes implement
 * Serializable with their own serialVersionUID so they can be serialized along with the bean.
 */
package com.melnovik.cimd.ui.office.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 取消出诊，msgCode为BS206时成功
 */
public class CancelOfficeBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        private String msgCode;

        private Data data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Holds the cancelled session's identifier; read it only after msgCode shows success.
         */
        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 被取消的出诊cid */
        private String clinicCid;

        public String getClinicCid() {
            return clinicCid;
        }

        public void setClinicCid(String clinicCid) {
            this.clinicCid = clinicCid;
        }
    }
}
