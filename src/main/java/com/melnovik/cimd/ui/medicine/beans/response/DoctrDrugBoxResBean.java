/*
 * Response bean for a doctor's drug-box list: a return code plus a list of DataBean entries, one
 * per drug. Each entry carries the medicine and assistant ids, the assistant's name, trade and
 * generic names, specification, manufacturer and an image field. The outer class, ResultJsonBean
 * and DataBean each implement Serializable or inherit it, so the whole tree can be serialized as
 * one object. Nothing here validates or defaults values: the list and every string stay null until
 * a setter or deserializer fills them.
 */
package com.melnovik.cimd.ui.medicine.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/** Description: 医生药箱列表response */
public class DoctrDrugBoxResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set, so callers must check it before reading msgCode or data.
     */
    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    /** 返回结果 */
    public static class ResultJsonBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 药品列表 */
        private List<DataBean> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it are seen by every
         * holder of this bean. It is null until setData is called.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /** 药箱中的药品 */
        public static class DataBean implements Serializable {

            /**
             * Each nested Serializable class carries its own id, because Java serialization
             * versions every class separately.
             */
            private static final long serialVersionUID = 1L;

            /** 商品cid */
            private String medicineCid;

            /** 助理cid */
            private String assistantCid;

            /** 助理姓名 */
            private String assistantName;

            /** 商品名 */
            private String tradeName;

            /** 通用名 */
            private String generalName;

            /** 规格 */
            private String preparationSpecifications;

            /** 厂家 */
            private String manufacturer;

            /** 药品图片 */
            private String medImg1;

            public String getMedicineCid() {
                return medicineCid;
            }

            public void setMedicineCid(String medicineCid) {
                this.medicineCid = medicineCid;
            }

            /**
             * The assistant cid and assistantName are separate fields, and nothing here checks
             * that they belong together.
             */
            public String getAssistantCid() {
                return assistantCid;
            }

            public void setAssistantCid(String assistantCid) {
                this.assistantCid = assistantCid;
            }

            public String getAssistantName() {
                return assistantName;
            }

            public void setAssistantName(String assistantName) {
                this.assistantName = assistantName;
            }

            public String getTradeName() {
                return tradeName;
            }

            public void setTradeName(String tradeName) {
                this.tradeName = tradeName;
            }

            public String getGeneralName() {
                return generalName;
            }

            public void setGeneralName(String generalName) {
                this.generalName = generalName;
            }

            public String getPreparationSpecifications() {
                return preparationSpecifications;
            }

            public void setPreparationSpecifications(String preparationSpecifications) {
                this.preparationSpecifications = preparationSpecifications;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            /**
             * Holds the image value as a plain string; no loading or checking is done here.
             */
            public String getMedImg1() {
                return medImg1;
            }

            public void setMedImg1(String medImg1) {
                this.medImg1 = medImg1;
            }
        }
    }
}
