/*
 * Maps the reply to checking a phone number for a new case. resultJson carries a message code and
 * a DataBean whose returnType reports the outcome of the check, along with the matching patient's
 * name. All nested classes implement Serializable with a fixed id.
 */
package com.melnovik.cimd.ui.course.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * <p/>
 * Description：病例添加手机号校验返回实体类<br/>
 */
public class CaseAddPhoneResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    /** 返回结果 */
    public static class ResultJsonBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        private DataBean data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 1可用，2已被占用，3与某患者相同 */
            private int returnType;

            /** 手机号对应的患者姓名 */
            private String patientName;

            /**
             * returnType is an int here, while MergeCaseReqBean takes the same field as a String,
             * so passing it on needs a conversion such as String.valueOf. A reply without the
             * field leaves 0, which is none of the three values listed on the field.
             */
            public int getReturnType() {
                return returnType;
            }

            public void setReturnType(int returnType) {
                this.returnType = returnType;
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
