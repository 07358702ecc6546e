/*
 * Wraps the reply to a friend request in a Serializable ResultJson. The ResultJson carries a
 * String code and the other side's WorkContacts record.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;

import java.io.Serializable;

/**
 * 好友申请处理（同意/拒绝）返回，data为对方联系人信息
 */
public class ContantsReplyBean extends BaseResponseBean {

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

        /** 联系人 */
        private WorkContacts data;

        /**
         * Compare with equals; the code is null until set.
         */
        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Serializing ResultJson also serializes this object, so WorkContacts must be serializable
         * at run time unless data is null.
         */
        public WorkContacts getData() {
            return data;
        }

        public void setData(WorkContacts data) {
            this.data = data;
        }
    }
}
