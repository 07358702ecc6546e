/*
 * Request that ends one follow-up plan, named only by its cid in a nested JsonDataBean.
 */
package com.melnovik.cimd.ui.homepage.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 终止随访计划请求
 */
public class TerminationReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class; create it with req.new JsonDataBean().
     */
    public class JsonDataBean {

        /** 随访计划cid */
        private String cid;

        /**
         * Null until set.
         */
        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }
    }
}
