/*
 * Sends signed group-delete and group-update requests to the user gateway and routes the parsed
 * responses back to a PagedListView. Both request methods write a random timestamp and the device
 * id into the request bean, then build an MD5 digest over account, timestamp, device id, app code
 * and a fixed literal. They hand the bean to ConnectSersvice with this presenter as the callback.
 * The callback carries no position, so each request method first stores its list positions in
 * fields that onComplete reads later; a second call made before the first one answers overwrites
 * them.
 */
package com.melnovik.cimd.ui.workbench.activitys.contacts;

import android.content.Context;
import android.text.TextUtils;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.workbench.activitys.callback.PagedListView;
import com.melnovik.cimd.ui.workbench.beans.request.ContactsGroupDelReqBean;
import com.melnovik.cimd.ui.workbench.beans.request.ContactsGroupUpdateReqBean;
import com.melnovik.cimd.ui.workbench.beans.response.ContactsDelGroupBean;
import com.melnovik.cimd.ui.workbench.beans.response.ContactsUpdateGroupBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.melnovik.common.util.alert.Alert;

public class ContactsGroupDeletePresenter extends BaseUiCallBack
{

    private Context context = null;
    private PagedListView view = null;
    /**
     * Row index given to deleteGroup; -1 until the first delete. onComplete reports it to the view
     * when a delete matches its code.
     */
    private int deletePosition = -1;
    /**
     * Group and item indices given to updateGroup, both -1 until the first update; onComplete
     * passes them to view.onPageChanged.
     */
    private int groupPosition = -1;
    private int itemPosition = -1;
    /**
     * True after updateGroup and false after deleteGroup; onFail reads it.
     */
    private boolean isUpdate = false;

    public ContactsGroupDeletePresenter(Context context, PagedListView view)
    {
        this.context = context;
        this.view = view;
    }


    public void deleteGroup(String tag, ContactsGroupDelReqBean reqBean, int position)
    {
        try
        {
            this.isUpdate = false;
            // Stored before the request goes out so that onComplete can tell the view which row
            // was removed.
            this.deletePosition = position;
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(tag);
            // The timestamp and device id must be in the bean before the digest is built, because
            // both are part of the signed string.
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            // The signed string joins the fields with no separators. For example, account "a1", ts
            // "42", device "X" and app code "C" give "a142XC" followed by the literal. A null
            // field appends the text "null".
            StringBuffer sb = new StringBuffer();
            sb.append(reqBean.getAccount());
            sb.append(reqBean.getTs());
            sb.append(reqBean.getImeiuuid());
            sb.append(reqBean.getAppCode());
            sb.append("<sign-salt>");
            reqBean.setDigest(new MD5Util().getMD5ofStr(sb.toString()));
            RequestJsonObject reqJsonObj = new RequestJsonObject(context, reqBean);
            params.setJsonObj(reqJsonObj);
            // Passes this presenter as the callback and ContactsDelGroupBean as the response type,
            // which onComplete tests for with instanceof.
            ConnectSersvice.instance().connectService(params, this, ContactsDelGroupBean.class, context, "", "/cim-user-gwy/user/group/del");
        }
        catch (Exception e)
        {

        }
    }

    public void updateGroup(String tag, ContactsGroupUpdateReqBean reqBean, int groupPosition, int itemPosition)
    {
        try
        {
            this.isUpdate = true;
            this.groupPosition = groupPosition;
            this.itemPosition = itemPosition;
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
            ConnectSersvice.instance().connectService(params, this, ContactsUpdateGroupBean.class, context, "", "/cim-user-gwy/user/group/update");
        }
        catch (Exception e)
        {

        }
    }

    @Override
    public void onComplete(Object obj)
    {
        // Dispatches on the runtime type of the parsed response; any other type is ignored.
        if (obj instanceof ContactsDelGroupBean)
        {
            ContactsDelGroupBean response = (ContactsDelGroupBean) obj;
            // Only the exact msgCode "BS150" reports the stored position. TextUtils.equals treats
            // null as unequal here, so a missing code goes to onFail with the server message.
            if (TextUtils.equals(response.getResultJson().getMsgCode(), "BS150"))
            {
                view.onCountLoaded(deletePosition);
            }
            else
            {
                view.onFail(response.getResultJson().getMessage());
            }
        }
        else if (obj instanceof ContactsUpdateGroupBean)
        {
            ContactsUpdateGroupBean response = (ContactsUpdateGroupBean) obj;
            if (TextUtils.equals(response.getResultJson().getMsgCode(), "BS149"))
            {
                // Uses the indices stored by the latest updateGroup call.
                view.onPageChanged(groupPosition, itemPosition);
            }
            else
            {
                view.onRefreshDone();
            }

        }
    }

    @Override
    public void onFail(String errmsg)
    {

        if (isUpdate)
        {
            view.onFail(errmsg);
        }
        else
        {
            view.onFail(errmsg);
        }
    }

    @Override
    public void onSysFail(int errCode, String errmsg)
    {
        // The error code is turned into text and routed through onFail, so the view receives, for
        // example, "500" rather than errmsg.
        onFail(String.valueOf(errCode));
    }

    @Override
    public Context getContext()
    {
        return context;
    }
}
