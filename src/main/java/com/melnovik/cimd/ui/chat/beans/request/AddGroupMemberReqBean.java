/*
 * Request bean whose inner JsonData declares no fields, so the payload adds nothing beyond what
 * BaseRequestBean provides.
 */
package com.melnovik.cimd.ui.chat.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 新增讨论组成员接口基础请求数据
 */
public class AddGroupMemberReqBean extends BaseRequestBean {

    JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    class JsonData {

    }

}
