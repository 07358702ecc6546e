/*
 * ORMLite entity for a reason entry stored in the causelist table, which also serves as a list row
 * model by carrying a selection flag alongside the stored columns.
 */
package com.melnovik.cimd.ui.office.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "causelist")
public class CauseList implements Serializable{
    private static final long serialVersionUID = -6310419280371183308L;

    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;

    /** 原因-UUID */
    @DatabaseField(columnName = "causeCid")
    private String causeCid;

    /** 原因 */
    @DatabaseField(columnName = "causeContent")
    private String causeContent;

    /** 展示序号 */
    @DatabaseField(columnName = "seqVal")
    private int seqVal;
    /** ListView Item 是否选中，默认未选 */
    private boolean isChecked = false;

    public String getCauseCid() {
        return causeCid;
    }

    public void setCauseCid(String causeCid) {
        this.causeCid = causeCid;
    }

    public String getCauseContent() {
        return causeContent;
    }

    public void setCauseContent(String causeContent) {
        this.causeContent = causeContent;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public int getId() {
        return id;
    }

    /**
     * Usually left to ORMLite, which fills id itself on create because the field is a generatedId.
     */
    public void setId(int id) {
        this.id = id;
    }

}
