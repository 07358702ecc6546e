/*
 * Request body for fetching an upload token. The only payload is the assistant cid, wrapped in a
 * nested object.
 */
package com.melnovik.cimd.ui.medicalproject.beans.req;

import com.melnovik.cimd.ui.BaseRequestBean;

/**
 * 获取上传凭证请求
 */
public class GetTokenReqBean extends BaseRequestBean {

    private static final long serialVersionUID = 1L;

    /**
     * Nested payload object that holds the assistant cid. It stays null until setJsonData is
     * called.
     */
    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    public static class JsonDataBean {

        /** 助手（当前帐号）cid */
        private String assistantCid;

        public String getAssistantCid() {
            return assistantCid;
        }

        public void setAssistantCid(String assistantCid) {
            this.assistantCid = assistantCid;
        }
    }
}
