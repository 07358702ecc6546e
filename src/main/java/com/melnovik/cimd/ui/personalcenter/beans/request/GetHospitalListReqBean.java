/*
 * Request bean for a hospital list filtered by area code or name keyword, with paging. The caller
 * fills a JsonData and attaches it with setJsonData.
 */
package com.melnovik.cimd.ui.personalcenter.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/** 按地区或名称获取医院列表请求 */
public class GetHospitalListReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static, unlike the inner JsonData of FeedBackReqBean, so it can be built with new
     * GetHospitalListReqBean.JsonData() without an enclosing request.
     */
    public static class JsonData {

        /** 地区编码 */
        private String areaCode;

        /** 医院名称关键字 */
        private String name;

        /** 请求类型 */
        private int reqType;

        /** 页码 */
        private int currentPage;

        /** 每页条数 */
        private int pageSize;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getReqType() {
            return reqType;
        }

        public void setReqType(int reqType) {
            this.reqType = reqType;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        /**
         * Nothing checks the paging values. Left unset, currentPage and pageSize stay 0, and
         * whether pages start at 0 or 1 is not decided here.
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
    }
}
