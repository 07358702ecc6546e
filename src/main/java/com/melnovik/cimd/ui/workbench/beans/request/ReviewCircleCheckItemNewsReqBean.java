/*
 * Bundles the doctor id, patient id list, disease-kind id and stage id of a check-item query
 * inside a request bean built from a Context. The payload is an inner class, so each JsonData
 * keeps a reference to the bean that created it.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

import java.util.List;

/**
 * 复查圈-检查项目（按医生和患者）请求
 */
public class ReviewCircleCheckItemNewsReqBean extends BaseRequestBean {

    private JsonData jsonData;

    /**
     * The Context goes straight to the BaseRequestBean constructor; this class keeps no copy of
     * its own.
     */
    public ReviewCircleCheckItemNewsReqBean(Context context) {
        super(context);
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class; create it as bean.new JsonData().
     */
    public class JsonData {

        /** 医生cid */
        private String docCid;

        /** 患者cid集合 */
        private List<String> patientCid;

        /** 病种cid */
        private String sicknessKindCid;

        /** 分期cid */
        private String stageCid;

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

        public List<String> getPatientCid() {
            return patientCid;
        }

        /**
         * Stores the caller's list itself, not a copy, so later additions to or removals from that
         * list show up in this payload.
         */
        public void setPatientCid(List<String> patientCid) {
            this.patientCid = patientCid;
        }

        public String getSicknessKindCid() {
            return sicknessKindCid;
        }

        public void setSicknessKindCid(String sicknessKindCid) {
            this.sicknessKindCid = sicknessKindCid;
        }

        public String getStageCid() {
            return stageCid;
        }

        public void setStageCid(String stageCid) {
            this.stageCid = stageCid;
        }
    }
}
