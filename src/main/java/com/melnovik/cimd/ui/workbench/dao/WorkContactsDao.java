/*
 * Keeps the local contact list in tb_contacts through an ORMLite Dao for WorkContacts taken from
 * the shared DatabaseHelper. Contacts are inserted in bulk inside one transaction or one at a
 * time. They are looked up, updated and deleted by cid, IM user name, account type or group.
 * updateGroupId moves contacts between groups with raw SQL in a transaction, and the two search
 * methods build per-keyword LIKE filters over doctor or patient rows. Failures are printed and
 * reported as -1 or null.
 */
package com.melnovik.cimd.ui.workbench.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.database.DatabaseHelper;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 联系人dao
 * 
 * 
 */
public class WorkContactsDao {
	/**
	 * 数据库帮助对象
	 */
	private DatabaseHelper databaseHelper = null;
	private Dao<WorkContacts, Integer> dao;

	public WorkContactsDao(Context context) {
		try {
			databaseHelper = DatabaseHelper.getInstance(context);
			dao = databaseHelper.getDao(WorkContacts.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 批量添加联系人
	 * 
	 * @param contactsList 联系人列表
	 * @return 1：成功 ； -1：失败
	 */
	public int insertAll(List<WorkContacts> contactsList) {
		int result = -1;
		try {
			// All creates share one transaction, so if any create throws, endTransaction runs
			// without the success mark and none of the list is kept. An empty list still returns
			// 1.
			databaseHelper.getWritableDatabase().beginTransaction();
			for (int i = 0; i < contactsList.size(); i++) {
				dao.create(contactsList.get(i));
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
	 * 添加联系人
	 * @param workContacts 联系人信息
	 * @return -1时失败, 否则成功
	 */
	public int insert(WorkContacts workContacts) {
		int result = -1;
		try {
			result = dao.create(workContacts);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据联系人类型获取联系人列表
	 * 
	 * @param accountType 联系人类型
	 * @return 联系人列表
	 */
	public List<WorkContacts> listByAccountType(int accountType) {
		List<WorkContacts> list = null;
			try {
				list = (ArrayList<WorkContacts>) dao.queryBuilder().where().eq("accountType", accountType).query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		return list;
	}

	/**
	 * 根据联系人类型获取联系人列表，按 eUserName 升序
	 * 
	 * @param accountType 联系人类型
	 * @return 联系人列表
	 */
	public List<WorkContacts> listByAccountTypeSortedByName(int accountType) {
		List<WorkContacts> list = null;
		// true gives ascending order by eUserName.
		boolean asc = true;
		try {
			list = (ArrayList<WorkContacts>) dao.queryBuilder().orderBy("eUserName", asc).where().eq("accountType", accountType).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据好友cid获取好友信息
	 * 
	 * @param cid 好友cid
	 * @return 联系人信息
	 */
	public WorkContacts getByCid(String cid) {
		WorkContacts workContacts = null;
		try {
			// No order is set, so with duplicate cids the first row is whichever the database
			// yields.
			workContacts = dao.queryBuilder().where().eq("cid", cid).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return workContacts;
	}

	/**
	 * 根据环信用户名获取联系人信息
	 * 
	 * @param username 环信用户名
	 * @return 联系人信息
	 */
	public WorkContacts getByImUserName(String username) {
		WorkContacts workContacts = null;
		try {
			workContacts = dao.queryBuilder().where().eq("imUserName", username).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return workContacts;
	}

	/**
	 * 根据环信用户名获取联系人信息
	 * 
	 * @param username 环信用户名
	 * @return 联系人信息
	 */
	public WorkContacts findByImUserName(String username) {
		WorkContacts workContacts = null;
		try {
			// Runs the same query as getByImUserName.
			workContacts = dao.queryBuilder().where().eq("imUserName", username).queryForFirst();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return workContacts;
	}

	/**
	 * 根据分组ID查询联系人
	 * 
	 * @param groupId 分组ID
	 * @return 联系人列表，groupId为空时返回null
	 */
	public ArrayList<WorkContacts> listByGroupId(String groupId) {
		ArrayList<WorkContacts> list = null;
		try {
			// A null or empty groupId skips the query and returns null.
			if (groupId != null && !groupId.equals("")) {
				ArrayList<WorkContacts> groupList = new ArrayList<WorkContacts>();
				// The query runs once for the null check and again for the copy, and the returned
				// list holds the second run's rows.
				if (dao.queryBuilder().where().eq("groupId", groupId).query() != null) {
					groupList.addAll(dao.queryBuilder().where().eq("groupId", groupId).query());
					list = groupList;
				} 
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 根据对象更新好友信息
	 * 
	 * @param workContacts 联系人信息
	 * @return -1时失败, 否则成功
	 */
	public int update(WorkContacts workContacts) {
		int result = -1;
		try {
			// ORMLite update matches by the entity's id field and returns the rows changed, or 0
			// if that id is not stored.
			result = dao.update(workContacts);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 更新好友isFriend字段状态信息
	 * 
	 * @param isFriend 好友状态
	 * @param cid 联系人id
	 * @return -1时失败, 否则成功
	 */
	public int updateIsFriend(String isFriend, String cid) {
		int result = -1;
		try {
			UpdateBuilder<WorkContacts, Integer> updateBuilder = dao.updateBuilder();
			updateBuilder.updateColumnValue("isFriend", isFriend);
			updateBuilder.where().eq("cid", cid);
			// Sets isFriend on every row with this cid and returns the count changed.
			result = updateBuilder.update();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 更新分组ID
	 * 
	 * @param source 原分组ID
	 * @param change 新分组ID
	 * @return -1时失败, 否则成功
	 */
	public int updateGroupId(String source, String change) {

		int result = -1;
		// 转义单引号
		StringBuilder sql = new StringBuilder().append("update tb_contacts set groupId = '")
				.append(String.valueOf(change).replace("'", "''"))
				.append("' where groupId = '").append(String.valueOf(source).replace("'", "''")).append("'");
		try {
			databaseHelper.getWritableDatabase().beginTransaction();
			SQLiteDatabase db = databaseHelper.getWritableDatabase();
			String sqlString = sql.toString();
			if (!(db instanceof SQLiteDatabase)) {
				db.execSQL(sqlString);
			} else {
				NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sqlString);
			}
			databaseHelper.getWritableDatabase().setTransactionSuccessful();
			// A result of 1 means the statement ran, even when the source group was empty.
			result = 1;
		} catch (Exception e) {
			e.fillInStackTrace();
		} finally {
			databaseHelper.getWritableDatabase().endTransaction();
		}
		return result;
	}

	/**
	 * There is no where clause, so this removes every contact.
	 */
	public int deleteAll() {
		int result = -1;
		try {
			DeleteBuilder<WorkContacts, Integer> deleteBuilder = dao.deleteBuilder();
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据联系人类型删除信息
	 * 
	 * @param accountType 联系人类型
	 * @return -1时失败, 否则成功
	 */
	public int deleteByAccountType(int accountType) {
		int result = -1;
		try {
			DeleteBuilder<WorkContacts, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("accountType", accountType);
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据好友id删除
	 * 
	 * @param cid 好友id
	 * @return -1时失败, 否则成功
	 */
	public int deleteByCid(String cid) {
		int result = -1;
		try {
			DeleteBuilder<WorkContacts, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("cid", cid);
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据环信用户名删除
	 * 
	 * @param imUserName 环信用户名
	 * @return -1时失败, 否则成功
	 */
	public int deleteByImUserName(String imUserName) {
		int result = -1;
		try {
			DeleteBuilder<WorkContacts, Integer> deleteBuilder = dao.deleteBuilder();
			deleteBuilder.where().eq("imUserName", imUserName);
			result = deleteBuilder.delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据关键字搜索联系人
	 * 
	 * @param keywords 关键字（姓名 | 医院 | 职称 | 科室）
	 * @return 联系人列表
	 */
	public List<WorkContacts> searchByKeywords(String[] keywords) {
		List<WorkContacts> contactList = null;
		try {
			// or() combines the like clauses just added, and and() joins that with the clauses
			// before it, so all of them must be built on this same where.
			Where<WorkContacts, Integer> where = dao.queryBuilder().where();
			where.eq("accountType", AppConstants.ACCOUNT_TYPE_DOCTOR);
			// Each keyword adds one AND-ed group of four LIKE tests, so a row must contain every
			// keyword somewhere in userName, hospital, level or office. Example: {"Li", "heart"}
			// keeps doctors with Li in one of those columns and heart in one of them. An empty
			// array keeps every doctor.
			for (String keyword : keywords) {
				where.and(where, where.or(where.like("userName", "%" + keyword + "%"), where.like("hospital", "%" + keyword + "%"), where.like("level", "%" + keyword + "%"), where.like("office", "%" + keyword + "%")));
			}
			contactList = where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return contactList;
	}

	/**
	 * 根据关键字搜索患者
	 * 
	 * @param keywords 关键字（姓名 | 病种 | 病程）
	 * @return 患者列表
	 */
	public List<WorkContacts> searchPatientsByKeywords(String[] keywords) {
		List<WorkContacts> contactList = null;
		try {
			Where<WorkContacts, Integer> where = dao.queryBuilder().where();
			where.eq("accountType", AppConstants.ACCOUNT_TYPE_PATIENT);
			// Uses the same per-keyword AND of OR-ed LIKE tests as searchByKeywords, here over
			// userName, sickName and stage for patient rows.
			for (String keyword : keywords) {
				where.and(where, where.or(where.like("userName", "%" + keyword + "%"), where.like("sickName", "%" + keyword + "%"), where.like("stage", "%" + keyword + "%")));
			}
			contactList = where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return contactList;
	}
}
