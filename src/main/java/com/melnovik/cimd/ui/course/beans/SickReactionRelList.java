/*
 * Serializable mapping from a disease kind to its selectable adverse reactions.
 * AddMedicationAdapter reads each ReactionList's cid and content to fill its picker and the chosen
 * row.
 */
package com.melnovik.cimd.ui.course.beans;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * Description：病种与不良反应的对应关系<br/>
 */
public class SickReactionRelList implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 病种cid */
    private String sicknessKindCid;

    /** 该病种的反应列表 */
    private List<ReactionList> reactionList;

    public String getSicknessKindCid() {
        return sicknessKindCid;
    }

    public void setSicknessKindCid(String sicknessKindCid) {
        this.sicknessKindCid = sicknessKindCid;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<ReactionList> getReactionList() {
        return reactionList;
    }

    public void setReactionList(List<ReactionList> reactionList) {
        this.reactionList = reactionList;
    }

    /** 反应 */
    public static class ReactionList implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 反应cid */
        private String reactionCid;

        /** 反应内容 */
        private String reactionContent;

        /**
         * ReactionList has getters only, so its cid and content cannot be set through this class's
         * methods.
         */
        public String getReactionCid() {
            return reactionCid;
        }

        public String getReactionContent() {
            return reactionContent;
        }
    }
}
