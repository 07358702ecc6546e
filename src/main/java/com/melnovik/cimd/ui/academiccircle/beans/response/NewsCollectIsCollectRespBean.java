/*
 * Holds the reply to an is-article-collected query: the response bean carries a ResultJson, which
 * carries a message code and a Data object, which carries the collected flag. Reading the flag
 * means walking getResultJson().getData().getIsCollect(), and each of these levels is null until
 * set.
 */
package com.melnovik.cimd.ui.academiccircle.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/** Descrip: 文章是否已收藏返回实体类 */
public class NewsCollectIsCollectRespBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /** 返回结果 */
    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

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

        /**
         * Nested one level below msgCode. Its isCollect is an Integer, so an unset flag reads back
         * as null, and unboxing that straight into an int would throw a NullPointerException.
         */
        public static class Data implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 1为已收藏 */
            private Integer isCollect;

            public Integer getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(Integer isCollect) {
                this.isCollect = isCollect;
            }
        }
    }
}
