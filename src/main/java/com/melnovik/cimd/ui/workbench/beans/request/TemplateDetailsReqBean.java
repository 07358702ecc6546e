/*
 * Requests the details of one review template by doctor id and template id, both held in an inner
 * JsonDataBean payload.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 复查模板详情请求
 */
public class TemplateDetailsReqBean extends BaseRequestBean {

    /**
     * Null until setJsonData is called. An inner JsonDataBean keeps its reference to the bean that
     * created it, even if it is attached to a different bean.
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

        /** 医生cid */
        private String doctorCid;

        /** 模板cid */
        private String templetCid;

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }

        public String getTempletCid() {
            return templetCid;
        }

        /**
         * Stored without a check; null if never set.
         */
        public void setTempletCid(String templetCid) {
            this.templetCid = templetCid;
        }
    }
}
