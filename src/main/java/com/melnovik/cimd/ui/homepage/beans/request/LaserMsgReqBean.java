/*
 * Request for a page of laser messages for one user. It carries the user's cid and type, a query
 * type and paging values in a static nested JsonData.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 激光消息列表请求
 */
public class LaserMsgReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static, so it needs no LaserMsgReqBean instance to be created.
     */
    public static class JsonData {

        /** 用户cid */
        private String userCid;

        /** 用户类型 */
        private int userType;

        /** 查询类型 */
        private int queryType;

        /** 起始行（页码） */
        private int rowIndex;

        /** 每页条数 */
        private int pageSize;

        public String getUserCid() {
            return userCid;
        }

        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * queryType is a raw int code passed through unchanged.
         */
        public int getQueryType() {
            return queryType;
        }

        public void setQueryType(int queryType) {
            this.queryType = queryType;
        }

        /**
         * Stored as given; no conversion between a row offset and a page number happens here.
         */
        public int getRowIndex() {
            return rowIndex;
        }

        public void setRowIndex(int rowIndex) {
            this.rowIndex = rowIndex;
        }

        /**
         * pageSize reads 0 until set; nothing here enforces a positive value.
         */
        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
