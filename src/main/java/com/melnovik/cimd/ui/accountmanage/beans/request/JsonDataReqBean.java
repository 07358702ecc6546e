/*
 * Holds the phone number, password and SMS code for a registration request as a standalone
 * serializable class, unlike the nested JsonData classes of the other request beans.
 */
package com.melnovik.cimd.ui.accountmanage.beans.request;

import java.io.Serializable;

/**
 * 注册请求的 jsonData 部分
 */
public class JsonDataReqBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 手机号 */
    private String account;

    /** 密码（MD5） */
    private String passwd;

    /** 短信验证码 */
    private String verifyCode;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPasswd() {
        return passwd;
    }

    /**
     * Stores the string unchanged; the MD5 form must already be produced before this call, since
     * no hashing happens here.
     */
    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
