/*
 * Deletes a friend through the user gateway and reports the result to an ActionView. deleteFriend
 * writes a random timestamp and the device id into the request bean and signs it with an MD5 over
 * account, timestamp, device id, app code and a fixed literal. It then sends the bean with this
 * presenter as the callback. onComplete reports done or failure from the message code, and both
 * failure callbacks run the base class handling before notifying the view.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.workbench.activitys.callback.ActionView;
import com.melnovik.cimd.ui.workbench.beans.request.ContactsDeleteReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ContactsDelFriendBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

public class FriendDeletePresenter extends BaseUiCallBack
{

    private Context context = null;
    private ActionView view = null;

    public FriendDeletePresenter(Context context, ActionView view)
    {
        this.context = context;
        this.view = view;
    }


    public void deleteFriend(String tag, ContactsDeleteReqBean reqBean)
    {
        try
        {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(tag);
            // Both values must be in the bean before the digest, which covers them.
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            // The signed string is account, ts, imeiuuid, appCode and the literal, joined with no
            // separators; a null field becomes the text "null".
            StringBuffer sb = new StringBuffer();
            sb.append(reqBean.getAccount());
            sb.append(reqBean.getTs());
            sb.append(reqBean.getImeiuuid());
            sb.append(reqBean.getAppCode());
            sb.append("<sign-salt>");
            reqBean.setDigest(new MD5Util().getMD5ofStr(sb.toString()));
            RequestJsonObject reqJsonObj = new RequestJsonObject(context, reqBean);
            params.setJsonObj(reqJsonObj);
            // ContactsDelFriendBean is the type onComplete checks for.
            ConnectSersvice.instance().connectService(params, this, ContactsDelFriendBean.class, context, "", "/cim-user-gwy/user/friend/delete");
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onComplete(Object obj)
    {
        if (obj instanceof ContactsDelFriendBean)
        {
            ContactsDelFriendBean response = (ContactsDelFriendBean) obj;
            // Only msgCode "BS147" calls onDone. Otherwise onFail receives the msgCode itself
            // rather than the message text.
            if (TextUtils.equals(response.getResultJson().getMsgCode(), "BS147"))
            {
                view.onDone();
            }
            else
            {
                view.onFail(response.getResultJson().getMsgCode());
            }
        }
    }

    @Override
    public void onFail(String errmsg)
    {
        super.onFail(errmsg);
        view.onFail(errmsg);
    }


    @Override
    public void onSysFail(int errCode, String errmsg)
    {
        // The base class handles the system failure first, then the view receives the same code
        // and message.
        super.onSysFail(errCode, errmsg);
        view.onSysFail(errCode, errmsg);
    }

    @Override
    public Context getContext()
    {
        return context;
    }
}
