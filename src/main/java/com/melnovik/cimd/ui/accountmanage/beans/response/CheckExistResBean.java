/*
 * Reply to the account-existence check. It holds only a status code, nested in resultJson. Callers
 * must null-check resultJson before comparing msgCode, because the field stays null unless it is
 * set.
 */
package com.melnovik.cimd.ui.accountmanage.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

/**
 * 检测帐号是否存在返回，msgCode为BS104时帐号已存在
 */
public class CheckExistResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Static nested, so it can be built without an outer CheckExistResBean, and it holds the code
     * as plain text.
     */
    public static class ResultJson {

        private String msgCode;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }
    }
}
