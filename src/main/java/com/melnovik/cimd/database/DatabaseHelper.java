/*
 * Keeps one OrmLite helper over a single SQLite file for the app. The first time the database is
 * created, it builds a table for each listed bean class. Callers get data access objects through
 * getDao, which caches one per class so repeated lookups reuse the same object. getInstance always
 * builds the helper from the application object, so all callers share one connection source
 * whatever context they pass.
 */
package com.melnovik.cimd.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.ui.chat.beans.BlackListBean;
import com.melnovik.cimd.ui.chat.beans.DeletedFriendOrGroup;
import com.melnovik.cimd.ui.course.beans.CourseProfileDataBean;
import com.melnovik.cimd.ui.course.beans.SelectedReactions;
import com.melnovik.cimd.ui.homepage.beans.LabelBean;
import com.melnovik.cimd.ui.homepage.beans.response.HomePagePartRespBean;
import com.melnovik.cimd.ui.homepage.beans.response.HomepageFreeConsultListResBean;
import com.melnovik.cimd.ui.message.beans.MessageBean;
import com.melnovik.cimd.ui.office.beans.CauseList;
import com.melnovik.cimd.ui.office.beans.ReplyListBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.HospitalBean;
import com.melnovik.cimd.ui.workbench.beans.ApplyNotice;
import com.melnovik.cimd.ui.workbench.beans.ShieldingFriendBean;
import com.melnovik.cimd.ui.workbench.beans.UserInfo;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.PeopleInfoResponse;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsData;
import com.melnovik.cimd.ui.workbench.beans.response.reviewcircle.OptionModel;
import com.melnovik.common.util.CMLog;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {

  /**
   * Shared helper, created lazily by getInstance; null until the first call.
   */
  private static DatabaseHelper instance;

  /**
   * DAO cache keyed by the class's simple name; getDao fills it and reads it on later calls.
   */
  private Map<String, Dao> daoMap = new HashMap<String, Dao>();

  public DatabaseHelper(Context context) {
    // Opens the database file with the default cursor factory at schema version 1; onCreate runs
    // only when this file does not exist yet.
    super(context, "LiuYeDocotr.db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    // Tables are created in list order. If any createTable throws, the remaining classes get no
    // table, and the exception is printed rather than rethrown, so opening the database still goes
    // ahead.
    try {
      TableUtils.createTable(connectionSource, LabelBean.class);
      TableUtils.createTable(connectionSource, HospitalBean.class);
      TableUtils.createTable(connectionSource, WorkContacts.class);
      TableUtils.createTable(connectionSource, WorkContactsData.class);
      TableUtils.createTable(connectionSource, UserInfo.class);
      TableUtils.createTable(connectionSource, OptionModel.class);
      TableUtils.createTable(connectionSource, ApplyNotice.class);
      TableUtils.createTable(connectionSource, ShieldingFriendBean.class);
      TableUtils.createTable(connectionSource, ReplyListBean.class);
      TableUtils.createTable(connectionSource, PeopleInfoResponse.class);
      TableUtils.createTable(connectionSource, CauseList.class);
      TableUtils.createTable(connectionSource, MessageBean.class);
      TableUtils.createTable(connectionSource, SelectedReactions.class);
      TableUtils.createTable(connectionSource, CourseProfileDataBean.class);
      TableUtils.createTable(connectionSource, DeletedFriendOrGroup.class);
      TableUtils.createTable(connectionSource, BlackListBean.class);
      TableUtils.createTable(connectionSource, HomepageFreeConsultListResBean.class);
      TableUtils.createTable(connectionSource, HomePagePartRespBean.class);
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    // Only logs the old and new version numbers; no table is changed here.
    CMLog.e("onUpgrade", "oldVersion=" + oldVersion + "  newVersion=" + newVersion);
    CMLog.e("onUpgrade", "oldVersion=" + oldVersion + "  END");
  }

  public static synchronized DatabaseHelper getInstance(Context context) {
    // The context argument is only logged; the helper is built from the application instance, so
    // it is not tied to a short-lived activity.
    CMLog.e(DatabaseHelper.class.getName(), context + "");
    if (instance == null) {
      synchronized (DatabaseHelper.class) {
        if (instance == null) {
          instance = new DatabaseHelper(CttqApplication.getInstance());
        }
      }
    }
    return instance;
  }

  @SuppressWarnings("unchecked")
  @Override
  public synchronized Dao getDao(Class clazz) throws SQLException {
    Dao dao = null;
    String className = clazz.getSimpleName();
    // A hit returns the stored DAO. On a miss, or if the stored value is null, the superclass
    // creates one and it goes into the map, so later calls for the same class get the same object.
    if (this.daoMap.containsKey(className)) {
      dao = this.daoMap.get(className);
    }
    if (dao == null) {
      dao = super.getDao(clazz);
      this.daoMap.put(className, dao);
    }
    return dao;
  }

  @SuppressWarnings("rawtypes")
  @Override
  public void close() {
    // Releases the underlying connections through the superclass.
    super.close();

    for (String key : daoMap.keySet()) {
      Dao dao = daoMap.get(key);

    }
  }
}
