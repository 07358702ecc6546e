/*
 * Request bean for the encourager list of one post: the logged-in user's cid and type plus the
 * post's cardCid, sent by ComeOnListPresenter.getComeOnList.
 */
package com.melnovik.cimd.ui.academiccircle.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/** Descrip: 帖子加油列表请求实体类 */
public class ComeOnListReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /** 非静态内部类，通过 reqBean.new JsonDataBean() 创建 */
    public class JsonDataBean {

        /** 登录用户cid */
        private String loginUserCid;

        /** 登录用户类型 */
        private int loginUserType;

        /** 帖子cid */
        private String cardCid;

        public String getLoginUserCid() {
            return loginUserCid;
        }

        public void setLoginUserCid(String loginUserCid) {
            this.loginUserCid = loginUserCid;
        }

        public int getLoginUserType() {
            return loginUserType;
        }

        /**
         * loginUserType stays 0 unless it is set.
         */
        public void setLoginUserType(int loginUserType) {
            this.loginUserType = loginUserType;
        }

        public String getCardCid() {
            return cardCid;
        }

        /**
         * cardCid selects the post whose encouragers are queried.
         */
        public void setCardCid(String cardCid) {
            this.cardCid = cardCid;
        }
    }
}
