/*
 * Response bean for sending a recommendation SMS to a patient. It carries only a serializable
 * ResultJsonBean holding the return code.
 */
package com.melnovik.cimd.ui.medicine.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/** Description: 发送推荐短信给患者response */
public class SendSmsPatientResBean extends BaseResponseBean {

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

        /**
         * The code is a String and is returned uninterpreted, so comparisons must use equals.
         */
        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }
    }
}
