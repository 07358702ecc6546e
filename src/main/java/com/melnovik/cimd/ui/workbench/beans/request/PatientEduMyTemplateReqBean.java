/*
 * Body for querying a doctor's saved patient-education templates page by page: the base request
 * fields plus a jsonData object with page number, page size, advice type and doctor cid.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 患者教育-我的模板（收藏）查询请求
 */
public class PatientEduMyTemplateReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Unlike the JsonData classes of the other request beans here, this one is static nested, so
     * it can be created on its own as new PatientEduMyTemplateReqBean.JsonData(). Its int fields
     * default to 0, so a caller that skips setPageSize sends a page size of 0.
     */
    public static class JsonData {

        /** 当前页码 */
        private int currentPage;

        /** 每页条数 */
        private int pageSize;

        /** 医嘱类型 1患者教育 2调查问卷 */
        private int doctorAdviceType;

        /** 医生cid */
        private String doctorCid;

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

        public int getDoctorAdviceType() {
            return doctorAdviceType;
        }

        public void setDoctorAdviceType(int doctorAdviceType) {
            this.doctorAdviceType = doctorAdviceType;
        }

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }
    }
}
