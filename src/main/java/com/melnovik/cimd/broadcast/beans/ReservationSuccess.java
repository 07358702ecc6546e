package com.melnovik.cimd.broadcast.beans;

import com.melnovik.cimd.ui.office.beans.response.OfficeListBean;

import java.io.Serializable;

/**
 * 预约成功实体
 * 
 */
public class ReservationSuccess implements Serializable {

  /**
   * Kept fixed so serialized copies of this reservation notice stay compatible.
   */
  private static final long serialVersionUID = -1689708418659092933L;

  /**
   * Serializing this object also serializes this entry, so its type must stay Serializable
   * whenever the field is non-null.
   */
  private OfficeListBean.PatList clinicPatInfo; // 预约病人信息
  private String clinicCid; // 诊所Cid

  /**
   * @return the clinicPatInfo
   */
  public OfficeListBean.PatList getClinicPatInfo() {
    return clinicPatInfo;
  }

  /**
   * @param clinicPatInfo
   *          the clinicPatInfo to set
   */
  public void setClinicPatInfo(OfficeListBean.PatList clinicPatInfo) {
    this.clinicPatInfo = clinicPatInfo;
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

}
