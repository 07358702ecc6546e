/*
 * Response bean for a hospital list: resultJson carries a return code and a list of HospitalBean
 * entries.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/** 医院列表返回 */
public class HospitalResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /** 返回结果 */
    public static class ResultJson implements Serializable {

        /**
         * Serializable with a fixed version id, so adding a field does not by itself break older
         * serialized copies.
         */
        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 医院列表 */
        private List<HospitalBean> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public List<HospitalBean> getData() {
            return data;
        }

        /**
         * data holds the list as given and stays null until set.
         */
        public void setData(List<HospitalBean> data) {
            this.data = data;
        }
    }
}
