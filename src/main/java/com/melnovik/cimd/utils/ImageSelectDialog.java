/*
 * Shows a full-width dialog pinned to the bottom of the screen that lets the user pick a photo
 * from the gallery or take one with the camera. Each choice starts another activity whose result
 * comes back to the calling Activity with request code 10 for the gallery or 11 for the camera.
 * The camera path writes the photo to the file path the caller passes in, so the caller reads the
 * image from that path when the result arrives.
 */
package com.melnovik.cimd.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.melnovik.cimd.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;

public class ImageSelectDialog {

	/**
	 * The context must be an Activity, since both choices cast it to start an activity for a
	 * result.
	 */
	public void showImageSelectDialog(final Context context, final String path) {
		final Dialog dialog = new Dialog(context,
				R.style.image_select_dialog);
		dialog.setContentView(R.layout.image_select_dialog);
		dialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		dialog.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		dialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		dialog.getWindow().setWindowAnimations(R.style.dialog_two_style);

		TextView camera = (TextView) dialog.findViewById(R.id.camera);
		TextView gallery = (TextView) dialog.findViewById(R.id.gallery);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

		dialog.show();

		gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click handler wraps its work in NBSEventTraceEngine enter and exit calls;
				// keep the exit as the last statement.
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				// Request code 10 marks a gallery pick; the chosen image's content URI comes back
				// in the result intent.
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				((Activity) context).startActivityForResult(intent,
						10);
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				// Without mounted external storage the camera is not launched and a toast is shown
				// instead.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						File imageFile = new File(path);
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						// EXTRA_OUTPUT has the camera app save the full image to path rather than
						// return it in the result intent.
						intent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(imageFile));
						((Activity) context).startActivityForResult(intent,
								11);
					} catch (ActivityNotFoundException e) {
						// Reached when no installed activity handles the capture intent.
						Toast.makeText(context, "没有找到储存目录", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(context, "没有储存卡", Toast.LENGTH_SHORT).show();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
}
