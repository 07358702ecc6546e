/* Stand-in for ShareSDK's WeChat support (not served): base of the activity WeChat calls back into. No WeChat here, so the hooks are never called by it. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
