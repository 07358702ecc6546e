/*
 * Asks whether an article is already collected: a BaseRequestBean made from a Context wraps a
 * static JsonData naming the account (cid and type) and the article (cid and type). JsonData
 * presets nothing, so all four fields come from the caller.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 查询文章是否已被收藏的请求
 */
public class HomePageNewsIsCollectReqBean extends BaseRequestBean{

    public HomePageNewsIsCollectReqBean(Context context){
        super(context);
    }

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested class that can be built without a bean; its int fields read as 0 and its
     * String fields as null until set.
     */
    public static class JsonData{
        private String accountCid;

        private int accountType;

        private String arcticleCid;

        private int arcticleType;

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

        public String getArcticleCid() {
            return arcticleCid;
        }

        public void setArcticleCid(String arcticleCid) {
            this.arcticleCid = arcticleCid;
        }

        public int getArcticleType() {
            return arcticleType;
        }

        public void setArcticleType(int arcticleType) {
            this.arcticleType = arcticleType;
        }
    }
}
