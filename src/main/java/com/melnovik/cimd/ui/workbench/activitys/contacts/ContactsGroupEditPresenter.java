/*
 * Adds and renames contact groups through the user gateway and reports the outcome to a
 * WorkContactsListView. addGroup and updateGroup sign their request beans in the same way: a
 * random timestamp and the device id are written into the bean, then an MD5 digest is taken over
 * account, timestamp, device id, app code and a fixed literal. The bean is wrapped in a
 * RequestJsonObject and sent through ConnectSersvice with this presenter as the callback.
 * onComplete tells the two answers apart by response class and message code, and the presenter
 * keeps no state between calls beyond its context and view.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.workbench.activitys.callback.WorkContactsListView;
import com.melnovik.cimd.ui.workbench.beans.request.ContactsGroupAddReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ContactsGroupUpdateReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ContactsAddGroupBean;
import com.melnovik.cimd.ui.workbench.beans.response.ContactsUpdateGroupBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

public class ContactsGroupEditPresenter extends BaseUiCallBack {

    private Context context = null;
    private WorkContactsListView view = null;

    public ContactsGroupEditPresenter(Context context, WorkContactsListView view)
    {
        this.context = context;
        this.view = view;
    }


    public void addGroup(String tag, ContactsGroupAddReqBean reqBean)
    {
        try
        {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(tag);
            // Both values are set before the digest because both are part of the signed string.
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            // The fields are joined without separators, and a null field appends the text "null".
            StringBuffer sb = new StringBuffer();
            sb.append(reqBean.getAccount());
            sb.append(reqBean.getTs());
            sb.append(reqBean.getImeiuuid());
            sb.append(reqBean.getAppCode());
            sb.append("<sign-salt>");
            reqBean.setDigest(new MD5Util().getMD5ofStr(sb.toString()));
            RequestJsonObject reqJsonObj = new RequestJsonObject(context, reqBean);
            params.setJsonObj(reqJsonObj);
            // ContactsAddGroupBean is the class onComplete matches to recognise this answer.
            ConnectSersvice.instance().connectService(params, this, ContactsAddGroupBean.class, context, "", "/cim-user-gwy/user/group/add");
        }
        catch (Exception e)
        {

        }
    }

    public void updateGroup(String tag, ContactsGroupUpdateReqBean reqBean)
    {
        try
        {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(tag);
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            StringBuffer sb = new StringBuffer();
            sb.append(reqBean.getAccount());
            sb.append(reqBean.getTs());
            sb.append(reqBean.getImeiuuid());
            sb.append(reqBean.getAppCode());
            sb.append("<sign-salt>");
            reqBean.setDigest(new MD5Util().getMD5ofStr(sb.toString()));
            RequestJsonObject reqJsonObj = new RequestJsonObject(context, reqBean);
            params.setJsonObj(reqJsonObj);
            // ContactsUpdateGroupBean is the type onComplete checks to handle this answer.
            ConnectSersvice.instance().connectService(params, this, ContactsUpdateGroupBean.class, context, "", "/cim-user-gwy/user/group/update");
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onComplete(Object obj)
    {
        if (obj instanceof ContactsAddGroupBean)
        {
            ContactsAddGroupBean response = (ContactsAddGroupBean) obj;
            // msgCode "BS148" hands the response data to onContactsLoaded. Any other code, null
            // included, passes the server message to onSuccess.
            if (TextUtils.equals(response.getResultJson().getMsgCode(), "BS148"))
            {
                view.onContactsLoaded(response.getResultJson().getData());
            }
            else
            {
                view.onSuccess(response.getResultJson().getMessage());
            }

        }
        else if (obj instanceof ContactsUpdateGroupBean)
        {
            ContactsUpdateGroupBean response = (ContactsUpdateGroupBean) obj;
            // msgCode "BS149" calls showEmpty with no data. Any other code reports the server
            // message through onError.
            if (TextUtils.equals(response.getResultJson().getMsgCode(), "BS149"))
            {
                view.showEmpty();
            }
            else
            {
                view.onError(response.getResultJson().getMessage());
            }

        }
    }

    @Override
    public void onFail(String errmsg)
    {
        // The base class handling runs before the view is told.
        super.onFail(errmsg);
        view.onFail(errmsg);
    }

    @Override
    public void onSysFail(int errCode, String errmsg)
    {
        // Passes the code and message on unchanged, without the base class call that onFail makes.
        view.onSysFail(errCode, errmsg);
    }

    @Override
    public Context getContext()
    {
        return context;
    }
}
