/*
 * Wraps the response to a like (approval) in the check-up circle: the nested result carries the
 * message code plus a Data object holding the updated total like count. Both nested classes are
 * plain Serializable holders with accessors and no logic.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 复查圈-点赞（通过）返回，msgCode为BS194时成功
 */
public class ReviewApprovalBean extends BaseResponseBean {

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

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }
    }

    public static class Data implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 点赞总数 */
        private int agreeTotal;

        /**
         * Holds a total rather than a change, so a caller can overwrite its cached count with this
         * value; a new Data reports 0 until set.
         */
        public int getAgreeTotal() {
            return agreeTotal;
        }

        public void setAgreeTotal(int agreeTotal) {
            this.agreeTotal = agreeTotal;
        }
    }
}
