/*
 * Stores and looks up blocked-friend records through an ORMLite Dao for ShieldingFriendBean,
 * treating the pair of cid and imUserName as the identity of a block. Every method catches
 * SQLException, prints it, and returns -1 or null instead of throwing.
 */
package com.melnovik.cimd.ui.workbench.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.workbench.beans.ShieldingFriendBean;

import java.sql.SQLException;

/**
 * 类描述：屏蔽好友数据库操作
 */
public class ShieldingFriendDao {

    private DatabaseHelper databaseHelper = null;

    private Dao<ShieldingFriendBean, Integer> shieldingFriendDao = null;

    public ShieldingFriendDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            shieldingFriendDao = databaseHelper.getDao(ShieldingFriendBean.class);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Performs no duplicate check, so the same pair can be stored twice; create returns the number
     * of rows inserted, which is 1 on success.
     */
    public int add(ShieldingFriendBean shieldingFriend) {
        int state = -1;
        try {
            state = shieldingFriendDao.create(shieldingFriend);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return state;
    }

    public ShieldingFriendBean findShielding(String cid, String imUserName) {
        ShieldingFriendBean shieldingBean = null;
        try {
            shieldingBean = shieldingFriendDao.queryBuilder().where().eq("cid", cid).and().eq("imUserName", imUserName).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return shieldingBean;
    }


    /**
     * Deletes every row matching both values and returns how many were removed. A result of 0
     * means the pair was not blocked, and 2 means it had been stored twice.
     */
    public int removeShielding(String cid, String imUserName) {
        int state = -1;
        try {
            DeleteBuilder<ShieldingFriendBean, Integer> deleteBuilder = shieldingFriendDao.deleteBuilder();
            deleteBuilder.where().eq("cid", cid).and().eq("imUserName", imUserName);
            state = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return state;
    }
}
