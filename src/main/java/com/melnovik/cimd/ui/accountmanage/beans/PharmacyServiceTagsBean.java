/*
 * Maps one pharmacy service tag to a row of the ORMLite table pharmacyservicetagsbean. Each row
 * has a generated integer key, an ordering value, a service identifier and a description, all read
 * and written through plain getters and setters.
 */
package com.melnovik.cimd.ui.accountmanage.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 描述: 药店服务标签
 */
@DatabaseTable(tableName = "pharmacyservicetagsbean")
public class PharmacyServiceTagsBean {

    /**
     * ORMLite generates this key on insert, so a bean built in code holds 0 until it has been
     * created in the database.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;
    /** 排序 */
    @DatabaseField(columnName = "seqVal")
    private int seqVal;
    /** 服务Id */
    @DatabaseField(columnName = "serviceCid")
    private String serviceCid;
    /** 服务描述 */
    @DatabaseField(columnName = "serviceDesc")
    private String serviceDesc;

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public int getSeqVal() {
        return seqVal;
    }

    public void setSeqVal(int seqVal) {
        this.seqVal = seqVal;
    }

    public String getServiceCid() {
        return serviceCid;
    }

    public void setServiceCid(String serviceCid) {
        this.serviceCid = serviceCid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
