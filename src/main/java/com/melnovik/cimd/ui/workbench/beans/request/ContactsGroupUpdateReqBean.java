/*
 * Builds the payload for saving a user's contact groups: the user's cid and type, plus a list of
 * DataList entries. Each entry names a group by cid, its name and a sequence number. A JsonData is
 * filled, DataList items are added to the list it already holds, and the JsonData is attached with
 * setJsonData. Both nested classes are inner classes, so each instance needs an enclosing bean, as
 * bean.new DataList().
 */
package com.melnovik.cimd.ui.workbench.beans.request;

import android.content.Context;

import com.melnovik.cimd.ui.BaseRequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：保存联系人分组信息请求bean类<br>
 */
public class ContactsGroupUpdateReqBean extends BaseRequestBean {
	
    private JsonData jsonData;

	public ContactsGroupUpdateReqBean() {
	}

	public ContactsGroupUpdateReqBean(Context context) {
		super(context);
	}

	public JsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(JsonData jsonData) {
        this.jsonData = jsonData;
    }

    public class JsonData {

        /**
         * 医生cid
         **/
        private String userCid;

        private Integer userType;

        /**
         * Starts as an empty list, so items can be added through getDataList without a null check,
         * unless setDataList has replaced it with null.
         */
        private List<DataList> dataList = new ArrayList<DataList>();

        /**
         * 医生cid
         **/
        public String getUserCid() {
            return userCid;
        }

        /**
         * 医生cid
         **/
        public void setUserCid(String userCid) {
            this.userCid = userCid;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        public List<DataList> getDataList() {
            return dataList;
        }

        /**
         * Stores the passed list reference itself, so later changes the caller makes to that list
         * show up in the request.
         */
        public void setDataList(List<DataList> dataList) {
            this.dataList = dataList;
        }
    }

    public class DataList {

        /**
         * 分区cid
         **/
        private String groupCid;

        /**
         * 分区名
         **/
        private String groupName;

        /**
         * 序号
         **/
        private Integer seqVal;

        /**
         * 分区cid
         **/
        public String getGroupCid() {
            return groupCid;
        }

        /**
         * 分区cid
         **/
        public void setGroupCid(String groupCid) {
            this.groupCid = groupCid;
        }

        /**
         * 分区名
         **/
        public String getGroupName() {
            return groupName;
        }

        /**
         * 分区名
         **/
        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        /**
         * 序号
         **/
        public Integer getSeqVal() {
            return seqVal;
        }

        /**
         * 序号
         **/
        public void setSeqVal(Integer seqVal) {
            this.seqVal = seqVal;
        }
    }

}
