/*
 * Wraps a list of PharmacyServiceTagsBean under the property pharmacyServiceTags; the list is
 * stored and returned as given, and stays null until it is set.
 */
package com.melnovik.cimd.ui.accountmanage.beans;

import java.util.List;

/**
 * 描述: 药店服务标签
 */
public class PharmacyServiceTagsJson {

    private List<PharmacyServiceTagsBean> pharmacyServiceTags;

    public List<PharmacyServiceTagsBean> getPharmacyServiceTags() {
        return pharmacyServiceTags;
    }

    public void setPharmacyServiceTags(List<PharmacyServiceTagsBean> pharmacyServiceTags) {
        this.pharmacyServiceTags = pharmacyServiceTags;
    }
}
