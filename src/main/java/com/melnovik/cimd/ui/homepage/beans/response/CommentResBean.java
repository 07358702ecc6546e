/*
 * Response to posting a comment: resultJson carries the msgCode string and a nested data object.
 */
package com.melnovik.cimd.ui.homepage.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

/**
 * 发表评论返回，msgCode为BS233时成功
 */
public class CommentResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJson {

        private String msgCode;

        private Data data;

        /**
         * Compare with equals, not ==, since it is a String.
         */
        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Returns null until set, so check msgCode and test for null before reading replyCid.
         */
        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public static class Data {

            /** 新回复cid */
            private String replyCid;

            /**
             * A locally built Replylist has no replyCid, and this value can be given to it with
             * setReplyCid.
             */
            public String getReplyCid() {
                return replyCid;
            }

            public void setReplyCid(String replyCid) {
                this.replyCid = replyCid;
            }
        }
    }
}
