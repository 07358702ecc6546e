/*
 * Reads and writes DeletedFriendOrGroup rows through an ORMLite Dao obtained via
 * DatabaseHelper.getInstance. The delete and query methods select rows whose hxID column equals
 * the given value. Every method catches SQLException, prints it and returns a sentinel instead of
 * throwing.
 */
package com.melnovik.cimd.ui.chat.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.chat.beans.DeletedFriendOrGroup;

import java.sql.SQLException;
import java.util.List;

public class DeletedFriendOrGroupDao {
	private Dao<DeletedFriendOrGroup, Integer> deletedFriendOrGroupDao;
	private DatabaseHelper databaseHelper;

	public DeletedFriendOrGroupDao(Context mContext) {
		try {
			databaseHelper = DatabaseHelper.getInstance(mContext);
			deletedFriendOrGroupDao = databaseHelper.getDao(DeletedFriendOrGroup.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	// 添加一条数据
    public int insert(DeletedFriendOrGroup deletedFriendOrGroup) {
    		// Returns the count reported by create, normally 1, or -1 when the insert throws.
    		int num = -1;
    		try {
    			num = deletedFriendOrGroupDao.create(deletedFriendOrGroup);
    		} catch (SQLException e) {
    			e.printStackTrace();
    	}
    		return num;
    }
    
    // 根据条件删除
    public int deleteByHxId(String hxID) {
    	int num = -1;
    	try {
			DeleteBuilder<DeletedFriendOrGroup, Integer> builder = deletedFriendOrGroupDao.deleteBuilder();
			// Deletes every row with that hxID, not just the first, and returns how many were
			// removed; -1 means the SQL call failed.
			builder.where().eq("hxID", hxID);
			num = builder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
    	return num;
    }
     
    // 根据条件查询
    public List<DeletedFriendOrGroup> queryByHxId(String hxID) {
    	// Returns null when the query fails, whereas a query that matches nothing gives an empty
    	// list.
    	List<DeletedFriendOrGroup> deletedFriendOrGroupList = null;
    	try {
    		QueryBuilder<DeletedFriendOrGroup, Integer> builder = deletedFriendOrGroupDao.queryBuilder();
    		builder.where().eq("hxID", hxID);
			deletedFriendOrGroupList = builder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
    	return deletedFriendOrGroupList;
    }
    
    // 查询所有数据
    public List<DeletedFriendOrGroup> queryAll() {
    	// Follows the same null-on-error rule as queryByHxId, so callers must check for null
    	// before iterating.
    	List<DeletedFriendOrGroup> deletedFriendOrGroupList = null;
    	try {
    		deletedFriendOrGroupList = deletedFriendOrGroupDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
    	return deletedFriendOrGroupList;
    }

}
