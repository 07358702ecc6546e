/*
 * Wraps the result of adding a contact group in a Serializable ResultJson. The ResultJson carries
 * a String code, a message and a list of WorkContactsData groups.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;

import java.io.Serializable;
import java.util.List;

/**
 * 新增联系人分组返回，msgCode为BS148时data为最新的分组列表
 */
public class ContactsAddGroupBean extends BaseResponseBean {

    /**
     * Pinned at 1L so earlier serialized forms stay readable after compatible changes. Changing it
     * makes old data fail with InvalidClassException.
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

    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 返回信息 */
        private String message;

        /** 分组列表 */
        private List<WorkContactsData> data;

        /**
         * msgCode is a String, so compare it with equals, not ==.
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

        /**
         * Serializing ResultJson serializes this list too, so its elements must be serializable at
         * run time. A null list causes no error.
         */
        public List<WorkContactsData> getData() {
            return data;
        }

        public void setData(List<WorkContactsData> data) {
            this.data = data;
        }
    }
}
