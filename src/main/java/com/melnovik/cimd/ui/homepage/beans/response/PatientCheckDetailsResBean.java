package com.melnovik.cimd.ui.homepage.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

/**
 * 患者报到详情返回
 */
public class PatientCheckDetailsResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    public static class ResultJson {

        private String msgCode;

        private CheckDetailsBean data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public CheckDetailsBean getData() {
            return data;
        }

        public void setData(CheckDetailsBean data) {
            this.data = data;
        }
    }
}
