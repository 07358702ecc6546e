package com.melnovik.cimd.ui.workbench.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.personalcenter.beans.response.HospitalBean;

import java.sql.SQLException;
import java.util.List;

public class HospitalDao {
    /**
     * 数据库帮助对象
     */
    private DatabaseHelper databaseHelper = null;

    /***数据库对象*/
    private Dao<HospitalBean, Integer> dao;

    public HospitalDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(HospitalBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @title: replaceAll
     * @desc: 清空后批量添加
     * @param list 医院列表
     * @returnType:int
     */
    public int replaceAll(List<HospitalBean> list) {
        int result = -1;
        try {
            // deleteAll runs inside the transaction, so a failed insert rolls it back too and the
            // old rows stay. A failed delete is ignored and the inserts still run.
            databaseHelper.getWritableDatabase().beginTransaction();
            deleteAll();
            for (int i = 0; i < list.size(); i++) {
                dao.create(list.get(i));
            }
            databaseHelper.getWritableDatabase().setTransactionSuccessful();
            result = 1;
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            databaseHelper.getWritableDatabase().endTransaction();
        }
        return result;
    }

    /**
     * @param queryName 模糊查询[医院名字]
     * @param areaCid   所属区域
     * @return list
     * @desc: 根据区域和名称筛选本地数据库医院
     */

    public List<HospitalBean> searchByAreaAndName(String queryName, String areaCid) {
        List<HospitalBean> list = null;
        try {
            // areaCid must match exactly, while queryName matches as a substring. A null queryName
            // becomes the pattern %null%.
            list = dao.queryBuilder().where().eq("areaCid", areaCid).and().like("queryName", "%" + queryName + "%")
                    .query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public int deleteAll() {
        int result = -1;
        try {
            DeleteBuilder<HospitalBean, Integer> deleteBuilder = dao.deleteBuilder();
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

}
