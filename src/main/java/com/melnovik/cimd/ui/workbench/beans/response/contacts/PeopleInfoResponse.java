/*
 * Maps one row of the ORMLite table tb_peopleinfo, recording a group invitation by group id, group
 * name and inviter user name. ORMLite builds rows through the implicit no-arg constructor and
 * fills the fields by column name. id is assigned by the database on insert, so a newly made
 * object keeps 0 until then.
 */
package com.melnovik.cimd.ui.workbench.beans.response.contacts;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 类说明 被邀请加入群聊时记录的群信息（群id、群名、邀请人）
 */
@DatabaseTable(tableName = "tb_peopleinfo")
public class PeopleInfoResponse implements Serializable {

  private static final long serialVersionUID = 1L;

  /** 数据库自增id */
  @DatabaseField(generatedId = true)
  private int id;

  /** 群组id */
  @DatabaseField(columnName = "groupId")
  private String groupId;

  /** 群组名称 */
  @DatabaseField(columnName = "groupName")
  private String groupName;

  /** 邀请人用户名 */
  @DatabaseField(columnName = "userName")
  private String userName;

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

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

}
