package com.melnovik.cimd.broadcast.beans;

import java.util.List;

/**
 * 到点时间实体
 * 
 */
@SuppressWarnings("serial")
public class TimeOfArrival {

  /**
   * This payload is for a clinic whose scheduled time has arrived. It carries the doctor's details
   * and the list of waiting patients.
   */
  private String msgCode; // 消息编码
  private String clinicCid; // 诊所Cid
  /**
   * This field is boxed, so it is null when never set, and callers must check it before unboxing.
   */
  private Integer clinicDate; // 开诊日期
  private String docCid; // 医生Cid
  private String docHeadUrl; // 医生头像地址
  private String docName; // 医生名称
  /**
   * This is null until set, and the getter returns this same list rather than a copy.
   */
  private List<PatList> patList; // 病人列表

  /**
   * This is a non-static inner class, so each instance keeps a reference to an enclosing
   * TimeOfArrival and must be created as outer.new PatList().
   */
  public class PatList {

    private String patClinicCid; // 诊所CID
    private String patCid; // 病人CID
    private String patPhone; // 手机号
    private String patName; // 病人名称
    private String headUrl; // 患者头像
    /**
     * Like sex and age below, this is boxed, so any of the three is null when the field was never
     * set.
     */
    private Integer patServerStatus; // 患者状态
    private Integer sex;
    private Integer age;

    /**
     * @return the sex
     */
    public Integer getSex() {
      return sex;
    }

    /**
     * @param sex
     *          the sex to set
     */
    public void setSex(Integer sex) {
      this.sex = sex;
    }

    /**
     * @return the age
     */
    public Integer getAge() {
      return age;
    }

    /**
     * @param age
     *          the age to set
     */
    public void setAge(Integer age) {
      this.age = age;
    }

    /**
     * @return the patClinicCid
     */
    public String getPatClinicCid() {
      return patClinicCid;
    }

    /**
     * @param patClinicCid the patClinicCid to set
     */
    public void setPatClinicCid(String patClinicCid) {
      this.patClinicCid = patClinicCid;
    }

    /**
     * @return the patCid
     */
    public String getPatCid() {
      return patCid;
    }

    /**
     * @param patCid the patCid to set
     */
    public void setPatCid(String patCid) {
      this.patCid = patCid;
    }

    /**
     * @return the patPhone
     */
    public String getPatPhone() {
      return patPhone;
    }

    /**
     * @param patPhone the patPhone to set
     */
    public void setPatPhone(String patPhone) {
      this.patPhone = patPhone;
    }

    /**
     * @return the patName
     */
    public String getPatName() {
      return patName;
    }

    /**
     * @param patName
     *          the patName to set
     */
    public void setPatName(String patName) {
      this.patName = patName;
    }

    /**
     * @return the headUrl
     */
    public String getHeadUrl() {
      return headUrl;
    }

    /**
     * @param headUrl
     *          the headUrl to set
     */
    public void setHeadUrl(String headUrl) {
      this.headUrl = headUrl;
    }

    /**
     * @return the patServerStatus
     */
    public Integer getPatServerStatus() {
      return patServerStatus;
    }

    /**
     * @param patServerStatus
     *          the patServerStatus to set
     */
    public void setPatServerStatus(Integer patServerStatus) {
      this.patServerStatus = patServerStatus;
    }

  }

  /**
   * @return the msgCode
   */
  public String getMsgCode() {
    return msgCode;
  }

  /**
   * @param msgCode
   *          the msgCode to set
   */
  public void setMsgCode(String msgCode) {
    this.msgCode = msgCode;
  }

  /**
   * @return the clinicCid
   */
  public String getClinicCid() {
    return clinicCid;
  }

  /**
   * @param clinicCid
   *          the clinicCid to set
   */
  public void setClinicCid(String clinicCid) {
    this.clinicCid = clinicCid;
  }

  /**
   * @return the clinicDate
   */
  public Integer getClinicDate() {
    return clinicDate;
  }

  /**
   * @param clinicDate
   *          the clinicDate to set
   */
  public void setClinicDate(Integer clinicDate) {
    this.clinicDate = clinicDate;
  }

  /**
   * @return the docCid
   */
  public String getDocCid() {
    return docCid;
  }

  /**
   * @param docCid
   *          the docCid to set
   */
  public void setDocCid(String docCid) {
    this.docCid = docCid;
  }

  /**
   * @return the docHeadUrl
   */
  public String getDocHeadUrl() {
    return docHeadUrl;
  }

  /**
   * @param docHeadUrl
   *          the docHeadUrl to set
   */
  public void setDocHeadUrl(String docHeadUrl) {
    this.docHeadUrl = docHeadUrl;
  }

  /**
   * @return the docName
   */
  public String getDocName() {
    return docName;
  }

  /**
   * @param docName
   *          the docName to set
   */
  public void setDocName(String docName) {
    this.docName = docName;
  }

  /**
   * @return the patList
   */
  public List<PatList> getPatList() {
    return patList;
  }

  /**
   * @param patList
   *          the patList to set
   */
  public void setPatList(List<PatList> patList) {
    this.patList = patList;
  }

}
