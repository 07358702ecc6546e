/*
 * Holds the request body for the sales detail record list. Its jsonData can name an assistant,
 * medicine, doctor or pharmacy and carries a sale month and sale status. JsonDataBean is static,
 * so it can be built on its own with new MedicindDetailRecordListReqBean.JsonDataBean() and then
 * passed to setJsonData. Unset cids stay null, and saleMonth and saleStatus stay 0.
 */
package com.melnovik.cimd.ui.medicine.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * Description:销售统计-明细记录
 */
public class MedicindDetailRecordListReqBean extends BaseRequestBean {

    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static, unlike the inner holders of the delete, recommend and SMS requests, so no outer
     * instance is needed.
     */
    public static class JsonDataBean {

        private String assistantCid;

        private String medicineCid;

        private String doctorCid;

        private String pharmacyCid;

        /**
         * 月份毫秒数
         */
        private long saleMonth;

        /**
         * 销售状态
         */
        private int saleStatus;

        public String getAssistantCid() {
            return assistantCid;
        }

        public void setAssistantCid(String assistantCid) {
            this.assistantCid = assistantCid;
        }

        public String getMedicineCid() {
            return medicineCid;
        }

        public void setMedicineCid(String medicineCid) {
            this.medicineCid = medicineCid;
        }

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        public String getPharmacyCid() {
            return pharmacyCid;
        }

        public void setPharmacyCid(String pharmacyCid) {
            this.pharmacyCid = pharmacyCid;
        }

        public long getSaleMonth() {
            return saleMonth;
        }

        public void setSaleMonth(long saleMonth) {
            this.saleMonth = saleMonth;
        }

        public int getSaleStatus() {
            return saleStatus;
        }

        public void setSaleStatus(int saleStatus) {
            this.saleStatus = saleStatus;
        }
    }
}
