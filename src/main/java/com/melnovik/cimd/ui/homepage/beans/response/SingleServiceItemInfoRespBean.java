package com.melnovik.cimd.ui.homepage.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.homepage.beans.ServiceItemDetail;

/**
 * 单个服务项信息返回
 */
public class SingleServiceItemInfoRespBean extends BaseResponseBean {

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

        private ServiceItemDetail data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public ServiceItemDetail getData() {
            return data;
        }

        public void setData(ServiceItemDetail data) {
            this.data = data;
        }
    }
}
