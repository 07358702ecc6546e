/*
 * Builds and shows a modal price picker for a service: three preset prices from the passed list, a
 * fourth option meaning a price of 0, and a custom price typed into an edit field. All views and
 * the current choice live in static fields shared by show, PriceOptionListener, priceWatcher and
 * hideKeyboard. So only one dialog's state exists at a time, and the helpers act on the views from
 * the latest show call. Confirm passes the chosen price as a string to DialogControl.onConfirm,
 * and the cancel button calls onCancel. Any dismissal clears the dialog held by
 * LiveServiceController.
 */
package com.melnovik.cimd.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovik.cimd.R;
import com.melnovik.cimd.service.live.LiveServiceController;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ServiceUpdatePriceDialog {
	static LinearLayout radioGroup;
	static TextView radioOption1;
	static TextView radioOption2;
	static TextView radioOption3;
	static TextView radioOption4;
	static RelativeLayout definedPriceLayout;
	static TextView definedPriceText;
	static TextView definedPriceImgText;
	static EditText priceEdit;
	static TextView contentText;
	static InputMethodManager imm;
	/**
	 * The price string passed to onConfirm: option clicks set it, or confirm sets it from the edit
	 * field when the custom price is chosen.
	 */
	static String selectPrice;
	/**
	 * Values 1 to 3 mean the preset prices at list indexes 0 to 2, 4 means price 0 and 5 means the
	 * custom price; show resets it to 5.
	 */
	static int selectIndex = -1;
	static List<Integer> priceList;

	/**
	 * The list needs at least three entries, read at indexes 0 to 2; defPrice fills the custom
	 * field.
	 */
	public synchronized static Dialog show(String defPrice, List<Integer> list, final Context context, final DialogControl dialogControl) {
		priceList = list;
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_service_update_price_layout, null);
		radioGroup = (LinearLayout) layout.findViewById(R.id.radiogroup1);
		radioOption1 = (TextView) layout.findViewById(R.id.radiobutton1);
		radioOption2 = (TextView) layout.findViewById(R.id.radiobutton2);
		radioOption3 = (TextView) layout.findViewById(R.id.radiobutton3);
		radioOption4 = (TextView) layout.findViewById(R.id.radiobutton4);
		// Each option gets its own listener instance, but all of them write the same static
		// fields.
		radioOption1.setOnClickListener(new PriceOptionListener());
		radioOption2.setOnClickListener(new PriceOptionListener());
		radioOption3.setOnClickListener(new PriceOptionListener());
		radioOption4.setOnClickListener(new PriceOptionListener());
		radioOption1.setText(priceList.get(0) + "");
		radioOption2.setText(priceList.get(1) + "");
		radioOption3.setText(priceList.get(2) + "");
		definedPriceLayout = (RelativeLayout) layout.findViewById(R.id.service_update_defined_price_layout);
		definedPriceText = (TextView) layout.findViewById(R.id.service_update_defined_price_tv);
		definedPriceImgText = (TextView) layout.findViewById(R.id.service_update_defined_price_img_tv);
		priceEdit = (EditText) layout.findViewById(R.id.service_update_edit);
		definedPriceLayout.setOnClickListener(new PriceOptionListener());
		// The dialog opens with the custom price selected, so confirming without touching an
		// option checks the prefilled defPrice.
		selectIndex = 5;
		definedPriceLayout.setBackgroundResource(R.drawable.btn_s102_fuwujiage_s);
		definedPriceText.setSelected(true);
		definedPriceImgText.setSelected(true);
		priceEdit.setSelected(true);
		priceEdit.setText(defPrice);
		// Puts the cursor after the prefilled text.
		priceEdit.setSelection(priceEdit.getText().toString().length());
		imm = (InputMethodManager) priceEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		contentText = (TextView) layout.findViewById(R.id.content);
		TextView title = (TextView) layout.findViewById(R.id.title);
		Button btnConfirm = (Button) layout.findViewById(R.id.confirm);
		Button btnCancel = (Button) layout.findViewById(R.id.cancel);

		btnConfirm.setText(dialogControl.getConfirmText());
		btnCancel.setText(dialogControl.getCancelText());
		// Html.fromHtml followed by toString drops the markup and leaves plain text; priceWatcher
		// toggles this view's visibility.
		contentText.setText(Html.fromHtml(dialogControl.getContent()).toString());
		title.setText(dialogControl.getTitle());
		// priceWatcher is one shared instance that reads the static contentText.
		priceEdit.addTextChangedListener(priceWatcher);

		// Tapping the edit field selects the custom price the same way as tapping its layout in
		// PriceOptionListener.
		priceEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				selectIndex = 5;
				definedPriceLayout.setBackgroundResource(R.drawable.btn_s102_fuwujiage_s);
				imm.showSoftInput(priceEdit, 2);
				definedPriceText.setSelected(true);
				definedPriceImgText.setSelected(true);
				priceEdit.setSelected(true);
				priceEdit.requestFocus();
				priceEdit.setFocusable(true);
				priceEdit.setFocusableInTouchMode(true);
				radioOption3.setSelected(false);
				radioOption1.setSelected(false);
				radioOption2.setSelected(false);
				radioOption4.setSelected(false);
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(layout);

		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Preset or zero choice: selectPrice was already set when that option was clicked.
				if (5 != selectIndex) {
					hideKeyboard();
					dialog.dismiss();
					dialogControl.onConfirm(selectPrice);
				} else {
					String edPrice = priceEdit.getText().toString();
					// The custom price must be 1 to 2000 inclusive. For example, 2000 confirms,
					// while 2001, 0 or an empty field leave the dialog open and report nothing.
					if (!TextUtils.isEmpty(edPrice) && Long.valueOf(edPrice) < 2001 && Long.valueOf(edPrice) > 0) {
						selectPrice = edPrice;
						hideKeyboard();
						dialog.dismiss();
						dialogControl.onConfirm(selectPrice);
					}
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				hideKeyboard();
				dialog.dismiss();
				dialogControl.onCancel();
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		// Back dismisses the dialog without calling onCancel; only the cancel button reports
		// onCancel.
		dialog.setCancelable(true);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs on every dismissal, whether by confirm, cancel or back, so
				// LiveServiceController drops its dialog reference.
				LiveServiceController.getInstance().setDialog(null);
			}
		});
		dialog.show();
		// Set after show: touches outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * Handles taps on the four options and the custom layout by view id, moving the highlight and
	 * updating selectIndex and selectPrice.
	 */
	public static class PriceOptionListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			switch (v.getId()) {
				case R.id.radiobutton1:
					selectPrice = priceList.get(0) + "";
					selectIndex = 1;
					radioOption1.setSelected(true);
					radioOption2.setSelected(false);
					radioOption3.setSelected(false);
					radioOption4.setSelected(false);
					definedPriceLayout.setBackgroundResource(R.drawable.btn_s102_fuwujiage);
					definedPriceText.setSelected(false);
					definedPriceImgText.setSelected(false);
					priceEdit.setSelected(false);
					break;
				case R.id.radiobutton2:
					selectPrice = priceList.get(1) + "";
					selectIndex = 2;
					radioOption2.setSelected(true);
					radioOption1.setSelected(false);
					radioOption3.setSelected(false);
					radioOption4.setSelected(false);
					definedPriceLayout.setBackgroundResource(R.drawable.btn_s102_fuwujiage);
					definedPriceText.setSelected(false);
					definedPriceImgText.setSelected(false);
					priceEdit.setSelected(false);
					break;
				case R.id.radiobutton3:
					selectPrice = priceList.get(2) + "";
					selectIndex = 3;
					radioOption3.setSelected(true);
					radioOption1.setSelected(false);
					radioOption2.setSelected(false);
					radioOption4.setSelected(false);
					definedPriceLayout.setBackgroundResource(R.drawable.btn_s102_fuwujiage);
					definedPriceText.setSelected(false);
					definedPriceImgText.setSelected(false);
					priceEdit.setSelected(false);
					break;
				case R.id.radiobutton4:
					// The fourth option always confirms a price of 0, whatever the list holds.
					selectPrice = "0";
					selectIndex = 4;
					radioOption3.setSelected(false);
					radioOption1.setSelected(false);
					radioOption2.setSelected(false);
					radioOption4.setSelected(true);
					definedPriceLayout.setBackgroundResource(R.drawable.btn_s102_fuwujiage);
					definedPriceText.setSelected(false);
					definedPriceImgText.setSelected(false);
					priceEdit.setSelected(false);
					break;
				case R.id.service_update_defined_price_layout:
					// Choosing custom leaves selectPrice unchanged, because confirm reads the edit
					// field instead.
					selectIndex = 5;
					definedPriceLayout.setBackgroundResource(R.drawable.btn_s102_fuwujiage_s);
					imm.showSoftInput(priceEdit, 2);
					definedPriceText.setSelected(true);
					definedPriceImgText.setSelected(true);
					priceEdit.setSelected(true);
					priceEdit.requestFocus();
					priceEdit.setFocusable(true);
					priceEdit.setFocusableInTouchMode(true);
					radioOption3.setSelected(false);
					radioOption1.setSelected(false);
					radioOption2.setSelected(false);
					radioOption4.setSelected(false);
					break;
			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	static TextWatcher priceWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// Shows contentText only while the typed value is above 2000, the same limit confirm
			// uses: 2001 shows it, while 2000 or an empty field hides it.
			if (!TextUtils.isEmpty(arg0) && Long.valueOf(arg0.toString()) > 2000) {
				contentText.setVisibility(View.VISIBLE);
			} else {
				contentText.setVisibility(View.INVISIBLE);
			}
		}
	};

	private static void hideKeyboard() {
		// Hides the keyboard only when the input method is active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(priceEdit.getApplicationWindowToken(), 0);
		}
	}
}
