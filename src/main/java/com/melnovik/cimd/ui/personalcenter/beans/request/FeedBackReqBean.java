/*
 * Request bean for user feedback. A JsonData created from this bean carries the account cid,
 * contact phone, feedback text and app version, and setJsonData attaches it.
 */
package com.melnovik.cimd.ui.personalcenter.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/** 意见反馈请求 */
public class FeedBackReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonData jsonData;

    /**
     * Because this is the only constructor, Java adds no no-argument one, so every instance needs
     * a Context, which goes straight to BaseRequestBean.
     */
    public FeedBackReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        // Until this is called, jsonData is null.
        this.jsonData = jsonData;
    }

    /** 非静态内部类，通过 reqBean.new JsonData() 创建 */
    public class JsonData {

        /** 账号cid */
        private String accountCid;

        /** 联系电话 */
        private String phone;

        /** 反馈内容 */
        private String content;

        /** 应用版本号 */
        private String appVersion;

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }
    }
}
