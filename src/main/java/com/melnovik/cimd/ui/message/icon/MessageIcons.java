/*
 * Builds the title-bar message icon, reading the current user's unread count from MessageDao on
 * every call and layering a red dot over the icon when that count is positive.
 */
package com.melnovik.cimd.ui.message.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.message.dao.MessageDao;
import com.melnovik.cimd.utils.CachedSession;

/**
 * 标题栏消息图标：有未读消息时右上角加红点
 */
public class MessageIcons {

    /**
     * 当前用户的消息图标，已设好bounds，可直接用于setCompoundDrawables
     */
    public static Drawable getUnreadIcon(Context context, MessageDao dao) {
        Drawable icon = context.getResources().getDrawable(R.drawable.nav_s102_xiaoxi);
        int width = icon.getIntrinsicWidth();
        int height = icon.getIntrinsicHeight();
        if (dao.countUnread(CachedSession.getUserCid(context)) > 0) {
            Drawable dot = context.getResources().getDrawable(R.drawable.bg_xiaoxitishi_sing);
            LayerDrawable layer = new LayerDrawable(new Drawable[]{icon, dot});
            int dotSize = width / 3;
            // The dot is inset into the top-right square of side width/3; a 48x48 icon gives
            // dotSize 16 and a dot box from x 32 to 48 and y 0 to 16.
            layer.setLayerInset(1, width - dotSize, 0, 0, height - dotSize);
            icon = layer;
        }
        icon.setBounds(0, 0, width, height);
        return icon;
    }
}
