/*
 * Paging request for a patient's course index. The outer bean holds a JsonData with page number,
 * page size and patient cid. JsonData is an inner class, so each instance is tied to the
 * CourseIndexReqBean that created it.
 */
package com.melnovik.cimd.ui.course.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * <p/>
 * Description：病程索引请求实体类<br/>
 */
public class CourseIndexReqBean extends BaseRequestBean {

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

        /** 页码 */
        private int currentPage;

        /** 每页条数 */
        private int pageSize;

        /** 患者cid */
        private String patientCid;

        public int getCurrentPage() {
            return currentPage;
        }

        /**
         * No bounds are checked, and unset paging fields read as 0.
         */
        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getPatientCid() {
            return patientCid;
        }

        public void setPatientCid(String patientCid) {
            this.patientCid = patientCid;
        }
    }
}
