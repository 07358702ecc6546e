/*
 * Builds request parameters through a minimal BaseUiCallBack and checks that the JSON carries the
 * fixed appCode and sourceType, plus a digest equal to the MD5 of its own account, ts, imeiuuid
 * and appCode fields joined with the salt.
 */
package com.melnovik.cimd.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melnovik.common.network.HttpRequestParams;
import com.melnovik.common.util.MD5Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every request is signed: digest = MD5(account + ts + imeiuuid + appCode + salt). */
@RunWith(RobolectricTestRunner.class)
public class BaseUiCallBackTest {

    @Test
    public void requestCarriesTheDigestOfItsOwnFields() throws Exception {
        // The anonymous subclass supplies only a context and an empty onComplete, so
        // buildRequestParams can be called directly with no other callback behaviour involved.
        BaseUiCallBack callBack = new BaseUiCallBack() {
            @Override
            public Context getContext() {
                return RuntimeEnvironment.getApplication();
            }

            @Override
            public void onComplete(Object obj) {
            }
        };
        BaseRequestBean bean = new BaseRequestBean();
        bean.setAccount("13800000000");
        HttpRequestParams params = callBack.buildRequestParams("tag", RuntimeEnvironment.getApplication(), bean);
        JSONObject json = params.getJsonObj();
        assertEquals("cim", json.getString("appCode"));
        assertEquals("android", json.getString("sourceType"));
        // The digest input is rebuilt from the JSON's own fields rather than from the bean, so the
        // generated ts and imeiuuid need not be known in advance. The concatenation order must
        // match the signing order.
        String signed = json.getString("account") + json.getString("ts") + json.getString("imeiuuid")
                + json.getString("appCode") + "YOUR_DIGEST_SALT";
        assertEquals(new MD5Util().getMD5ofStr(signed), json.getString("digest"));
    }
}
