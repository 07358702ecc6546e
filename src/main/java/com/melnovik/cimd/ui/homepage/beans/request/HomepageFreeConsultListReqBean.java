/*
 * Request for one page of the free consultation list. It sends the logged-in user's cid and type,
 * paging values and a list type code in a static nested JsonData.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 免费咨询（热门咨询）列表请求
 */
public class HomepageFreeConsultListReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static, so it can be built on its own with new HomepageFreeConsultListReqBean.JsonData() and
     * then attached with setJsonData.
     */
    public static class JsonData {

        /** 用户cid */
        private String loginUserCid;

        /** 用户类型 */
        private int loginUserType;

        /** 页码 */
        private int pageNum;

        /** 每页条数 */
        private int pageSize;

        /** 列表类型 */
        private int consultListType;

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
         * pageNum, pageSize and consultListType are plain ints with no range checks; each reads 0
         * until set.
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

        /**
         * Mirrors the field of the same name in PatientImgTextConsultListReqBean, which adds a
         * sickness tag filter.
         */
        public int getConsultListType() {
            return consultListType;
        }

        public void setConsultListType(int consultListType) {
            this.consultListType = consultListType;
        }
    }
}
