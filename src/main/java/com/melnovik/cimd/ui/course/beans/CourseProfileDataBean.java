/*
 * Maps one row of the courseprofiledatabean table through ORMLite annotations, holding a patient
 * key, a sequence value and a history text; CourseProfileDao writes lists of these rows and reads
 * them back.
 */
package com.melnovik.cimd.ui.course.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * <p/>
 * Description：疾病档案数据字典<br/>
 */
@DatabaseTable(tableName = "courseprofiledatabean")
public class CourseProfileDataBean
{
	/**
	 * 自增长ID
	 */
	@DatabaseField(canBeNull = false, generatedId = true)
	private int id;

	/**
	 * 患者Cid 外键
	 */
	@DatabaseField(columnName = "patientCid")
	private String patientCid;

	/**
	 * 序列化值
	 */
	@DatabaseField(columnName = "seqVal")
	private int seqVal;

	/**
	 * 历史病史
	 */
	@DatabaseField(columnName = "personalHistorys")
	private String personalHistorys;

	public String getPersonalHistorys()
	{
		return personalHistorys;
	}

	public void setPersonalHistorys(String personalHistorys)
	{
		this.personalHistorys = personalHistorys;
	}

	/**
	 * Reads 0 on a bean that was never stored, since an int field starts at 0; the stored value
	 * comes from the database's generated id.
	 */
	public int getId()
	{
		return id;
	}

	public int getSeqVal()
	{
		return seqVal;
	}

	public String getPatientCid()
	{
		return patientCid;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setSeqVal(int seqVal)
	{
		this.seqVal = seqVal;
	}

	public void setPatientCid(String patientCid)
	{
		this.patientCid = patientCid;
	}
}
