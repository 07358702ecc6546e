/*
 * Holds the reply to sending patient education as one nested result object that carries only a
 * message code. Accessors store and return values unchecked, and a new instance has a null result,
 * so callers must null-check it before reading the code.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 发送患者教育返回
 */
public class PatientEduSendResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /** 返回值 */
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }
    }
}
