/*
 * Stores the SelectedReactions rows through an ORMLite DAO from the shared DatabaseHelper; saveAll
 * swaps the table contents for a new list, and deleteAll empties it.
 */
package com.melnovik.cimd.ui.course.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.course.beans.SelectedReactions;

import java.sql.SQLException;
import java.util.List;

/**
 * <p/>
 * Description：反应类型数据存储<br/>
 */
public class SelectedReactionDao
{

	private DatabaseHelper databaseHelper;

	private Dao<SelectedReactions, Integer> reactionDao;

	/**
	 * A failed getDao is only printed, leaving reactionDao null.
	 */
	public SelectedReactionDao(Context context)
	{
		try
		{
			databaseHelper = DatabaseHelper.getInstance(context);
			reactionDao = databaseHelper.getDao(SelectedReactions.class);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 保存所有列表数据bean
	 * @param reactions
	 * @return
	 */
	public int saveAll(List<SelectedReactions> reactions)
	{
		try
		{
			// The table is cleared inside the transaction, so the delete is undone if a later
			// insert fails.
			databaseHelper.getWritableDatabase().beginTransaction();
			deleteAll();
			for (int i = 0; i < reactions.size(); i++)
			{
				reactionDao.create(reactions.get(i));
			}
			databaseHelper.getWritableDatabase().setTransactionSuccessful();
			// Reached after every create succeeds; with three beans, three inserts run after the
			// delete and 1 is returned.
			return 1;
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		finally
		{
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
			// Gives the count of deleted rows, or -1 below on failure.
			return reactionDao.deleteBuilder().delete();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		return -1;
	}


}
