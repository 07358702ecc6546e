/*
 * Response bean for adding group members. It carries the base response fields plus a resultJson
 * whose nested type declares no fields of its own.
 */
package com.melnovik.cimd.ui.chat.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

/**
 * <p>
 * Title: AddGroupMemberResBean
 * </p>
 */
public class AddGroupMemberResBean extends BaseResponseBean{
	private static final long serialVersionUID = -5604254253944336791L;
	
	AddGroupMemberResultJson resultJson;


	public AddGroupMemberResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(AddGroupMemberResultJson resultJson) {
		this.resultJson = resultJson;
	}

	class AddGroupMemberResultJson{
		
		
	}

}
