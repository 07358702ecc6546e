/*
 * Serializable record of one sent follow-up plan, holding the business cid, the plan cid and the
 * patient's cid and name as plain strings. ReviewPlanSender passes lists of these to
 * ReviewPlanListener.onSendComplete, and each getter returns its field unchanged, or null when it
 * was never set.
 */
package com.melnovik.cimd.ui.reviewcalendar.plan;

import java.io.Serializable;

/**
 * 发出的随访计划：每位患者一条
 */
public class ReviewPlanItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 业务cid */
    private String cid;

    /** 计划cid */
    private String planCid;

    private String patientCid;

    private String patientName;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPlanCid() {
        return planCid;
    }

    public void setPlanCid(String planCid) {
        this.planCid = planCid;
    }

    public String getPatientCid() {
        return patientCid;
    }

    public void setPatientCid(String patientCid) {
        this.patientCid = patientCid;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }
}
