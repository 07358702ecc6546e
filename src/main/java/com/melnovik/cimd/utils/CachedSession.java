/*
 * Caches the signed-in user's session values in static fields, loading each one from UserPrefs the
 * first time it is needed. Each getter checks its field and reads preferences only while the
 * cached value is empty, so later calls return the in-memory copy. The many alias methods just
 * delegate to those getters. The state is shared by the whole process, and nothing shown here
 * clears a value once it is loaded.
 */
package com.melnovik.cimd.utils;

import android.content.Context;

import com.melnovik.cimd.prefs.AccountCidProvider;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.common.util.StringUtil;

public class CachedSession {


	public static boolean loggedIn = false;
	public static boolean flag = false;

	public static String account;
	public static String nickname;
	public static String userCid;
	public static String imUserName;
	public static String imPassword;
	public static String avatar;

	/**
	 * Once a prefs read reports logged in, true sticks and prefs are not read again; while it is
	 * false, every call reads prefs afresh.
	 */
	public static boolean isLoggedIn(Context context) {
		if (!loggedIn) {
			loggedIn = new UserPrefs(context).isLogin();
		}
		return loggedIn;
	}

	/**
	 * Not cached: each call reads prefs.
	 */
	public static boolean isVisitor(Context context) {
		return new UserPrefs(context).isVisitor();
	}


	/** 登录账号（手机号） */
	public static String getAccount(Context context) {
		// Null or empty per StringUtil.isEmpty counts as not loaded, so a value that is empty in
		// prefs is read again on every call; the same rule holds for the getters below.
		if (StringUtil.isEmpty(account)) {
			account = new UserPrefs(context).getUserAccount();
		}
		return account;
	}

	/** 用户昵称 */
	public static String getNickname(Context context) {
		if (StringUtil.isEmpty(nickname)) {
			nickname = new UserPrefs(context).getUserName();
		}
		return nickname;
	}

	/** 当前用户cid（医生cid） */
	public static String getUserCid(Context context) {
		if (StringUtil.isEmpty(userCid)) {
			userCid = new UserPrefs(context).getCid();
		}
		return userCid;
	}

	/** 环信账号与密码 */
	public static String getImUserName(Context context) {
		if (StringUtil.isEmpty(imUserName)) {
			imUserName = new UserPrefs(context).getHxUserName();
		}
		return imUserName;
	}

	public static String getImPassword(Context context) {
		if (StringUtil.isEmpty(imPassword)) {
			imPassword = new UserPrefs(context).getHxPasswd();
		}
		return imPassword;
	}

	public static String getAvatar(Context context) {
		if (StringUtil.isEmpty(avatar)) {
			avatar = new UserPrefs(context).getUserImage();
		}
		return avatar;
	}

	/**
	 * The account, doctor, doc, login and current cid aliases below all return the same cached
	 * user cid.
	 */
	public static String getAccountCid(Context context) {
		return getUserCid(context);
	}

	public static String getDoctorCid(Context context) {
		return getUserCid(context);
	}

	public static String getDocCid(Context context) {
		return getUserCid(context);
	}

	public static String getLoginUserCid(Context context) {
		return getUserCid(context);
	}

	public static String getCurrentUserCid(Context context) {
		return getUserCid(context);
	}

	public static String getLoginAccount(Context context) {
		return getAccount(context);
	}

	public static String getSavedAccount(Context context) {
		return getAccount(context);
	}

	public static String getUserPhone(Context context) {
		return getAccount(context);
	}

	public static boolean isLogin(Context context) {
		return isLoggedIn(context);
	}

	public static String getCurrentUserName(Context context) {
		return getNickname(context);
	}

	public static String getDoctorName(Context context) {
		return getNickname(context);
	}

	public static String getChatUserId(Context context) {
		return getImUserName(context);
	}

	public static String getUserPhoto(Context context) {
		return getAvatar(context);
	}

	/** 当前定位地区编码 */
	public static String getCurrentUserArea(Context context) {
		// Read each time from AccountCidProvider under the areaCode key, with no static cache.
		return new AccountCidProvider(context).getValue("areaCode");
	}
}
