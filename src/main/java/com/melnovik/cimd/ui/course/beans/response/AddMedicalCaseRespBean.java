/*
 * Maps the reply to adding a medical case: resultJson holds a message code and a Data object with
 * the new patient's cid and name. Both nested classes implement Serializable with a fixed id, so
 * the result objects can go through Java serialization.
 */
package com.melnovik.cimd.ui.course.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * <p/>
 * Description：新增病例返回实体类<br/>
 */
public class AddMedicalCaseRespBean extends BaseResponseBean {

    /**
     * A fixed serialVersionUID keeps the serialized id stable when fields are added or removed,
     * instead of letting Java compute one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /** 返回结果 */
    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        private Data data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Null until setData is called, so reading the patient cid or name through it needs a null
         * check.
         */
        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public static class Data implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 患者cid */
            private String patientCid;

            /** 患者姓名 */
            private String patientName;

            public String getPatientCid() {
                return patientCid;
            }

            public void setPatientCid(String patientCid) {
                this.patientCid = patientCid;
            }

            public String getPatientName() {
                return patientName;
            }

            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }
        }
    }
}
