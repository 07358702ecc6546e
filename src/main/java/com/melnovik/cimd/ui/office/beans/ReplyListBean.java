/*
 * Maps one doctor quick-reply phrase to a row of the local replylist table through ORMLite. The
 * database-generated id has no accessors and only identifies the row locally; replyCid carries the
 * reply's UUID and replyContent carries its text.
 */
package com.melnovik.cimd.ui.office.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 医生快捷回复语，初始化数据下发后存入replylist表
 */
@DatabaseTable(tableName = "replylist")
public class ReplyListBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 数据库自增id */
    @DatabaseField(generatedId = true, canBeNull = false)
    private int id;

    /** 回复语-UUID */
    @DatabaseField(columnName = "replyCid")
    private String replyCid;

    /** 回复内容 */
    @DatabaseField(columnName = "replyContent")
    private String replyContent;

    public String getReplyCid() {
        return replyCid;
    }

    public void setReplyCid(String replyCid) {
        this.replyCid = replyCid;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }
}
