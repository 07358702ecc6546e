/*
 * Response model for the upload-token request, nested as resultJson, then data, then credentials,
 * plus a msgCode and a callback string. TokenRequestPresenter walks this chain and treats the
 * response as a success only when every level down to credentials is non-null. CredentialsBean is
 * also the type that UploadManager passes into OssUploader, so these levels carry the token from
 * the network response to the uploader.
 */
package com.melnovik.cimd.ui.medicalproject.beans.res;

import com.melnovik.cimd.ui.BaseResponseBean;

/**
 * 获取上传凭证返回
 */
public class GetTokenResBean extends BaseResponseBean {

    private static final long serialVersionUID = 1L;

    private ResultJsonBean resultJson;

    public ResultJsonBean getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJsonBean resultJson) {
        this.resultJson = resultJson;
    }

    /**
     * Wrapper holding the server message code and the data block. TokenRequestPresenter reports
     * msgCode as the failure text when data or credentials are missing.
     */
    public static class ResultJsonBean {

        private String msgCode;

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

        /**
         * Token payload. A null credentials field here makes the presenter report failure even
         * when the request itself went through.
         */
        public static class DataBean {

            /** 上传凭证 */
            private CredentialsBean credentials;

            /** 上传回调参数 */
            private String callback;

            public CredentialsBean getCredentials() {
                return credentials;
            }

            public void setCredentials(CredentialsBean credentials) {
                this.credentials = credentials;
            }

            public String getCallback() {
                return callback;
            }

            public void setCallback(String callback) {
                this.callback = callback;
            }

            /**
             * 上传凭证
             */
            public static class CredentialsBean {

                /** 上传目录 */
                private String dir;

                public String getDir() {
                    return dir;
                }

                public void setDir(String dir) {
                    this.dir = dir;
                }
            }
        }
    }
}
