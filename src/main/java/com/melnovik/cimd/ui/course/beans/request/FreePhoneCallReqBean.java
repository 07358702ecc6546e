/*
 * Wraps a caller number and a callee number in a JsonData object as the body of a request for a
 * free phone call; both numbers are plain strings that nothing here checks or formats.
 */
package com.melnovik.cimd.ui.course.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * <p/>
 * Description：免费拨打电话请求实体类<br/>
 */
public class FreePhoneCallReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Both numbers stay null until their setters are called.
     */
    public static class JsonData {

        /** 主叫号码 */
        private String caller;

        /** 被叫号码 */
        private String callee;

        public String getCaller() {
            return caller;
        }

        public void setCaller(String caller) {
            this.caller = caller;
        }

        public String getCallee() {
            return callee;
        }

        public void setCallee(String callee) {
            this.callee = callee;
        }
    }
}
