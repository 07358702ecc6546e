package com.melnovik.cimd.broadcast.beans;

/**
 * 结束开诊提示实体
 * 
 */
@SuppressWarnings("serial")
public class CancelOffice {

  /** 诊所CID */
  private String clinicCid;

  /**
   * @return the clinicCid
   */
  public String getClinicCid() {
    // This notice that a clinic session has ended carries only the clinic CID, which is null until
    // set.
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
