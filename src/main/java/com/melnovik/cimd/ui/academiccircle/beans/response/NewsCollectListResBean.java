/*
 * Response bean for the list of collected articles. The parsed reply holds a ResultJson whose
 * msgCode and message describe the outcome. Its data list has one Data entry per collected
 * article, carrying the article snapshot and the time it was collected. Nothing here checks the
 * code or fills in defaults, so readers must handle a null resultJson or a null data list
 * themselves.
 */
package com.melnovik.cimd.ui.academiccircle.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.util.List;

/**
 * Descrip: 获取文章收藏列表实体类
 * 
 */
public class NewsCollectListResBean extends BaseResponseBean {
    /**
     * Fixed serial version, so instances serialized under the same field layout deserialize
     * without a version mismatch.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until a parser or caller sets it, so code reading getResultJson() must check it
     * first.
     */
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Non-static inner class: each ResultJson is bound to an enclosing NewsCollectListResBean, so
     * building one by hand takes bean.new ResultJson().
     */
    public class ResultJson {
        /**
         * Can be null when it is never set, so check it before iterating. Each element is one
         * collected article.
         */
        private List<Data> data;
        /**
         * Outcome code kept as a plain String alongside message. This class does not interpret
         * either of them.
         */
        private String msgCode;
        private String message;

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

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
         * Inner class of ResultJson, so creating one by hand needs an enclosing instance, as in
         * resultJson.new Data().
         */
        public class Data {
            private String accountCid;
            /**
             * Primitive fields (accountType here, collectTime below) read back as 0 when the reply
             * leaves them out, never as null.
             */
            private int accountType;
            private String articleTitle;
            /**
             * Collection time, kept as the raw long value that was set. No conversion or
             * formatting happens here.
             */
            private long collectTime;
            private String articleUrl;
            private String articleAuthor;
            private String articleForeword;
            private String articleLogo;
            private String columnName;
            private String articleCid;

            public String getArticleCid() {
                return articleCid;
            }

            public void setArticleCid(String articleCid) {
                this.articleCid = articleCid;
            }

            public String getAccountCid() {
                return accountCid;
            }

            public void setAccountCid(String accountCid) {
                this.accountCid = accountCid;
            }

            public int getAccountType() {
                return accountType;
            }

            public void setAccountType(int accountType) {
                this.accountType = accountType;
            }

            public String getArticleTitle() {
                return articleTitle;
            }

            public void setArticleTitle(String articleTitle) {
                this.articleTitle = articleTitle;
            }

            public long getCollectTime() {
                return collectTime;
            }

            public void setCollectTime(long collectTime) {
                this.collectTime = collectTime;
            }

            public String getArticleUrl() {
                return articleUrl;
            }

            public void setArticleUrl(String articleUrl) {
                this.articleUrl = articleUrl;
            }

            public String getArticleAuthor() {
                return articleAuthor;
            }

            public void setArticleAuthor(String articleAuthor) {
                this.articleAuthor = articleAuthor;
            }

            public String getArticleForeword() {
                return articleForeword;
            }

            public void setArticleForeword(String articleForeword) {
                this.articleForeword = articleForeword;
            }

            public String getArticleLogo() {
                return articleLogo;
            }

            public void setArticleLogo(String articleLogo) {
                this.articleLogo = articleLogo;
            }

            public String getColumnName() {
                return columnName;
            }

            public void setColumnName(String columnName) {
                this.columnName = columnName;
            }
        }

    }

}
