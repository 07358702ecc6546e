package com.melnovik.cimd.ui.homepage.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.util.List;

/**
 * 患者报到列表返回
 */
public class PatientCheckListResBean extends BaseResponseBean {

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

        private List<CheckListBean> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public List<CheckListBean> getData() {
            return data;
        }

        public void setData(List<CheckListBean> data) {
            this.data = data;
        }
    }
}
