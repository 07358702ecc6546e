/*
 * Builds a card deletion request: the bean wraps a JsonData payload naming the card by cardCid.
 * JsonData's constructor stamps the sender as a card user with the cid held in CachedSession, so
 * only cardCid needs to be set by the caller before the bean is sent.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import android.content.Context;

import com.melnovik.cimd.constants.AppConstants;
import com.melnovik.cimd.ui.BaseRequestBean;
import com.melnovik.cimd.utils.CachedSession;

public class DelectCardReqBean extends BaseRequestBean {

    public DelectCardReqBean(Context context) {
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
        private String cardCid;
        
        private int loginUserType;

        private String loginUserCid;//登录用户cid

        /**
         * Sender fields are filled here from the Context; cardCid stays null until setCardCid is
         * called. Being an inner class, this is reached as bean.new JsonData(context).
         */
        public JsonData(Context context){
            setLoginUserCid(CachedSession.getUserCid(context));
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
