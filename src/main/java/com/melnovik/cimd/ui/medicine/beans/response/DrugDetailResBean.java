/*
 * Response bean for one drug's detail: a return code and a single DataBean holding names,
 * specification, manufacturer, instruction text, a pharmacy count and two lists, one of pharmacies
 * and one of cities. Every level implements Serializable or inherits it, so the tree serializes as
 * a whole. Each pharmacy entry carries only its city name, and each city entry carries a name, a
 * code and a local isClick flag. Lists and strings start null, and the count starts at 0.
 */
package com.melnovik.cimd.ui.medicine.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/** Description: 药品详情response */
public class DrugDetailResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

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

        /**
         * A single detail object rather than a list; it is null until set, so check it before
         * reading any field.
         */
        private DataBean data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Detail of one drug. The pharmacy count and the two lists are independent fields, so none
         * is derived from another.
         */
        public static class DataBean implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 药品名称 */
            private String medicineName;

            /** 商品名 */
            private String tradeName;

            /** 通用名 */
            private String generalName;

            /** 规格 */
            private String preparationSpecifications;

            /** 厂家 */
            private String manufacturer;

            /** 说明书 */
            private String instructions;

            /** 售药药店数 */
            private int pharmacyNum;

            /** 售药药店 */
            private List<PharmacyListBean> pharmacyList;

            /** 药店所在城市 */
            private List<CityListBean> cityList;

            public String getMedicineName() {
                return medicineName;
            }

            public void setMedicineName(String medicineName) {
                this.medicineName = medicineName;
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

            public String getInstructions() {
                return instructions;
            }

            public void setInstructions(String instructions) {
                this.instructions = instructions;
            }

            /**
             * Stored as sent, not computed from pharmacyList. It reads 0 when never set, and
             * nothing here keeps it equal to pharmacyList.size().
             */
            public int getPharmacyNum() {
                return pharmacyNum;
            }

            public void setPharmacyNum(int pharmacyNum) {
                this.pharmacyNum = pharmacyNum;
            }

            /**
             * Returns the stored list, not a copy; null until set.
             */
            public List<PharmacyListBean> getPharmacyList() {
                return pharmacyList;
            }

            public void setPharmacyList(List<PharmacyListBean> pharmacyList) {
                this.pharmacyList = pharmacyList;
            }

            public List<CityListBean> getCityList() {
                return cityList;
            }

            public void setCityList(List<CityListBean> cityList) {
                this.cityList = cityList;
            }

            /** 售药药店 */
            public static class PharmacyListBean implements Serializable {

                private static final long serialVersionUID = 1L;

                /** 所在城市 */
                private String locationCityName;

                /**
                 * The pharmacy entry's only field; a city name here is plain text and is not
                 * linked to any CityListBean entry.
                 */
                public String getLocationCityName() {
                    return locationCityName;
                }

                public void setLocationCityName(String locationCityName) {
                    this.locationCityName = locationCityName;
                }
            }

            /** 城市 */
            public static class CityListBean implements Serializable {

                /**
                 * Besides the two strings, this class has the public isClick flag. It defaults to
                 * false, has no getter or setter, and is not transient, so Java serialization
                 * writes it along with the other fields.
                 */
                private static final long serialVersionUID = 1L;

                /** 城市名称 */
                private String locationCityName;

                /** 城市编码 */
                private String locationCityCode;

                /** 城市列表中是否选中（本地状态） */
                public boolean isClick;

                public String getLocationCityName() {
                    return locationCityName;
                }

                public void setLocationCityName(String locationCityName) {
                    this.locationCityName = locationCityName;
                }

                /**
                 * The code is stored apart from the name, and nothing here ties the two together
                 * or checks either one.
                 */
                public String getLocationCityCode() {
                    return locationCityCode;
                }

                public void setLocationCityCode(String locationCityCode) {
                    this.locationCityCode = locationCityCode;
                }
            }
        }
    }
}
