/*
 * Shows a drop-down popup under an anchor view with two entries, one opening the QR code scan
 * screen and one opening group chat creation, while a separate mask view is made visible behind
 * it. show() builds a new PopupWindow on each call and registers this object as the click listener
 * for both entries. onClick starts the chosen activity with the stored context and dismisses the
 * popup, and the popup's dismiss listener hides the mask again.
 */
package com.melnovik.cimd.utils.viewutils;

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
import com.melnovik.cimd.ui.chat.activitys.CreateGroupChatActivity;
import com.melnovik.cimd.ui.workbench.activitys.WorkBenchQRCodeScanActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * @Title:AddFriendPopup
 * @Description:添加好友弹出窗体
 */
public class AddFriendPopup implements OnClickListener {

    private Context context;

    private PopupWindow popupWindow;

    private LinearLayout contentView;

    public AddFriendPopup(Context context) {
        super();
        this.context = context;

    }

    public void show(View anchor, View mask) {
        // Inflated with a null parent, so the popup's own WRAP_CONTENT size governs the layout
        // rather than any container.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.contacts_addfrid_popuwindow, null);

        // The final true makes the popup focusable, so it takes key input such as back presses
        // while open.
        popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchor);
        // Set after showAsDropDown, so update() is needed to apply the outside-touch flag to the
        // window already on screen.
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        mask.setVisibility(View.VISIBLE);

        LinearLayout addFriend = (LinearLayout) contentView.findViewById(R.id.addFriendLinea);
        LinearLayout createGroup = (LinearLayout) contentView.findViewById(R.id.createGroupChatLinea);

        addFriend.setOnClickListener(this);
        createGroup.setOnClickListener(this);

        // Hides the mask on every dismissal, whether it comes from an entry click, an outside
        // touch or back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (mask != null) {
                    mask.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent;
        switch (v.getId()) {

            // onClick uses popupWindow, so it only works after show() has run; each branch
            // dismisses the popup after launching its screen.
            case R.id.addFriendLinea:
                intent = new Intent(context, WorkBenchQRCodeScanActivity.class);
                context.startActivity(intent);
                popupWindow.dismiss();
                break;
            case R.id.createGroupChatLinea:
                intent = new Intent(context, CreateGroupChatActivity.class);
                context.startActivity(intent);
                popupWindow.dismiss();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
