/*
 * Request bean for one page of a user's posts, sent by ComeOnListPresenter.loadMyPostList. It
 * holds the user cid and type plus the page number and page size in an inner JsonDataBean.
 */
package com.melnovik.cimd.ui.academiccircle.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/** Descrip: 我的帖子列表请求实体类 */
public class MyPostListReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /** 非静态内部类，通过 reqBean.new JsonDataBean() 创建 */
    public class JsonDataBean {

        /** 登录用户cid */
        private String loginUserCid;

        /** 登录用户类型 */
        private int loginUserType;

        /** 页码 */
        private int pageNum;

        /** 每页条数 */
        private int pageSize;

        public String getLoginUserCid() {
            return loginUserCid;
        }

        /**
         * Unlike the PostListReqBean payload, nothing fills this cid by default, so the caller
         * must set it.
         */
        public void setLoginUserCid(String loginUserCid) {
            this.loginUserCid = loginUserCid;
        }

        public int getLoginUserType() {
            return loginUserType;
        }

        public void setLoginUserType(int loginUserType) {
            this.loginUserType = loginUserType;
        }

        /**
         * Page number and page size stay 0 until set; the bean applies no defaults or range
         * checks.
         */
        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
