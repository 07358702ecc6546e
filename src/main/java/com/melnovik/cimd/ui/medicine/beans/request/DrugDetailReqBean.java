/*
 * Request bean for one drug's detail, carrying an assistant cid and a medicine cid in a non-static
 * inner JsonDataBean. That payload can only be built through an existing request instance, and
 * both ids stay null until set.
 */
package com.melnovik.cimd.ui.medicine.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/** Description: 药品详情request */
public class DrugDetailReqBean extends BaseRequestBean {

    /** 请求数据 */
    private JsonDataBean jsonData;

    public JsonDataBean getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonDataBean jsonData) {
        this.jsonData = jsonData;
    }

    /** 非静态内部类，通过 reqBean.new JsonDataBean() 创建 */
    public class JsonDataBean {

        /** 助理唯一cid */
        private String assistantCid;

        /** 商品cid */
        private String medicineCid;

        public String getAssistantCid() {
            return assistantCid;
        }

        /**
         * No check is made here, so a null or empty id is stored as given.
         */
        public void setAssistantCid(String assistantCid) {
            this.assistantCid = assistantCid;
        }

        public String getMedicineCid() {
            return medicineCid;
        }

        public void setMedicineCid(String medicineCid) {
            this.medicineCid = medicineCid;
        }
    }
}
