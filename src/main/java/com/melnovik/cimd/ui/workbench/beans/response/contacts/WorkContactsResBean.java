/*
 * Extends BaseResponseBean with a single WorkContactsResultJson payload, which stays null until
 * setResultJson runs.
 */
package com.melnovik.cimd.ui.workbench.beans.response.contacts;

import com.melnovik.cimd.ui.BaseResponseBean;

/** 
 * 类说明 工作台返回通信录集合数据
 */
public class WorkContactsResBean extends BaseResponseBean {

  private static final long serialVersionUID = 1L;

  private WorkContactsResultJson resultJson;

  public WorkContactsResultJson getResultJson() {
    return resultJson;
  }

  public void setResultJson(WorkContactsResultJson resultJson) {
    this.resultJson = resultJson;
  }

}
