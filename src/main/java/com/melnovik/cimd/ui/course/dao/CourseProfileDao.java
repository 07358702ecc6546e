/*
 * Stores the disease profile rows of CourseProfileDataBean through an ORMLite DAO obtained from
 * the shared DatabaseHelper. saveAll replaces the whole table with a given list, deleteAll empties
 * it, and queryAll reads every row back.
 */
package com.melnovik.cimd.ui.course.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.course.beans.CourseProfileDataBean;

import java.sql.SQLException;
import java.util.List;

/**
 * <p/>
 * Description：疾病档案存储类<br/>
 */
public class CourseProfileDao
{

	private DatabaseHelper databaseHelper;

	private Dao<CourseProfileDataBean, Integer> profileDao;

	/**
	 * If getDao throws, the error is only printed and profileDao stays null.
	 */
	public CourseProfileDao(Context context)
	{
		try
		{
			databaseHelper = DatabaseHelper.getInstance(context);
			profileDao = databaseHelper.getDao(CourseProfileDataBean.class);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 保存所有列表数据bean
	 * @param courseProfileDataBeans
	 * @return
	 */
	public int saveAll(List<CourseProfileDataBean> courseProfileDataBeans)
	{
		try
		{
			// The delete runs inside the transaction, so a failed insert rolls it back too.
			databaseHelper.getWritableDatabase().beginTransaction();
			deleteAll();
			for (int i = 0; i < courseProfileDataBeans.size(); i++)
			{
				profileDao.create(courseProfileDataBeans.get(i));
			}
			databaseHelper.getWritableDatabase().setTransactionSuccessful();
			return 1;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Runs on every exit, including the return of 1, so the transaction is always closed;
			// the -1 below is reached only after an SQLException.
			databaseHelper.getWritableDatabase().endTransaction();
		}
		return -1;
	}

	/**
	 * 删除所有
	 * @return
	 */
	public int deleteAll()
	{
		try
		{
			return profileDao.deleteBuilder().delete();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * 查询所有列表数据bean
	 * @return
	 */
	public List<CourseProfileDataBean> queryAll()
	{
		try
		{
			return profileDao.queryBuilder().query();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		// Returns null, not an empty list, when the query fails, so callers can tell a failure
		// from an empty table.
		return null;
	}
}
