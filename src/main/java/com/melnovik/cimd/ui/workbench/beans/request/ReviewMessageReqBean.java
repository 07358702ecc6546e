/*
 * Carries a paged reminder-list query for one doctor. It is built with a Context and holds an
 * inner JsonData payload. The page size here is named pageLength rather than pageSize.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 复查圈-复查提醒列表请求
 */
public class ReviewMessageReqBean extends BaseRequestBean {

    private JsonData jsonData;

    /**
     * Passes the Context to BaseRequestBean and sets nothing else, so jsonData starts as null.
     */
    public ReviewMessageReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class; create it as bean.new JsonData().
     */
    public class JsonData {

        /** 当前页码 */
        private int currentPage;

        /** 医生cid */
        private String docCid;

        /** 每页条数 */
        private int pageLength;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

        public int getPageLength() {
            return pageLength;
        }

        /**
         * Accepts any int. The default of 0 stays in place if this setter is never called.
         */
        public void setPageLength(int pageLength) {
            this.pageLength = pageLength;
        }
    }
}
