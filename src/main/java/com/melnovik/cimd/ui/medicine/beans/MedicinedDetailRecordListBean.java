/*
 * One row model shared by date headers and sale records in the detail list. itemType decides which
 * fields PinnedRecordAdapter reads. Header rows use saleDate, as epoch milliseconds, and
 * saleTotal. Record rows use orderNo, medicines, patient name and phone, doctorName, pharmacy and
 * refunds. The class is Serializable, with a fixed serialVersionUID.
 */
package com.melnovik.cimd.ui.medicine.beans;

import java.io.Serializable;

/** Description: 用药明细列表项，分组头和记录共用 */
public class MedicinedDetailRecordListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 1为日期分组头，2为销售记录 */
    private int itemType;

    /** 销售日期 */
    private long saleDate;

    /** 当日合计 */
    private int saleTotal;

    /** 记录cid */
    private String cid;

    /** 订单号（二维码编号） */
    private String orderNo;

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

    /**
     * PinnedRecordAdapter tests only for the value 1, so any other value is rendered as a record
     * row.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Passed to new Date, so it is read as milliseconds since the epoch and formatted as
     * yyyy-MM-dd on header rows.
     */
    public long getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(long saleDate) {
        this.saleDate = saleDate;
    }

    /**
     * Shown after the label "合计:" on header rows only.
     */
    public int getSaleTotal() {
        return saleTotal;
    }

    public void setSaleTotal(int saleTotal) {
        this.saleTotal = saleTotal;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    /**
     * Appended after the patient name on the same line of a record row.
     */
    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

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

    /**
     * A positive value shows the refund label on the record row, and zero or a negative value
     * hides it.
     */
    public int getRefunds() {
        return refunds;
    }

    public void setRefunds(int refunds) {
        this.refunds = refunds;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
