/*
 * Fetches an upload token and keeps it in the static TOKEN field for other code to read. Each
 * start with a "reqJson" string extra parses it into a JSON object and posts it through
 * ConnectSersvice to the getUploadToken path. TokenCallBack receives the parsed TokenResBean.
 * TOKEN changes only when a response carries resultJson.data; failures are logged and leave the
 * earlier value.
 */
package com.melnovik.common.util.wantu_ali;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.network.UICallBack;
import com.melnovik.common.util.CMLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取文件上传凭证：以intent中的reqJson请求服务器，结果保存在TOKEN中供上传使用
 */
public class GetTokenService extends Service {

    /** 上传凭证，未取得时为空 */
    public static String TOKEN = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String reqJson = intent == null ? null : intent.getStringExtra("reqJson");
        // A null intent or a start without the extra sends nothing.
        if (reqJson != null) {
            try {
                HttpRequestParams params = new HttpRequestParams();
                params.setTag(GetTokenService.class.getSimpleName());
                params.setJsonObj(new JSONObject(reqJson));
                ConnectSersvice.instance().connectService(params, new TokenCallBack(), TokenResBean.class, this, "",
                        "/cim-common-gwy/pub/getUploadToken");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed unless new start requests are pending.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through startService.
        return null;
    }

    private class TokenCallBack implements UICallBack {

        @Override
        public void onComplete(Object obj) {
            TokenResBean bean = (TokenResBean) obj;
            if (bean.resultJson != null && bean.resultJson.data != null) {
                TOKEN = bean.resultJson.data.token;
            }
        }

        @Override
        public void onFail(String msg) {
            CMLog.e("GetTokenService", "getUploadToken fail");
        }

        @Override
        public void onSysFail(int code, String msg) {
            CMLog.e("GetTokenService", "getUploadToken code:" + code);
        }
    }

    /** 凭证返回：resultJson.data.token */
    static class TokenResBean {
        ResultJson resultJson;

        static class ResultJson {
            Data data;
        }

        static class Data {
            String token;
        }
    }
}
