/*
 * Holds one points-change record: when it was made, the account cid and type it belongs to, the
 * reason text and the signed amount of the change. Each field has plain accessors and no checks.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import java.io.Serializable;

/**
 * 积分记录 </br>
 */
public class IntegralDataBean implements Serializable {

	private static final long serialVersionUID = 1L;

	// / <summary>
	// / 记录时间
	// / </summary>
	private long createTime;
	// / <summary>
	// / 账号CId
	// / </summary>
	private String accountCid;
	// / <summary>
	// / 变更原因
	// / </summary>
	private String changCause;
	// / <summary>
	// / 账号类型
	// / </summary>
	private int accountType = 0;
	// / <summary>
	// / 积分变更可以是负数
	// / </summary>
	private int inteChaVal = 0;

	/**
	 * Returns the raw long time value as received; nothing here converts or formats it.
	 */
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getAccountCid() {
		return accountCid;
	}

	public void setAccountCid(String accountCid) {
		this.accountCid = accountCid;
	}

	public String getChangCause() {
		return changCause;
	}

	public void setChangCause(String changCause) {
		this.changCause = changCause;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	/**
	 * Signed, so a deduction of 5 comes back as -5, and summing records gives the net change.
	 */
	public int getInteChaVal() {
		return inteChaVal;
	}

	public void setInteChaVal(int inteChaVal) {
		this.inteChaVal = inteChaVal;
	}

}
