/*
 * Maps one contact group to the tb_contactsgroup table through ORMLite and carries the group's
 * contacts with it. Only annotated fields are stored. isSelect and contacts stay in memory, so a
 * group loaded from the table has isSelect false and contacts null until they are set.
 */
package com.melnovik.cimd.ui.workbench.beans.response.contacts;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 分组信息实体类
 * */
@DatabaseTable(tableName = "tb_contactsgroup")
public class WorkContactsData implements Serializable {

  private static final long serialVersionUID = 1L;

  /** 主键 */
  @DatabaseField(generatedId = true, columnName = "id", canBeNull = false)
  private int id;

  /** 判断当前分组是否被选中 */
  private boolean isSelect;

  /** 分组id */
  @DatabaseField(columnName = "groupId")
  private String groupId;

  /** 分组名称 */
  @DatabaseField(columnName = "groupName")
  private String groupName;

  /** 分组人数 */
  @DatabaseField(columnName = "total")
  private int total;

  /** 排列顺序 */
  @DatabaseField(columnName = "orderNum")
  private int orderNum;

  /** 删除标记 */
  @DatabaseField(columnName = "deleteFlag")
  private int deleteFlag;

  /** 分组类型 */
  @DatabaseField(columnName = "groupType")
  private int groupType;

  /** 分组下的联系人 */
  private List<WorkContacts> contacts;

  /**
   * The database generates id on insert; the group's string key is kept separately in groupId.
   */
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean isSelect) {
    this.isSelect = isSelect;
  }

  public String getGroupId() {
    return groupId;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public String getGroupName() {
    return groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  /**
   * total is a stored number set on its own; nothing here computes it from the size of contacts,
   * so the two can differ.
   */
  public Integer getTotal() {
    return total;
  }

  public void setTotal(Integer total) {
    this.total = total;
  }

  public Integer getOrderNum() {
    return orderNum;
  }

  public void setOrderNum(Integer orderNum) {
    this.orderNum = orderNum;
  }

  public Integer getDeleteFlag() {
    return deleteFlag;
  }

  public void setDeleteFlag(Integer deleteFlag) {
    this.deleteFlag = deleteFlag;
  }

  public List<WorkContacts> getContacts() {
    return contacts;
  }

  /**
   * Stores the caller's list reference as is, so later changes to that list show through
   * getContacts.
   */
  public void setContacts(List<WorkContacts> contacts) {
    this.contacts = contacts;
  }

  public Integer getGroupType() {
    return groupType;
  }

  public void setGroupType(Integer groupType) {
    this.groupType = groupType;
  }

}
