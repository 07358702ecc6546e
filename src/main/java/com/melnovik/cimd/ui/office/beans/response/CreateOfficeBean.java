/*
 * Response bean in three nested levels: the outer object holds a ResultJson, which carries a
 * message code, a message text and a Data payload describing the created room. Every member is a
 * plain getter or setter with no checks, so any level can be null when the source left it out.
 * Callers must walk resultJson, then data, then the field, checking each step.
 */
package com.melnovik.cimd.ui.office.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 创建诊室
 */
public class CreateOfficeBean extends BaseResponseBean {

    private static final long serialVersionUID = -142653266375319411L;

    private ResultJson        resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing CreateOfficeBean; building
     * one directly needs an outer instance.
     */
    public class ResultJson {
        private String msgCode;

        private String message;

        private Data   data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    /**
     * Static and Serializable with its own serialVersionUID, so a Data can be created and kept
     * apart from the outer bean.
     */
    public static class Data implements Serializable {

        private static final long serialVersionUID = 5909324688746047215L;

        private String            clinicCid;

        /**
         * Boxed types stay null when the value is absent, so unboxing into a primitive throws
         * NullPointerException.
         */
        private Long              startClinicTime;

        private Integer           clinicCharge;

        private Integer           clinicStatus;

        private Long              currentTime;                        // 系统当前时间
        
        /**
         * An Integer rather than a boolean; nothing here fixes which values mean today.
         */
        private Integer              isToday;

        public String getClinicCid() {
            return clinicCid;
        }

        public void setClinicCid(String clinicCid) {
            this.clinicCid = clinicCid;
        }

        public Long getStartClinicTime() {
            return startClinicTime;
        }

        public void setStartClinicTime(Long startClinicTime) {
            this.startClinicTime = startClinicTime;
        }

        public Integer getClinicCharge() {
            return clinicCharge;
        }

        public void setClinicCharge(Integer clinicCharge) {
            this.clinicCharge = clinicCharge;
        }

        public Integer getClinicStatus() {
            return clinicStatus;
        }

        public void setClinicStatus(Integer clinicStatus) {
            this.clinicStatus = clinicStatus;
        }

        public Long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(Long currentTime) {
            this.currentTime = currentTime;
        }

        public Integer getIsToday() {
			return isToday;
		}

		public void setIsToday(Integer isToday) {
			this.isToday = isToday;
		}
    }
}
