/*
 * Response bean for a recommended drug's QR code: a return code and one DataBean whose only field,
 * twoCodeUrl, holds the QR code address as a string. The outer bean, ResultJsonBean and DataBean
 * are each serializable.
 */
package com.melnovik.cimd.ui.medicine.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/** Description: 推荐药品二维码response */
public class DrugQRResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    /** 返回结果 */
    public static class ResultJsonBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /**
         * Null until set, so callers should check it before calling getTwoCodeUrl.
         */
        private DataBean data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 二维码地址 */
            private String twoCodeUrl;

            /**
             * Returned exactly as stored; the address is not parsed or checked as a URL.
             */
            public String getTwoCodeUrl() {
                return twoCodeUrl;
            }

            public void setTwoCodeUrl(String twoCodeUrl) {
                this.twoCodeUrl = twoCodeUrl;
            }
        }
    }
}
