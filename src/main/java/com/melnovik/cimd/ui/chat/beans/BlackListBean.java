package com.melnovik.cimd.ui.chat.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 黑名单记录（BlackListDao逐条写入）。
 * Only the generated id is declared: no caller reads or sets any column yet, and ORMLite needs
 * at least one @DatabaseField for TableUtils.createTable to succeed.
 */
@DatabaseTable(tableName = "blacklist")
public class BlackListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 数据库自增id */
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;
}
