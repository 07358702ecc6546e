/*
 * Request bean for a new post, sent by SendPostPresenter. Its inner JsonData is created through an
 * existing bean and prefills the poster cid and nickname from CachedSession. The caller then sets
 * the user type, post type, text and link fields and attaches the payload with setJsonData before
 * sending.
 */
package com.melnovik.cimd.ui.academiccircle.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;
import com.melnovik.cimd.utils.CachedSession;

/** Descrip: 发帖（康复圈）请求实体类 */
public class SendPostReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonData jsonData;

    /**
     * The Context goes to the base request bean; the payload is not built here and stays null
     * until setJsonData is called.
     */
    public SendPostReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /** 非静态内部类，通过 reqBean.new JsonData(context) 创建 */
    public class JsonData {

        /** 发帖人cid */
        private String dispatcherCid;

        /** 发帖人昵称 */
        private String dispatcherNickname;

        /** 发帖人类型 */
        private int loginUserType;

        /** 帖子类型 */
        private int sendType;

        /** 帖子内容 */
        private String cardContent;

        /** 链接地址 */
        private String linkUrl;

        /** 链接标题 */
        private String linkTitle;

        /** 链接图片 */
        private String linkImage;

        /** 默认以当前登录用户的cid与昵称填充发帖人 */
        public JsonData(Context context) {
            // Both values are read once, when the payload is built, so a later change in the
            // session does not reach a payload that already exists.
            setDispatcherCid(CachedSession.getLoginUserCid(context));
            setDispatcherNickname(CachedSession.getNickname(context));
        }

        public String getDispatcherCid() {
            return dispatcherCid;
        }

        public void setDispatcherCid(String dispatcherCid) {
            this.dispatcherCid = dispatcherCid;
        }

        public String getDispatcherNickname() {
            return dispatcherNickname;
        }

        public void setDispatcherNickname(String dispatcherNickname) {
            this.dispatcherNickname = dispatcherNickname;
        }

        public int getLoginUserType() {
            return loginUserType;
        }

        public void setLoginUserType(int loginUserType) {
            this.loginUserType = loginUserType;
        }

        public int getSendType() {
            return sendType;
        }

        /**
         * PatientSendPostsV270Activity passes its sendType here, which is 2 for a link post when
         * no type was given.
         */
        public void setSendType(int sendType) {
            this.sendType = sendType;
        }

        public String getCardContent() {
            return cardContent;
        }

        /**
         * The text is stored exactly as passed, with no trimming or length check.
         */
        public void setCardContent(String cardContent) {
            this.cardContent = cardContent;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        /**
         * The three link fields are plain strings and may be null when the launching screen gave
         * no link.
         */
        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getLinkTitle() {
            return linkTitle;
        }

        public void setLinkTitle(String linkTitle) {
            this.linkTitle = linkTitle;
        }

        public String getLinkImage() {
            return linkImage;
        }

        public void setLinkImage(String linkImage) {
            this.linkImage = linkImage;
        }
    }
}
