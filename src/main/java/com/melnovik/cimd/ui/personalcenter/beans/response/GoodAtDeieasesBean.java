/*
 * Wraps a response whose resultJson holds a message code, a message and a list of disease
 * categories, each with an id, a name, a photo and an int selection flag. ResultJson is a
 * non-static inner class, so building one directly needs an enclosing GoodAtDeieasesBean instance.
 * GoodAtDeieases is static and can be created on its own.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 擅长疾病 </br>
 */
public class GoodAtDeieasesBean extends BaseResponseBean {

	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	public class ResultJson {

		private String msgCode;

		private String message;

		/**
		 * Starts as an empty list, so getData is non-null until setData replaces it, and setData
		 * may pass null.
		 */
		private List<GoodAtDeieases> data = new ArrayList<GoodAtDeieases>();

		public String getMsgCode() {
			return msgCode;
		}

		public void setMsgCode(String msgCode) {
			this.msgCode = msgCode;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public List<GoodAtDeieases> getData() {
			return data;
		}

		public void setData(List<GoodAtDeieases> data) {
			this.data = data;
		}
	}

	public static class GoodAtDeieases {

		private String sickKindCid;

		private String sickKindName;

		private String sickPhoto;

		/**
		 * An int flag that starts at 0; nothing here limits it to 0 or 1.
		 */
		private int selected = 0;
		
		public String getSickKindCid() {
			return sickKindCid;
		}

		public void setSickKindCid(String sickKindCid) {
			this.sickKindCid = sickKindCid;
		}

		public String getSickKindName() {
			return sickKindName;
		}

		public void setSickKindName(String sickKindName) {
			this.sickKindName = sickKindName;
		}
		
		public String getSickPhoto() {
			return sickPhoto;
		}

		public void setSickPhoto(String sickPhoto) {
			this.sickPhoto = sickPhoto;
		}

		public int getSelected() {
			return selected;
		}

		public void setSelected(int selected) {
			this.selected = selected;
		}
	}
}
