/*
 * Sends one signed login check request and turns the reply into a true or false result for a
 * CheckCallBack. getConnectInstance keeps one instance and one HttpRequestParams in static fields
 * and replaces the stored context on every call. checkServerConnect fills in the device id, a
 * random ts and an MD5 digest, serializes the bean to JSON and hands it to ConnectSersvice with a
 * ServerCallBack. ServerCallBack reports to whichever callback the latest call stored, and for
 * some system failure codes it stops the periodic check.
 */
package com.melnovik.common.network.checkserver;

import android.content.Context;

import com.melnovik.common.network.ConnectSersvice;
import com.melnovik.common.network.GsonHelp;
import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.network.UICallBack;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.MD5Util;
import com.melnovik.common.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

public class CheckServerConnect {
    private static final String TAG = CheckServerConnect.class.getName();
    public static String CHECK_SERVER_URL = "/cim-common-gwy/user/check/logininfo";


    private static Context CONTEXT;
    private static HttpRequestParams HTTP_REQUEST_PARAMS = null;
    private static CheckServerConnect checkServerConnect = null;
    private CheckCallBack checkCallBack = null;

    public static CheckServerConnect getConnectInstance(Context con) {
        if (checkServerConnect == null) {
            checkServerConnect = new CheckServerConnect();
            // The params object is created once and reused, so each call overwrites its tag and
            // JSON body.
            HTTP_REQUEST_PARAMS = new HttpRequestParams();
        }
        CONTEXT = con;
        return checkServerConnect;
    }

    public void checkServerConnect(CheckServerReqBean bean, CheckCallBack checkCallBack) {
        if (bean == null) {
            CMLog.e(TAG, "CheckServerReqBean is null");
            return;
        }
        this.checkCallBack = checkCallBack;
        HTTP_REQUEST_PARAMS.setTag(TAG);
        // The device id and ts must be set before the digest is computed, because both are part of
        // its input; the digest is set afterwards so it never feeds into itself.
        bean.setImeiuuid(CommonConstants.getImei(CONTEXT));
        bean.setTs(StringUtil.getRandomNum());
        String digest = this.getMd5Digest(bean);
        bean.setDigest(digest);
        try {
            // If the JSON cannot be parsed, the stack trace is printed and the request is still
            // sent with the JSON object the params already hold.
            HTTP_REQUEST_PARAMS.setJsonObj(NBSJSONObjectInstrumentation.init(GsonHelp.objectToJsonString(bean)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ConnectSersvice.instance().connectService(HTTP_REQUEST_PARAMS, new ServerCallBack(), CheckServerResBean.class, CONTEXT,
                "", CHECK_SERVER_URL);
    }

    /**
     * 根据报文默认产生摘要
     * account+ts+deviceId+appCode+role
     * 
     * @param reqBean
     * @return
     */
    private String getMd5Digest(CheckServerReqBean reqBean) {
        // Joins the fields with no separators in the order account, ts, device id, app code, role,
        // then hashes the string with MD5Util.
        StringBuilder sb = new StringBuilder();
        sb.append(reqBean.getAccount());
        sb.append(reqBean.getTs());
        sb.append(reqBean.getImeiuuid());
        sb.append(reqBean.getAppCode());
        sb.append(reqBean.getDigestRole());
        CMLog.e("diges",sb.toString());
        MD5Util md5 = new MD5Util();
        return md5.getMD5ofStr(sb.toString());
    }

    private class ServerCallBack implements UICallBack {

        @Override
        public void onComplete(Object BaseResBean) {
            if (checkCallBack != null) {
                checkCallBack.checkResult(true);
            }
        }

        @Override
        public void onFail(String resultMsg) {
            if (checkCallBack != null) {
                checkCallBack.checkResult(false);
            }
        }

        @Override
        public void onSysFail(int codeState, String codeMsg) {
            // The four listed codes stop the check service without calling the callback; any other
            // code reports false.
            switch (codeState) {
                case 228:
                case 108:
                case 356:
                case 132:
                    CheckServerUtil.getCheckServerUtilInstance(CONTEXT).stopCheck();
                    break;
                default:
                    if (checkCallBack != null) {
                        checkCallBack.checkResult(false);
                    }
                    break;
            }
        }

    }

}
