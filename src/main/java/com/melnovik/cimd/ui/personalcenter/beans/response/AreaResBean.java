/*
 * Response bean for the area list: resultJson holds a return code and a list of AreaBean entries.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/** 地区列表返回 */
public class AreaResBean extends BaseResponseBean {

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
         * ResultJson implements Serializable so it can be written out along with the response; a
         * field of a non-serializable type would make Java serialization throw.
         */
        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /** 地区列表 */
        private List<AreaBean> data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public List<AreaBean> getData() {
            return data;
        }

        /**
         * data is whatever was last set and is null if no list was given, so check it before
         * iterating.
         */
        public void setData(List<AreaBean> data) {
            this.data = data;
        }
    }
}
