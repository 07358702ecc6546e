/*
 * Response bean for a medication detail record list: a return code and one DataBean that splits
 * records into a purchased group and a not-purchased group. Each group is a list of per-day
 * entries, each holding a date as a long, a day total and that day's records. Not-purchased
 * records use SaleDataBeanX, which extends the purchased record class and adds no fields, so both
 * lists carry the same record shape. MedicineStatisticByMedicineFragment reads only the purchased
 * list and counts its records by their medicines string. Every nested level is serializable, and
 * lists and strings start null.
 */
package com.melnovik.cimd.ui.medicine.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/** Description: 用药明细列表response */
public class MedicindDetailRecordListResBean extends BaseResponseBean {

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
         * MedicineStatisticByMedicineFragment dereferences this directly through
         * getData().getPurchasedList(), so any response passed to it must have a non-null data
         * object.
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

        public static class DataBean implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 已购药 */
            private List<PurchasedListBean> purchasedList;

            /** 未购药 */
            private List<NopurchaseListBean> nopurchaseList;

            /**
             * May be null. The statistic fragment treats null as "no purchases" and shows its
             * no-data text.
             */
            public List<PurchasedListBean> getPurchasedList() {
                return purchasedList;
            }

            public void setPurchasedList(List<PurchasedListBean> purchasedList) {
                this.purchasedList = purchasedList;
            }

            /**
             * Same per-day shape as the purchased list, but its records are typed SaleDataBeanX;
             * no code shown here reads it.
             */
            public List<NopurchaseListBean> getNopurchaseList() {
                return nopurchaseList;
            }

            public void setNopurchaseList(List<NopurchaseListBean> nopurchaseList) {
                this.nopurchaseList = nopurchaseList;
            }

            /** 已购药日期分组 */
            public static class PurchasedListBean implements Serializable {

                /**
                 * Per-day group versioned on its own, separately from the record classes nested
                 * inside it.
                 */
                private static final long serialVersionUID = 1L;

                /** 日期 */
                private long saleDate;

                /** 当日合计 */
                private int saleTotal;

                /** 当日记录 */
                private List<SaleDataBean> saleData;

                /**
                 * The date is a raw long; nothing in this bean converts, rounds or checks it.
                 */
                public long getSaleDate() {
                    return saleDate;
                }

                public void setSaleDate(long saleDate) {
                    this.saleDate = saleDate;
                }

                /**
                 * Sent as its own field and not computed from saleData. The by-medicine fragment
                 * ignores it and counts the records itself, so the two can differ.
                 */
                public int getSaleTotal() {
                    return saleTotal;
                }

                public void setSaleTotal(int saleTotal) {
                    this.saleTotal = saleTotal;
                }

                /**
                 * The statistic fragment loops over this list for every day entry, so each day it
                 * receives needs a non-null list.
                 */
                public List<SaleDataBean> getSaleData() {
                    return saleData;
                }

                public void setSaleData(List<SaleDataBean> saleData) {
                    this.saleData = saleData;
                }

                /** 已购药记录 */
                public static class SaleDataBean implements Serializable {

                    /**
                     * One record; the same fields also serve not-purchased records through
                     * SaleDataBeanX.
                     */
                    private static final long serialVersionUID = 1L;

                    /** 记录cid */
                    private String cid;

                    /** 二维码编号 */
                    private String qrcodeNumber;

                    /** 医生 */
                    private String doctorName;

                    /** 患者 */
                    private String patientName;

                    /** 患者手机号 */
                    private String patientPhone;

                    /** 药品 */
                    private String medicines;

                    /** 药店 */
                    private String pharmacy;

                    /** 退款 */
                    private int refunds;

                    /** 订单状态 */
                    private int orderStatus;

                    public String getCid() {
                        return cid;
                    }

                    public void setCid(String cid) {
                        this.cid = cid;
                    }

                    public String getQrcodeNumber() {
                        return qrcodeNumber;
                    }

                    public void setQrcodeNumber(String qrcodeNumber) {
                        this.qrcodeNumber = qrcodeNumber;
                    }

                    public String getDoctorName() {
                        return doctorName;
                    }

                    public void setDoctorName(String doctorName) {
                        this.doctorName = doctorName;
                    }

                    public String getPatientName() {
                        return patientName;
                    }

                    public void setPatientName(String patientName) {
                        this.patientName = patientName;
                    }

                    public String getPatientPhone() {
                        return patientPhone;
                    }

                    public void setPatientPhone(String patientPhone) {
                        this.patientPhone = patientPhone;
                    }

                    /**
                     * One string per record, used as the map key in the by-medicine statistic.
                     * Records with identical strings are counted together, and a null value
                     * becomes its own null key, because LinkedHashMap accepts null.
                     */
                    public String getMedicines() {
                        return medicines;
                    }

                    public void setMedicines(String medicines) {
                        this.medicines = medicines;
                    }

                    public String getPharmacy() {
                        return pharmacy;
                    }

                    public void setPharmacy(String pharmacy) {
                        this.pharmacy = pharmacy;
                    }

                    public int getRefunds() {
                        return refunds;
                    }

                    public void setRefunds(int refunds) {
                        this.refunds = refunds;
                    }

                    /**
                     * Kept as a plain int; this bean gives no meaning to particular values.
                     */
                    public int getOrderStatus() {
                        return orderStatus;
                    }

                    public void setOrderStatus(int orderStatus) {
                        this.orderStatus = orderStatus;
                    }
                }
            }

            /** 未购药日期分组 */
            public static class NopurchaseListBean implements Serializable {

                /**
                 * The not-purchased day group has its own id, independent of PurchasedListBean.
                 */
                private static final long serialVersionUID = 1L;

                /** 日期 */
                private long saleDate;

                /** 当日合计 */
                private int saleTotal;

                /** 当日记录 */
                private List<SaleDataBeanX> saleData;

                public long getSaleDate() {
                    return saleDate;
                }

                public void setSaleDate(long saleDate) {
                    this.saleDate = saleDate;
                }

                public int getSaleTotal() {
                    return saleTotal;
                }

                public void setSaleTotal(int saleTotal) {
                    this.saleTotal = saleTotal;
                }

                /**
                 * Typed as SaleDataBeanX, a subclass of SaleDataBean, so each element can be used
                 * wherever a SaleDataBean is expected.
                 */
                public List<SaleDataBeanX> getSaleData() {
                    return saleData;
                }

                public void setSaleData(List<SaleDataBeanX> saleData) {
                    this.saleData = saleData;
                }

                /** 未购药记录：字段同已购药记录 */
                public static class SaleDataBeanX extends PurchasedListBean.SaleDataBean {

                    /**
                     * SaleDataBeanX inherits every field and accessor; this id versions only the
                     * subclass's serialized form.
                     */
                    private static final long serialVersionUID = 1L;
                }
            }
        }
    }
}
