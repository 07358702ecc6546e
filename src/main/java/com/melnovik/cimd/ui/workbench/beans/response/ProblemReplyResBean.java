/*
 * Wraps the response to posting a reply to a consultation: the nested result carries the message
 * code and a Data object whose only field is the new reply's id. ResultJson and Data are separate
 * static nested classes, each Serializable with its own fixed version id.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 图文咨询回复返回，msgCode为BS233时成功
 */
public class ProblemReplyResBean extends BaseResponseBean {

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

        /** 数据 */
        private Data data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Returns the Data object as stored, null until set, so reading getReplyCid through it
         * needs a null check first.
         */
        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 新回复的cid */
        private String replyCid;

        public String getReplyCid() {
            return replyCid;
        }

        public void setReplyCid(String replyCid) {
            this.replyCid = replyCid;
        }
    }
}
