/*
 * Sends a password reset request to the user gateway and relays the outcome to a
 * ForgetPwdCallBack. requestResetPwd stamps the bean with a random ts and the device id, signs it
 * with SignatureUtil, and sends the MD5 of the signature as the digest. A ForgetPwdResBean reply
 * goes to onForgetPwdResult, and both failure callbacks end in the callback's onFail.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.account;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.ForgetPwdCallBack;
import com.melnovik.cimd.ui.accountmanage.beans.request.ForgetPwdReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.ForgetPwdResBean;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * ForgetPwdTask.java
 * 请求重置密码
 */
public class ForgetPwdTask extends BaseUiCallBack {
	private ForgetPwdCallBack callback;
	private Context context;

	public ForgetPwdTask(Context context, ForgetPwdCallBack callback) {
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onComplete(Object t) {
		// Replies of any other type are dropped without a callback.
		if (t instanceof ForgetPwdResBean) {
			ForgetPwdResBean bean = (ForgetPwdResBean) t;
			callback.onForgetPwdResult(bean);
		}

	}

	@Override
	public void onFail(String httpMsg) {
		// Passes the HTTP message on unchanged to the callback.
		callback.onFail(httpMsg);

	}

	/**
	 * requestResetPwd
	 * 
	 * @param className
	 * @param requestBean
	 */
	public void requestResetPwd(String className, ForgetPwdReqBean requestBean) {
		try {
			HttpRequestParams reqParams = new HttpRequestParams();
			reqParams.setTag(className);
			// As in CheckExistTask, ts and the device id are set before buildSignature so the bean
			// is complete when signed.
			requestBean.setTs(StringUtil.getRandomNum());
			requestBean.setImeiuuid(CommonConstants.getImei(context));
			String diges = SignatureUtil.buildSignature(requestBean);
			CMLog.e("diges", diges);
			requestBean.setDigest(new MD5Util().getMD5ofStr(diges));
			reqParams.setJsonObj(new RequestJsonObject(context, requestBean));
			ConnectSersvice.instance().connectService(reqParams, this, ForgetPwdResBean.class, context, "",
					"/cim-user-gwy/user/userResetPwd");
		} catch (Exception e) {
			// Failures while building or sending are only printed, so the callback is not called.
			e.printStackTrace();
		}
	}

	@Override
	public void onSysFail(int errorCode, String httpMsg) {
		// The error code is dropped; only the message reaches onFail.
		this.onFail(httpMsg);

	}

	@Override
	public Context getContext() {
		return context;
	}

}
