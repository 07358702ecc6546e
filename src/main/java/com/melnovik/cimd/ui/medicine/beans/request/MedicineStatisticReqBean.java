/*
 * Holds the request body for the statistics month list. The statistics activity creates the static
 * JsonDataBean directly, sets the doctor cid from the session and a sale status, and passes the
 * request to the months request object. saleMonth and assistantCid are carried but not set on that
 * path, so they go out as 0 and null.
 */
package com.melnovik.cimd.ui.medicine.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * Description:销售统计-月份下拉列表数据request
 */
public class MedicineStatisticReqBean extends BaseRequestBean {

    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static, which lets the activity create it with new MedicineStatisticReqBean.JsonDataBean()
     * without an outer request instance.
     */
    public static class JsonDataBean {

        /**
         * 月份毫秒数
         */
        private long saleMonth;

        /**
         * 销售状态
         */
        private int saleStatus;

        /**
         * 医生唯一ID
         */
        private String doctorCid;

        /**
         * 助理唯一id
         */
        private String assistantCid;

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        public int getSaleStatus() {
            return saleStatus;
        }

        public void setSaleStatus(int saleStatus) {
            this.saleStatus = saleStatus;
        }

        public String getAssistantCid() {
            return assistantCid;
        }

        public void setAssistantCid(String assistantCid) {
            this.assistantCid = assistantCid;
        }

        public long getSaleMonth() {
            return saleMonth;
        }

        public void setSaleMonth(long saleMonth) {
            this.saleMonth = saleMonth;
        }
    }
}
