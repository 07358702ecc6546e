/*
 * Wraps the reply to adding a wallet account: resultJson holds a message code, a message and an
 * untyped data value. ResultJson is static, so it can be built without an outer instance.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

/**
 * 个人钱包添加账号请求返回结果
 */
public class UserWalletAddAccountRespBean extends BaseResponseBean{
		
	private static final long serialVersionUID = 1L;
	private ResultJson resultJson;

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}

	public ResultJson getResultJson() {
		return resultJson;
	}

	public static class ResultJson {
		private String msgCode;
		private String message;
		/**
		 * Declared as Object, so callers must check its runtime type before casting.
		 */
		private Object data;

		public void setMsgCode(String msgCode) {
			this.msgCode = msgCode;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setData(Object data) {
			this.data = data;
		}

		public String getMsgCode() {
			return msgCode;
		}

		public String getMessage() {
			return message;
		}

		public Object getData() {
			return data;
		}
	}
	
}
