/*
 * Request bean for a doctor's drug-box list that carries only the doctor's cid. The cid sits in
 * the inner JsonDataBean, which is non-static, so it can only be built from an existing request
 * instance and keeps a hidden reference to that instance.
 */
package com.melnovik.cimd.ui.medicine.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

/** Description: 医生药箱列表request */
public class DoctorDrugBoxReqBean extends BaseRequestBean {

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

        /** 医生唯一cid */
        private String doctorCid;

        public String getDoctorCid() {
            return doctorCid;
        }

        public void setDoctorCid(String doctorCid) {
            this.doctorCid = doctorCid;
        }
    }
}
