/*
 * Request to delete a follow-up template, carrying the template's cid and plan type inside a
 * nested jsonData object.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 删除随访模板请求
 */
public class DeleteTemplateReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * A non-static inner class, so it is created through a request instance, as in req.new
     * JsonDataBean(), and keeps a reference to it.
     */
    public class JsonDataBean {

        /** 模板cid */
        private String planCid;

        /** 计划类型，1复查提醒 2其他提醒 */
        private int planType;

        public String getPlanCid() {
            return planCid;
        }

        public void setPlanCid(String planCid) {
            this.planCid = planCid;
        }

        public int getPlanType() {
            return planType;
        }

        public void setPlanType(int planType) {
            this.planType = planType;
        }
    }
}
