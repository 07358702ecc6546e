/*
 * Request that reports device and app details in a nested JsonData: version name and code, device
 * model, system version and which app is sending.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 上传手机信息请求
 */
public class PhoneInfoReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Inner rather than static, so build it with req.new JsonData().
     */
    public class JsonData {

        /** app版本名称 */
        private String appversion;

        /** 手机型号 */
        private String deviceTypeCode;

        /** 系统版本 */
        private String sysversion;

        /** app版本号 */
        private int appVersionCode;

        /** APP类型 1：医护端；2：患者端 */
        private int appBusiType;

        public String getAppversion() {
            return appversion;
        }

        public void setAppversion(String appversion) {
            this.appversion = appversion;
        }

        public String getDeviceTypeCode() {
            return deviceTypeCode;
        }

        public void setDeviceTypeCode(String deviceTypeCode) {
            this.deviceTypeCode = deviceTypeCode;
        }

        public String getSysversion() {
            return sysversion;
        }

        public void setSysversion(String sysversion) {
            this.sysversion = sysversion;
        }

        /**
         * The integer counterpart of the text in appversion; the two are separate fields and are
         * not checked against each other.
         */
        public int getAppVersionCode() {
            return appVersionCode;
        }

        public void setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
        }

        /**
         * Only 1 and 2 are defined, so the int default 0 names neither app and has to be set.
         */
        public int getAppBusiType() {
            return appBusiType;
        }

        public void setAppBusiType(int appBusiType) {
            this.appBusiType = appBusiType;
        }
    }
}
