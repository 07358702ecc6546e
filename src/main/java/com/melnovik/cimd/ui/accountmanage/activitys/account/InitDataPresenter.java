/*
 * Sends two signed requests, a phone-info upload and a boot-time init-data fetch, and routes their
 * results to an InitDataListener. Each request gives the bean a random ts, the device IMEI and an
 * account. It then takes the MD5 of the SignatureUtil string as the digest and hands the bean to
 * ConnectSersvice with this presenter as the callback. onComplete tells the two responses apart by
 * class. onFail separates an upload failure from any other failure by comparing the message with
 * the upload path.
 */
package com.melnovik.cimd.ui.accountmanage.activitys.account;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.accountmanage.activitys.callback.InitDataListener;
import com.melnovik.cimd.ui.accountmanage.beans.request.InitDataReqBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.GetAppVersionResBean;
import com.melnovik.cimd.ui.accountmanage.beans.response.InitDataResBean;
import com.melnovik.cimd.ui.homepage.beans.request.PhoneInfoReqBean;
import com.melnovik.cimd.utils.CachedSession;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;

import org.json.JSONException;

/**
 * incoming init data
 */

public class InitDataPresenter extends BaseUiCallBack {
    private Context context;

    private InitDataListener view;

    public InitDataPresenter(Context context, InitDataListener view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void onSysFail(int what, String msg) {
        // System failures go through onFail, so its path comparison applies to them as well.
        onFail(msg);
    }

    /**
     * 上传手机相关信息
     *
     * @param requestTag
     * @param reqBean
     */
    public void uploadPhoneInfo(String requestTag, PhoneInfoReqBean reqBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            // Without a cached account, the fixed account "000000000" is sent and signed.
            if (!StringUtil.isEmpty(CachedSession.getAccount(context))) {
                reqBean.setAccount(CachedSession.getAccount(context));
            } else {
                reqBean.setAccount("000000000");
            }

            // Built only after ts, imeiuuid and account are set, so the signature sees their final
            // values. The digest stored next is the MD5 of this string.
            String siraw = SignatureUtil.buildSignature(reqBean);

            CMLog.e("diges", siraw);
            reqBean.setDigest(new MD5Util().getMD5ofStr(siraw));
            params.setJsonObj(new RequestJsonObject(context, reqBean));
            // The reply is parsed as GetAppVersionResBean, which is the class onComplete checks
            // before it calls onAppVersionLoaded.
            ConnectSersvice.instance().connectService(params, InitDataPresenter.this, GetAppVersionResBean.class,
                    context, "", "/cim-user-gwy/user/mobileInfoUpload");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     * 
     * @param requestTag
     * @param reqBean
     */
    public void requestInitData(String requestTag, InitDataReqBean reqBean) {
        try {
            HttpRequestParams params = new HttpRequestParams();
            params.setTag(requestTag);
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            // Uses the same account fallback as uploadPhoneInfo.
            if (!StringUtil.isEmpty(CachedSession.getAccount(context))) {
                reqBean.setAccount(CachedSession.getAccount(context));
            } else {
                reqBean.setAccount("000000000");
            }
            String siraw = SignatureUtil.buildSignature(reqBean);
            CMLog.e("diges", siraw);
            reqBean.setDigest(new MD5Util().getMD5ofStr(siraw));
            params.setJsonObj(new RequestJsonObject(context, reqBean));
            // The reply is parsed as InitDataResBean. onComplete unwraps its resultJson data
            // before passing it to the listener.
            ConnectSersvice.instance().connectService(params, InitDataPresenter.this, InitDataResBean.class, context,
                    "", "/cim-common-gwy/user/boot/initdata");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object obj) {
        // Dispatch depends only on the response class. Any other object type is ignored.
        if (obj instanceof GetAppVersionResBean) {
            view.onAppVersionLoaded((GetAppVersionResBean) obj);
        } else if (obj instanceof InitDataResBean) {
            InitDataResBean bean = (InitDataResBean) obj;
            view.onInitDataLoaded(bean.getResultJson().getData());
        }

    }

    @Override
    public void onFail(String msg) {
        // A failure message equal to the upload path counts as completion, so the listener moves
        // on through onComplete. Any other message, including an init-data failure, is reported
        // through onNetError.
        if (StringUtil.isEquals(msg, "/cim-user-gwy/user/mobileInfoUpload")) {
            view.onComplete();
        } else {
            view.onNetError();
        }
    }

    @Override
    public Context getContext() {
        return context;
    }
}
