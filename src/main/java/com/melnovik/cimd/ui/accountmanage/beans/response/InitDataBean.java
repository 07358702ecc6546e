/*
 * Holds the initial data handed to InitDataListener.onInitDataLoaded: kfb labels, doctor clinics
 * and replies, history and reaction labels, disease kinds with their selectable adverse reactions,
 * and a service number. Any field that is never filled stays null, so callers should check each
 * value before use.
 */
package com.melnovik.cimd.ui.accountmanage.beans.response;

import com.melnovik.cimd.ui.course.beans.CourseProfileDataBean;
import com.melnovik.cimd.ui.course.beans.SelectedReactions;
import com.melnovik.cimd.ui.course.beans.SickReactionRelList;
import com.melnovik.cimd.ui.homepage.beans.LabelBean;
import com.melnovik.cimd.ui.homepage.beans.SicknessKinds;
import com.melnovik.cimd.ui.office.beans.CauseList;
import com.melnovik.cimd.ui.office.beans.ReplyListBean;

import java.util.List;

/**
 * Description 初始数据
 */
public class InitDataBean {

    /**
     * Labels kept under the kfb name; this stays null until setKfbLabels is called.
     */
    private List<LabelBean> kfbLabels;

    private List<CauseList> doctorClinics;

    private String serviceNum;

    private List<ReplyListBean> doctorReplys;

    private List<CourseProfileDataBean> phistoryLabels;

    private List<SelectedReactions> reactionLabels;

    /** 病种分类及其病种 */
    private List<SicknessKinds> sicknessKinds;

    /** 各病种可选的不良反应 */
    private List<SickReactionRelList> sickReactionRelList;

    /**
     * sicknessKinds and sickReactionRelList have getters but no setters in this class, so only
     * code that writes the fields directly can fill them.
     */
    public List<SicknessKinds> getSicknessKinds() {
        return sicknessKinds;
    }

    public List<SickReactionRelList> getSickReactionRelList() {
        return sickReactionRelList;
    }

    public List<SelectedReactions> getReactionLabels() {
        return reactionLabels;
    }

    public List<CourseProfileDataBean> getPhistoryLabels() {
        return phistoryLabels;
    }

    public void setReactionLabels(List<SelectedReactions> reactionLabels) {
        this.reactionLabels = reactionLabels;
    }

    public void setPhistoryLabels(List<CourseProfileDataBean> phistoryLabels) {
        this.phistoryLabels = phistoryLabels;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes it also changes
     * this bean's data.
     */
    public List<ReplyListBean> getDoctorReplys() {
        return doctorReplys;
    }

    public List<CauseList> getDoctorClinics() {
        return doctorClinics;
    }

    public void setDoctorReplys(List<ReplyListBean> doctorReplys) {
        this.doctorReplys = doctorReplys;
    }

    public void setDoctorClinics(List<CauseList> doctorClinics) {
        this.doctorClinics = doctorClinics;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    public List<LabelBean> getKfbLabels() {
        return kfbLabels;
    }

    public void setKfbLabels(List<LabelBean> kfbLabels) {
        this.kfbLabels = kfbLabels;
    }
}
