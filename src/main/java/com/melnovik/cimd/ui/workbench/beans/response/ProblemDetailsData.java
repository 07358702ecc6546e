/*
 * Carries the full detail of one picture-and-text consultation: patient profile, disease and stage
 * labels, the question with its times and status, attached image addresses, the replies as
 * ProblemDetailsReplylist items, and the receiving doctor as a nested ServiceProvider. Each member
 * is a plain field with a getter and setter and no logic, so any checking of values falls to
 * callers. Java serialization of this object also writes its lists and provider, so those list
 * implementations and their elements must be serializable too, or writing fails with
 * NotSerializableException.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import java.io.Serializable;
import java.util.List;

/**
 * 图文咨询详情
 */
public class ProblemDetailsData implements Serializable {

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /** 患者昵称 */
    private String patientNickname;

    /** 患者头像 */
    private String patientHeadImg;

    /** 性别 2女 */
    private int sex;

    /** 年龄 */
    private int age;

    /** 病种 */
    private String sicknessKindName;

    /** 分期 */
    private String stageName;

    /** 病程阶段 */
    private String period;

    /** 咨询内容 */
    private String consultContent;

    /** 咨询时间 */
    private long consultTime;

    /** 咨询状态 1 */
    private int consultStatus;

    /** 超时时间 */
    private long consultOvertime;

    /** 咨询图片地址 */
    private List<String> consultImgAccessUrls;

    /** 回复列表 */
    private List<ProblemDetailsReplylist> replyList;

    /** 接诊医生 */
    private ServiceProvider serviceProvider;

    public String getPatientNickname() {
        return patientNickname;
    }

    public void setPatientNickname(String patientNickname) {
        this.patientNickname = patientNickname;
    }

    public String getPatientHeadImg() {
        return patientHeadImg;
    }

    public void setPatientHeadImg(String patientHeadImg) {
        this.patientHeadImg = patientHeadImg;
    }

    /**
     * Returns the raw integer code as stored; nothing here maps it to a label, and a new instance
     * reports 0 until it is set.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getSicknessKindName() {
        return sicknessKindName;
    }

    public void setSicknessKindName(String sicknessKindName) {
        this.sicknessKindName = sicknessKindName;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getConsultContent() {
        return consultContent;
    }

    public void setConsultContent(String consultContent) {
        this.consultContent = consultContent;
    }

    /**
     * The consultation time is a raw long with no unit conversion, and consultOvertime is stored
     * the same way, so comparing or formatting the two is left to callers.
     */
    public long getConsultTime() {
        return consultTime;
    }

    public void setConsultTime(long consultTime) {
        this.consultTime = consultTime;
    }

    public int getConsultStatus() {
        return consultStatus;
    }

    public void setConsultStatus(int consultStatus) {
        this.consultStatus = consultStatus;
    }

    public long getConsultOvertime() {
        return consultOvertime;
    }

    public void setConsultOvertime(long consultOvertime) {
        this.consultOvertime = consultOvertime;
    }

    /**
     * Returns the stored list reference itself, not a copy, so a caller that adds or removes URLs
     * changes this bean's state; it is null until set.
     */
    public List<String> getConsultImgAccessUrls() {
        return consultImgAccessUrls;
    }

    public void setConsultImgAccessUrls(List<String> consultImgAccessUrls) {
        this.consultImgAccessUrls = consultImgAccessUrls;
    }

    /**
     * Shares state the same way as the image list: the returned list is the live field, and it
     * stays null rather than empty when never set.
     */
    public List<ProblemDetailsReplylist> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ProblemDetailsReplylist> replyList) {
        this.replyList = replyList;
    }

    /**
     * Null until set; the getter does not supply an empty provider, so code that reads the
     * doctor's nested fields must check it first.
     */
    public ServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(ServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    /**
     * 接诊医生
     */
    public static class ServiceProvider implements Serializable {

        /**
         * The nested doctor record is serialized together with the outer detail object, and this
         * fixed id guards its serialized form separately from the outer class's id.
         */
        private static final long serialVersionUID = 1L;

        /** 医生姓名 */
        private String name;

        /** 头像 */
        private String photo;

        /** 性别 1男 */
        private int sex;

        /** 职称 */
        private String jobTitle;

        /** 科室 */
        private String officeName;

        /** 医院 */
        private String hospitalName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        /**
         * The doctor's sex code is a separate int from the patient's sex field in the outer class,
         * so the two are read and set independently.
         */
        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
    }
}
