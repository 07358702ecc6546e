/*
 * Holds one patient's server fields plus two local flags, isSelect and canSelect, which selection
 * screens toggle without touching the server data. The class implements Cloneable and overrides
 * clone publicly, so a screen can copy a patient and change the flags on the copy while the
 * original stays as it was.
 */
package com.melnovik.cimd.ui.patient.beans;

import java.io.Serializable;

/**
 * 患者信息（患者列表、选择患者、病程等页面共用）
 */
public class PatientInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;
	/** 患者cid */
	private String patientCid;
	/** 患者姓名 */
	private String patientName;
	/** 姓名拼音，用于按首字母分组 */
	private String pinyin;
	/** 头像 */
	private String photo;
	/** 性别 1男 2女 */
	private int sex;
	/** 年龄 */
	private int age;
	/** 手机号 */
	private String cellPhone;
	/** 病历cid */
	private String caseCid;
	/** 病种cid */
	private String sicknessCid;
	/** 病种名称 */
	private String sicknessName;
	/** 分期cid */
	private String stageCid;
	/** 分期名称 */
	private String stage;
	/** 病程阶段 */
	private String period;
	/** 是否被选中（本地状态） */
	private boolean isSelect = false;
	/** 是否可选（本地状态），已选过的患者不可再选 */
	private boolean canSelect = true;

	public String getPatientCid() {
		return patientCid;
	}

	public void setPatientCid(String patientCid) {
		this.patientCid = patientCid;
	}

	public String getPatientName() {
		return patientName;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getCaseCid() {
		return caseCid;
	}

	public void setCaseCid(String caseCid) {
		this.caseCid = caseCid;
	}

	public String getSicknessCid() {
		return sicknessCid;
	}

	public void setSicknessCid(String sicknessCid) {
		this.sicknessCid = sicknessCid;
	}

	public String getSicknessName() {
		return sicknessName;
	}

	public void setSicknessName(String sicknessName) {
		this.sicknessName = sicknessName;
	}

	public String getStageCid() {
		return stageCid;
	}

	public void setStageCid(String stageCid) {
		this.stageCid = stageCid;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public boolean isSelect() {
		return isSelect;
	}

	/**
	 * The setter is named setSelect and the getter isSelect, so bean tools that derive property
	 * names from accessors see a property called select.
	 */
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public boolean isCanSelect() {
		return canSelect;
	}

	/**
	 * Defaults to true, so every patient is selectable until a screen turns this off; it is
	 * independent of isSelect.
	 */
	public void setCanSelect(boolean canSelect) {
		this.canSelect = canSelect;
	}

	/**
	 * Shallow copy: all fields are strings, primitives or booleans, so the copy is independent.
	 */
	@Override
	public Object clone() {
		try {
			// Object.clone copies every field value; because the class implements Cloneable, this
			// call does not throw.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Unreachable while Cloneable stays on the class; wrapping in AssertionError keeps the
			// checked exception out of the public signature.
			throw new AssertionError(e);
		}
	}
}
