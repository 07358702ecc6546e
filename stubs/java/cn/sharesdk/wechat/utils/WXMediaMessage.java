/* Stand-in for ShareSDK's WeChat support (not served): a message arriving from WeChat. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
