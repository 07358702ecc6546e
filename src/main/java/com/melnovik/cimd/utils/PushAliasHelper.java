/*
 * Registers the device's JPush alias and retries on failure. A result code of 0 is logged as
 * success; any other code calls setPushAlias again with the same context and alias right away,
 * with no delay and no limit on attempts.
 */
package com.melnovik.cimd.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.melnovik.common.util.CMLog;

import java.util.Set;

public class PushAliasHelper {

	private static final String TAG = PushAliasHelper.class.getSimpleName();

	/***
	 * 极光推送别名注册，失败时重新注册
	 */
	public static void setPushAlias(final Context context, final String alias) {
		//调用JPush API设置Alias
		JPushInterface.setAlias(context, alias, new TagAliasCallback() {

			@Override
			public void gotResult(int code, String msg, Set<String> tags) {
				switch (code) {
				case 0:
					CMLog.e(TAG,"医生极光别名注册成功");
					break;
				default:
					setPushAlias(context,alias);
					CMLog.e(TAG,"医生极光别名注册失败，重新注册");
					break;
				}
			}
		});
	}
}
