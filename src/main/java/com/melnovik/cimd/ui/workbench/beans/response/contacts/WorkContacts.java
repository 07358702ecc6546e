/*
 * Maps one contact row of the tb_contacts table through ORMLite and is also Serializable for Java
 * serialization. ORMLite reads and writes only the fields annotated with @DatabaseField. isSelect,
 * canSelect and deleteFlag live only in memory, so a loaded object starts with false, true and 0.
 * Identity comes from cid alone: equals and hashCode both compare it ignoring case and fall back
 * to object identity when cid is null or empty.
 */
package com.melnovik.cimd.ui.workbench.beans.response.contacts;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 工作台联系人实体类
 * */
@DatabaseTable(tableName = "tb_contacts")
public class WorkContacts implements Serializable {

  /**
   * Changing this value makes instances serialized earlier fail to deserialize.
   */
  private static final long serialVersionUID = -5134531824109975193L;

  /** 医生cid */
  @DatabaseField(columnName = "cid")
  private String cid;

  /** 头像 */
  @DatabaseField(columnName = "photo")
  private String photo;

  /** 用户名 */
  @DatabaseField(columnName = "userName")
  private String userName;

  /** 性别 */
  @DatabaseField(columnName = "sex")
  private int sex;
  
  /** 是否是好友 */
  @DatabaseField(columnName = "isFriend")
  private int isFriend;
  
  /** 二维码 */
  @DatabaseField(columnName = "qrcode")
  private String qrcode;
  
  /** 年龄 */
  @DatabaseField(columnName = "age")
  private int age;
  
  /** 服务机构cid */
  @DatabaseField(columnName = "hospitalCid")
  private String hospitalCid;

  /** 服务机构名称 */
  @DatabaseField(columnName = "hospital")
  private String hospital;

  /** 服务科室 */
  @DatabaseField(columnName = "office")
  private String office;
  
  /** 职级cid */
  @DatabaseField(columnName = "levelCid")
  private String levelCid;

  /** 职级 */
  @DatabaseField(columnName = "level")
  private String level;
  
  /** 注册状态 */
  @DatabaseField(columnName = "registerState")
  private int registerState;

  /** 注册状态描述 */
  @DatabaseField(columnName = "desc")
  private String desc;

  /** 执业证照片信息 */
  @DatabaseField(columnName = "registerPhoto")
  private String registerPhoto;

  /** 医生的环信账号 */
  @DatabaseField(columnName = "imUserName")
  private String imUserName;

  /** 病症cid */
  @DatabaseField(columnName = "sickCid")
  private String sickCid;
  
  /** 病症名称 */
  @DatabaseField(columnName = "sickName")
  private String sickKindName;

  @DatabaseField(columnName = "shortName")
  private String shortName;

  @DatabaseField(columnName = "period")
  private String period;

  @DatabaseField(columnName = "stage")
  private String stage;

  /**
   * The field is sickKindCid but its column is sickKind, just as sickKindName maps to column
   * sickName; table queries must use the column names.
   */
  @DatabaseField(columnName = "sickKind")
  private String sickKindCid;

  @DatabaseField(columnName = "groupId")
  private String groupId;

  @DatabaseField(columnName = "pubState")
  private int pubState;

  @DatabaseField(columnName = "pubStateString")
  private String pubStateString;

  /**
   * Not annotated, so ORMLite never stores it and each loaded row starts unselected; it still goes
   * through Java serialization because it is not transient.
   */
  private boolean isSelect = false;

  /**
   * The default of 0 goes into the column definition when ORMLite creates the table; in Java the
   * field also starts at 0.
   */
  @DatabaseField(columnName = "listenerState", defaultValue = "0")
  private int listenerState;

  /** 账号类型 */
  @DatabaseField(columnName = "accountType")
  private int accountType;

  /** 科室cid */
  @DatabaseField(columnName = "officeCid")
  private String officeCid;

  /** 删除标记（不入库） */
  public int deleteFlag;

  /**
   * Primary key that the database assigns on insert; it plays no part in equals or hashCode, so
   * two rows with the same cid but different ids compare equal.
   */
  @DatabaseField(generatedId = true, columnName = "id", canBeNull = false)
  private int id;

  @DatabaseField(columnName = "eUserName")
  private String eUserName;
  
  /**
   * Not stored; it starts true on every new or loaded object and changes only through
   * setCanSelect.
   */
  private boolean canSelect = true;
  
  @DatabaseField(columnName = "stageCid")
  private String stageCid;

  public String getCid() {
    return cid;
  }

  public void setCid(String cid) {
    this.cid = cid;
  }

  public String getPhoto() {
    return photo;
  }

  public void setPhoto(String photo) {
    this.photo = photo;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public Integer getSex() {
    return sex;
  }

  public void setSex(Integer sex) {
    this.sex = sex;
  }

  public Integer getIsFriend() {
    return isFriend;
  }

  public void setIsFriend(Integer isFriend) {
    this.isFriend = isFriend;
  }


  public String getQrcode() {
    return qrcode;
  }

  public void setQrcode(String qrcode) {
    this.qrcode = qrcode;
  }

  public Integer getAge() {
    return age;
  }

  public void setAge(Integer age) {
    this.age = age;
  }



  public String getHospitalCid() {
    return hospitalCid;
  }

  public void setHospitalCid(String hospitalCid) {
    this.hospitalCid = hospitalCid;
  }

  public String getHospital() {
    return hospital;
  }

  public void setHospital(String hospital) {
    this.hospital = hospital;
  }



  public String getOfficeCid() {
    return officeCid;
  }

  public void setOfficeCid(String officeCid) {
    this.officeCid = officeCid;
  }

  public String getOffice() {
    return office;
  }

  public void setOffice(String office) {
    this.office = office;
  }

  public String getLevelCid() {
    return levelCid;
  }

  public void setLevelCid(String levelCid) {
    this.levelCid = levelCid;
  }

  public String getLevel() {
    return level;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  public Integer getRegisterState() {
    return registerState;
  }

  public void setRegisterState(Integer registerState) {
    this.registerState = registerState;
  }

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public String getRegisterPhoto() {
    return registerPhoto;
  }

  public void setRegisterPhoto(String registerPhoto) {
    this.registerPhoto = registerPhoto;
  }

  public String getImuserName() {
    return imUserName;
  }

  public void setImuserName(String imUserName) {
    this.imUserName = imUserName;
  }

  public String getSickCid() {
    return sickCid;
  }

  public void setSickCid(String sickCid) {
    this.sickCid = sickCid;
  }

  public String getSickKindName() {
    return sickKindName;
  }

  public void setSickKindName(String sickKindName) {
    this.sickKindName = sickKindName;
  }

  public String getShortName() {
    return shortName;
  }

  public void setShortName(String shortName) {
    this.shortName = shortName;
  }

  public String getPeriod() {
    return period;
  }

  public void setPeriod(String period) {
    this.period = period;
  }

  public String getStage() {
    return stage;
  }

  public void setStage(String stage) {
    this.stage = stage;
  }

  public String getSickKindCid() {
    return sickKindCid;
  }

  public void setSickKindCid(String sickKindCid) {
    this.sickKindCid = sickKindCid;
  }

  public String getGroupId() {
    return groupId;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public Integer getPubState() {
    return pubState;
  }

  public void setPubState(Integer pubState) {
    this.pubState = pubState;
  }

  public String getPubStateString() {
    return pubStateString;
  }

  public void setPubStateString(String pubStateString) {
    this.pubStateString = pubStateString;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setSelect(boolean isSelect) {
    this.isSelect = isSelect;
  }

  public Integer getListenerState() {
    return listenerState;
  }

  public void setListenerState(Integer listenerState) {
    this.listenerState = listenerState;
  }

  public Integer getAccountType() {
    return accountType;
  }

  public void setAccountType(Integer accountType) {
    this.accountType = accountType;
  }

  /**
   * Reads the same public field that callers may also change directly, so this getter and direct
   * access always agree.
   */
  public Integer getDeleteFlag() {
    return deleteFlag;
  }

  public void setDeleteFlag(Integer deleteFlag) {
    this.deleteFlag = deleteFlag;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String geteUserName() {
    return eUserName;
  }

  public void seteUserName(String eUserName) {
    this.eUserName = eUserName;
  }

  public boolean isCanSelect() {
    return canSelect;
  }

  public void setCanSelect(boolean canSelect) {
    this.canSelect = canSelect;
  }

  public String getStageCid() {
    return stageCid;
  }

  public void setStageCid(String stageCid) {
    this.stageCid = stageCid;
  }

  
  /**
   * Two contacts are equal when both carry the same non-empty cid ignoring case, for example
   * "Ab12" and "aB12". If this cid is null or empty, the result is false for any other object,
   * even one with an identical empty cid, so such a contact equals only itself.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true; 
    if (o == null || getClass() != o.getClass())
      return false;
    // A null cid on the other object reaches equalsIgnoreCase, which returns false for a null
    // argument.
    if (!TextUtils.isEmpty(cid)) {
      WorkContacts contacts = (WorkContacts) o;
      return cid.equalsIgnoreCase(contacts.cid);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With no cid, equality is pure identity, so the identity hash keeps the contract with equals.
    if (TextUtils.isEmpty(cid))
      return System.identityHashCode(this);
    int h = 0;
    // Computes the usual String hash formula over a case-folded view of cid without building a new
    // string.
    for (int i = 0; i < cid.length(); i++)
      h = 31 * h + Character.toLowerCase(Character.toUpperCase(cid.charAt(i)));
    // Because the hash depends on cid, changing cid while the object is in a HashSet or is a
    // HashMap key leaves it in the wrong bucket.
    return h;
  }
  
  
}
