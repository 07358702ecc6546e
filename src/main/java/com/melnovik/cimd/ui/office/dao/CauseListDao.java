/*
 * Manages the locally stored reason list in the causelist table: insertAll replaces the stored
 * rows with the given list, and deleteAll clears the table. Both go through an ORMLite DAO taken
 * from the shared DatabaseHelper when the object is built.
 */
package com.melnovik.cimd.ui.office.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.office.beans.CauseList;

import java.sql.SQLException;
import java.util.List;

public class CauseListDao {

    private Dao<CauseList, Integer> causeDao;

    private DatabaseHelper helper;

    public CauseListDao(Context context) {
        try {
            // A failure here is only printed, and causeDao and possibly helper are then left null.
            helper = DatabaseHelper.getInstance(context);
            causeDao = helper.getDao(CauseList.class);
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
    public int insertAll(List<CauseList> list) {
        try {
            // Existing rows are removed first, inside the transaction.
            helper.getWritableDatabase().beginTransaction();
            deleteAll();
            // Rows are created one at a time inside the transaction; an SQLException on any of
            // them skips setTransactionSuccessful, so the finally block ends the transaction
            // without committing.
            for (int i = 0; i < list.size(); i++) {
                causeDao.create(list.get(i));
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
            // Returns the count ORMLite reports for a DELETE with no WHERE clause, which covers
            // every row.
            return causeDao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

}
