/*
 * Requests the details of a card: a BaseRequestBean made from a Context wraps a JsonData with the
 * card cid and the sender. Here JsonData takes no Context, so it sets only the user type, and the
 * caller must fill both cardCid and loginUserCid.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import android.content.Context;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseRequestBean;

public class FreeConsultDetailsReqBean extends BaseRequestBean {

    public FreeConsultDetailsReqBean(Context context) {
        super(context);
    }

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData {
        private String cardCid;//卡片cid

        private int    loginUserType;

        private String loginUserCid;//登录用户cid

        /**
         * Only loginUserType is preset, to CARD_USER_TYPE. loginUserCid stays null until
         * setLoginUserCid is called, unlike the Context-taking constructors that read it from
         * CachedSession.
         */
        public JsonData(){
            setLoginUserType(AppConstants.CARD_USER_TYPE);
        }

        public String getCardCid() {
            return cardCid;
        }

        public void setCardCid(String cardCid) {
            this.cardCid = cardCid;
        }

        public int getLoginUserType() {
            return loginUserType;
        }

        public void setLoginUserType(int loginUserType) {
            this.loginUserType = loginUserType;
        }

        public String getLoginUserCid() {
            return loginUserCid;
        }

        public void setLoginUserCid(String loginUserCid) {
            this.loginUserCid = loginUserCid;
        }
    }
}
