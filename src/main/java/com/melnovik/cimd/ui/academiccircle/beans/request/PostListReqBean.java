/*
 * Request bean for one page of posts of a chosen list type, sent by
 * PostListPresenter.loadPostList. The bean takes a Context for its base class, and its inner
 * JsonData takes one too so that it can prefill the user cid from CachedSession.
 */
package com.melnovik.cimd.ui.academiccircle.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;
import com.melnovik.cimd.utils.CachedSession;

/** Descrip: 帖子列表请求实体类 */
public class PostListReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonData jsonData;

    public PostListReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /** 非静态内部类，通过 reqBean.new JsonData(context) 创建 */
    public class JsonData {

        /** 帖子列表类型 */
        private int cardListType;

        /** 页码 */
        private int pageNum;

        /** 每页条数 */
        private int pageSize;

        /** 用户cid */
        private String loginUserCid;

        /** 默认以当前登录用户的cid填充loginUserCid，调用方可再覆盖 */
        public JsonData(Context context) {
            // The cid is read through CachedSession.getUserCid, while SendPostReqBean reads its
            // poster cid through CachedSession.getLoginUserCid.
            setLoginUserCid(CachedSession.getUserCid(context));
        }

        public int getCardListType() {
            return cardListType;
        }

        /**
         * Selects which list the server returns; its values are not defined in this bean.
         */
        public void setCardListType(int cardListType) {
            this.cardListType = cardListType;
        }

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

        public String getLoginUserCid() {
            return loginUserCid;
        }

        public void setLoginUserCid(String loginUserCid) {
            this.loginUserCid = loginUserCid;
        }
    }
}
