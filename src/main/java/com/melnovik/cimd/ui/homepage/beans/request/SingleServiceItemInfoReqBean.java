/*
 * Request for the details of one service item of one doctor, given as the doctor's cid and a
 * service item code in a static nested JsonData.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 单个服务项信息请求
 */
public class SingleServiceItemInfoReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonData {

        /** 医生cid */
        private String docCid;

        /** 服务项编码 */
        private int serviceItemCode;

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

        /**
         * An int, the same type as ServiceItemDetail's serviceItemCode, so that value can be
         * passed in directly.
         */
        public int getServiceItemCode() {
            return serviceItemCode;
        }

        public void setServiceItemCode(int serviceItemCode) {
            this.serviceItemCode = serviceItemCode;
        }
    }
}
