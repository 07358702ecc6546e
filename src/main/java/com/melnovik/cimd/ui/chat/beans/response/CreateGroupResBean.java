/*
 * Reply to group creation. resultJson holds the status code and a Data object with the new group's
 * IM id. Data is nested in the bean, not in ResultJson, so code refers to it as
 * CreateGroupResBean.Data.
 */
package com.melnovik.cimd.ui.chat.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;

/**
 * 创建群聊接口返回
 */
public class CreateGroupResBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	ResultJson resultJson;

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	public static class ResultJson implements Serializable {

		private static final long serialVersionUID = 1L;

		String msgCode;

		Data data;

		public String getMsgCode() {
			return msgCode;
		}

		public void setMsgCode(String msgCode) {
			this.msgCode = msgCode;
		}

		public Data getData() {
			return data;
		}

		public void setData(Data data) {
			this.data = data;
		}
	}

	/**
	 * Serializable with its own serialVersionUID, so the group id can be kept or passed on
	 * separately from the reply.
	 */
	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		// 新建群组的IM群id
		String groupUuid;

		public String getGroupUuid() {
			return groupUuid;
		}

		public void setGroupUuid(String groupUuid) {
			this.groupUuid = groupUuid;
		}
	}
}
