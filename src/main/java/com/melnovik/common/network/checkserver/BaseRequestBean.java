/*
 * Serializable set of fields shared by request bodies: source type, a device identifier, a
 * timestamp and a digest, which callers fill through the setters before the object is turned into
 * JSON.
 */
package com.melnovik.common.network.checkserver;

import java.io.Serializable;

public class BaseRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to "android" unless a caller overwrites it.
	 */
	private String sourceType = "android";
	private String imeiuuid; // 存储终端的唯一编码，用于判断是否异地登陆
	private String ts;
	private String digest;

	public String getTs() {
		return ts;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getImeiuuid() {
		return imeiuuid;
	}

	public void setImeiuuid(String imeiuuid) {
		this.imeiuuid = imeiuuid;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}
}
