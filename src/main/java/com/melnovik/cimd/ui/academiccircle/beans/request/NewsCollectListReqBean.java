/*
 * Request bean for a page of collected articles: account cid and type plus the page to load and
 * its size, in a static JsonData payload.
 */
package com.melnovik.cimd.ui.academiccircle.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/** Descrip: 获取文章收藏列表请求实体类 */
public class NewsCollectListReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested, so new JsonData() needs no outer bean and no Context.
     */
    public static class JsonData {

        /** 账号cid */
        private String accountCid;

        /** 账号类型 */
        private int accountType;

        /** 页码 */
        private int currentPage;

        /** 每页条数 */
        private int pageSize;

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

        /**
         * The page field here is named currentPage, not pageNum as in the post list beans; it and
         * pageSize stay 0 until set.
         */
        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
