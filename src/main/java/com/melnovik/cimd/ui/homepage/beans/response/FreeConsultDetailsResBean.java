package com.melnovik.cimd.ui.homepage.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.homepage.beans.FreeConsultDetailsDataBean;

/**
 * 免费咨询详情返回，msgCode为BE128时帖子已删除
 */
public class FreeConsultDetailsResBean extends BaseResponseBean {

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

        private FreeConsultDetailsDataBean data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public FreeConsultDetailsDataBean getData() {
            return data;
        }

        public void setData(FreeConsultDetailsDataBean data) {
            this.data = data;
        }
    }
}
