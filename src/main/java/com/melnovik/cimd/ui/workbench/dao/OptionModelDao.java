/*
 * Keeps the option terms of each sickness kind in the OptionModel table and lets callers replace a
 * kind's whole set at once or read it back. replaceBySicknessKind runs its delete and inserts
 * under a savepoint on an AndroidDatabaseConnection over the helper's writable database, so on
 * failure the savepoint is rolled back. The other methods are single builder calls.
 */
package com.melnovik.cimd.ui.workbench.dao;

import android.content.Context;

import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.workbench.beans.response.reviewcircle.OptionModel;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.List;

/**
 * 病种术语
 * 
 * 
 */
public class OptionModelDao {
    /**
     * 数据库帮助对象
     */
    private DatabaseHelper databaseHelper = null;
    private Dao<OptionModel, Integer> dao = null;

    public OptionModelDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            dao = databaseHelper.getDao(OptionModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 替换整个病种的术语
     * 
     * @param sicknessKindCid 病种id
     * @param optionModelList 术语列表
     */
    public void replaceBySicknessKind(String sicknessKindCid, List<OptionModel> optionModelList) {
        Savepoint savepoint = null;
        AndroidDatabaseConnection databaseConnection = new AndroidDatabaseConnection(
                databaseHelper.getWritableDatabase(), true);
        try {
            // Auto-commit is turned off on this connection so the delete and inserts stay open
            // until commit(savepoint).
            dao.setAutoCommit(databaseConnection, false);
            // 开启事务 Savepoint
            savepoint = databaseConnection.setSavePoint("refresh");

            DeleteBuilder<OptionModel, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("sicknessKindCid", sicknessKindCid);
            deleteBuilder.delete();

            // Each model is given this kind's cid before create, so it is stored under this kind
            // whatever cid it carried. An empty list leaves the kind with no terms.
            for (OptionModel optionModel : optionModelList) {
                optionModel.setSicknessKindCid(sicknessKindCid);
                dao.create(optionModel);
            }
            // 提交事务
            databaseConnection.commit(savepoint);
        } catch (SQLException e) {
            // On failure the savepoint is rolled back and only printed; the method returns void,
            // so the caller gets no signal.
            try {
                // 回滚事务
                databaseConnection.rollback(savepoint);
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * 根据病种id获取术语列表
     * 
     * @param sicknessKindCid 病种id
     * @return 术语模型列表
     */
    public List<OptionModel> listBySicknessKindCid(String sicknessKindCid) {
        List<OptionModel> optionModelList = null;
        try {
            optionModelList = dao.queryBuilder().where().eq("sicknessKindCid", sicknessKindCid).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return optionModelList;
    }

    /**
     * 删除所有术语
     * 
     * @return 删除的行数；-1：失败
     */
    public int deleteAll() {
        int result = -1;
        try {
            DeleteBuilder<OptionModel, Integer> deleteBuilder = dao.deleteBuilder();
            // There is no where clause, so this clears the terms of every kind.
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
}
