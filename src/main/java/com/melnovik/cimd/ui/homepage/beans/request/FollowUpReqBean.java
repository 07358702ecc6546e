/*
 * Request for a page of follow-up plans, with paging, the doctor's cid and a plan status filter
 * held in a nested jsonData object.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 随访计划列表请求
 */
public class FollowUpReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner rather than static, so create it as req.new JsonDataBean().
     */
    public class JsonDataBean {

        /** 页码，从1开始 */
        private int currentPage;

        /** 每页条数 */
        private int pageSize;

        /** 医生cid */
        private String doctorCid;

        /** 计划状态，0进行中 1已终止 3已完成 */
        private int planStatus;

        /**
         * Pages start at 1, so the int default 0 is not a valid page and must be replaced before
         * sending.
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

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        /**
         * 0 means in progress and is also the int default, so a bean whose status is never set
         * asks for in-progress plans.
         */
        public int getPlanStatus() {
            return planStatus;
        }

        public void setPlanStatus(int planStatus) {
            this.planStatus = planStatus;
        }
    }
}
