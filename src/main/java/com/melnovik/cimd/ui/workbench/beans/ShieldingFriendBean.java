/*
 * Maps one row of the ORMLite table shieldingfriend: the current user's cid and the IM account of
 * a shielded friend, under a generated id. The id has no getter or setter; ORMLite fills it on
 * insert, so callers set only cid and imUserName.
 */
package com.melnovik.cimd.ui.workbench.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 类描述：屏蔽好友记录（当前用户cid + 被屏蔽好友的IM账号）
 */
@DatabaseTable(tableName = "shieldingfriend")
public class ShieldingFriendBean implements Serializable {

    private static final long serialVersionUID = 1L;

    // 数据库自增id
    @DatabaseField(generatedId = true)
    private int id;

    // 当前用户cid
    @DatabaseField(columnName = "cid")
    private String cid;

    // 被屏蔽好友的IM账号
    @DatabaseField(columnName = "imUserName")
    private String imUserName;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }
}
