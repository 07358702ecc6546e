/*
 * Request bean for the hospitals of one area. A JsonData created from this bean holds the area
 * code, and setJsonData attaches it.
 */
package com.melnovik.cimd.ui.personalcenter.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/** 医院列表请求 */
public class HospitalReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonData jsonData;

    /**
     * The Context goes to BaseRequestBean; since this is the only constructor, a Context is
     * required.
     */
    public HospitalReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /** 非静态内部类，通过 reqBean.new JsonData() 创建 */
    public class JsonData {

        /** 地区编码 */
        private String areaCode;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }
    }
}
