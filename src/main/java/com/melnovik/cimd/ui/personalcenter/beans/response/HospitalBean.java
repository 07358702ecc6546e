/*
 * Describes a hospital both as an ORMLite row in hospital_table and as a Serializable value. Only
 * the fields annotated with DatabaseField (id, hospitalCid, hospital, areaCode and queryName) map
 * to columns. The selection flag, the doctor and patient totals, the note and the level live only
 * in memory and come back at their defaults when a row is loaded. Some Java field names differ
 * from their column names: hospital is stored as name and areaCode as areaCid. Queries must
 * therefore use the column names.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 服务关联医院Bean类 </br>
 */
@DatabaseTable(tableName = "hospital_table")
public class HospitalBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 自增长id
	 */
	@DatabaseField(canBeNull = false, generatedId = true, columnName = "id")
	private int id;
	
	/**
	 * 医院cid
	 */
	@DatabaseField(columnName = "cid")
	private String hospitalCid;

	/**
	 * 医院名称
	 */
	@DatabaseField(columnName = "name")
	private String hospital;

	/**
	 * 区域cid
	 */
	@DatabaseField(columnName = "areaCid")
	private String areaCode;

	@DatabaseField(columnName = "queryName")
	private String queryName;

	/**
	 * 是否图片是选中状态
	 */
	private boolean imgSelected = false;

	/**
	 * 注册医生总数
	 */
	private Integer registerDoctorTotal = 0;

	/**
	 * 患者总数
	 */
	private Integer patientTotal = 0;
	
	private String note;
	
	private String level;
	
	public String getQueryName() {
		return queryName;
	}

	public void setQueryName(String queryName) {
		this.queryName = queryName;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Filled in by the database on insert because the column is marked generatedId, and is 0 on a
	 * bean that has not been stored.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isImgSelected() {
		return imgSelected;
	}

	public void setImgSelected(boolean imgSelected) {
		this.imgSelected = imgSelected;
	}

	public Integer getRegisterDoctorTotal() {
		return registerDoctorTotal;
	}

	public void setRegisterDoctorTotal(Integer registerDoctorTotal) {
		this.registerDoctorTotal = registerDoctorTotal;
	}

	public Integer getPatientTotal() {
		return patientTotal;
	}

	public void setPatientTotal(Integer patientTotal) {
		this.patientTotal = patientTotal;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getHospitalCid() {
		return hospitalCid;
	}

	public void setHospitalCid(String hospitalCid) {
		this.hospitalCid = hospitalCid;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
}
