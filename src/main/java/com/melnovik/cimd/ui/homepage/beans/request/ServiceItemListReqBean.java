/*
 * Requests a doctor's list of service items: the bean wraps a static JsonData with the sender's
 * cid and type, the doctor cid and a list type. No constructor is declared here and JsonData
 * presets nothing, so every field is filled by the caller.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 咨询服务项列表请求
 */
public class ServiceItemListReqBean extends BaseRequestBean{

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonData{
        private String loginUserCid;    //用户CID

        /**
         * An Integer rather than an int, so it stays null when never set, while serviceListType
         * defaults to 0.
         */
        private Integer loginUserType;

        private String docCid;//医生cid

        private int serviceListType;//服务项列表类型

        public String getLoginUserCid() {
            return loginUserCid;
        }

        public void setLoginUserCid(String loginUserCid) {
            this.loginUserCid = loginUserCid;
        }

        public Integer getLoginUserType() {
            return loginUserType;
        }

        public void setLoginUserType(Integer loginUserType) {
            this.loginUserType = loginUserType;
        }

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

        public int getServiceListType() {
            return serviceListType;
        }

        public void setServiceListType(int serviceListType) {
            this.serviceListType = serviceListType;
        }
    }
}
