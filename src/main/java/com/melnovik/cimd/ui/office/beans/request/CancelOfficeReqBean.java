/*
 * Request body for cancelling a visit, holding the caller's identity, the visit, the chosen reason
 * IDs and the affected patients. A caller builds the outer bean, creates a JsonData through it,
 * fills the fields and attaches it with setJsonData; until then jsonData is null.
 */
package com.melnovik.cimd.ui.office.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;
import com.melnovik.cimd.ui.office.beans.response.OfficeListBean;

import java.util.ArrayList;
import java.util.List;

public class CancelOfficeReqBean extends BaseRequestBean {

    private JsonData jsonData;

    /**
     * Hands the context to BaseRequestBean's own constructor; the no-argument form skips that
     * step.
     */
    public CancelOfficeReqBean(Context context) {
        super(context);
    }

    public CancelOfficeReqBean() {
    }

    public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class, so an instance can only be created from an existing outer bean, e.g.
     * req.new JsonData().
     */
    public class JsonData {

        /** 用户UUID */
        private String userCid;
        /** 业务类型 */
        private Long bussiType;
        /** 用户类型 */
        private Integer userType;
        /** 出诊寄主UUID */
        private String clinicCid;
        /** 原因列表 */
        private List<String> causeCidList = new ArrayList<>();
        /** 患者列表 */
        private List<String> patCidList = new ArrayList<>();
        /** 患者信息列表 */
        private List<OfficeListBean.PatList> patInfoList = new ArrayList<>();
        /** 出诊日期和时间 */
        private String clinicDate;

        public String getUserCid() {
            return userCid;
        }

        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }

        /**
         * Boxed Long, so the business type stays null until it is set, instead of defaulting to
         * zero as a primitive would.
         */
        public Long getBussiType() {
            return bussiType;
        }

        public void setBussiType(Long bussiType) {
            this.bussiType = bussiType;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        public String getClinicCid() {
            return clinicCid;
        }

        public void setClinicCid(String clinicCid) {
            this.clinicCid = clinicCid;
        }

        /**
         * Each list starts as an empty ArrayList rather than null, so callers can add to it
         * directly; passing null to a setter undoes that.
         */
        public List<String> getCauseCidList() {
            return causeCidList;
        }

        public void setCauseCidList(List<String> causeCidList) {
            this.causeCidList = causeCidList;
        }

        public List<String> getPatCidList() {
            return patCidList;
        }

        public void setPatCidList(List<String> patCidList) {
            this.patCidList = patCidList;
        }

        /**
         * Carries full patient records alongside the plain IDs in patCidList; the two lists are
         * filled independently, and nothing here keeps them matched in length or order.
         */
        public List<OfficeListBean.PatList> getPatInfoList() {
            return patInfoList;
        }

        public void setPatInfoList(List<OfficeListBean.PatList> patInfoList) {
            this.patInfoList = patInfoList;
        }

        public String getClinicDate() {
            return clinicDate;
        }

        public void setClinicDate(String clinicDate) {
            this.clinicDate = clinicDate;
        }
    }

}
