/*
 * Shows a drop-down menu under an anchor view with one entry that opens MyPostActivity, and shows
 * a mask view while the menu is up. showPopup builds a new PopupWindow on each call and keeps it
 * in popupWindow, which onClick later dismisses. The click listener is only attached inside
 * showPopup, so onClick always finds the window built by that call.
 */
package com.melnovik.cimd.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.academiccircle.activitys.MyPostActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 康复圈"更多功能"弹出窗体：我的帖子
 */
public class MsgPopupWindow implements OnClickListener {

    private Context context;

    private PopupWindow popupWindow;

    public MsgPopupWindow(Context context) {
        this.context = context;
    }

    /**
     * 在anchor下方弹出，弹出期间显示遮罩mask
     */
    public void showPopup(View anchor, final View mask) {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.rehab_msg_popupwindow, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // dismisses the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(anchor);
        mask.setVisibility(View.VISIBLE);

        contentView.findViewById(R.id.myPostLinea).setOnClickListener(this);

        // Dismissal by any path, including the item click below, hides the mask again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mask.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole click for the NBS tracing engine, and both
        // run on every path through the switch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.myPostLinea:
                context.startActivity(new Intent(context, MyPostActivity.class));
                popupWindow.dismiss();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
