/*
 * Request bean that asks whether one account has collected one article. The caller fills a
 * JsonData with the account id, account type and article id, then attaches it with setJsonData
 * before the request is sent.
 */
package com.melnovik.cimd.ui.academiccircle.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * Descrip: 获取用户是否收藏此文章实体类
 */
public class NewsCollectIsCollectReqBean extends BaseRequestBean {

    private JsonData jsonData;

    /**
     * Hands the Context to BaseRequestBean. jsonData stays null until setJsonData is called.
     */
    public NewsCollectIsCollectReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested payload class. accountType is a primitive int, so it reads back as 0 when it
     * is never set.
     */
    public static class JsonData {
        private String accountCid;
        private int accountType;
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

        public String getArticleCid() {
            return articleCid;
        }

        public void setArticleCid(String articleCid) {
            this.articleCid = articleCid;
        }
    }

}
