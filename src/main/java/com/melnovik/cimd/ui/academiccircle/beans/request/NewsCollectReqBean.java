/*
 * Request bean for collecting an article. Its JsonData carries the acting account plus a snapshot
 * of the article: title, column, logo, author, foreword, URL and id. It is attached through
 * setJsonData. The class declares no constructor, so it is built through BaseRequestBean's
 * no-argument constructor.
 */
package com.melnovik.cimd.ui.academiccircle.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * Descrip: 收藏文章实体类
 */
public class NewsCollectReqBean extends BaseRequestBean {

    /**
     * Null until setJsonData is called. The getter returns whatever was last set, including null.
     */
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested class, so it can be created on its own as new NewsCollectReqBean.JsonData()
     * without an enclosing bean instance.
     */
    public static class JsonData {
        private String accountCid;
        /**
         * Primitive int, so an account type that is never set reads back as 0 rather than null.
         */
        private int accountType;
        /**
         * The article snapshot fields are stored exactly as given, with no check for null or empty
         * strings.
         */
        private String articleTitle;
        /**
         * Also a primitive int that defaults to 0. This class gives its values no meaning; the
         * caller decides what to put here.
         */
        private int operateType;
        private String columnName;
        private String articleLogo;
        private String articleAuthor;
        private String articleForeword;
        private String articleUrl;
        private String articleCid;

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

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }

        public String getArticleLogo() {
            return articleLogo;
        }

        public void setArticleLogo(String articleLogo) {
            this.articleLogo = articleLogo;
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

        public String getArticleUrl() {
            return articleUrl;
        }

        public void setArticleUrl(String articleUrl) {
            this.articleUrl = articleUrl;
        }

        public String getArticleCid() {
            return articleCid;
        }

        public void setArticleCid(String articleCid) {
            this.articleCid = articleCid;
        }
    }

}
