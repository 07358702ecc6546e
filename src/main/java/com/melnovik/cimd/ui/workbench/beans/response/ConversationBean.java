/*
 * Holds one conversation entry for a list: who the conversation is with, the last message and when
 * it was sent, and how many messages are unread. For group chats it also holds the group id,
 * member count and member data. The class implements Serializable directly, so every non-null
 * field value must be serializable when the entry is written out.
 */
package com.melnovik.cimd.ui.workbench.beans.response;

import com.melnovik.cimd.ui.chat.beans.response.GetChatGroupMemberResBean;

import java.io.Serializable;

/**
 * 工作台会话列表项；经Intent传给聊天界面，故Serializable
 */
public class ConversationBean implements Serializable {

    /**
     * Pinned at 1L; changing it makes entries serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    /** 会话的IM账号（单聊为对方IM账号，群聊为群IM id） */
    private String name;

    /** 显示名 */
    private String userName;

    /** 对方用户cid */
    private String userCid;

    /** 对方账号类型 */
    private int accountType;

    /** 头像 */
    private String headImageUrl;

    /** 最后一条消息摘要 */
    private String lastMessage;

    /** 最后一条消息时间（已格式化） */
    private String lastTime;

    /** 未读消息数 */
    private int unReadMsgCount;

    /** 是否群聊 */
    private boolean group;

    /** 群组id */
    private String groupId;

    /** 群成员数 */
    private int memeberNum;

    /** 群成员信息 */
    private GetChatGroupMemberResBean groupMemberResBean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCid() {
        return userCid;
    }

    public void setUserCid(String userCid) {
        this.userCid = userCid;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastTime() {
        return lastTime;
    }

    /**
     * Takes an already formatted string. Nothing here formats or parses times.
     */
    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    /**
     * Stored as given. Nothing keeps it non-negative or in step with lastMessage.
     */
    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    /**
     * False by default, so an entry counts as non-group until setGroup(true) is called.
     */
    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getMemeberNum() {
        return memeberNum;
    }

    /**
     * Stored on its own and not derived from groupMemberResBean, so the two values can differ.
     */
    public void setMemeberNum(int memeberNum) {
        this.memeberNum = memeberNum;
    }

    public GetChatGroupMemberResBean getGroupMemberResBean() {
        return groupMemberResBean;
    }

    /**
     * If set, this object is written out along with the entry, so GetChatGroupMemberResBean must
     * be serializable at run time. A null value causes no error.
     */
    public void setGroupMemberResBean(GetChatGroupMemberResBean groupMemberResBean) {
        this.groupMemberResBean = groupMemberResBean;
    }
}
