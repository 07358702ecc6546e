package com.melnovik.cimd.ui;

import android.content.Context;

import com.melnovik.common.network.GsonHelp;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestJsonObject extends JSONObject {

	public RequestJsonObject(Context context,BaseRequestBean baseRequestBean) throws JSONException {
		super(GsonHelp.objectToJsonString(baseRequestBean));
	}
}
