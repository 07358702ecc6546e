/*
 * ORMLite entity stored in the DeletedFriendOrGroupDB table that holds an hxID, a display name, an
 * avatar URL, an account type and three boolean flags. DeletedFriendOrGroupDao looks rows up by
 * hxID. Because the class is Serializable, a whole record can be passed between components.
 */
package com.melnovik.cimd.ui.chat.beans;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "DeletedFriendOrGroupDB")
public class DeletedFriendOrGroup implements Serializable{
    /**
     * A fixed serial version keeps already serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 3696615301339098531L;

    /**
     * DeletedFriendOrGroupDao deletes and queries by matching this column. Nothing here makes it
     * unique, so one hxID can match several rows.
     */
    @DatabaseField(columnName = "hxID")
    private String hxID;
    @DatabaseField(columnName = "name")
    private String name;
    /**
     * The flags start false and accountType starts at 0, so a new object stores those values
     * unless a setter changes them.
     */
    @DatabaseField(columnName = "isOwnExit")
    private boolean isOwnExit = false;
    @DatabaseField(columnName = "normal")
    private boolean normal = false;
    @DatabaseField(columnName = "isFriend")
    private boolean isFriend = false;
    @DatabaseField(columnName = "avatarUrl")
    private String avatarUrl;
    @DatabaseField(columnName = "accountType")
    private int accountType = 0;


    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getHxID() {
        return hxID;
    }

    public void setHxID(String hxID) {
        this.hxID = hxID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOwnExit() {
        return isOwnExit;
    }

    public void setOwnExit(boolean isOwnExit) {
        this.isOwnExit = isOwnExit;
    }

    public boolean isNormal() {
        return normal;
    }

    public void setNormal(boolean normal) {
        this.normal = normal;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
