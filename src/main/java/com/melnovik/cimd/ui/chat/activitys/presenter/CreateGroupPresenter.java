/*
 * Handles group creation against two endpoints. createGroup posts a create-group request to the IM
 * gateway, and loadContacts fetches the user's contact list from the user gateway so members can
 * be picked. Both requests use this presenter as the response handler, so onComplete tells the
 * replies apart by class and forwards each one to the matching CreateGroupCallBack method.
 * Failures from either request land in the same view.onFail.
 */
package com.melnovik.cimd.ui.chat.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.chat.activitys.group.CreateGroupCallBack;
import com.melnovik.cimd.ui.chat.beans.request.CreateGroupReqBean;
import com.melnovik.cimd.ui.chat.beans.response.CreateGroupResBean;
import com.melnovik.cimd.ui.workbench.beans.request.WorkContactsReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContactsResBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

/**
 * 
 * 类描述：创建群的逻辑体
 */
public class CreateGroupPresenter extends BaseUiCallBack {

	Context context;

	CreateGroupCallBack view;

	public CreateGroupPresenter(Context context, CreateGroupCallBack view) {
		this.context = context;
		this.view = view;
	}

	/**
	 * 创建群
	 */
	public void createGroup(String tag, CreateGroupReqBean createGroupReqBean) {
		// Parameter building is left to buildRequestParams. Any exception is printed, and the view
		// gets no callback.
		try {
			HttpRequestParams params = buildRequestParams(tag, context, createGroupReqBean);
			ConnectSersvice.instance().connectService(params, this, CreateGroupResBean.class, context, "",
					"/cim-im-gwy/im/createGroup");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param contactType
	 *            联系人范围查询类型
	 */
	public void loadContacts(String tag, int contactType) {
		try {

			// The contact query is scoped to the current user's cid and the given contact type.
			WorkContactsReqBean workContactsReqBean = new WorkContactsReqBean();
			WorkContactsReqBean.JsonData jsonData = workContactsReqBean.new JsonData();
			jsonData.setAccountCid(CachedSession.getUserCid(context));
			jsonData.setContactType(contactType);
			workContactsReqBean.setJsonData(jsonData);

			// Unlike createGroup, this request fills in its metadata by hand.
			HttpRequestParams params = new HttpRequestParams();
			params.setTag(tag);
			
			workContactsReqBean.setTs(StringUtil.getRandomNum());
			workContactsReqBean.setImeiuuid(CommonConstants.getImei(context));
			workContactsReqBean.setAccount(CachedSession.getAccount(context));
			// The digest is an MD5 of the signature built from the bean, so it is computed after
			// ts, imeiuuid and account are set. Changing any of those afterwards would leave the
			// digest stale.
			workContactsReqBean.setDigest(new MD5Util().getMD5ofStr(SignatureUtil.buildSignature(workContactsReqBean)));
			
			// The JSON body wraps the finished bean, digest included.
			params.setJsonObj(new RequestJsonObject(context, workContactsReqBean));
					
			ConnectSersvice.instance().connectService(params, this, WorkContactsResBean.class, context, "",
					"/cim-user-gwy/user/userContactsList");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(Object result) {

		// This presenter serves two requests, and responses are routed by their type. A
		// create-group response is a success only when it carries the new group; a refusal
		// (an error msgCode, no data) goes to onFail with its msgCode.
		if (result instanceof CreateGroupResBean) {
			CreateGroupResBean createGroupResBean = (CreateGroupResBean) result;
			if (createGroupResBean.getResultJson().getData() != null) {
				view.onCreateGroupSuccess(createGroupResBean);
			} else {
				view.onFail(createGroupResBean.getResultJson().getMsgCode());
			}
		} else if (result instanceof WorkContactsResBean) {
			WorkContactsResBean workContactsResBean = (WorkContactsResBean) result;
			view.onWorkContactsLoaded(workContactsResBean);
		}

	}

	@Override
	public void onFail(String failMsg) {
		// The view cannot tell which of the two requests failed.
		view.onFail(failMsg);
	}

	@Override
	public void onSysFail(int sysFailCode, String failMsg) {
		// The system code and message are dropped, so the view receives an empty message.
		view.onFail("");
	}

	@Override
	public Context getContext() {
		return context;
	}

}
