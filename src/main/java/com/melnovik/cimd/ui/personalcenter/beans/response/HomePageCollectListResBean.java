/*
 * Wraps a response whose resultJson carries a message code, a message and a list of collected
 * article entries. Each entry holds the article's URL, cid and title, the owning account's cid and
 * type, an article type and a long collect time. It also holds a local isSelected flag that starts
 * false and is not tied to the other fields. Data sits inside ResultJson, which sits inside this
 * class, and neither is static. Creating a Data directly therefore needs a ResultJson instance,
 * which in turn needs an outer instance.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.util.List;

public class HomePageCollectListResBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	public class ResultJson {
		/**
		 * Not initialised, so getData returns null until setData is called.
		 */
		private List<Data> data;
		private String msgCode;
		private String message;

		public List<Data> getData() {
			return data;
		}

		public void setData(List<Data> data) {
			this.data = data;
		}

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

		public class Data {
			
			// 标识是否点击删除
			private boolean isSelected = false;
			
			/**
			 * These accessors follow the boolean bean pattern, so the property is exposed as
			 * selected rather than isSelected.
			 */
			public boolean isSelected() {
				return isSelected;
			}

			public void setSelected(boolean isSelected) {
				this.isSelected = isSelected;
			}

			private String arcticleUrl;
			private String arcticleCid;
			private String accountCid;
			private int accountType;
			private String arcticleTitle;
			private int arcticleType;
			private long collectTime;

			public String getArcticleUrl() {
				return arcticleUrl;
			}

			public void setArcticleUrl(String arcticleUrl) {
				this.arcticleUrl = arcticleUrl;
			}

			public String getArcticleCid() {
				return arcticleCid;
			}

			public void setArcticleCid(String arcticleCid) {
				this.arcticleCid = arcticleCid;
			}

			public String getAccountCid() {
				return accountCid;
			}

			public void setAccountCid(String accountCid) {
				this.accountCid = accountCid;
			}

			public int getAccountType() {
				return accountType;
			}

			public void setAccountType(int accountType) {
				this.accountType = accountType;
			}

			public String getArcticleTitle() {
				return arcticleTitle;
			}

			public void setArcticleTitle(String arcticleTitle) {
				this.arcticleTitle = arcticleTitle;
			}

			public int getArcticleType() {
				return arcticleType;
			}

			public void setArcticleType(int arcticleType) {
				this.arcticleType = arcticleType;
			}

			public long getCollectTime() {
				return collectTime;
			}

			public void setCollectTime(long collectTime) {
				this.collectTime = collectTime;
			}

		}
	}
}
