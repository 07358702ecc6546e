/*
 * JSON object holding a request bean's fields, built by serializing the bean to a string with
 * GsonHelp and parsing it back.
 */
package com.melnovik.cimd.ui;

import android.content.Context;

import com.melnovik.common.network.GsonHelp;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestJsonObject<T extends BaseRequestBean> extends JSONObject {

	public RequestJsonObject(Context context, T baseRequestBean) throws JSONException {
		super(GsonHelp.objectToJsonString(baseRequestBean));
	}
}
