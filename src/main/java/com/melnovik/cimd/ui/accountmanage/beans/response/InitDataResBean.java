/*
 * Reply carrying initial data: a status code and an InitDataBean, both nested under resultJson.
 * Both levels can be null, so check resultJson and then msgCode before using data.
 */
package com.melnovik.cimd.ui.accountmanage.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

/**
 * 初始数据返回
 */
public class InitDataResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Static nested, so it can be built without an outer InitDataResBean instance.
     */
    public static class ResultJson {

        private String msgCode;

        private InitDataBean data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public InitDataBean getData() {
            return data;
        }

        public void setData(InitDataBean data) {
            this.data = data;
        }
    }
}
