/*
 * Request for a page of the doctor's follow-up templates, filtered by creator type, doctor cid and
 * plan type, with paging held in a nested JsonDataBean.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 我的随访模板列表请求
 */
public class MyTemplateReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * A non-static inner class, so each instance is made from a request object, as in req.new
     * JsonDataBean().
     */
    public class JsonDataBean {

        /** 创建人类型 */
        private int creatorType;

        /** 医生cid */
        private String doctorCid;

        /** 计划类型，1复查提醒 2其他提醒 */
        private int planType;

        /** 页码，从1开始 */
        private int currentPage;

        /** 每页条数 */
        private int pageSize;

        public int getCreatorType() {
            return creatorType;
        }

        public void setCreatorType(int creatorType) {
            this.creatorType = creatorType;
        }

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        /**
         * Only 1 and 2 are listed, so the int default 0 matches neither type and must be set
         * explicitly.
         */
        public int getPlanType() {
            return planType;
        }

        public void setPlanType(int planType) {
            this.planType = planType;
        }

        /**
         * The first page is 1, not 0; a fresh load sets 1, and each following page adds 1.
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
