package com.melnovik.cimd.utils;

import android.content.Context;

import com.melnovik.cimd.prefs.AccountCidProvider;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.common.util.StringUtil;

/**
 * Values are read from UserPrefs once and kept in static fields. An empty or null value is read
 * again on every call.
 */
public class CachedSession {


	public static boolean loggedIn = false;
	public static boolean flag = false;

	public static String userId;
	public static String role;
	public static String userName;
	public static String phone;
	public static String deviceId;
	public static String avatar;

	public static boolean isLoggedIn(Context context) {
		// Only a true result is cached. A false result is checked against prefs again on the next
		// call.
		if (!loggedIn) {
			loggedIn = new UserPrefs(context).isLogin();
		}
		return loggedIn;
	}

	public static boolean isVerified(Context context) {
		// Not cached; this reads prefs on every call.
		return new UserPrefs(context).isVisitor();
	}


	public static String getUserId(Context context) {
		if (StringUtil.isEmpty(userId)) {
			userId = new UserPrefs(context).getUserAccount();
		}
		return userId;
	}

	public static String getRole(Context context) {
		if (StringUtil.isEmpty(role)) {
			role = new UserPrefs(context).getUserName();
		}
		return role;
	}

	public static String getUserName(Context context) {
		if (StringUtil.isEmpty(userName)) {
			userName = new UserPrefs(context).getCid();
		}
		return userName;
	}

	public static String getPhone(Context context) {
		if (StringUtil.isEmpty(phone)) {
			phone = new UserPrefs(context).getHxUserName();
		}
		return phone;
	}

	public static String getDeviceId(Context context) {
		if (StringUtil.isEmpty(deviceId)) {
			deviceId = new UserPrefs(context).getHxPasswd();
		}
		return deviceId;
	}

	public static String getAvatar(Context context) {
		if (StringUtil.isEmpty(avatar)) {
			avatar = new UserPrefs(context).getUserImage();
		}
		return avatar;
	}

	/** 当前用户cid（医生cid） */
	public static String getUserCid(Context context) {
		return getUserName(context);
	}

	public static String getAccountCid(Context context) {
		return getUserName(context);
	}

	public static String getDoctorCid(Context context) {
		return getUserName(context);
	}

	public static String getDocCid(Context context) {
		return getUserName(context);
	}

	public static String getLoginUserCid(Context context) {
		return getUserName(context);
	}

	public static String getCurrentUserCid(Context context) {
		return getUserName(context);
	}

	/** 登录账号（手机号） */
	public static String getAccount(Context context) {
		return getUserId(context);
	}

	public static String getLoginAccount(Context context) {
		return getUserId(context);
	}

	public static String getSavedAccount(Context context) {
		return getUserId(context);
	}

	public static String getUserPhone(Context context) {
		return getUserId(context);
	}

	public static boolean isLogin(Context context) {
		return isLoggedIn(context);
	}

	/** 用户昵称 */
	public static String getNickname(Context context) {
		return getRole(context);
	}

	public static String getCurrentUserName(Context context) {
		return getRole(context);
	}

	public static String getDoctorName(Context context) {
		return getRole(context);
	}

	/** 环信账号与密码 */
	public static String getImUserName(Context context) {
		return getPhone(context);
	}

	public static String getChatUserId(Context context) {
		return getPhone(context);
	}

	public static String getImPassword(Context context) {
		return getDeviceId(context);
	}

	public static String getUserPhoto(Context context) {
		return getAvatar(context);
	}

	/** 当前定位地区编码 */
	public static String getCurrentUserArea(Context context) {
		return new AccountCidProvider(context).getValue("areaCode");
	}
}
