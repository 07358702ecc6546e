/*
 * Builds the payload for publishing a check plan. It holds the doctor's and patient's cids and
 * names, the sickness kind, a planned time and week, the doctor's advice, office, hospital and job
 * title, a plan cid, and a list of CheckDatum entries. Those entries carry option choices and
 * education material details. The bean, JsonData and CheckDatum all implement Serializable, so a
 * filled request can be serialized as one object graph. JsonData and CheckDatum are inner classes,
 * so each is created from an enclosing bean, as bean.new CheckDatum(), and keeps a reference to
 * it.
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：发布检查计划的请求bean类<br>
 */
public class ReviewCircleSendReqBean extends BaseRequestBean implements Serializable{

	/**
	 * Fixed stream id for the outer bean. Changing it makes copies serialized before the change
	 * fail to deserialize into this class.
	 */
	private static final long serialVersionUID = -7088965908844474641L;

	/**
	 * Serialized along with the bean, which works because JsonData is Serializable too. Fields
	 * inherited from BaseRequestBean are written only if that class is itself Serializable.
	 */
	private JsonData jsonData;

	public ReviewCircleSendReqBean(Context context) {
		super(context);
	}

	public ReviewCircleSendReqBean() {
	}

	public JsonData getJsonData() {
		return jsonData;
	}

	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * Because this is an inner class, serializing a JsonData also writes its enclosing
	 * ReviewCircleSendReqBean. That enclosing class has to stay Serializable for JsonData to
	 * serialize.
	 */
	public class JsonData implements Serializable{

		/**
		 * 登录医生cid
		 **/
		private String docCid;

		private String docName;

		/**
		 * patientCid and patientName are set separately and are null until set; nothing here keeps
		 * them consistent with each other.
		 */
		private String patientCid;

		private String patientName;

		/**
		 * 病种cid
		 **/
		private String sicknessKindCid;

		/**
		 * 病种名称
		 **/
		private String sicknessKindName;

		/**
		 * 计划时间
		 **/
		private String checkSetDatetime;

		/**
		 * 医生建议
		 **/
		private String docAdvise;

		/**
		 * 所属科室名称
		 **/
		private String officeName;

		/**
		 * 所属医院名称
		 **/
		private String hospitalName;

		/**
		 * 医生职称名
		 **/
		private String jobTitleName;

		private String week;

		/**
		 * Starts as an empty ArrayList, which is Serializable. An untouched plan therefore
		 * serializes with an empty list, and getCheckData can be appended to without a null check.
		 */
		private List<CheckDatum> checkData = new ArrayList<CheckDatum>();

		/**
		 * 登录医生cid
		 **/
		public String getDocCid() {
			return docCid;
		}

		/**
		 * 登录医生cid
		 **/
		public void setDocCid(String docCid) {
			this.docCid = docCid;
		}

		public String getDocName() {
			return docName;
		}

		public void setDocName(String docName) {
			this.docName = docName;
		}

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

		/**
		 * 病种cid
		 **/
		public String getSicknessKindCid() {
			return sicknessKindCid;
		}

		/**
		 * 病种cid
		 **/
		public void setSicknessKindCid(String sicknessKindCid) {
			this.sicknessKindCid = sicknessKindCid;
		}

		/**
		 * 病种名称
		 **/
		public String getSicknessKindName() {
			return sicknessKindName;
		}

		/**
		 * 病种名称
		 **/
		public void setSicknessKindName(String sicknessKindName) {
			this.sicknessKindName = sicknessKindName;
		}

		/**
		 * 计划时间
		 **/
		public String getCheckSetDatetime() {
			return checkSetDatetime;
		}

		/**
		 * 计划时间
		 **/
		public void setCheckSetDatetime(String checkSetDatetime) {
			this.checkSetDatetime = checkSetDatetime;
		}

		/**
		 * 医生建议
		 **/
		public String getDocAdvise() {
			return docAdvise;
		}

		/**
		 * 医生建议
		 **/
		public void setDocAdvise(String docAdvise) {
			this.docAdvise = docAdvise;
		}

		/**
		 * 所属科室名称
		 **/
		public String getOfficeName() {
			return officeName;
		}

		/**
		 * 所属科室名称
		 **/
		public void setOfficeName(String officeName) {
			this.officeName = officeName;
		}

		/**
		 * 所属医院名称
		 **/
		public String getHospitalName() {
			return hospitalName;
		}

		/**
		 * 所属医院名称
		 **/
		public void setHospitalName(String hospitalName) {
			this.hospitalName = hospitalName;
		}

		/**
		 * 医生职称名
		 **/
		public String getJobTitleName() {
			return jobTitleName;
		}

		/**
		 * 医生职称名
		 **/
		public void setJobTitleName(String jobTitleName) {
			this.jobTitleName = jobTitleName;
		}

		public String getWeek() {
			return week;
		}

		public void setWeek(String week) {
			this.week = week;
		}

		public List<CheckDatum> getCheckData() {
			return checkData;
		}

		/**
		 * Replaces the list reference. The new list's class and every element in it must be
		 * Serializable for the bean to serialize.
		 */
		public void setCheckData(List<CheckDatum> checkData) {
			this.checkData = checkData;
		}

		/**
		 * 计划cid
		 **/
		private String checkCid;

		/**
		 * checkCid is declared after the other members, but its position has no effect on
		 * behavior; it is null until set.
		 */
		public String getCheckCid() {
			return checkCid;
		}

		public void setCheckCid(String checkCid) {
			this.checkCid = checkCid;
		}
	}

	/**
	 * The type of each entry in checkData. It is inner and Serializable, so serializing one also
	 * writes its enclosing bean.
	 */
	public class CheckDatum implements Serializable{

		/**
		 * Its own fixed stream id, so adding fields later keeps entries serialized earlier
		 * readable, with the new fields left at their defaults.
		 */
		private static final long serialVersionUID = -7394454734697767544L;

		/**
		 * 多选时的选项CID
		 **/
		private String optionCid;

		/**
		 * 是否选中
		 **/
		private String isChecked;

		/**
		 * 多选时，选项选中时有值
		 **/
		private String checkOptionCid;

		/**
		 * 多选时，选项选中时有值
		 **/
		private String checkOptionName;

		/**
		 * 教育资料CID
		 **/
		private String checkEduCid;

		/**
		 * 教育资料名称
		 **/
		private String checkEduName;

		/**
		 * 教育资料连接地址
		 **/
		private String checkEduUrl;

		/**
		 * 多选时的选项CID
		 **/
		public String getOptionCid() {
			return optionCid;
		}

		/**
		 * 多选时的选项CID
		 **/
		public void setOptionCid(String optionCid) {
			this.optionCid = optionCid;
		}

		/**
		 * 是否选中
		 **/
		public String getIsChecked() {
			// isChecked is a String, not a boolean, so it holds whatever text was stored, and an
			// unset entry returns null.
			return isChecked;
		}

		/**
		 * 是否选中
		 **/
		public void setIsChecked(String isChecked) {
			this.isChecked = isChecked;
		}

		/**
		 * 多选时，选项选中时有值
		 **/
		public String getCheckOptionCid() {
			return checkOptionCid;
		}

		/**
		 * 多选时，选项选中时有值
		 **/
		public void setCheckOptionCid(String checkOptionCid) {
			this.checkOptionCid = checkOptionCid;
		}

		/**
		 * 多选时，选项选中时有值
		 **/
		public String getCheckOptionName() {
			return checkOptionName;
		}

		/**
		 * 多选时，选项选中时有值
		 **/
		public void setCheckOptionName(String checkOptionName) {
			this.checkOptionName = checkOptionName;
		}

		/**
		 * 教育资料CID
		 **/
		public String getCheckEduCid() {
			return checkEduCid;
		}

		/**
		 * 教育资料CID
		 **/
		public void setCheckEduCid(String checkEduCid) {
			this.checkEduCid = checkEduCid;
		}

		/**
		 * 教育资料名称
		 **/
		public String getCheckEduName() {
			return checkEduName;
		}

		/**
		 * 教育资料名称
		 **/
		public void setCheckEduName(String checkEduName) {
			this.checkEduName = checkEduName;
		}

		/**
		 * 教育资料连接地址
		 **/
		public String getCheckEduUrl() {
			return checkEduUrl;
		}

		/**
		 * 教育资料连接地址
		 **/
		public void setCheckEduUrl(String checkEduUrl) {
			this.checkEduUrl = checkEduUrl;
		}
	}

}
