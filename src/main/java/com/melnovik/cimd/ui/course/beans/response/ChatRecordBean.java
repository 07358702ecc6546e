/*
 * Holds a chat history result as a tree of plain objects. ChatRecordBean keeps a ResultJson, which
 * holds a msgCode and a Data, and Data's chatList holds ChatMessage entries. Setters assign values
 * without checks and getters return them as stored, so any level may be null when it was never
 * set. Each nested class implements Serializable and declares its own serialVersionUID, so the
 * nested objects can be serialized with their holder.
 */
package com.melnovik.cimd.ui.course.beans.response;

import com.melnovik.cimd.ui.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * <p/>
 * Description：聊天记录返回实体类<br/>
 */
public class ChatRecordBean extends BaseResponseBean {

    /**
     * Fixed version id. Serialized data written under it stays readable after compatible field
     * changes; changing the id makes that data fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until set, so callers reading msgCode or the message list must check it first.
     */
    private ResultJson resultJson;

    public ResultJson getResultJson() {
        return resultJson;
    }

    public void setResultJson(ResultJson resultJson) {
        this.resultJson = resultJson;
    }

    /** 返回结果 */
    public static class ResultJson implements Serializable {

        private static final long serialVersionUID = 1L;

        /** 返回码 */
        private String msgCode;

        /**
         * Message payload. It is null when unset, so getData().getChatList() needs a null check at
         * each step.
         */
        private Data data;

        public String getMsgCode() {
            return msgCode;
        }

        public void setMsgCode(String msgCode) {
            this.msgCode = msgCode;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        /**
         * Wrapper that holds only the message list.
         */
        public static class Data implements Serializable {

            private static final long serialVersionUID = 1L;

            /** 消息列表 */
            private List<ChatMessage> chatList;

            /**
             * Returns the stored list itself, not a copy, so changes a caller makes to it show up
             * in this bean.
             */
            public List<ChatMessage> getChatList() {
                return chatList;
            }

            public void setChatList(List<ChatMessage> chatList) {
                this.chatList = chatList;
            }
        }
    }

    /** 单条聊天消息 */
    public static class ChatMessage implements Serializable {

        /**
         * ChatMessage is a separate class, and serialVersionUID is never inherited from an
         * enclosing class, so it declares its own.
         */
        private static final long serialVersionUID = 1L;

        /** 消息id */
        private String msgId;

        /** 发送方 */
        private String chatFrom;

        /** 接收方 */
        private String chatTo;

        /** 消息类型：txt、img、loc、audio、video */
        private String contentType;

        /** 消息内容或文件地址 */
        private String content;

        /** 缩略图地址 */
        private String remoteThumbUrl;

        /** 纬度 */
        private double lat;

        /** 经度 */
        private double lng;

        /** 语音/视频时长 */
        private int length;

        /** 文件大小 */
        private long fileLength;

        /** 发送时间 */
        private long sayTime;

        /** 发送者头像 */
        private String extUserAvatarUrl;

        /** 发送者昵称 */
        private String extUserNickname;

        /** 发送者类型 */
        private Integer extUserType;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public String getChatFrom() {
            return chatFrom;
        }

        public void setChatFrom(String chatFrom) {
            this.chatFrom = chatFrom;
        }

        public String getChatTo() {
            return chatTo;
        }

        public void setChatTo(String chatTo) {
            this.chatTo = chatTo;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRemoteThumbUrl() {
            return remoteThumbUrl;
        }

        public void setRemoteThumbUrl(String remoteThumbUrl) {
            this.remoteThumbUrl = remoteThumbUrl;
        }

        /**
         * Primitive, so an unset latitude reads as 0.0, the same as a real value of zero.
         */
        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        /**
         * Same as lat: an unset longitude reads as 0.0.
         */
        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        /**
         * An int defaults to 0, so a zero length and a missing length look the same.
         */
        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        /**
         * Also 0 when never set.
         */
        public long getFileLength() {
            return fileLength;
        }

        public void setFileLength(long fileLength) {
            this.fileLength = fileLength;
        }

        /**
         * Returned as stored, with no conversion; 0 when never set.
         */
        public long getSayTime() {
            return sayTime;
        }

        public void setSayTime(long sayTime) {
            this.sayTime = sayTime;
        }

        public String getExtUserAvatarUrl() {
            return extUserAvatarUrl;
        }

        public void setExtUserAvatarUrl(String extUserAvatarUrl) {
            this.extUserAvatarUrl = extUserAvatarUrl;
        }

        public String getExtUserNickname() {
            return extUserNickname;
        }

        public void setExtUserNickname(String extUserNickname) {
            this.extUserNickname = extUserNickname;
        }

        /**
         * Boxed Integer, so unlike the primitive fields it returns null when unset. Unboxing it
         * into an int without a null check throws NullPointerException.
         */
        public Integer getExtUserType() {
            return extUserType;
        }

        /**
         * Accepts null, which clears the sender type.
         */
        public void setExtUserType(Integer extUserType) {
            this.extUserType = extUserType;
        }
    }
}
