/*
 * Updates the sale price of one service item: the bean wraps a static JsonData with the sender's
 * cid and type, the item cid and the new price. Nothing is preset, so all four fields are filled
 * by the caller before the bean is passed on.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 服务项售价更新请求
 */
public class ServiceItemSalePriceUpdateReqBean extends BaseRequestBean{

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }


    public static class JsonData{
        private String loginUserCid; //用户CID

        /**
         * Integer rather than int, so it reads as null when not set.
         */
        private Integer loginUserType;

        private String serviceItemCid;//服务项CID

        /**
         * The price is kept as a String and passed through as given; no parsing or range check
         * happens in this class.
         */
        private String salePrice;//服务项金额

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

        public String getServiceItemCid() {
            return serviceItemCid;
        }

        public void setServiceItemCid(String serviceItemCid) {
            this.serviceItemCid = serviceItemCid;
        }

        public String getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(String salePrice) {
            this.salePrice = salePrice;
        }
    }
}
