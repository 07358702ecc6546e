/*
 * Carries the installed version code and the app type for a latest-version query.
 */
package com.melnovik.cimd.ui.accountmanage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 获取最新app版本请求
 */
public class GetAppVersionReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Static nested, so it can be built without a bean instance. Both ints default to 0 when
     * unset, and 0 is not one of the documented app types 1 and 2.
     */
    public static class JsonData {

        /** 当前版本号 */
        private int appVersionCode;

        /** APP类型 1：医护端；2：患者端 */
        private int appBusiType;

        public int getAppVersionCode() {
            return appVersionCode;
        }

        public void setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
        }

        public int getAppBusiType() {
            return appBusiType;
        }

        public void setAppBusiType(int appBusiType) {
            this.appBusiType = appBusiType;
        }
    }
}
