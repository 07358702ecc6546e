/*
 * Response bean for removing group members. jsonData holds the group uuid and a String-to-String
 * memberToName map. Both jsonData and the map stay null until their setters run, so readers must
 * check for null.
 */
package com.melnovik.cimd.ui.chat.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.util.Map;

public class RemoveGroupNumberResBean extends BaseResponseBean{

	private static final long serialVersionUID = -5253711231959497572L;
	
	JsonData jsonData;
	
	public JsonData getJsonData() {
		return jsonData;
	}
	
	public void setJsonData(JsonData jsonData) {
		this.jsonData = jsonData;
	}

	public class JsonData{
		
		String groupUuid;
		
		Map<String, String> memberToName;
		

		public String getGroupUuid() {
			return groupUuid;
		}

		public void setGroupUuid(String groupUuid) {
			this.groupUuid = groupUuid;
		}

		public Map<String, String> getMemberToName() {
			return memberToName;
		}

		public void setMemberToName(Map<String, String> memberToName) {
			this.memberToName = memberToName;
		}
		
		
	}

}
