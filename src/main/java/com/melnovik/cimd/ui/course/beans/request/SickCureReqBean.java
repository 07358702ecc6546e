/*
 * Wraps a disease-kind cid in JsonData as the body of a request for treatment stages; unlike its
 * sibling request beans, it needs a Context when built.
 */
package com.melnovik.cimd.ui.course.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * <p/>
 * Description：病种治疗阶段请求实体类<br/>
 */
public class SickCureReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonData jsonData;

    /**
     * Passes the Context to the BaseRequestBean constructor that takes one; there is no
     * no-argument constructor, so this bean cannot be created without a Context.
     */
    public SickCureReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonData {

        /** 病种cid */
        private String sickKindCid;

        public String getSickKindCid() {
            return sickKindCid;
        }

        public void setSickKindCid(String sickKindCid) {
            this.sickKindCid = sickKindCid;
        }
    }
}
