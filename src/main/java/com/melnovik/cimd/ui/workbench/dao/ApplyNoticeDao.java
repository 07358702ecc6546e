/*
 * Stores and reads friend-request notices in the applynotice table, with the signed-in user's cid
 * held in each row's currentCid column. The constructor takes the shared DatabaseHelper and an
 * ORMLite Dao for ApplyNotice. Reads, counts and deletes go through that Dao's builders. Changes
 * to isProcess, isReader and pubState are raw SQL strings run on the helper's writable database.
 * Each method catches its own errors and signals them by return value: -1 for writes, null for
 * lookups, 0 for the unread count.
 */
package com.melnovik.cimd.ui.workbench.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.workbench.beans.ApplyNotice;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.sql.SQLException;
import java.util.List;

/**
 * 好友添加通知dao
 * 
 * 
 */
public class ApplyNoticeDao {
    /**
     * 数据库帮助对象
     */
    private DatabaseHelper databaseHelper = null;
    private Dao<ApplyNotice, Integer> dao = null;

    public ApplyNoticeDao(Context context) {
        try {
            databaseHelper = DatabaseHelper.getInstance(context);
            // If getDao throws, dao stays null and the error is only printed.
            dao = databaseHelper.getDao(ApplyNotice.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加好友通知
     * 
     * @param applyNotice 好友通知
     * @return -1：失败，否则成功
     */
    public int insert(ApplyNotice applyNotice) {
        // ORMLite create returns the number of rows inserted, so any value other than -1 means the
        // insert ran.
        int result = -1;
        try {
            result = dao.create(applyNotice);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 查找当前用户的申请通知列表
     * 
     * @param currentCid 当前用户cid
     * @return 通知列表
     */
    public List<ApplyNotice> listByCurrentCid(String currentCid) {
        List<ApplyNotice> applyNoticeList = null;
        try {
            // Rows for this user come back with the highest id first. A failed query gives null,
            // while no match gives an empty list.
            applyNoticeList = dao.queryBuilder().orderBy("id", false).where().eq("currentCid", currentCid).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return applyNoticeList;
    }

    /**
     * 查找最近未读的申请通知记录
     * 
     * @param currentCid 当前用户cid
     * @return 通知申请通知
     */
    public ApplyNotice getLatestUnread(String currentCid) {
        ApplyNotice applyNotice = null;
        try {
            // isReader = 0 marks a notice unread. Sorting timestamp descending and taking the
            // first row gives the newest unread notice, or null when there is none.
            applyNotice = dao.queryBuilder().orderBy("timestamp", false).where().eq("isReader", 0).and()
                    .eq("currentCid", currentCid).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return applyNotice;
    }

    /**
     * 查找最近的申请通知记录
     * 
     * @param currentCid 当前用户cid
     * @return 通知申请通知
     */
    public ApplyNotice getLatest(String currentCid) {
        ApplyNotice applyNotice = null;
        try {
            // This is the same newest-by-timestamp pick as getLatestUnread, but it ignores read
            // state.
            applyNotice = dao.queryBuilder().orderBy("timestamp", false).where().eq("currentCid", currentCid)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return applyNotice;
    }

    /**
     * 根据当前用户cid统计未读申请通知数
     * 
     * @param currentCid 当前用户cid
     * @return 未读数，失败时为0
     */
    public long countUnread(String currentCid) {
        long count = 0;
        try {
            // countOf runs a COUNT with the same unread filter as getLatestUnread, so 0 means
            // either no unread rows or a failed query.
            count = dao.queryBuilder().where().eq("isReader", 0).and().eq("currentCid", currentCid).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 更新申请处理状态
     * 
     * @param isProcess 申请处理状态
     * @param cid 当前用户cid
     * @param applyCid 申请人cid
     * @return -1失败，1时成功
     */
    public int updateProcessed(int isProcess, String cid, String applyCid) {
        int result = -1;
        // String.format fills %d with isProcess and the two quoted %s slots with cid, then
        // applyCid. Example: isProcess 1, cid a'b, applyCid x gives "... where cid = 'a''b' and
        // applyCid = 'x'". SQLite itself sets updatetime to the local time.
        StringBuilder sql = new StringBuilder()
                .append("update applynotice set isProcess = %d, updatetime = datetime('now','localtime') where ")
                .append("cid = '%s' and applyCid = '%s'");
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            // 转义单引号
            String sqlString = String.format(sql.toString(), isProcess, String.valueOf(cid).replace("'", "''"),
                    String.valueOf(applyCid).replace("'", "''"));
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sqlString);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sqlString);
            }
            // A result of 1 only says the statement ran without an exception; it is also returned
            // when no row matched.
            result = 1;
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return result;
    }

    /**
     * 根据申请人cid更新申请处理状态
     * 
     * @param isProcess 申请处理状态
     * @param applyCid 申请人id
     * @return -1时失败，1时成功
     */
    public int updateProcessedByApplyCid(int isProcess, String applyCid) {
        int result = -1;
        StringBuilder sql = new StringBuilder()
                .append("update applynotice set isProcess = %d, updatetime = datetime('now','localtime') where ")
                .append("applyCid = '%s'");
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            // 转义单引号
            String sqlString = String.format(sql.toString(), isProcess, String.valueOf(applyCid).replace("'", "''"));
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sqlString);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sqlString);
            }
            result = 1;
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return result;
    }

    /**
     * 更新联系人及申请通知的发布状态
     * 
     * @param pubState 发布状态
     * @param cid 联系人cid
     * @return -1时失败，1时成功
     */
    public int updatePubState(int pubState, String cid) {
        int result = -1;
        // 转义单引号
        String escapedCid = String.valueOf(cid).replace("'", "''");
        // Both statements set pubState for the same cid, one in tb_contacts and one in
        // applynotice. The int is appended unquoted and the escaped cid inside quotes.
        StringBuilder sql1 = new StringBuilder().append("update tb_contacts set pubState = ").append(pubState)
                .append(" where cid = '").append(escapedCid).append("'");
        StringBuilder sql2 = new StringBuilder().append("update applynotice set pubState = ").append(pubState)
                .append(" where cid = '").append(escapedCid).append("'");
        try {
            // Both updates run between beginTransaction and setTransactionSuccessful. If either
            // throws, the success mark is never set, so endTransaction rolls back both tables
            // together.
            databaseHelper.getWritableDatabase().beginTransaction();
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            String sql = sql1.toString();
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sql);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
            }
            SQLiteDatabase db2 = databaseHelper.getWritableDatabase();
            String sql_2 = sql2.toString();
            if (!(db2 instanceof SQLiteDatabase)) {
                db2.execSQL(sql_2);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db2, sql_2);
            }
            databaseHelper.getWritableDatabase().setTransactionSuccessful();
            result = 1;
        } catch (Exception e) {
            e.fillInStackTrace();
        } finally {
            // endTransaction runs on every path and commits only when setTransactionSuccessful was
            // reached.
            databaseHelper.getWritableDatabase().endTransaction();
        }
        return result;
    }

    /**
     * 根据cid查找申请通知
     * 
     * @param cid 申请人cid
     * @return 申请通知
     */
    public ApplyNotice getByCid(String cid) {
        ApplyNotice applyNotice = null;
        try {
            // This matches the cid column, not currentCid. No order is set, so among several
            // matches the first row is whichever the database yields.
            applyNotice = dao.queryBuilder().where().eq("cid", cid).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return applyNotice;
    }

    /**
     * 根据cid删除申请通知
     * 
     * @param cid 申请人cid
     * @return -1时失败, 否则成功
     */
    public int deleteByCid(String cid) {
        int result = -1;
        try {
            DeleteBuilder<ApplyNotice, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("cid", cid);
            // Deletes every row with this cid and returns how many were removed, or 0 when none
            // matched.
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The delete builder has no where clause, so this empties applynotice for every user and
     * returns the count removed.
     */
    public int deleteAll() {
        int result = -1;
        try {
            DeleteBuilder<ApplyNotice, Integer> deleteBuilder = dao.deleteBuilder();
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public int markAllRead() {
        int result = -1;
        // Sets isReader to 1 on every unread row regardless of currentCid, and stamps updatetime
        // with local time.
        StringBuffer sql = new StringBuffer()
                .append("update applynotice set isReader = 1, updatetime = datetime('now','localtime') where ")
                .append("isReader = 0 ");
        try {
            SQLiteDatabase db = databaseHelper.getWritableDatabase();
            String sqlString = sql.toString();
            if (!(db instanceof SQLiteDatabase)) {
                db.execSQL(sqlString);
            } else {
                NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sqlString);
            }
            result = 1;
        } catch (Exception e) {
            e.fillInStackTrace();
        }
        return result;
    }

    /**
     * Returns the most recent notice with isProcess 0 for this user, because timestamp is sorted
     * descending. Returns null when none is unprocessed.
     */
    public ApplyNotice getFirstUnprocessed(String currentCid)
    {
        ApplyNotice applyNotice = null;
        try
        {
            QueryBuilder<ApplyNotice,Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.orderBy("timestamp", false);
            Where<ApplyNotice, Integer> where = queryBuilder.where();
            where.eq("isProcess", 0);
            where.and();
            where.eq("currentCid", currentCid);
            applyNotice = queryBuilder.queryForFirst();
        }
        catch ( SQLException e )
        {
            e.printStackTrace();
        }
        return applyNotice;
    }
}
