/*
 * Request body for one page of the consultation-room patient list. The base bean is built from a
 * Context, and the paging fields sit in a nested JsonData that is attached through setJsonData.
 */
package com.melnovik.cimd.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 诊室患者列表（分页）请求
 */
public class PatientOfficeListReqBean extends BaseRequestBean {

    public PatientOfficeListReqBean(Context context) {
        super(context);
    }

    /**
     * Null until setJsonData is called; each JsonData instance keeps an implicit reference to the
     * bean it was created from.
     */
    private JsonData jsonData;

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

        /** 医生cid */
        private String docCid;
        /** 当前页码，从1开始 */
        private int currentPage;
        /** 每页条数 */
        private int pageSize;

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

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
