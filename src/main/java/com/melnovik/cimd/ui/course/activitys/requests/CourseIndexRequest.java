/*
 * Requests the course list for a case and reports it to a CourseIndexCallback. requestCourseIndex
 * fills the bean's timestamp, device id and MD5 digest, wraps the bean in a RequestJsonObject and
 * posts it, so those three fields are overwritten on every call. The network layer answers through
 * onComplete, onFail or onSysFail. Only a BS245 reply shows data; every other outcome just hides
 * the loading state.
 */
package com.melnovik.cimd.ui.course.activitys.requests;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.course.activitys.callback.CourseIndexCallback;
import com.melnovik.cimd.ui.course.beans.request.CourseIndexReqBean;
import com.melnovik.cimd.ui.course.beans.response.CourseIndexRespBean;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

/**
 *
 * 病程列表查询
 *
 */
public class CourseIndexRequest extends BaseUiCallBack{
    private CourseIndexCallback callback;
    private Context context;

    public CourseIndexRequest(Context context, CourseIndexCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(Object object) {
        // Cast without a type check, so a reply of another type throws here.
        CourseIndexRespBean indexRespBean = (CourseIndexRespBean) object;
        String msgCode = indexRespBean.getResultJson().getMsgCode();
        if (msgCode.equals("BS245")) {
            callback.showCourseIndex(indexRespBean.getResultJson().getData());
        } else {
            callback.hideLoading();
        }
    }
    @Override
    public void onFail(String errorMsg) {
        // Runs the base handling first, then ends the loading state.
        super.onFail(errorMsg);
        callback.hideLoading();
    }

    @Override
    public void onSysFail(int errorCode, String errMsg) {
        super.onSysFail(errorCode, errMsg);
        callback.hideLoading();
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void requestCourseIndex(Context context, String tag, CourseIndexReqBean client) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(tag);
            // ts and imeiuuid must be set before the digest is built, because the digest reads
            // them back from the bean.
            client.setTs(StringUtil.getRandomNum());
            client.setImeiuuid(CommonConstants.getImei(context));
            // The digest input is account, ts, imeiuuid and appCode joined in that order, plus a
            // fixed suffix. For example, "a", "7", "d" and "c" give "a7dc" followed by the suffix,
            // which is then hashed with MD5.
            String digest = client.getAccount() + client.getTs() + client.getImeiuuid() + client.getAppCode() + "YOUR_DIGEST_SALT";
            client.setDigest(new MD5Util().getMD5ofStr(digest));
            params.setJsonObj(new RequestJsonObject(context, client));
            ConnectSersvice.instance().connectService(params, this, CourseIndexRespBean.class, context, "", "/cim-advice-gwy/case/history/detaillist");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
