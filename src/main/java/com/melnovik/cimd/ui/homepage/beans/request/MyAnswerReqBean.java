/*
 * Request for a page of questions this user has answered, with paging values in a nested JsonData.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 我的已答问题请求
 */
public class MyAnswerReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    public MyAnswerReqBean(Context context) {
        super(context);
    }

    private JsonData jsonData;

    /**
     * Kept beside the Context constructor so the request can also be built without a Context,
     * which relies on a no-argument BaseRequestBean constructor.
     */
    public MyAnswerReqBean() {
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner, not static: create it as req.new JsonData().
     */
    public class JsonData {

        /** 页码 */
        private int pageNum;

        /** 每页条数 */
        private int pageSize;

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
