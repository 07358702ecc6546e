/*
 * Wraps the reply to saving a contact group in a Serializable ResultJson with a String code and a
 * message.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 保存联系人分组返回，msgCode为BS149时成功
 */
public class ContactsUpdateGroupBean extends BaseResponseBean {

    /**
     * Fixed at 1L; changing it stops previously serialized instances from being read.
     */
    private static final long serialVersionUID = 1L;

    /** 返回值 */
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Static, so it can be created and serialized without an outer ContactsUpdateGroupBean.
     */
    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 返回信息 */
        private String message;

        /**
         * Compare with equals. The code and the message are both null until set.
         */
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
    }
}
