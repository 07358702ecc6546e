/*
 * Serializable message body made of the applicant details, a nested Data record holding the
 * apply-log cid, and a timestamp string. Both classes pin serialVersionUID to 1 so that serialized
 * instances stay readable across builds.
 */
package com.melnovik.cimd.service.beans.response;

import com.melnovik.cimd.ui.workbench.beans.ApplyNotice;

import java.io.Serializable;

/**
 * 好友申请通知（1000）/患者关注通知（2000）的透传消息实体
 */
public class FrientAccept implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 申请人信息 */
	private ApplyNotice obj;

	/** 申请记录 */
	private Data data;

	/** 时间戳 */
	private String timestamp;

	public ApplyNotice getObj() {
		return obj;
	}

	public void setObj(ApplyNotice obj) {
		this.obj = obj;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Static nested, so it holds no reference to the outer message and can be created or
	 * serialized on its own.
	 */
	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		/** 好友申请记录cid */
		private String friendApplyLogCid;

		public String getFriendApplyLogCid() {
			return friendApplyLogCid;
		}

		public void setFriendApplyLogCid(String friendApplyLogCid) {
			this.friendApplyLogCid = friendApplyLogCid;
		}
	}
}
