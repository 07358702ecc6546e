/*
 * Parsed response for the remind-patients call, with no payload: only resultJson.msgCode comes
 * back, and the documented BS210 value signals that no patient could be reminded.
 */
package com.melnovik.cimd.ui.office.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 提醒患者，msgCode为BS210时无可提醒患者
 */
public class RemindBean extends BaseResponseBean {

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

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }
    }
}
