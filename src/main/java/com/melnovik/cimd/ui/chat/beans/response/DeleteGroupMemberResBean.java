/*
 * Response bean for deleting group members. It holds the base response fields plus a resultJson of
 * a nested type with no fields, which starts out null.
 */
package com.melnovik.cimd.ui.chat.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

/**
 * <p>
 * Title: DeleteGroupMemberResBean
 * </p>
 */
public class DeleteGroupMemberResBean extends BaseResponseBean{
	private static final long serialVersionUID = -1291091922787626389L;

	DeleteGroupMemberResultJson resultJson;

	public DeleteGroupMemberResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(DeleteGroupMemberResultJson resultJson) {
		this.resultJson = resultJson;
	}
	
	
	class DeleteGroupMemberResultJson{
		
		
	}
	

}
