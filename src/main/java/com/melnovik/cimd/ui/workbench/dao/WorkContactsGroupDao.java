/*
 * Manages contact groups stored in tb_contactsgroup as WorkContactsData rows, using an ORMLite Dao
 * from the shared DatabaseHelper. Groups are read in orderNum order and filtered by groupType and
 * deleteFlag. They are inserted in one transaction, updated by entity, and deleted by id or all at
 * once. saveGroupOrders applies a new ordering in a single transaction, creating groups not yet
 * stored and rewriting orderNum for the rest with raw SQL.
 */
package com.melnovik.cimd.ui.workbench.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class WorkContactsGroupDao {
	private DatabaseHelper databaseHelper = null;
	private Dao<WorkContactsData, Integer> dao = null;

	public WorkContactsGroupDao(Context context) {
		try {
			databaseHelper = DatabaseHelper.getInstance(context);
			dao = databaseHelper.getDao(WorkContactsData.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<WorkContactsData> listGroups() {
		ArrayList<WorkContactsData> workContactsGroupList = null;
		try {
			// Returns groups in ascending orderNum, or null on failure.
			workContactsGroupList = (ArrayList<WorkContactsData>) dao.queryBuilder().orderBy("orderNum", true).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return workContactsGroupList;
	}

    
    public int deleteAll(){
        int result = -1;
        try {
            DeleteBuilder<WorkContactsData, Integer> deleteBuilder = dao.deleteBuilder();
            // Deletes every group row and returns the count removed.
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }
    
	public int update(WorkContactsData workContactsData) {
		int result = -1;
		try {
			// Matches by the entity's id field and returns the rows changed.
			result = dao.update(workContactsData);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 分组重新排序
	 * @param changeGroupList 分组列表及新的排序结果
	 * @return -1时失败, 否则成功
	 */
	public int saveGroupOrders( List<WorkContactsData> changeGroupList)
	{
	    int result  = -1;
	    StringBuilder sql = new StringBuilder();
	    // Example: groupId g1 with orderNum 3 gives "update tb_contactsgroup set orderNum = 3
	    // where exists (select 1 from tb_contactsgroup where groupId = 'g1') and groupId = 'g1'".
	    // Both %s slots receive the same escaped groupId.
	    sql.append("update tb_contactsgroup set orderNum = %d where exists ");
	    sql.append("(select 1 from tb_contactsgroup where groupId = '%s' ) ");
	    sql.append(" and groupId = '%s' ");
	    try
	    {
	        databaseHelper.getWritableDatabase().beginTransaction();
	        
	         for(WorkContactsData groupMo : changeGroupList)
	         {
	             // The count picks the path for each group. An id with no stored row is created
	             // with all its fields, while an existing one only has its orderNum rewritten.
	             if(dao.queryBuilder().where().eq("groupId", groupMo.getGroupId()).countOf() <= 0) //之前没有该分组，那么直接插入
	             {
	                 dao.create(groupMo);
	                 continue;
	             }
	            SQLiteDatabase db = databaseHelper.getWritableDatabase();  
                 // 转义单引号
                 String escapedGroupId = String.valueOf(groupMo.getGroupId()).replace("'", "''");
                 String sqlString = String.format(sql.toString(), groupMo.getOrderNum(), escapedGroupId, escapedGroupId);
                if (!(db instanceof SQLiteDatabase)) {
                    db.execSQL(sqlString);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sqlString);
                }
	         }
	         // This is reached only after every group is handled. An SQLException from a count or
	         // create skips it, so endTransaction rolls back all earlier changes in the loop.
	         databaseHelper.getWritableDatabase().setTransactionSuccessful();
	        result = 1;
	    }catch(SQLException e)
	    {
	        e.printStackTrace();
	    }finally
	    {
	        databaseHelper.getWritableDatabase().endTransaction();
	    }
	    
	    return result;
	}
	
	public int insertAll(List<WorkContactsData> workContactsGroupList) {
		int result = -1;
		try {
			// All creates share one transaction, so a failure keeps none of them.
			databaseHelper.getWritableDatabase().beginTransaction();
			for (int i = 0; i < workContactsGroupList.size(); i++) {
				dao.create(workContactsGroupList.get(i));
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
     * 删除指定的分组
     * 
     * @param groupId 分组id
     * @return -1时失败, 否则成功
     */
    public int deleteByGroupId(String groupId) {
      int result = -1;
      try {
          DeleteBuilder<WorkContactsData, Integer> deleteBuilder = dao.deleteBuilder();
          deleteBuilder.where().eq("groupId", groupId);
          result = deleteBuilder.delete();
      } catch (SQLException e) {
          e.printStackTrace();
      }
      return result;
  }
    
    /**
     * 获取分组类型为2且deleteFlag不为0的分组，按orderNum升序
     */
    public List<WorkContactsData> listValidGroups()
    {
        List<WorkContactsData> groupList = null;
        try
        {
            
            // Returns groups with groupType 2 and deleteFlag other than 0, lowest orderNum first.
            // Rows with a NULL deleteFlag fail the SQL ne test and are left out.
            groupList = dao.queryBuilder().orderBy("orderNum", true).where().eq("groupType", 2).and().ne("deleteFlag", 0).query();
        }
        catch ( SQLException e )
        {
            e.printStackTrace();
        }
       
        return groupList;
    }
    
    /**
     * 获取分组类型不为1的分组，按orderNum升序
     */
    public List<WorkContactsData> listNonDefaultGroups() {
        List<WorkContactsData> groupList = null;
        try
        {
            // Returns every group whose groupType is not 1. Rows with a NULL groupType are also
            // excluded by the SQL ne comparison.
            groupList = dao.queryBuilder().orderBy("orderNum", true).where().ne("groupType", 1).query();
        }
        catch ( SQLException e )
        {
            e.printStackTrace();
        }
        return groupList;
    }
    
    /**
     * 根据分组名称，获取分组类型为2的分组
     * @param groupName 分组名称
     */
    public WorkContactsData getByGroupName(String  groupName)
    {
        WorkContactsData groupMo = null;
        try
        {
            // Returns the first stored group with this name and groupType 2, or null.
            groupMo = dao.queryBuilder().where().eq("groupName", groupName).and().eq("groupType", 2).queryForFirst();
        }
        catch ( SQLException e )
        {
            e.printStackTrace();
        }
        return groupMo;
    }

    /**
     * 根据分组Id  获取已建立的分组
     * @param groupId 分组id
     */
    public WorkContactsData getByGroupId(String groupId){
        WorkContactsData groupMo = null;
        try {
            groupMo = dao.queryBuilder().where().eq("groupId", groupId).queryForFirst();;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return groupMo;
    }
    
    /**
     * 获取分组类型为3的第一个分组，按orderNum升序
     */
    public WorkContactsData getTypeThreeGroup(){
      WorkContactsData groupMo = null;
      try {
          QueryBuilder<WorkContactsData, Integer> queryBuilder = dao.queryBuilder();
          queryBuilder.orderBy("orderNum", true);
          // The ascending orderNum makes queryForFirst return the groupType 3 row with the lowest
          // orderNum, or null when none exists.
          groupMo = queryBuilder.where().eq("groupType", 3).queryForFirst();
      } catch (SQLException e) {
          e.printStackTrace();
      }
          return groupMo;
    }
    
    
}
