package com.melnovik.cimd.broadcast.beans;

import java.io.Serializable;

/**
 * 预约取消实体
 * 
 */
public class ReservationCancel implements Serializable {

  /**
   * Kept fixed so serialized copies of this cancellation notice stay compatible.
   */
  private static final long serialVersionUID = 5526916163514996885L;

  private String clinicCid; // 诊所Cid
  /**
   * Together with clinicCid, this identifies whose reservation was cancelled.
   */
  private String patientCid; // 病人Cid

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
   * @return the patientCid
   */
  public String getPatientCid() {
    return patientCid;
  }

  /**
   * @param patientCid the patientCid to set
   */
  public void setPatientCid(String patientCid) {
    this.patientCid = patientCid;
  }

}
