/*
 * Holds one second-level disease as three strings, with the name of its category stored on the
 * child so it can be shown without the parent SicknessKinds object.
 */
package com.melnovik.cimd.ui.homepage.beans;

import java.io.Serializable;

/**
 * 二级病种
 */
public class SickList implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 病种cid */
    private String sicknessCid;

    /** 病种名称 */
    private String sicknessName;

    /** 所属病种分类名称 */
    private String sickKindName;

    public String getSicknessCid() {
        return sicknessCid;
    }

    public void setSicknessCid(String sicknessCid) {
        this.sicknessCid = sicknessCid;
    }

    public String getSicknessName() {
        return sicknessName;
    }

    public void setSicknessName(String sicknessName) {
        this.sicknessName = sicknessName;
    }

    /**
     * Not linked to any SicknessKinds instance; nothing here keeps it equal to the parent's
     * sickName.
     */
    public String getSickKindName() {
        return sickKindName;
    }

    public void setSickKindName(String sickKindName) {
        this.sickKindName = sickKindName;
    }
}
