/*
 * Keeps the logged-in user's UserInfo in the userinfo table through an ORMLite Dao. addUserInfo
 * empties the table before inserting, which lets getUserInfo simply take the first row, and the
 * lookups and updates by cid serve that same record. Each method catches and prints SQLException,
 * then returns -1 or null.
 */
package com.melnovik.cimd.ui.workbench.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;

import java.sql.SQLException;

/**
 * 类描述：用户信息bean操作
 */
public class UserInfoDao {

    private DatabaseHelper databaseHelper;

    private Dao<UserInfo, Integer> userInfoDao;

    public UserInfoDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            userInfoDao = databaseHelper.getDao(UserInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int addUserInfo(UserInfo userInfo) {
        int state = -1;
        try {
            // clearUserInfo handles its own SQLException, so create still runs if the delete
            // fails, and the table can then hold more than one row.
            clearUserInfo();
            state = userInfoDao.create(userInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return state;
    }

    public UserInfo findUserInfoByCid(String cid) {
        UserInfo userInfo = null;
        try {
            userInfo = userInfoDao.queryBuilder().where().eq("cid", cid).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    public UserInfo getUserInfo() {
        UserInfo userInfo = null;
        try {
            // There is no ordering or filter here: the result is whichever row the query returns
            // first, or null when the table is empty.
            userInfo = userInfoDao.queryBuilder().queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return userInfo;
    }

    public int clearUserInfo() {
        int state = -1;
        try {
            state = userInfoDao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return state;
    }

    public int updateUserInfo(UserInfo userInfo) {
        int state = -1;
        try {
            state = userInfoDao.update(userInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * column must be a column name as given in UserInfo's DatabaseField annotations, such as
     * "registerState". value is set on every row with that cid, and the number of changed rows is
     * returned.
     */
    public int updateColumn(String column, Object value, String cid) {
        int State = -1;
        try {
            UpdateBuilder<UserInfo, Integer> updateBuilder = userInfoDao.updateBuilder();
            updateBuilder.updateColumnValue(column, value);
            updateBuilder.where().eq("cid", cid);
            State = updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return State;
    }
}
