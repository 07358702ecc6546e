/*
 * Serializable record for one consultation, held flat rather than inside a response wrapper. It
 * carries ids, content, a list of image links, patient display data, disease and stage data, label
 * data, an attention count, a title, a time and a period, each behind a plain getter and setter.
 * Unlike the Consults classes in this package, it calls the patient field name instead of
 * nickname, and the label fields labelCid and labelName instead of consultLabelCid and
 * consultLabelName. Code copying between these types must map those fields by hand.
 */
package com.melnovik.cimd.ui.homepage.beans.response;

import java.io.Serializable;
import java.util.List;

/**
 * 我的已答问题  热门咨询实体
 */
public class MyAnswerBean implements Serializable{
    /**
     * getSerialversionuid() also returns this value. Changing it makes previously serialized
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 问题主键
     */
    private String consultCid;

    /**
     * 问题内容
     */
    private String consultContent;

    /**
     * 问题描述图片链接
     */
    private List<String> consultImgAccessUrls;

    /**
     * 患者
     */
    private String patientCid;

    /**
     * 患者头像
     */
    private String headImg;

    /**
     * 患者昵称/姓名
     */
    private String name;

    /**
     * 疾病主键
     */
    private String sicknessKindCid;

    /**
     * 疾病名称
     */
    private String sicknessKindName;

    /**
     * 疾病分期主键
     */
    private String stageCid;

    /**
     * 疾病分期名称
     */
    private String stageName;

    /**
     * 问题发布时间
     */
    private long consultTime;

    /**
     * 患者病程
     */
    private String period;

    /**
     * 标签主键
     */
    private String labelCid;
    /**
     * 标签名字
     */
    private String labelName;
    /**
     * 关注度
     */
    private int attentionNum;
    /**
     * 问题主题
     */
    private String consultTitle;

    public String getConsultCid() {
        return consultCid;
    }

    public void setConsultCid(String consultCid) {
        this.consultCid = consultCid;
    }

    public String getConsultContent() {
        return consultContent;
    }

    public void setConsultContent(String consultContent) {
        this.consultContent = consultContent;
    }

    public String getPatientCid() {
        return patientCid;
    }

    public void setPatientCid(String patientCid) {
        this.patientCid = patientCid;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    /**
     * A single String filled by the caller; it is not split into parts and has no fallback when
     * null.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSicknessKindCid() {
        return sicknessKindCid;
    }

    public void setSicknessKindCid(String sicknessKindCid) {
        this.sicknessKindCid = sicknessKindCid;
    }

    public String getSicknessKindName() {
        return sicknessKindName;
    }

    public void setSicknessKindName(String sicknessKindName) {
        this.sicknessKindName = sicknessKindName;
    }

    public String getStageCid() {
        return stageCid;
    }

    public void setStageCid(String stageCid) {
        this.stageCid = stageCid;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    /**
     * A primitive long, so an instance that never had it set reads 0.
     */
    public long getConsultTime() {
        return consultTime;
    }

    public void setConsultTime(long consultTime) {
        this.consultTime = consultTime;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * The field is declared as List, so serializing this bean succeeds only when the list assigned
     * here is itself serializable, such as an ArrayList. The getter returns that same list.
     */
    public List<String> getConsultImgAccessUrls() {
        return consultImgAccessUrls;
    }

    public void setConsultImgAccessUrls(List<String> consultImgAccessUrls) {
        this.consultImgAccessUrls = consultImgAccessUrls;
    }

    public String getLabelCid() {
        return labelCid;
    }

    public void setLabelCid(String labelCid) {
        this.labelCid = labelCid;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    /**
     * A primitive int, so an absent count reads 0.
     */
    public int getAttentionNum() {
        return attentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        this.attentionNum = attentionNum;
    }

    public String getConsultTitle() {
        return consultTitle;
    }

    public void setConsultTitle(String consultTitle) {
        this.consultTitle = consultTitle;
    }
}
