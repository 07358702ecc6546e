/*
 * Stores label beans in an ORMLite table taken from the shared DatabaseHelper. replaceAll swaps
 * the whole table for a new list inside one SQLite transaction, deleteAll clears the table, and
 * queryByType reads the labels of one labelType.
 */
package com.melnovik.cimd.ui.homepage.storage;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.homepage.beans.LabelBean;

import java.sql.SQLException;
import java.util.List;

public class LabelCacheDao {

    private DatabaseHelper dbHelper;
    private Dao<LabelBean, Integer> dao;
    
    public LabelCacheDao(Context context) {

        try {
            dbHelper = DatabaseHelper.getInstance(context);
            dao = dbHelper.getDao(LabelBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 删除所有数据再插入
     * 
     * @param list
     */
    public int replaceAll(List<LabelBean> list) {
        // Stays 1 on success whatever the list size, so an empty list clears the table and still
        // returns 1; -1 means a create failed.
        int ret = 1;

        try {
            // The delete runs inside the transaction, so old rows come back if the inserts roll
            // back. A -1 from deleteAll is ignored.
            dbHelper.getWritableDatabase().beginTransaction();
            deleteAll();
            for (int i = 0; i < list.size(); i++) {
                dao.create(list.get(i));
            }
            dbHelper.getWritableDatabase().setTransactionSuccessful();
        } catch (SQLException e) {
            ret = -1;
            e.printStackTrace();
        } finally {
            // Runs on every path so the transaction is always closed; without the success mark it
            // is rolled back.
            dbHelper.getWritableDatabase().endTransaction();
        }
        return ret;
    }
    
    /**
     * 删除本地表
     */
    public int deleteAll() {

        int ret;
        try {
            ret = dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
            ret = -1;
        }

        return ret;
    }
    
    /**
     * 根据标签类型查询
     * @param labelType
     */
    public List<LabelBean> queryByType(int labelType){
        
        // Returns null rather than an empty list when the query throws.
        List<LabelBean> labelBeans = null;
        try {
            labelBeans = dao.queryBuilder().where().eq("labelType", labelType).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        return labelBeans;
    }

}
