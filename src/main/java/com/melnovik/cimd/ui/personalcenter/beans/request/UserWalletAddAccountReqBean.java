/*
 * Request bean for a wallet account change. A static nested JsonData holds the account Cid and
 * type, the new wallet type and value, and an operation type.
 */
package com.melnovik.cimd.ui.personalcenter.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * Has no constructor taking a Context, unlike the other request beans here; the implicit one calls
 * BaseRequestBean's no-argument constructor.
 */
public class UserWalletAddAccountReqBean extends BaseRequestBean {

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static, so it can be created without an outer bean, as new
     * UserWalletAddAccountReqBean.JsonData(); all fields are Integer or String and start null.
     */
    public static class JsonData {
        private String accountCid;
        private Integer accountType;
        private Integer newWalletType;
        private String walletNew;
        private Integer operateType;

        public String getAccountCid() {
            return accountCid;
        }

        public void setAccountCid(String accountCid) {
            this.accountCid = accountCid;
        }

        public Integer getAccountType() {
            return accountType;
        }

        public void setAccountType(Integer accountType) {
            this.accountType = accountType;
        }

        public Integer getNewWalletType() {
            return newWalletType;
        }

        public void setNewWalletType(Integer newWalletType) {
            this.newWalletType = newWalletType;
        }

        public String getWalletNew() {
            return walletNew;
        }

        public void setWalletNew(String walletNew) {
            this.walletNew = walletNew;
        }

        public Integer getOperateType() {
            return operateType;
        }

        public void setOperateType(Integer operateType) {
            this.operateType = operateType;
        }
    }

}
