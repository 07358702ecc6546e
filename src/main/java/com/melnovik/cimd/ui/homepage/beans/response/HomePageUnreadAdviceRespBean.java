/*
 * Response wrapper for a home-page status request. The outer bean holds a ResultJson with a
 * message code, a message text and a JsonData payload; the payload carries a clinic time, a doctor
 * name, a patient count, a clinic status and an unread-advice count. Readers walk getResultJson(),
 * then getData(), then the wanted getter, and any link in that chain can be null when it was not
 * set. Both nested classes are static, so either can be created without an outer instance.
 */
package com.melnovik.cimd.ui.homepage.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

public class HomePageUnreadAdviceRespBean extends BaseResponseBean {

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJson{

        private String msgCode;

        private String message;

        private JsonData data;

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

        public JsonData getData() {
            return data;
        }

        public void setData(JsonData data) {
            this.data = data;
        }

        public  static class JsonData{

            private long clinicTime;   //开始坐诊时间，1970-01-01的毫秒数。

            private String docName;

            private Integer patNum;

            private Integer clinicStatus;//开始坐诊状态，0坐诊中，1非坐诊

            private Integer  noReadAdviceNum;   //未读消息数量

            /**
             * A primitive long, so it reads 0 rather than null when no time was supplied.
             */
            public long getClinicTime() {
                return clinicTime;
            }

            public void setClinicTime(long clinicTime) {
                this.clinicTime = clinicTime;
            }

            public String getDocName() {
                return docName;
            }

            public void setDocName(String docName) {
                this.docName = docName;
            }

            public Integer getPatNum() {
                return patNum;
            }

            public void setPatNum(Integer patNum) {
                this.patNum = patNum;
            }

            /**
             * These are Integer rather than int, so a missing value is null. Unboxing it, as in
             * int s = getClinicStatus(), then throws NullPointerException, so check for null
             * first.
             */
            public Integer getClinicStatus() {
                return clinicStatus;
            }

            public void setClinicStatus(Integer clinicStatus) {
                this.clinicStatus = clinicStatus;
            }

            public Integer getNoReadAdviceNum() {
                return noReadAdviceNum;
            }

            public void setNoReadAdviceNum(Integer noReadAdviceNum) {
                this.noReadAdviceNum = noReadAdviceNum;
            }
        }
    }

}
