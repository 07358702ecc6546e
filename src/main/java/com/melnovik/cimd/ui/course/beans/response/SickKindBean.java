package com.melnovik.cimd.ui.course.beans.response;

import java.io.Serializable;

/**
 * <p/>
 * Description：选中的病种<br/>
 */
public class SickKindBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 病种cid */
    private String sickKindCid;

    /** 病种名称 */
    private String sickKindName;

    public String getSickKindCid() {
        return sickKindCid;
    }

    public void setSickKindCid(String sickKindCid) {
        this.sickKindCid = sickKindCid;
    }

    public String getSickKindName() {
        return sickKindName;
    }

    public void setSickKindName(String sickKindName) {
        this.sickKindName = sickKindName;
    }
}
