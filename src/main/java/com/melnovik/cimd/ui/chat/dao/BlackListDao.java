/*
 * Inserts blacklist entries through an ORMLite Dao obtained via DatabaseHelper.getInstance.
 */
package com.melnovik.cimd.ui.chat.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.chat.beans.BlackListBean;

import java.sql.SQLException;
import java.util.ArrayList;

public class BlackListDao {
	private Dao<BlackListBean, Integer> blackListDao;
	private DatabaseHelper databaseHelper;

	public BlackListDao(Context mContext) {
		try {
			databaseHelper = DatabaseHelper.getInstance(mContext);
			blackListDao = databaseHelper.getDao(BlackListBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 添加黑名单
	public void addBlackList(ArrayList<BlackListBean> blackLists) {
		// Each entry is created on its own without a surrounding transaction, so a failing insert
		// is printed and skipped while the remaining entries are still written.
		for (int i = 0; i < blackLists.size(); i++) {
			try {
				blackListDao.create(blackLists.get(i));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
