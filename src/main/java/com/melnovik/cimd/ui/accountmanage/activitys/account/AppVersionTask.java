/*
 * Fetches the current app version from the common gateway and reports to an AppVersionListener. A
 * GetAppVersionResBean result goes to onAppVersionResult, while both failure callbacks go to
 * onAppVersionError after the base class handles them. Unlike the other account tasks, it builds
 * its parameters with the inherited buildRequestParams.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.account;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.AppVersionListener;
import com.melnovik.cimd.ui.accountmanage.beans.request.GetAppVersionReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.GetAppVersionResBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;

/**
 * 获取App版本
 */
public class AppVersionTask extends BaseUiCallBack {

	private Context context;
	private AppVersionListener callback;

	public AppVersionTask(Context context, AppVersionListener callback) {
		this.context = context;
		this.callback = callback;
	}

	/**
	 * getAppVersion
	 * 
	 * @param className
	 * @param requestBean
	 */
	public void requestAppVersion(String className, GetAppVersionReqBean requestBean) {
		try {
			HttpRequestParams reqParams = this.buildRequestParams(className, context, requestBean);
			// A timeout of 3000 is set for this request alone. Any exception while building or
			// sending is printed and swallowed, so the listener then gets no callback.
			reqParams.setTimeOut(3000);
			ConnectSersvice.instance().connectService(reqParams, this, GetAppVersionResBean.class, context, "",
					"/cim-common-gwy/pub/getAppVersion");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 成功回调
	 */
	@Override
	public void onComplete(Object o) {
		// Results of any other type are ignored without a callback.
		if (o instanceof GetAppVersionResBean) {
			GetAppVersionResBean getAppVersionResBean = (GetAppVersionResBean) o;
			callback.onAppVersionResult(getAppVersionResBean);
		}

	}

	/**
	 * 异常回调
	 */
	@Override
	public void onFail(String httpMsg) {
		// The base class handles the failure first, and then the listener is told.
		super.onFail(httpMsg);
		callback.onAppVersionError();
	}

	/**
	 * 系统异常回调
	 */
	@Override
	public void onSysFail(int errorCode, String httpMsg) {
		super.onSysFail(errorCode, httpMsg);
		callback.onAppVersionError();
	}

	/**
	 * 获取上下文
	 */
	@Override
	public Context getContext() {
		return context;
	}

}
