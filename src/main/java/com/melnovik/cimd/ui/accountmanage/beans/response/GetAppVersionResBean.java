/*
 * Reply to the latest-version query. The outcome nests as resultJson.data, a Data object that
 * carries the new-version flag, download link, package size, version name and upgrade type.
 * Callers must null-check both resultJson and data before reading any field.
 */
package com.melnovik.cimd.ui.accountmanage.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

/**
 * 获取最新app版本返回，data为空表示已是最新版本
 */
public class GetAppVersionResBean extends BaseResponseBean {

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

        private Data data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        /**
         * Plain holder with no validation. haveNewVersion and updateType are raw ints, so the
         * caller has to handle any value other than those the field comments name.
         */
        public static class Data {

            /** 是否有新版本，0无 */
            private int haveNewVersion;

            /** 下载地址 */
            private String downloadUrl;

            /** 安装包大小 */
            private String fileSize;

            /** 新版本名称 */
            private String appVersionName;

            /** 升级类型，2为强制升级 */
            private int updateType;

            /**
             * If the reply omits this field, the int keeps its default 0, which reads the same as
             * no new version.
             */
            public int getHaveNewVersion() {
                return haveNewVersion;
            }

            public void setHaveNewVersion(int haveNewVersion) {
                this.haveNewVersion = haveNewVersion;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            /**
             * The size comes back as text rather than a number, so it can be shown as received but
             * must be parsed before any arithmetic.
             */
            public String getFileSize() {
                return fileSize;
            }

            public void setFileSize(String fileSize) {
                this.fileSize = fileSize;
            }

            public String getAppVersionName() {
                return appVersionName;
            }

            public void setAppVersionName(String appVersionName) {
                this.appVersionName = appVersionName;
            }

            /**
             * Compare with 2 to detect a forced upgrade. An omitted field reads 0, so it never
             * counts as forced.
             */
            public int getUpdateType() {
                return updateType;
            }

            public void setUpdateType(int updateType) {
                this.updateType = updateType;
            }
        }
    }
}
