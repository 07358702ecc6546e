/*
 * Response bean for one chat group's members. It nests ResultJson, then Data, which holds the
 * group head, the group uuid, a member count and two lists of WorkContacts split into doclist and
 * patlist. Every level is built eagerly, so the getters give non-null objects and empty lists
 * unless a setter is passed null. Both nested classes are non-static inner classes, so each
 * instance is tied to its enclosing object, and serializing a Data also writes its enclosing
 * ResultJson and response bean.
 */
package com.melnovik.cimd.ui.chat.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;
import com.melnovik.cimd.ui.workbench.beans.response.contacts.WorkContacts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetChatGroupMemberResBean extends BaseResponseBean implements Serializable{

	private static final long serialVersionUID = -1668689844313966246L;
	
	ResultJson resultJson = new ResultJson();

	public ResultJson getResultJson() {
		return resultJson;
	}

	public void setResultJson(ResultJson resultJson) {
		this.resultJson = resultJson;
	}


	public class ResultJson implements Serializable{

		private static final long serialVersionUID = -6772703978279834943L;

		Data data = new Data();

		public Data getData() {
			return data;
		}

		public void setData(Data data) {
			this.data = data;
		}


		public class Data implements Serializable{

			private static final long serialVersionUID = -3736543277955976766L;
			String groupHead;

			/**
			 * Both lists start empty rather than null, so callers can loop over them without a
			 * null check.
			 */
			List<WorkContacts> doclist = new ArrayList<WorkContacts>();

			List<WorkContacts> patlist = new ArrayList<WorkContacts>();

			String groupUuid;

			/**
			 * This count is stored as given and is never derived from the two list sizes, so it
			 * can differ from doclist.size() + patlist.size().
			 */
			int groupMemberSize;

			public String getGroupHead() {
				return groupHead;
			}

			public void setGroupHead(String groupHead) {
				this.groupHead = groupHead;
			}

			public List<WorkContacts> getDoclist() {
				return doclist;
			}

			public void setDoclist(List<WorkContacts> doclist) {
				this.doclist = doclist;
			}

			public List<WorkContacts> getPatlist() {
				return patlist;
			}

			public void setPatlist(List<WorkContacts> patlist) {
				this.patlist = patlist;
			}

			public String getGroupUuid() {
				return groupUuid;
			}

			public void setGroupUuid(String groupUuid) {
				this.groupUuid = groupUuid;
			}

			public int getGroupMemberSize() {
				return groupMemberSize;
			}

			public void setGroupMemberSize(int groupMemberSize) {
				this.groupMemberSize = groupMemberSize;
			}

		}

	}

}
