/*
 * Carries a paged template-library query. Its static JsonData combines paging, the template
 * source, the doctor, the advice type and a mode flag that chooses between default templates and
 * one disease kind. The field notes pair sicknessKindCid with mode 2, but the class itself links
 * nothing.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 模板库-模板列表查询请求
 */
public class SurveyTemplateLibraryReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * All seven fields start at 0 or null and are set one at a time. No setter checks its
     * argument.
     */
    public static class JsonData {

        /** 当前页码 */
        private int currentPage;

        /** 每页条数 */
        private int pageSize;

        /** 模板来源 */
        private int adviceSource;

        /** 医生cid */
        private String doctorCid;

        /** 1查询默认模板 2查询指定病种 */
        private int queryDefault;

        /** 医嘱类型 1患者教育 2调查问卷 */
        private int doctorAdviceType;

        /** 病种cid */
        private String sicknessKindCid;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        /**
         * Stored as given; a page size of 0 remains if this setter is not called.
         */
        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getAdviceSource() {
            return adviceSource;
        }

        public void setAdviceSource(int adviceSource) {
            this.adviceSource = adviceSource;
        }

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        public int getQueryDefault() {
            return queryDefault;
        }

        /**
         * For example, a caller asking for one disease kind sets 2 here and also sets
         * sicknessKindCid. Leaving this field at 0 matches neither listed mode.
         */
        public void setQueryDefault(int queryDefault) {
            this.queryDefault = queryDefault;
        }

        public int getDoctorAdviceType() {
            return doctorAdviceType;
        }

        public void setDoctorAdviceType(int doctorAdviceType) {
            this.doctorAdviceType = doctorAdviceType;
        }

        public String getSicknessKindCid() {
            return sicknessKindCid;
        }

        public void setSicknessKindCid(String sicknessKindCid) {
            this.sicknessKindCid = sicknessKindCid;
        }
    }
}
