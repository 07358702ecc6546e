/*
 * Serializable holder for the single group ID carried by a pass-through reminder message; the
 * fixed serialVersionUID keeps serialized instances readable across builds.
 */
package com.melnovik.cimd.broadcast.beans;

import java.io.Serializable;

/**
 * 医生问诊时提醒患者的透传消息实体（EBS202）
 */
public class Remind implements Serializable {

  private static final long serialVersionUID = 1L;

  /** 群组ID */
  private String groupId;

  public String getGroupId() {
    return groupId;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

}
