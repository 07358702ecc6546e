/*
 * Turns a request bean into HTTP header parameters. The inherited buildRequestParams builds a JSON
 * object, and each of its top-level keys becomes a header name, with the value read by optString,
 * so a nested value arrives as its JSON text. getHeadParams is the same call under another name.
 */
package com.melnovik.cimd.ui;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 为网页请求生成带摘要的请求头参数
 */
public abstract class BaseRequestCallback extends BaseUiCallBack {

	public Map<String, String> buildHeadParam(String tag, Context context, BaseRequestBean requestBean) {
		JSONObject json = buildRequestParams(tag, context, requestBean).getJsonObj();
		Map<String, String> headers = new HashMap<String, String>();
		// A null JSON object gives an empty header map rather than null.
		if (json != null) {
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				headers.put(key, json.optString(key));
			}
		}
		return headers;
	}

	public Map<String, String> getHeadParams(String tag, Context context, BaseRequestBean requestBean) {
		return buildHeadParam(tag, context, requestBean);
	}
}
