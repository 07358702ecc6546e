/*
 * Identifies one review record by a plan id and a business id, both held in an inner JsonDataBean
 * payload.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 复查记录请求
 */
public class ReviewRecordReqBean extends BaseRequestBean {

    /**
     * Null until setJsonData is called. Both ids inside the payload are null until their own
     * setters run.
     */
    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class; create it as bean.new JsonDataBean().
     */
    public class JsonDataBean {

        /** 复查计划（模板）cid */
        private String planCid;

        /** 业务cid */
        private String cid;

        public String getPlanCid() {
            return planCid;
        }

        public void setPlanCid(String planCid) {
            this.planCid = planCid;
        }

        /**
         * Stored as given; nothing here ties this id to planCid.
         */
        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }
    }
}
