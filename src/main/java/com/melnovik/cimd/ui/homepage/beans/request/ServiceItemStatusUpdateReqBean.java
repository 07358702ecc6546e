/*
 * Changes the status of one service item: the bean wraps a static JsonData with the sender's cid
 * and type, an operation type, the item cid and a price. Nothing is preset by the bean or by
 * JsonData, so the caller sets each field.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 服务项状态更新请求
 */
public class ServiceItemStatusUpdateReqBean extends BaseRequestBean{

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
         * Integer, so it stays null when unset, whereas operateType, an int, reads as 0 if the
         * caller never sets it.
         */
        private Integer loginUserType;

        private int operateType;//操作类型

        private String serviceItemCid;//服务项CID

        /**
         * Held as a String and passed through unparsed and unchecked by this class.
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

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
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
