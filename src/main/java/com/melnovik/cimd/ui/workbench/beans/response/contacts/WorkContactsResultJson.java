/*
 * Holds the resultJson part of the contacts reply: a message code plus the list of contact groups
 * as WorkContactsData. The list is typed as ArrayList rather than List, so the setter needs that
 * concrete type.
 */
package com.melnovik.cimd.ui.workbench.beans.response.contacts;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类说明 通讯录返回报文的resultJson部分：分组列表
 */
public class WorkContactsResultJson implements Serializable {

  private static final long serialVersionUID = 1L;

  /** 返回码 */
  private String msgCode;

  /** 通讯录分组集合 */
  private ArrayList<WorkContactsData> data;

  public String getMsgCode() {
    return msgCode;
  }

  public void setMsgCode(String msgCode) {
    this.msgCode = msgCode;
  }

  public ArrayList<WorkContactsData> getData() {
    return data;
  }

  public void setData(ArrayList<WorkContactsData> data) {
    this.data = data;
  }

}
