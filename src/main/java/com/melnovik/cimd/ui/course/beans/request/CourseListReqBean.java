/*
 * Paging request for a patient's course list, with filter and sort options. The outer bean holds
 * an inner JsonData, so each JsonData is tied to the bean that created it and is set back with
 * setJsonData.
 */
package com.melnovik.cimd.ui.course.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * <p/>
 * Description：病程列表请求实体类<br/>
 */
public class CourseListReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonData jsonData;

    /**
     * Null until setJsonData is called.
     */
    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /** 非静态内部类，通过 reqBean.new JsonData() 创建 */
    public class JsonData {

        /** 账号cid */
        private String accountCid;

        /** 账号类型 */
        private int accountType;

        /** 患者cid */
        private String patientCid;

        /** 筛选类型 */
        private int filter;

        /** 排序方式 */
        private int sortOrder;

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

        /**
         * Account type is a bare int with no checks.
         */
        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public String getPatientCid() {
            return patientCid;
        }

        /**
         * The patient cid selects whose courses are listed; it is null if not set.
         */
        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }

        public int getFilter() {
            return filter;
        }

        /**
         * filter is stored as given; its codes are not defined in this class.
         */
        public void setFilter(int filter) {
            this.filter = filter;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        /**
         * sortOrder is likewise an uninterpreted int.
         */
        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        /**
         * Paging fields are unchecked ints; when unset, both read as 0.
         */
        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        /**
         * A pageSize of 0 is not rejected here.
         */
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
