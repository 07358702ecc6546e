/*
 * Request body that identifies a doctor by ID and name, wrapped in an inner JsonData that the
 * caller creates from the outer bean and attaches with setJsonData; until then jsonData is null.
 */
package com.melnovik.cimd.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

public class InterestRecordReqBean extends BaseRequestBean {

    public InterestRecordReqBean() {
    }

    private JsonData jsonData;

    public JsonData getJsonData() {
        return jsonData;
    }

    public InterestRecordReqBean(Context context) {
        super(context);
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class, so it needs an enclosing InterestRecordReqBean to be instantiated.
     */
    public class JsonData {

        /** 医生Cid */
        private String docCid;
        /** 医生姓名 */
        private String docName;

        public String getDocCid() {
            return docCid;
        }

        public void setDocCid(String docCid) {
            this.docCid = docCid;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

    }

}
