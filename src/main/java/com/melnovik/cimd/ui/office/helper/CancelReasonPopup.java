/*
 * Builds a full-screen popup that lists close reasons with toggleable checks. The OK button stays
 * disabled until at least one reason is checked. The caller supplies the reasons and the OK click
 * listener, then shows the returned window. Cancel and a tap on the box view dismiss the window,
 * while the OK listener has to read the selection from the CauseList objects itself, because the
 * click passes only the button view.
 */
package com.melnovik.cimd.ui.office.helper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melnovik.cimd.R;
import com.melnovik.cimd.ui.office.adapter.CauseListAdapter;
import com.melnovik.cimd.ui.office.beans.CauseList;

import java.util.List;

/**
 * 关闭原因选择弹窗
 */
public final class CancelReasonPopup {

    /**
     * Created lazily by getInstance; the class has no other state, so the instance serves only as
     * the holder of createPopup.
     */
    private static CancelReasonPopup instance;

    private CancelReasonPopup() {
    }

    /**
     * getInstance： 获取类的唯一实例
     */

    public static CancelReasonPopup getInstance() {
        if (instance == null) {
            instance = new CancelReasonPopup();
        }
        return instance;
    }

    /**
     * Each call builds a new window that is not kept here. The cancel and backdrop handlers
     * dismiss the window they were created with.
     */
    public PopupWindow createPopup(Context context, List<CauseList> causeList, View.OnClickListener listener) {
        final PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // ARGB colour: alpha 0x50 (80 of 255, about 31%) over black, which dims the screen behind
        // the list.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.survey_templatelibrary_popa);
        // Inflated with a null root, so the window's MATCH_PARENT size, not the layout's root
        // params, decides the extent.
        final View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_office_cancel, null);
        final ListView lv_reason = (ListView) view.findViewById(R.id.lv_reason);
        final View view_box = view.findViewById(R.id.view_box);
        final CauseListAdapter adapter = new CauseListAdapter(context, causeList);
        lv_reason.setAdapter(adapter);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        final Button btn_ok = (Button) view.findViewById(R.id.btn_determine);
        // Disabled at first because no reason is checked yet; the item handler below turns it on.
        btn_ok.setEnabled(false);
        btn_ok.setOnClickListener(listener);
        lv_reason.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here view is the clicked row, which shadows the outer layout view, so this finds
                // the row's own view_box. The enabled state is set to the negation of the current
                // check before the toggle, so afterwards it matches the new checked state.
                view.findViewById(R.id.view_box).setEnabled(!adapter.getCause(position).isChecked());
                adapter.getCause(position).setChecked(!adapter.getCause(position).isChecked());
                // Clears the button, then rescans every cause. With two checked, unchecking one
                // leaves the other, so the button turns back on; unchecking the last leaves it
                // off.
                btn_ok.setEnabled(false);
                // 至少选中一个原因时才可确定
                for (CauseList cause : adapter.getCauses()) {
                    if (cause.isChecked()) {
                        btn_ok.setEnabled(true);
                        break;
                    }
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Uses the outer layout's view_box, captured before the listener was created, so a tap on
        // it closes the popup.
        view_box.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Focusable so that the list and buttons receive input and the window takes key events.
        popupWindow.setFocusable(true);
        popupWindow.setContentView(view);
        // Returned without being shown; the caller must display it and keep the reference if it
        // needs to dismiss it later.
        return popupWindow;
    }
}
