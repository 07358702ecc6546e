/*
 * Builds and shows modal dialogs from template objects. Each method inflates a layout, copies
 * texts from the template, wires button clicks to dismiss the dialog and call the template's
 * callbacks, optionally turns the window into a system alert, then shows it with outside touches
 * ignored. The two-button variants share the static currentDialog field, which their click
 * listeners read at click time, and both are synchronized on the class so two callers cannot
 * interleave while it is replaced. Most dismiss listeners clear the dialog held by
 * LiveServiceController; showCustomButtonDialog's listener does nothing. createDialog,
 * showAlertDialog and showConfirmDialog forward to showTwoButtonDialog.
 */
package com.melnovik.cimd.utils.viewutils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.service.live.LiveServiceController;
import com.melnovik.cimd.utils.BaseEntry;
import com.melnovik.cimd.utils.ConfirmDialogBase;
import com.melnovik.cimd.utils.DialogTemplate;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 对话框生成器
 * 
 * 
 */
public class DialogUtils {
    /**
     * Holds the last dialog built by showTwoButtonDialog or showTwoButtonNoTitleDialog. Their
     * buttons dismiss whatever this field holds at click time, so opening a second such dialog
     * makes the first one's buttons act on the second. A button dismissal sets the field to null,
     * but a back press leaves it set.
     */
    public static Dialog currentDialog = null;

    /**
     * 单按钮对话框
     * 
     * @param context
     * @param dt
     * @return
     */
    public static Dialog showOneButtonDialog(Context context, final DialogTemplate dt) {

        // Uses the no-title layout, so the template's title is not shown.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_one_button_s102_notitle_layout, null);
        TextView tvContent = (TextView) view.findViewById(R.id.content);// 没有标题就 使用no title 的layout
        // The content view below shows getContent() when it has text, and falls back to
        // getSpannedContent() when getContent() is null or empty.
        Button confirmButton = (Button) view.findViewById(R.id.confirm);
        // 设置按钮
        confirmButton.setText(dt.getConfirmText());

        // 设置内容
        tvContent.setText(TextUtils.isEmpty(dt.getContent()) ? dt.getSpannedContent() : dt.getContent());

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The dialog closes on every confirm before the template callback runs; this
                // variant does not consult dismissesOnConfirm.
                dialog.dismiss();

                dt.onConfirm();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // When the dialog is not cancelable, back presses leave it open and the confirm button is
        // the only way out.
        dialog.setCancelable(dt.isCancelable());

        // TYPE_SYSTEM_ALERT turns the dialog into a system window not tied to an activity, which
        // needs the app's overlay permission.
        if (dt.isSystemAlert()) {
            Window window = dialog.getWindow();
            window.setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        }

        // Runs on every dismissal path, including back press, and clears the dialog reference kept
        // by LiveServiceController.
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                LiveServiceController.getInstance().setDialog(null);
            }
        });
        dialog.show();
        // Applied after show(). Outside touches never close these dialogs, whatever isCancelable
        // says.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * 双按钮对话框
     * 
     * @param context
     * @param dt
     * @return Dialog
     */
    public static synchronized Dialog showTwoButtonDialog(Context context, final DialogTemplate dt) {

        // Requires dt.getContent() to be non-null, because it is converted with toString() and,
        // unlike the one-button variant, has no spanned fallback.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_button_s102_title_layout, null);
        TextView tvContent = (TextView) view.findViewById(R.id.content);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);

        Button confirmButton = (Button) view.findViewById(R.id.confirm);
        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        // 设置按钮
        confirmButton.setText(dt.getConfirmText());
        cancelButton.setText(dt.getCancelText());
        // 设置内容

        tvContent.setText(dt.getContent().toString());
        tvTitle.setText(dt.getTitle());

        // The shared field is replaced before the listeners below are created. The listeners do
        // not capture this dialog; they read the field on each click.
        currentDialog = null;
        currentDialog = new Dialog(context, R.style.dialog);
        currentDialog.setContentView(view);

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // With dismissesOnConfirm false, the dialog stays open and currentDialog still
                // points at it while onConfirm runs.
                if (dt.dismissesOnConfirm()) {
                    currentDialog.dismiss();
                    currentDialog = null;
                }

                dt.onConfirm();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The cancel button always dismisses and then calls onDismiss. Closing by back
                // press skips onDismiss and only triggers the dismiss listener.
                currentDialog.dismiss();
                currentDialog = null;
                dt.onDismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        if (dt.isSystemAlert()) {
            Window window = currentDialog.getWindow();
            window.setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        }

        currentDialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                LiveServiceController.getInstance().setDialog(null);
            }
        });

        currentDialog.setCancelable(dt.isCancelable());

        if (dt.isSystemAlert()) {
            Window window = currentDialog.getWindow();
            window.setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        }

        currentDialog.show();
        currentDialog.setCanceledOnTouchOutside(false);

        return currentDialog;
    }

    /**
     * 创建并显示双按钮对话框
     */
    public static Dialog createDialog(Context context, DialogTemplate dt) {
        // Same as showTwoButtonDialog, including replacing currentDialog.
        return showTwoButtonDialog(context, dt);
    }

    /**
     * 提示对话框（标题、内容与两个按钮）
     */
    public static Dialog showAlertDialog(Context context, DialogTemplate callback) {
        return showTwoButtonDialog(context, callback);
    }

    /**
     * 确认对话框（双按钮）
     */
    public static Dialog showConfirmDialog(Context context, DialogTemplate callback) {
        return showTwoButtonDialog(context, callback);
    }

    /**
     * 双按钮无标题对话框
     * 
     * @param context
     * @param dt
     * @return Dialog
     */
    public static synchronized Dialog showTwoButtonNoTitleDialog(Context context, final DialogTemplate dt) {

        // Twin of showTwoButtonDialog using the no-title layout. The same getContent()
        // requirement, currentDialog sharing and button rules apply, and the template title is not
        // used.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_two_button_s102_notitle_layout, null);
        TextView tvContent = (TextView) view.findViewById(R.id.content);

        Button confirmButton = (Button) view.findViewById(R.id.confirm);
        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        // 设置按钮
        confirmButton.setText(dt.getConfirmText());
        cancelButton.setText(dt.getCancelText());
        // 设置内容

        tvContent.setText(dt.getContent().toString());

        // Shares currentDialog with showTwoButtonDialog, so whichever of the two ran last owns the
        // field.
        currentDialog = null;
        currentDialog = new Dialog(context, R.style.dialog);
        currentDialog.setContentView(view);

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (dt.dismissesOnConfirm()) {
                    currentDialog.dismiss();
                    currentDialog = null;
                }

                dt.onConfirm();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                currentDialog.dismiss();
                currentDialog = null;
                dt.onDismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        if (dt.isSystemAlert()) {
            Window window = currentDialog.getWindow();
            window.setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        }

        currentDialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                LiveServiceController.getInstance().setDialog(null);
            }
        });

        currentDialog.setCancelable(dt.isCancelable());

        if (dt.isSystemAlert()) {
            Window window = currentDialog.getWindow();
            window.setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        }

        currentDialog.show();
        currentDialog.setCanceledOnTouchOutside(false);

        return currentDialog;
    }

    /**
     * 下载提示对话框
     * 
     * @param context
     * @param dt
     * @return Dialog
     */
    public static Dialog showAppUpdateDialog(Context context, final BaseEntry dt) {
        // Filled from a BaseEntry: the subtitle goes to the size line, the title to the version
        // text, and isCancelable decides whether the update is forced.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_update_layout, null);
        TextView appSizeTitleView = (TextView) view.findViewById(R.id.app_size_title);
        TextView appVersionTextView = (TextView) view.findViewById(R.id.app_version_tv);
        ImageView cancelImageView = (ImageView) view.findViewById(R.id.cancel_imageview);
        // The version title below is parsed as HTML and flattened with toString(), so tags are
        // dropped and only plain text remains, e.g. "<b>abc</b>" shows as abc.
        Button updateAimmediatelyBtn = (Button) view.findViewById(R.id.btn_update_app_rightnow);

        // 设置内容
        appSizeTitleView.setText(dt.getSubtitle());
        // 这里使用html标签
        appVersionTextView.setText(Html.fromHtml(dt.getTitle()).toString());

        // 判断是否是强制更新
        if (!dt.isCancelable()) {
            // A non-cancelable entry counts as a forced update: the close icon is hidden, back
            // presses are ignored and the update button keeps the dialog open.
            cancelImageView.setVisibility(View.GONE);
        }

        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        updateAimmediatelyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Only a cancelable dialog closes on update; a forced one stays visible while
                // startDownload runs.
                if (dt.isCancelable()) {
                    dialog.dismiss();
                }
                dt.startDownload();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        if (dt.isSystemAlert()) {

            Window window = dialog.getWindow();
            window.setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        }
        dialog.setCancelable(dt.isCancelable());
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                LiveServiceController.getInstance().setDialog(null);
            }
        });

        // The close icon only dismisses the dialog and does not notify the entry; it is hidden for
        // forced updates.
        cancelImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;

    }

    /**
     * 通用自定义按钮对话框
     * 
     * @param context
     * @param dt
     * @return Dialog
     */
    public static Dialog showCustomButtonDialog(Context context, final ConfirmDialogBase dt) {

        // Unlike the two-button variants, this method keeps its dialog in a local variable, so
        // several can be open at once without their buttons interfering.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_customer_button_layout, null);
        TextView tvContent = (TextView) view.findViewById(R.id.content1);
        TextView tvTitle = (TextView) view.findViewById(R.id.title);

        Button confirmButton = (Button) view.findViewById(R.id.confirm);
        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        // 设置按钮
        confirmButton.setText(dt.getConfirmText());
        // The content below is parsed as HTML and flattened to plain text, as in the update
        // dialog, while the title is set unchanged.
        cancelButton.setText(dt.getCancelText());
        // 设置内容

        tvContent.setText(Html.fromHtml(dt.getContent()).toString());
        tvTitle.setText(dt.getTitle());

        final Dialog mDialog = new Dialog(context, R.style.dialog);
        mDialog.setContentView(view);

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Both buttons always dismiss before calling their callback; there is no keep-open
                // option here.
                mDialog.dismiss();
                dt.onConfirm();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mDialog.dismiss();
                dt.onDismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mDialog.setCancelable(dt.isCancelable());

        if (dt.isSystemAlert()) {
            Window window = mDialog.getWindow();
            window.setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        }

        // Empty listener: closing this dialog does not clear LiveServiceController's reference,
        // unlike the other builders.
        mDialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        mDialog.setCancelable(dt.isCancelable());

        if (dt.isSystemAlert()) {
            Window window = mDialog.getWindow();
            window.setType((WindowManager.LayoutParams.TYPE_SYSTEM_ALERT));
        }

        mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);

        return mDialog;
    }

}
