/*
 * Holds one doctor's profile as a plain data object. Every field starts as null or 0 until its
 * setter runs. The int fields are exposed through Integer getters and setters, so a read always
 * boxes a value and never yields null, while a write unboxes its argument.
 */
package com.melnovik.cimd.ui.workbench.beans.response.contacts;

public class DoctorMayKownData {
	
    /** 医生cid */
    private String cid;
    /** 头像 */
    private String photo;
    /** 用户名 */
    private String userName;
    /** 性别 */
    private int sex;
    /** 是否是好友 */
    private int isFriend;
    /** 服务机构cid */
    private String hospitalCid;
    /** 服务机构名称 */
    private String hospital;
    /** 服务科室 */
    private String office;
    /** 职级cid */
    private String levelCid;
    /** 职级 */
    private String level;
    /** 注册状态 */
    private int registerState;
    /** 注册状态描述 */
    private String desc;
    /** 二维码 */
    private String qrcode;
    /** 执业证照片信息 */
    private String registerPhoto;
    /** 科室cid */
    private String officeCid;
    /** 年龄 */
    private int age;
    /** 听课状态 */
    private int listenerState;
    /** 医生的环信账号*/
    private String imUserName;
    /** 医生的easemob账号*/
    private String eUserName;
    /** 区域 */
    private String area;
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
	/**
	 * Boxes the stored int, so an unset sex reads as 0 rather than null.
	 */
	public Integer getSex() {
		return sex;
	}
	/**
	 * The argument is unboxed into an int field, so passing null throws a NullPointerException;
	 * the same holds for every Integer setter in this class.
	 */
	public void setSex(Integer sex) {
		this.sex = sex;
	}
	/**
	 * Returns the raw int flag as stored, with no mapping of its values.
	 */
	public Integer getIsFriend() {
		return isFriend;
	}
	public void setIsFriend(Integer isFriend) {
		this.isFriend = isFriend;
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
	/**
	 * Returns the numeric state only; its text is kept separately in desc, and setting one never
	 * changes the other.
	 */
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
	public String getQrcode() {
		return qrcode;
	}
	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
	public String getRegisterPhoto() {
		return registerPhoto;
	}
	public void setRegisterPhoto(String registerPhoto) {
		this.registerPhoto = registerPhoto;
	}
	public String getOfficeCid() {
		return officeCid;
	}
	public void setOfficeCid(String officeCid) {
		this.officeCid = officeCid;
	}
	/**
	 * Age is a plain int, so 0 reads the same whether the age is really 0 or was never set.
	 */
	public Integer getAge() {
		return age;
	}
	public void setAge(Integer age) {
		this.age = age;
	}
	public Integer getListenerState() {
		return listenerState;
	}
	public void setListenerState(Integer listenerState) {
		this.listenerState = listenerState;
	}
	public String getImUserName() {
		return imUserName;
	}
	public void setImUserName(String imUserName) {
		this.imUserName = imUserName;
	}
	/**
	 * Returns eUserName, a field separate from imUserName; neither accessor reads or writes the
	 * other.
	 */
	public String geteUserName() {
		return eUserName;
	}
	public void seteUserName(String eUserName) {
		this.eUserName = eUserName;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
    
}
