/*
 * Static helpers for clinic-room chat groups and the cached online room. One helper tells whether
 * a chat group belongs to the current user by matching the user cid from CachedSession. The others
 * compare strings, read the room from UserPrefs as JSON, clear that cache, and reset the elapsed
 * timer alongside it.
 */
package com.melnovik.cimd.ui.office.helper;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.prefs.UserPrefs;
import com.melnovik.cimd.ui.office.beans.response.OfficeListBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.util.CMLog;

public class OfficeUtils {

	/**
	 * 检查是否是诊室群
	 * 
	 * @param emgroupid
	 * @param context
	 * @return
	 */
	public static boolean isClinicGroup(String emgroupid, Context context) {
		EMGroup group = EMGroupManager.getInstance().getGroup(emgroupid);
		// Any one of three matches is enough: the group description contains the user cid, the
		// group name contains it, or the conversation's ext field equals exactly "@" + cid. For
		// example, with cid "abc" an ext of "@abc" matches and "@abcd" does not, while a group
		// name "xabcx" matches by containment. An unknown group or conversation makes only that
		// branch false.
		if ((group != null && !TextUtils.isEmpty(group.getDescription()) && group
				.getDescription().contains(
						CachedSession.getUserCid(context)))
				|| (group != null
						&& !TextUtils.isEmpty(group.getGroupName()) && group
						.getGroupName().contains(
								CachedSession.getUserCid(context)))
				|| (EMChatManager.getInstance().getConversation(emgroupid) != null
						&& TextUtils.equals(EMChatManager.getInstance()
								.getConversation(emgroupid).getExtField(),
								String.format("@%s",
										CachedSession.getUserCid(context))))) {
			return true;
		}
		return false;
	}

	public static boolean isEmptyOrMatchesUser(String text, Context context) {
		// A null or empty text counts as a match, so callers get true when there is nothing to
		// compare.
		if (TextUtils.isEmpty(text)
				|| text.contains(CachedSession.getUserCid(context))) {
			return true;
		}
		return false;
	}

	/**
	 * 比较两个字符串是否相同
	 *
	 * @param string1
	 *            第一个字符串
	 * @param string2
	 *            第二个字符串
	 * @return
	 */
	public static boolean isEqualString(String string1, String string2) {
		// Null-safe: two nulls compare equal, and one null against a non-null string is false.
		return TextUtils.equals(string1, string2);
	}

	/**
	 * @Description: <诊室列表反序化到本地>
	 */
	public static OfficeListBean.ClinicDateList loadClinicDateList(Context context) {
		OfficeListBean.ClinicDateList clinicDateList = null;
		try {
			// Parses the JSON string stored in UserPrefs; any exception is logged and the method
			// returns null, so callers must handle a missing room.
			clinicDateList = (OfficeListBean.ClinicDateList) GsonHelp.jsonStringToObject(
					new UserPrefs(context).getOnlineoffice(),
					OfficeListBean.ClinicDateList.class, context);
		} catch (Exception e) {
			CMLog.e("serializationOnline", e.getMessage());
		}
		return clinicDateList;
	}

	/**
	 * @Description: <删除缓存>
	 */
	public static void clearCache(Context context) {
		// Stores an empty string instead of removing the key; loadClinicDateList then has no room
		// data to parse.
		new UserPrefs(context).setOnlineoffice("");
	}

	/**
	 * 重置诊室缓存信息
	 */
	public static void resetOfficeCache() {
		OfficeUtils.clearCache(CttqApplication.getInstance());
		// The cache is always cleared, but the elapsed timer is reset only when the application's
		// item list is non-null and non-empty.
		if (CttqApplication.getInstance().getItemList() != null
				&& CttqApplication.getInstance().getItemList().size() > 0) {
			CttqApplication.getInstance().getElapsedTimer().reset();
		}
	}
}
