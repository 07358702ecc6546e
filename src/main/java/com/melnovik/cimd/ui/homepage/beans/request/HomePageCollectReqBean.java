/*
 * Builds a collection request for articles: the bean wraps a static JsonData holding the account,
 * a single article's cid, title, url and type, an operation type, and an array of article cids.
 * Nothing is preset, neither in the bean, which uses BaseRequestBean's no-argument constructor,
 * nor in JsonData, so each request sets the fields it needs.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 主页收藏请求
 */
public class HomePageCollectReqBean extends BaseRequestBean{

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested class, so it can be built with new JsonData() without an enclosing bean.
     */
    public static class JsonData{
        private String accountCid;  //账户CID
        private int accountType;//账号类型
        private String arcticleTitle ;//文章标题
        private String arcticleCid ;//文章CID
        private String arcticleUrl ;//文章链接
        private int arcticleType ;//文章类型
        /**
         * accountType, arcticleType and operateType are primitives and read as 0 when not set.
         */
        private int operateType;  //操作类型

        /**
         * The array is stored and returned as the same reference, with no copy, so changes made to
         * it after setCollectCids are seen through this object.
         */
        private String[] collectCids;//收藏文章CIDS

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

        public String getArcticleTitle() {
            return arcticleTitle;
        }

        public void setArcticleTitle(String arcticleTitle) {
            this.arcticleTitle = arcticleTitle;
        }

        public String getArcticleUrl() {
            return arcticleUrl;
        }

        public void setArcticleUrl(String arcticleUrl) {
            this.arcticleUrl = arcticleUrl;
        }

        public int getArcticleType() {
            return arcticleType;
        }

        public void setArcticleType(int arcticleType) {
            this.arcticleType = arcticleType;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getArcticleCid() {
            return arcticleCid;
        }

        public void setArcticleCid(String arcticleCid) {
            this.arcticleCid = arcticleCid;
        }

        public String[] getCollectCids() {
            return collectCids;
        }

        public void setCollectCids(String[] collectCids) {
            this.collectCids = collectCids;
        }
    }
}
