/*
 * Top of a two-level disease tree: this list holds SicknessKinds, and each of those holds its own
 * SickList entries.
 */
package com.melnovik.cimd.ui.homepage.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 病种数据
 */
public class SicknessKindListJson implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 病种分类列表 */
    private List<SicknessKinds> sicknessKinds;

    /**
     * Null until set.
     */
    public List<SicknessKinds> getSicknessKinds() {
        return sicknessKinds;
    }

    public void setSicknessKinds(List<SicknessKinds> sicknessKinds) {
        this.sicknessKinds = sicknessKinds;
    }
}
