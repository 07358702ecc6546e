/*
 * Loads the contact list from the gateway and passes the response to a WorkContactsView. The type
 * fixed at construction decides the callback: 1 goes to onContactsRefreshed, 2 goes to
 * onContactsLoaded, and any other value delivers nothing. Network and system failures both end in
 * onFail, which hands the view an empty message.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.workbench.activitys.callback.WorkContactsView;
import com.melnovik.cimd.ui.workbench.beans.request.WorkContactsReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

public class WorkContactsPresenter extends BaseUiCallBack {
	private WorkContactsView view;
	private Context context = null;
	private int type = 0;

	public WorkContactsPresenter(Context context, WorkContactsView view,
			int type) {
		this.view = view;
		this.context = context;
		this.type = type;
	}

	@Override
	public void onComplete(Object obj) {

		if (obj instanceof WorkContactsResBean) {
			WorkContactsResBean contactsResBean = (WorkContactsResBean) obj;
			// With type 2, for example, only onContactsLoaded fires and the refresh hook is never
			// called for this presenter.
			if (type == 2) {
				view.onContactsLoaded(contactsResBean);
			}
			if (type == 1) {
				view.onContactsRefreshed(contactsResBean);
			}
			
		}

	}

	@Override
	public void onFail(String errorMsg) {
		// Logs a fixed message; the incoming errorMsg is not passed on.
		CMLog.e("通讯录失败", "地对地导弹通讯录失败");
		view.onFail("");
	}

	/**
	 * 加载通讯录数据
	 */
	public void loadContacts(String tag, WorkContactsReqBean reqBean) {
		// Exceptions raised while building or sending the request are only printed, and the view
		// is not called in that case.
		try {
			HttpRequestParams mHttpRequestParams = new HttpRequestParams();
			mHttpRequestParams.setTag(tag);
			reqBean.setTs(StringUtil.getRandomNum());
			reqBean.setImeiuuid(CommonConstants.getImei(context));
			// The account comes from the cached session and is set, together with the timestamp
			// and device id, before signing, because the signature is built from the bean.
			reqBean.setAccount(CachedSession.getAccount(context));
			String signature = SignatureUtil.buildSignature(reqBean);
			reqBean.setDigest(new MD5Util().getMD5ofStr(signature));
			mHttpRequestParams.setJsonObj(new RequestJsonObject(context,
					reqBean));
			ConnectSersvice.instance().connectService(mHttpRequestParams,
					WorkContactsPresenter.this, WorkContactsResBean.class,
					context, "", "/cim-user-gwy/user/userContactsList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSysFail(int resultCode, String errorMsg) {
		// System failures are folded into onFail, so the code text built here never reaches the
		// view.
		onFail("异常code" + resultCode);
	}

	@Override
	public Context getContext() {
		return this.context;
	}
}
