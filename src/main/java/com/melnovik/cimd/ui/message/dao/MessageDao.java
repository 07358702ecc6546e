/*
 * Wraps an ORMLite Dao for MessageBean, obtained once from the shared DatabaseHelper in the
 * constructor, and scopes every query, count, bulk update and delete to one loginCid. The column
 * names passed as strings must match the columnName values declared on MessageBean. Each method
 * catches SQLException, prints it and returns a fallback value: -1 for writes, an empty list for
 * the list query and 0 for the count.
 */
package com.melnovik.cimd.ui.message.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.message.beans.MessageBean;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息Dao：按登录用户（loginCid）保存、查询、标记已读与清空
 */
public class MessageDao {

    private DatabaseHelper dbHelper = null;
    private Dao<MessageBean, Integer> dao = null;

    public MessageDao(Context context) {
        try {
            dbHelper = DatabaseHelper.getInstance(context);
            dao = dbHelper.getDao(MessageBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一条消息，返回新增条数，失败为-1
     */
    public int insert(MessageBean message) {
        int ret;
        try {
            // ORMLite create returns the number of rows inserted, normally 1, and sets the
            // generated id on the passed bean.
            ret = dao.create(message);
        } catch (SQLException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /**
     * 按id更新一条消息
     */
    public int update(MessageBean message) {
        int ret;
        try {
            // Matches on the generated id, so the bean must come from a query or an earlier
            // insert; returns the number of rows changed.
            ret = dao.update(message);
        } catch (SQLException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /**
     * 当前用户的消息，最新的在前
     */
    public List<MessageBean> queryByLoginCid(String loginCid) {
        List<MessageBean> messages = new ArrayList<MessageBean>();
        try {
            // Sorting by id descending gives insertion order with the newest first, not msgTime
            // order; a message inserted late with an older msgTime still appears at the top.
            messages = dao.queryBuilder().orderBy("id", false).where().eq("loginCid", loginCid).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * 当前用户的未读消息条数
     */
    public long countUnread(String loginCid) {
        long size = 0;
        try {
            // Returns 0 both when there are no unread rows and when the query fails.
            size = dao.queryBuilder().where().eq("loginCid", loginCid).and().eq("lookOver", false).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 当前用户的消息全部标为已读
     */
    public int markAllRead(String loginCid) {
        int ret;
        try {
            UpdateBuilder<MessageBean, Integer> updateBuilder = dao.updateBuilder();
            updateBuilder.updateColumnValue("lookOver", true);
            updateBuilder.updateColumnValue("lookTime", System.currentTimeMillis());
            // Restricting the update to unread rows keeps the original lookTime of messages
            // already read; every row flipped in this call shares one timestamp.
            updateBuilder.where().eq("loginCid", loginCid).and().eq("lookOver", false);
            ret = updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }

    /**
     * 清空当前用户的消息
     */
    public int deleteByLoginCid(String loginCid) {
        int ret;
        try {
            DeleteBuilder<MessageBean, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("loginCid", loginCid);
            ret = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            ret = -1;
        }
        return ret;
    }
}
