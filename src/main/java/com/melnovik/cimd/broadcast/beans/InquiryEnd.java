package com.melnovik.cimd.broadcast.beans;

import java.io.Serializable;

/**
 * 问诊结束实体
 * 
 */
public class InquiryEnd implements Serializable {

  /**
   * Kept fixed so serialized copies stay readable after fields change. The notice names the
   * clinic, the patient and the chat group of one finished consultation.
   */
  private static final long serialVersionUID = 8139680889128829986L;

  /** 诊所CID */
  private String clinicCid;
  /** 患者CID */
  private String patCid;
  /** 群组ID */
  private String groupId;

  /**
   * @return the clinicCid
   */
  public String getClinicCid() {
    return clinicCid;
  }

  /**
   * @param clinicCid the clinicCid to set
   */
  public void setClinicCid(String clinicCid) {
    this.clinicCid = clinicCid;
  }

  /**
   * @return the patCid
   */
  public String getPatCid() {
    return patCid;
  }

  /**
   * @param patCid
   *          the patCid to set
   */
  public void setPatCid(String patCid) {
    this.patCid = patCid;
  }

  /**
   * @return the groupId
   */
  public String getGroupId() {
    return groupId;
  }

  /**
   * @param groupId
   *          the groupId to set
   */
  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

}
