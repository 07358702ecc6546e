/*
 * Response bean for a wallet account: resultJson holds a return code and one DataBean with the
 * account string and its wallet type.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/** 钱包账户返回 */
public class UserWalletAccountRespBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    /**
     * The type is named ResultJsonBean rather than ResultJson, but the field and its accessors
     * keep the resultJson name.
     */
    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    /** 返回结果 */
    public static class ResultJsonBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /**
         * A single object that is null until set, so check it before reading the account.
         */
        private DataBean data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /** 钱包账户 */
        public static class DataBean implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 账户 */
            private String userWallet;

            /** 1支付宝，2微信 */
            private int walletType;

            public String getUserWallet() {
                return userWallet;
            }

            public void setUserWallet(String userWallet) {
                this.userWallet = userWallet;
            }

            public int getWalletType() {
                return walletType;
            }

            /**
             * walletType is an int that starts at 0, outside the 1 and 2 listed for the field, so
             * a type that was never set can be told apart. Nothing checks the range.
             */
            public void setWalletType(int walletType) {
                this.walletType = walletType;
            }
        }
    }
}
