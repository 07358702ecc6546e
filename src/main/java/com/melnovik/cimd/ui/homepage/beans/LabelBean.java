/*
 * Maps a label row for ORMLite and keeps one UI flag beside the persisted columns.
 */
package com.melnovik.cimd.ui.homepage.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 标签字典（举报标签等），初始化数据下发后按类型缓存在本地
 */
@DatabaseTable(tableName = "label")
public class LabelBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 自增长ID */
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;

    /** 标签类型 */
    @DatabaseField(columnName = "labelType")
    private int labelType;

    /** 标签内容 */
    @DatabaseField(columnName = "labelContent")
    private String labelContent;

    /** 界面选中状态，不入库 */
    private boolean select;

    /**
     * id and labelType have no accessors here; ORMLite fills them by direct field access.
     */
    public String getLabelContent() {
        return labelContent;
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }

    /**
     * select has no DatabaseField annotation, so ORMLite neither stores nor loads it; a row read
     * back starts with false.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
