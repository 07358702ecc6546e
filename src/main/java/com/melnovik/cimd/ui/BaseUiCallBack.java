/*
 * Builds signed request parameters and shows a warning or failure alert when a request fails.
 * buildRequestParams stamps the request bean with a random timestamp and the device id. It then
 * sets an MD5 digest over account, timestamp, device id, app code and a fixed suffix, and wraps
 * the bean as JSON. The two failure handlers alert only if getContext() is the application's
 * current context.
 */
package com.melnovik.cimd.ui;

import android.content.Context;

import com.melnovik.cimd.CttqApplication;
import com.melnovik.cimd.R;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.network.UICallBack;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;

public abstract class BaseUiCallBack implements UICallBack{
	
	
	/**
	 * 返回当前页面的上下文
	 */
	 public abstract Context getContext();
	 
	 
	 public HttpRequestParams buildRequestParams(String tag, Context context,BaseRequestBean requstBean) {
		 
		 HttpRequestParams requestParams = new HttpRequestParams();
		
		 requestParams.setTag(tag);
		 
		 requstBean.setTs(StringUtil.getRandomNum());
		 
		 requstBean.setImeiuuid(CommonConstants.getImei(context));
		 
		 // The digest covers ts and imeiuuid, so both must be set on the bean before this
		 // concatenation.
		 String digestBefore = requstBean.getAccount()+requstBean.getTs()+requstBean.getImeiuuid()+requstBean.getAppCode()
		 +"YOUR_DIGEST_SALT";
		 
		 MD5Util md5 = new MD5Util();
		 String digest = md5.getMD5ofStr(digestBefore);
		 requstBean.setDigest(digest);
		 try {
			 RequestJsonObject requestJsonObject = new RequestJsonObject(context, requstBean);
			 requestParams.setJsonObj(requestJsonObject);
		 } catch (Exception e) {
			 e.printStackTrace();
			 CMLog.e("getBaseParam", "error:" + e.getLocalizedMessage());
		 }
		 return requestParams;

	 }
	
	
	/**
	 *网络请求失败时提示
	 */
	@Override
	public void onFail(String msg) {
		 Context context = getContext();
		 //只有在当前页面才会弹出错误提示框
		 if(context == CttqApplication.getInstance().getCurrentContext()){
			    Alert.getInstance(context).showWarning(
			    		CttqApplication.getInstance().getString(R.string.network_error_operate_later), false);
		 }
	}
	

	
	@Override
	public void onSysFail(int errorCode,String msg) {
		Context context =getContext();
		
		 // Same current-page check as onFail, so a screen the user has already left shows no
		 // alert.
		 if(context == CttqApplication.getInstance().getCurrentContext()){
			 Alert.getInstance(context).showFailure(CttqApplication.getInstance().getString(
			    	R.string.operate_failed_operate_later), false);
		 }

	}

	
}
