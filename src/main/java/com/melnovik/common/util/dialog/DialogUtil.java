/*
 * Inflates a one-button layout, fills its text from a DialogCallBack, shows it as a Dialog, and
 * returns it so the caller can dismiss it later.
 */
package com.melnovik.common.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melnovik.cimd.R;

/**
 * 通用对话框
 */
public class DialogUtil {

    /**
     * 无标题单按钮对话框
     */
    public static Dialog showOneButtonS102NoTitleDialog(Context context, final DialogCallBack callBack) {
        // With a null root, the layout's root layout params are not applied during inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_one_button_s102_notitle_layout, null);
        TextView content = (TextView) view.findViewById(R.id.content);
        Button confirm = (Button) view.findViewById(R.id.confirm);
        // callBack must be non-null. Both text methods are called once here, so changing what they
        // return afterwards does not update the dialog.
        content.setText(callBack.dialogContextText());
        confirm.setText(callBack.setRightText());

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissed when dialogRightBtnClick runs, so the callback
                // can safely show another dialog.
                dialog.dismiss();
                callBack.dialogRightBtnClick();
            }
        });
        // Outside touches do not close the dialog, but setCancelable is untouched, so Back can
        // still cancel it without calling dialogRightBtnClick.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
