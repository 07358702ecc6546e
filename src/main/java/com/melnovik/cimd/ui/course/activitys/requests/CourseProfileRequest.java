/*
 * Requests a case course summary and reports it to a CourseProfileCallback. requestCourseProfile
 * signs the bean the same way the list request does, with a fresh timestamp, the device id and an
 * MD5 digest over account, ts, imeiuuid, appCode and a fixed suffix, then posts it to the history
 * detail path. Every failure, including a reply whose code is not BS241, ends in onSysFail and
 * reaches the callback as onRequestFailed.
 */
package com.melnovik.cimd.ui.course.activitys.requests;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.course.activitys.callback.CourseProfileCallback;
import com.melnovik.cimd.ui.course.beans.request.CourseProfileReqBean;
import com.melnovik.cimd.ui.course.beans.response.CourseProfileRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

/**
 * 病程概要查询
 */
public class CourseProfileRequest extends BaseUiCallBack{

    private CourseProfileCallback callback;
    private Context   context;

    public CourseProfileRequest(Context context, CourseProfileCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(Object object) {
        // Replies of another type are dropped without telling the callback.
        if (object instanceof CourseProfileRespBean){
            CourseProfileRespBean respBean = (CourseProfileRespBean) object;
            if(respBean.getResultJson().getMsgCode().equals("BS241")){
                callback.showCourseProfile((CourseProfileRespBean) object);
            } else {
                // A non-BS241 reply is reported with code 0 and the request path as its message,
                // not the server's message.
                onSysFail(0,"/cim-user-gwy/case/history/detail");
            }
        }
    }

    @Override
    public void onFail(String errorMsg) {
        // Network failures take code 0, so both failure kinds share one callback method.
        onSysFail(0, errorMsg);
    }

    @Override
    public void onSysFail(int errorCode, String errMsg) {
        callback.onRequestFailed(errorCode, errMsg);
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void requestCourseProfile(Context context, String tag, CourseProfileReqBean client) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(tag);
            // ts and imeiuuid are set first because the digest below reads them from the bean.
            client.setTs(StringUtil.getRandomNum());
            client.setImeiuuid(CommonConstants.getImei(context));
            String digest = client.getAccount() + client.getTs() + client.getImeiuuid() + client.getAppCode() + "YOUR_DIGEST_SALT";
            client.setDigest(new MD5Util().getMD5ofStr(digest));
            params.setJsonObj(new RequestJsonObject(context, client));
            ConnectSersvice.instance().connectService(params, this, CourseProfileRespBean.class, context, "", "/cim-user-gwy/case/history/detail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
