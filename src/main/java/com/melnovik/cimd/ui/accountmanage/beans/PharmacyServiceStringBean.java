package com.melnovik.cimd.ui.accountmanage.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 描述: 存储到数据库的PharmacyServiceTagsBean的属性
 */
@DatabaseTable(tableName = "PharmacyServiceStringBean")
public class PharmacyServiceStringBean {

    /**
     * ORMLite fills this key when the row is created, so a newly built bean holds the int default
     * 0 until then.
     */
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;
    @DatabaseField(columnName = "pharmacyServiceTags")
    private String pharmacyServiceTags;

    public String getPharmacyServiceTags() {
        return pharmacyServiceTags;
    }

    public void setPharmacyServiceTags(String pharmacyServiceTags) {
        this.pharmacyServiceTags = pharmacyServiceTags;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
