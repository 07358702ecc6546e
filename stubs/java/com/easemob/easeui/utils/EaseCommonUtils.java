/* Stand-in for the EaseMob easeui kit (chat server not available): one-line summary of a message for lists. */
package com.easemob.easeui.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;

public class EaseCommonUtils {

    private EaseCommonUtils() {
    }

    /** The text of a text message; "[图片]", "[语音]", "[视频]", "[位置]" for the others, "" for none. */
    public static String getMessageDigest(EMMessage message, Context context) {
        MessageBody body = message == null ? null : message.getBody();
        if (body instanceof TextMessageBody) {
            String text = ((TextMessageBody) body).getMessage();
            return text == null ? "" : text;
        }
        if (body instanceof ImageMessageBody) {
            return "[\u56fe\u7247]";
        }
        if (body instanceof VoiceMessageBody) {
            return "[\u8bed\u97f3]";
        }
        if (body instanceof VideoMessageBody) {
            return "[\u89c6\u9891]";
        }
        if (body instanceof LocationMessageBody) {
            return "[\u4f4d\u7f6e]";
        }
        return "";
    }
}
