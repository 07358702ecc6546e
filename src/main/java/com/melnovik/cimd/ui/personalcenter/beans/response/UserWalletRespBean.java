/*
 * Wraps a wallet response: resultJson carries a message code, a message and a data object. The
 * data object holds an int money total and a list of income entries, each with a reason, a long
 * time, an int amount and an int type. All nested classes are static, so each level can be created
 * on its own. The total and the list are set separately, so nothing here keeps moneyTotal equal to
 * the sum of the entryMoney values.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.util.List;

public class UserWalletRespBean extends BaseResponseBean {
	private static final long serialVersionUID = 1L;
	private ResultJsonBean resultJson;

	public ResultJsonBean getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJsonBean resultJson) {
		this.resultJson = resultJson;
	}

	public static class ResultJsonBean {

		private String msgCode;
		private String message;
		private DataBean data;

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

		public DataBean getData() {
			return data;
		}

		public void setData(DataBean data) {
			this.data = data;
		}

		public static class DataBean {

			private int moneyTotal;
			/**
			 * Not initialised, so getEntryMoneyList returns null until setEntryMoneyList is
			 * called.
			 */
			private List<EntryMoneyListBean> entryMoneyList;

			public int getMoneyTotal() {
				return moneyTotal;
			}

			public void setMoneyTotal(int moneyTotal) {
				this.moneyTotal = moneyTotal;
			}

			public List<EntryMoneyListBean> getEntryMoneyList() {
				return entryMoneyList;
			}

			public void setEntryMoneyList(List<EntryMoneyListBean> entryMoneyList) {
				this.entryMoneyList = entryMoneyList;
			}

			public static class EntryMoneyListBean {

				private String entryReason;
				private long entryTime;
				/**
				 * Held as an int, so amounts are whole numbers in whatever unit the data carries,
				 * and fractional values cannot be stored here.
				 */
				private int entryMoney;

				private int entryType; // 收入类型

				public int getEntryType() {
					return entryType;
				}

				public void setEntryType(int entryType) {
					this.entryType = entryType;
				}

				public int getEntryMoney() {
					return entryMoney;
				}

				public void setEntryMoney(int entryMoney) {
					this.entryMoney = entryMoney;
				}

				public String getEntryReason() {
					return entryReason;
				}

				public void setEntryReason(String entryReason) {
					this.entryReason = entryReason;
				}

				public long getEntryTime() {
					return entryTime;
				}

				public void setEntryTime(long entryTime) {
					this.entryTime = entryTime;
				}
			}
		}
	}
}
