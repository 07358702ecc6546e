/*
 * Request body for creating a group chat. Every group setting sits inside a nested
 * CrateGroupJsonData, which the request holds as jsonData. Callers build the request, create the
 * data object from it, fill each required field and then attach it with setJsonData. Nothing here
 * checks that the required fields are filled: unset booleans read false, maxusers reads 0, and the
 * strings and member map stay null.
 */
package com.melnovik.cimd.ui.chat.beans.request;

import com.melnovik.cimd.ui.BaseRequestBean;

import java.util.Map;

/**
 * 创建群聊接口请求参数
 */
public class CreateGroupReqBean extends BaseRequestBean {

    /**
     * Package-private, so code in this package can also set it directly and skip the setter.
     */
    CrateGroupJsonData jsonData;

    public CrateGroupJsonData getJsonData() {
        return jsonData;
    }

    public void setJsonData(CrateGroupJsonData jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * Non-static inner class: callers build it as request.new CrateGroupJsonData().
     */
    public class CrateGroupJsonData {
        // 【必填】String 群名称
        String groupName;
        // 【必填】String 群描述
        String groupDesc;
        // 【必填】boolean 是否公开群
        boolean groupPublic;
        // 【必填】int 群成员上限
        int maxusers;
        // 【必填】boolean 加群是否需要群主审批
        boolean membersonly;
        // 【必填】boolean 是否允许群成员邀请他人
        boolean allowinvites;
        // 【必填】String 群主IM账号
        String owner;
        // 【必填】String 群主姓名
        String ownerName;
        // 【必填】Map IM账号 -> 姓名
        Map<String, String> memberToName;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupDesc() {
            return groupDesc;
        }

        public void setGroupDesc(String groupDesc) {
            this.groupDesc = groupDesc;
        }

        /**
         * The boolean getters use the is prefix, so JavaBeans tools see the property as
         * groupPublic.
         */
        public boolean isGroupPublic() {
            return groupPublic;
        }

        public void setGroupPublic(boolean groupPublic) {
            this.groupPublic = groupPublic;
        }

        /**
         * The cap is a raw int with no bounds check, and 0 is both the default and the value of an
         * unset field.
         */
        public int getMaxusers() {
            return maxusers;
        }

        public void setMaxusers(int maxusers) {
            this.maxusers = maxusers;
        }

        public boolean isMembersonly() {
            return membersonly;
        }

        public void setMembersonly(boolean membersonly) {
            this.membersonly = membersonly;
        }

        public boolean isAllowinvites() {
            return allowinvites;
        }

        public void setAllowinvites(boolean allowinvites) {
            this.allowinvites = allowinvites;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        /**
         * Keys are IM accounts and values are display names, so each account appears at most once.
         * The map is kept by reference, so changes the caller makes after setting it show up in
         * the request.
         */
        public Map<String, String> getMemberToName() {
            return memberToName;
        }

        public void setMemberToName(Map<String, String> memberToName) {
            this.memberToName = memberToName;
        }
    }
}
