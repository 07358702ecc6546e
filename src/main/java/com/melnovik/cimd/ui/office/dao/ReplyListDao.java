/*
 * Stores and reads the local reply list through an ORMLite DAO from the shared DatabaseHelper.
 * insertAll replaces the whole table with the given list inside one transaction, deleteAll clears
 * it, and queryAll reads every row back.
 */
package com.melnovik.cimd.ui.office.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.office.beans.ReplyListBean;

import java.sql.SQLException;
import java.util.List;

public class ReplyListDao {

    private Dao<ReplyListBean, Integer> replyDao;
    private DatabaseHelper helper;

    public ReplyListDao(Context context) {
        try {
            helper = DatabaseHelper.getInstance(context);
            replyDao = helper.getDao(ReplyListBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载信息
     *
     * @param list 要加载的信息
     * @return 成功1失败-1
     */
    public int insertAll(List<ReplyListBean> list) {
        try {
            helper.getWritableDatabase().beginTransaction();
            // A failed delete returns -1 before the transaction is marked successful, so the
            // finally block ends it and nothing from this call is committed.
            if (deleteAll() == -1) {
                return -1;
            }
            // An empty list is allowed: the table is cleared and the method still returns 1.
            for (int i = 0; i < list.size(); i++) {
                replyDao.create(list.get(i));
            }
            helper.getWritableDatabase().setTransactionSuccessful();
            return 1;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            helper.getWritableDatabase().endTransaction();
        }
        return -1;
    }

    /**
     * 删除所有信息
     *
     * @return 删除的条数，失败-1
     */
    public int deleteAll() {
        try {
            return replyDao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 查询所有
     *
     * @return 成功的话返回查询信息，失败返回null
     */
    public List<ReplyListBean> queryAll() {
        List<ReplyListBean> list = null;
        try {
            // On an SQLException the error is printed and list stays null, so callers must tell
            // null (failure) apart from an empty list (no rows).
            list = replyDao.queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
