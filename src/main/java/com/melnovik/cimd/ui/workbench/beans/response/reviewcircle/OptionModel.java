/*
 * Maps a check option to the OrmLite table "DiseasesCheckItem" and keeps it Serializable so it can
 * also be passed around as an object. Each field with @DatabaseField becomes a column: a generated
 * row id, the option id and name, two spelling forms of the name, a disease category id, and an
 * education id, name and URL. The isCheck flag has no annotation, so it lives only in memory as a
 * UI selection mark. The getters and setters read and write the fields without checks.
 */
package com.melnovik.cimd.ui.workbench.beans.response.reviewcircle;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The table name differs from the class name, so queries and raw SQL must use "DiseasesCheckItem".
 */
@DatabaseTable(tableName = "DiseasesCheckItem")
public class OptionModel implements Serializable{
	
	

    /**
     * Fixed so that serialized instances keep loading after edits to the class; changing it makes
     * older serialized copies fail to deserialize.
     */
    private static final long serialVersionUID = -8596146202531572698L;

	/**
	 * 自增id
	 */
	@DatabaseField(generatedId = true, canBeNull = false)
    private int id;
	/**
	 * 选项id
	 */
	@DatabaseField(columnName = "checkOptionCid")
	private String checkOptionCid;
	
	/**
	 * 选项名称
	 */
	@DatabaseField(columnName = "checkOptionName")
	private String checkOptionName;
	
	/**
	 * 选项名称首字母
	 */
	@DatabaseField(columnName = "checkOptionPinYin")
	private String checkOptionPinYin;
	
	/**
	 * 选项名称拼音
	 */
	@DatabaseField(columnName = "checkOptionPy")
	private String checkOptionPy;
	
	/**
	 *疾病类别
	 */
	@DatabaseField(columnName = "sicknessKindCid")
	private String sicknessKindCid;
	
	/**
	 * These three columns use the same field names as ReviewCheckItem, so values can be copied
	 * across field by field.
	 */
	@DatabaseField(columnName = "checkEduUrl")
	private String checkEduUrl;
	
	@DatabaseField(columnName = "checkEduCid")
	private String checkEduCid;
	
	@DatabaseField(columnName = "checkEduName")
	private String checkEduName;
	
	/**
	 * Not a column, so it is never saved; rows read back from the table start at false from this
	 * initializer.
	 */
	private boolean isCheck=false;
	
	public String getCheckOptionCid() {
		return checkOptionCid;
	}

	public void setCheckOptionCid(String checkOptionCid) {
		this.checkOptionCid = checkOptionCid;
	}

	public String getCheckOptionName() {
		return checkOptionName;
	}

	public void setCheckOptionName(String checkOptionName) {
		this.checkOptionName = checkOptionName;
	}

	public String getCheckOptionPinYin() {
		return checkOptionPinYin;
	}

	public void setCheckOptionPinYin(String checkOptionPinYin) {
		this.checkOptionPinYin = checkOptionPinYin;
	}

	
	public String getCheckOptionPy() {
		return checkOptionPy;
	}

	public void setCheckOptionPy(String checkOptionPy) {
		this.checkOptionPy = checkOptionPy;
	}
	

	public boolean isCheck() {
		return isCheck;
	}

	/**
	 * Changes only the in-memory flag; nothing is written to the table.
	 */
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public String getSicknessKindCid() {
		return sicknessKindCid;
	}

	public void setSicknessKindCid(String sicknessKindCid) {
		this.sicknessKindCid = sicknessKindCid;
	}


	public String getCheckEduUrl() {
		return checkEduUrl;
	}

	public void setCheckEduUrl(String checkEduUrl) {
		this.checkEduUrl = checkEduUrl;
	}

	public String getCheckEduCid() {
		return checkEduCid;
	}

	public void setCheckEduCid(String checkEduCid) {
		this.checkEduCid = checkEduCid;
	}

	public String getCheckEduName() {
		return checkEduName;
	}

	public void setCheckEduName(String checkEduName) {
		this.checkEduName = checkEduName;
	}
	
}
