/*
 * Response bean laid out like the other office responses: the outer object wraps a ResultJson with
 * a message code, a message text and a Data payload of running totals and a follow flag. All
 * members are unchecked getters and setters, so each level may be null.
 */
package com.melnovik.cimd.ui.office.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

/**
 * 不邀请
 */
public class NoInviteDoctorBean extends BaseResponseBean {

    private static final long serialVersionUID = -2765582629158152714L;

    private ResultJson        resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Non-static inner class; creating one outside deserialization needs an enclosing
     * NoInviteDoctorBean.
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
     * Also non-static and, unlike the Data in CreateOfficeBean, not Serializable, so it must be
     * handled through its outer bean.
     */
    public class Data {

        /**
         * clinicDocCount(long)、clinicDocTime(long)、patedServerCount(long)、isInterest(string)
         */

        /**
         * 本诊室累计就诊患者数
         */
        private Long   clinicDocCount;

        /**
         * 累计问诊时长
         */
        private Long   clinicDocTime;

        /**
         * 累计服务的患者数
         */
        private Long   patedServerCount;

        /**
         * 是否关注 y:是 n:否
         */
        private String isInterest;

        /**
         * Returns a boxed Long that is null when the count was absent, so callers that unbox it
         * must check for null first.
         */
        public Long getClinicDocCount() {
            return clinicDocCount;
        }

        public void setClinicDocCount(Long clinicDocCount) {
            this.clinicDocCount = clinicDocCount;
        }

        public Long getClinicDocTime() {
            return clinicDocTime;
        }

        public void setClinicDocTime(Long clinicDocTime) {
            this.clinicDocTime = clinicDocTime;
        }

        public Long getPatedServerCount() {
            return patedServerCount;
        }

        public void setPatedServerCount(Long patedServerCount) {
            this.patedServerCount = patedServerCount;
        }

        /**
         * Holds a string flag rather than a boolean; compare it with TextUtils.equals or
         * "y".equals(...) so that a null value is handled.
         */
        public String getIsInterest() {
            return isInterest;
        }

        public void setIsInterest(String isInterest) {
            this.isInterest = isInterest;
        }

    }

}
