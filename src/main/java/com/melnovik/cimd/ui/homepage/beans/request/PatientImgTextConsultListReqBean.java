/*
 * Request for one page of patients' image-and-text consultations. It sends the logged-in user's
 * cid and type, a list type code, a sickness tag cid filter and paging values in a static nested
 * JsonData.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 患者图文咨询列表请求
 */
public class PatientImgTextConsultListReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static, so it can be created with new PatientImgTextConsultListReqBean.JsonData() and set on
     * the request afterwards.
     */
    public static class JsonData {

        /** 用户cid */
        private String loginUserCid;

        /** 用户类型 */
        private int loginUserType;

        /** 列表类型 */
        private int consultListType;

        /** 病种标签cid */
        private String sicknessTagCid;

        /** 页码 */
        private int pageNum;

        /** 每页条数 */
        private int pageSize;

        public String getLoginUserCid() {
            return loginUserCid;
        }

        public void setLoginUserCid(String loginUserCid) {
            this.loginUserCid = loginUserCid;
        }

        public int getLoginUserType() {
            return loginUserType;
        }

        public void setLoginUserType(int loginUserType) {
            this.loginUserType = loginUserType;
        }

        /**
         * A raw int code passed through as given.
         */
        public int getConsultListType() {
            return consultListType;
        }

        public void setConsultListType(int consultListType) {
            this.consultListType = consultListType;
        }

        /**
         * The one filter this request adds over HomepageFreeConsultListReqBean; it is a String and
         * stays null until set.
         */
        public String getSicknessTagCid() {
            return sicknessTagCid;
        }

        public void setSicknessTagCid(String sicknessTagCid) {
            this.sicknessTagCid = sicknessTagCid;
        }

        /**
         * pageNum and pageSize are unchecked ints that read 0 until set.
         */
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
