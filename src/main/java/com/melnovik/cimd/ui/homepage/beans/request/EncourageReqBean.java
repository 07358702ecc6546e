/*
 * Builds an encourage request for a card: a BaseRequestBean made from a Context wraps a JsonData
 * payload naming the card by cardCid. JsonData's constructor supplies the sender (CARD_USER_TYPE
 * and the session cid) and presets encourageOperate. Only cardCid is then required from the
 * caller, unless a different operation value is wanted.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import android.content.Context;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseRequestBean;
import com.melnovik.cimd.utils.CachedSession;

public class EncourageReqBean extends BaseRequestBean {

    public EncourageReqBean(Context context) {
        super(context);
    }

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner class; build it with bean.new JsonData(context).
     */
    public class JsonData {
        private String cardCid;

        private int    loginUserType;

        private String loginUserCid;

        private int    encourageOperate;

        public JsonData(Context context){
            setLoginUserCid(CachedSession.getUserCid(context));
            setLoginUserType(AppConstants.CARD_USER_TYPE);
            // Starts encourageOperate at 1; setEncourageOperate can overwrite it afterwards.
            setEncourageOperate(1);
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

        public int getEncourageOperate() {
            return encourageOperate;
        }

        public void setEncourageOperate(int encourageOperate) {
            this.encourageOperate = encourageOperate;
        }
    }
}
