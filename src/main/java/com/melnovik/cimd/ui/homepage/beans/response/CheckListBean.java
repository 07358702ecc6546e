/*
 * Serializable holder for one entry in a list of check-in applications. It carries identifiers,
 * patient display data, an acceptance state and a creation time. Each field is stored and returned
 * as given, and nothing here checks ranges, formats or nulls. Every field is a String or a
 * primitive, so serializing an instance needs no other type to be serializable.
 */
package com.melnovik.cimd.ui.homepage.beans.response;

import java.io.Serializable;

public class CheckListBean implements Serializable{

    /**
     * The serialized form is tied to this value; once it changes, a stream written with the old
     * value fails to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 报到申请主键
     */
    private String checkinApplyCid;
    /**
     * 患者主键
     */
    private String patientCid;
    /**
     * 报到人姓名
     */
    private String userName;
    /**
     * 性别
     */
    private int sex;
    /**
     * 头像
     */
    private String photo;
    /**
     * 年龄
     */
    private int age;
    /**
     * 疾病
     */
    private String sickKindName;
    /**
     * 病程
     */
    private String period;
    /**
     * 患者接诊信息主键
     */
    private String visitDoctorRecordCid;

    /**
     * 分期
     */
    private String stage;
    /**
     * 0：没接受  1：已接受
     */
    private int isAccept;
    /**
     * 创建时间
     */
    private long checkInTime;

    public String getCheckinApplyCid() {
        return checkinApplyCid;
    }

    public void setCheckinApplyCid(String checkinApplyCid) {
        this.checkinApplyCid = checkinApplyCid;
    }

    public String getPatientCid() {
        return patientCid;
    }

    public void setPatientCid(String patientCid) {
        this.patientCid = patientCid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * sex is a primitive int, so an entry that never received it reads 0. This class defines no
     * mapping from numbers to values.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getSickKindName() {
        return sickKindName;
    }

    public void setSickKindName(String sickKindName) {
        this.sickKindName = sickKindName;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getVisitDoctorRecordCid() {
        return visitDoctorRecordCid;
    }

    public void setVisitDoctorRecordCid(String visitDoctorRecordCid) {
        this.visitDoctorRecordCid = visitDoctorRecordCid;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    /**
     * A primitive int, so an entry built without this value reads 0, the same as the explicit
     * not-accepted code.
     */
    public int getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }

    /**
     * The long is returned unchanged, and 0 is what an instance that never received a value holds.
     */
    public long getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(long checkInTime) {
        this.checkInTime = checkInTime;
    }
}
