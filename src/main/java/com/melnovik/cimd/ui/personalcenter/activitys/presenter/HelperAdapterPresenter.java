package com.melnovik.cimd.ui.personalcenter.activitys.presenter;

import android.content.Context;

import com.melnovik.cimd.ui.BaseUiCallBack;
import com.melnovik.cimd.ui.RequestJsonObject;
import com.melnovik.cimd.ui.personalcenter.activitys.listener.HelperListListener;
import com.melnovik.cimd.ui.personalcenter.beans.request.MyHelperListReqBean;
import com.melnovik.cimd.ui.personalcenter.beans.response.MyHelperListResBean;
import com.melnovik.cimd.utils.SignatureUtil;
import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5_2;
import com.melnovik.common.util.StringUtil;

/**
 * 功能描述：我的助手列表请求
 */
public class HelperAdapterPresenter extends BaseUiCallBack {

    private Context context;

    private HelperListListener listener;

    public HelperAdapterPresenter(Context context, HelperListListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getHelperList(String tag, MyHelperListReqBean reqBean) {
        try {
            HttpRequestParams rParams = new HttpRequestParams();
            rParams.setTag(tag);
            reqBean.setTs(StringUtil.getRandomNum());
            reqBean.setImeiuuid(CommonConstants.getImei(context));
            reqBean.setDigest(new MD5_2().getMD5ofStr(SignatureUtil.buildSignature(reqBean)));
            rParams.setJsonObj(new RequestJsonObject(context, reqBean));
            ConnectSersvice.instance().connectService(rParams, this, MyHelperListResBean.class, context,
                    "", "/cim-user-gwy/user/assistantList");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete(Object object) {
        listener.onSuccess((MyHelperListResBean) object);
    }

    @Override
    public void onFail(String code) {
        listener.onFail(code);
    }

    @Override
    public void onSysFail(int statusCode, String message) {
        listener.onSysFail(statusCode, message);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
