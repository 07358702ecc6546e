/*
 * Groups second-level SickList entries under one category and adds a clicked flag for the
 * selection state on screen.
 */
package com.melnovik.cimd.ui.homepage.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 一级病种（病种分类）
 */
public class SicknessKinds implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 病种分类cid */
    private String sickNameCid;

    /** 病种分类名称 */
    private String sickName;

    /** 二级病种 */
    private List<SickList> sickList;

    /** 界面选中状态 */
    private boolean clicked;

    public String getSickNameCid() {
        return sickNameCid;
    }

    public void setSickNameCid(String sickNameCid) {
        this.sickNameCid = sickNameCid;
    }

    public String getSickName() {
        return sickName;
    }

    public void setSickName(String sickName) {
        this.sickName = sickName;
    }

    /**
     * Returned by reference; null until set.
     */
    public List<SickList> getSickList() {
        return sickList;
    }

    public void setSickList(List<SickList> sickList) {
        this.sickList = sickList;
    }

    /**
     * clicked is an ordinary field, not transient, so it is serialized along with the data, and it
     * is false on any object where it was never set.
     */
    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
