/*
 * Binds a list of ImageSelectBean items into rows that show a thumbnail, a status text and a
 * delete button, and starts one compressed upload per local image the first time its row is bound.
 * getView picks the row's look from the item's tag and state character. For an item not yet in map
 * and not finished, it calls uploadFile, which compresses on Utils.SERVICE and hands the bytes to
 * the media service with an UploadImage listener. That listener writes state, percent and server
 * url back into mItems, and redraws the row only while the recycled row still shows its position.
 * The handler gets message 1 when an upload ends or an ended row is bound, and message 20 from the
 * delete button.
 */
package com.melnovik.common.photo.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melnovik.cimd.R;
import com.melnovik.common.photo.bean.ImageSelectBean;
import com.melnovik.common.util.BitmapUtil;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.Utils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

public class ReviewImageFourAdapter extends BaseAdapter {

	Context context = null;
	LayoutInflater mInflater = null;
	/**
	 * The list the rows are drawn from; upload listeners write state, percent and server url into
	 * its elements by position, and setmItems swaps the reference.
	 */
	List<ImageSelectBean> mItems = null;

	/**
	 * Display options for local and server thumbnails; the add-photo tile is shown without them.
	 */
	DisplayImageOptions options = null;

	/**
	 * Items whose upload has been started. Rebinding a row never starts a second upload for the
	 * same item, and an item keeps its entry when a deletion moves it to another position.
	 */
	Map<ImageSelectBean, Upload> map = new HashMap<ImageSelectBean, Upload>();

	/**
	 * Receives message 1 after an upload completes or fails, or when a finished or failed row is
	 * bound, and message 20 from the delete button with the row position in arg1.
	 */
	Handler handler;
	/**
	 * Task id from the latest media service upload call; in the compressed path it is written on
	 * the worker thread.
	 */
	public String mTaskId = null;

	/**
	 * Futures of compression jobs submitted by uploadFile, kept so stopUpLoadAllThread can cancel
	 * them; only that method empties the list.
	 */
	private final List<Future<?>> compressTasks = new ArrayList<Future<?>>();

	public ReviewImageFourAdapter(Context context, List<ImageSelectBean> mItems, Handler handler,
			DisplayImageOptions options) {
		this.context = context;
		this.mItems = mItems;
		this.handler = handler;
		mInflater = LayoutInflater.from(this.context);
		this.options = options;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when an earlier item is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder as its tag, so only a new row is inflated;
		// inflating with a null parent leaves the layout root's own layout params unapplied.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.review_result_four_image, null);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A new listener is attached on every bind, because a recycled row may now stand for a
		// different position.
		holder.imageDelBtn.setOnClickListener(new DelOnClickListener(position));
		// Marks which position this row currently shows; UploadImage.showsPosition compares
		// against this tag before touching any view.
		holder.tv_percent.setTag(position);

		// An item tagged "btn" is the add-photo tile: only its drawable is shown, with no status
		// text and no delete button.
		if (TextUtils.equals(mItems.get(position).getTag(), "btn")) {
			holder.tv_percent.setVisibility(View.GONE);
			holder.imageDelBtn.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.btn_tianjiazhaopian, holder.iv_review_image);
		} else if (TextUtils.equals(mItems.get(position).getTag(), "serverurl")) {
			holder.tv_percent.setVisibility(View.GONE);
			holder.imageDelBtn.setVisibility(View.VISIBLE);

			ImageLoader.getInstance().displayImage(mItems.get(position).getServerUrl(), holder.iv_review_image, options);

		} else {
			ImageLoader.getInstance().displayImage("file://" + mItems.get(position).getUrl(), holder.iv_review_image, options);

			if (mItems.get(position).getState() == '3') { // 失败
				holder.tv_percent.setVisibility(View.VISIBLE);
				holder.imageDelBtn.setVisibility(View.VISIBLE);
				holder.tv_percent.setText(context.getResources().getString(R.string.review_upload_img_fail_string));
				// Failed and finished rows send message 1 on every bind, not only when the state
				// changes.
				handler.sendEmptyMessage(1);
			} else if (mItems.get(position).getState() == '2') { // 成功
				holder.tv_percent.setVisibility(View.GONE);
				holder.imageDelBtn.setVisibility(View.VISIBLE);
				handler.sendEmptyMessage(1);
			} else if (mItems.get(position).getState() == '1') { // 上传中
				holder.tv_percent.setVisibility(View.VISIBLE);
				// A stored percent of 37 is shown as "37%"; %% prints a literal percent sign.
				holder.tv_percent.setText(String.format("%d%%", mItems.get(position).getPercent()));
				holder.imageDelBtn.setVisibility(View.GONE);
			} else if (mItems.get(position).getState() == '0') { // 等待
				holder.tv_percent.setVisibility(View.VISIBLE);
				holder.tv_percent.setText(context.getResources().getString(R.string.review_upload_img_wait_string));
				holder.imageDelBtn.setVisibility(View.GONE);
			} else {
				holder.tv_percent.setVisibility(View.GONE);
			}

			// Starts an upload only the first time map sees the item and only if it has not
			// succeeded; later binds just redraw from the stored state.
			if (!map.containsKey(mItems.get(position)) && mItems.get(position).getState() != '2') {
				holder.tv_percent.setVisibility(View.VISIBLE);
				CMLog.e("position-map", String.valueOf(position));
				Upload upload = new Upload();
				upload.setmListener(new UploadImage(holder.tv_percent, holder.imageDelBtn, position));
				// Compression at quality 80 runs on a worker; the string uploadFile returns, ""
				// for an empty path, is kept as the Upload's thread name.
				upload.setThreadName(uploadFile(mItems.get(position).getUrl(), true, new UploadImage(holder.tv_percent,
						holder.imageDelBtn, position), 0, 0, 80));
				// The item is recorded right after submission, so a rebind before the worker even
				// starts does not submit it again.
				map.put(mItems.get(position), upload);
			}
		}
		return convertView;
	}

	/**
	 * Per-item record kept in map: a listener and the string uploadFile returned.
	 */
	class Upload {
		UploadListener mListener;
		String threadName;

		public String getThreadName() {
			return threadName;
		}

		public void setThreadName(String threadName) {
			this.threadName = threadName;
		}

		public UploadListener getmListener() {
			return mListener;
		}

		public void setmListener(UploadListener mListener) {
			this.mListener = mListener;
		}
	}

	/**
	 * Caches the row's three views and stores itself as the row tag, which is how getView gets it
	 * back from a recycled convertView.
	 */
	class ViewHolder {
		ImageView iv_review_image = null;
		TextView tv_percent = null;
		ImageView imageDelBtn = null;

		public ViewHolder(View view) {
			iv_review_image = (ImageView) view.findViewById(R.id.iv_review_image);
			tv_percent = (TextView) view.findViewById(R.id.tv_percent);
			imageDelBtn = (ImageView) view.findViewById(R.id.imageDelBtn);
			view.setTag(this);
		}
	}

	/**
	 * Receives upload events for one position; item fields are always updated, but views only when
	 * showsPosition confirms the row was not rebound.
	 */
	class UploadImage implements UploadListener {

		TextView tv_percent;
		ImageView imageDelBtn;
		int position;

		public UploadImage(TextView tv_percent, ImageView imageDelBtn, int position) {
			this.tv_percent = tv_percent;
			this.position = position;
			this.imageDelBtn = imageDelBtn;
			CMLog.e("position-UploadImage", String.valueOf(position));
		}

		/**
		 * True while tv_percent's tag, set in getView, still equals this position; both sides are
		 * Integer, so equals compares values.
		 */
		private boolean showsPosition() {
			return Integer.valueOf(position).equals(tv_percent.getTag());
		}

		@Override
		public void onUploadCancelled(UploadTask arg0) {
		}

		@Override
		public void onUploadComplete(UploadTask task) {

			// The status text is hidden and delete shown only on a row still bound to this
			// position.
			if (showsPosition() && tv_percent.getVisibility() == View.VISIBLE) {
				tv_percent.setVisibility(View.GONE);
			}
			if (showsPosition()) imageDelBtn.setVisibility(View.VISIBLE);
			// Marks the item done with its server url, so getView afterwards shows it without
			// status text and never restarts it.
			mItems.get(position).setPercent(100L);
			mItems.get(position).setState('2');
			CMLog.e("urlsuccessposition", String.valueOf(position));
			CMLog.e("urlsuccess", task.getResult().url);
			mItems.get(position).setServerUrl(task.getResult().url);
			CMLog.e("隐藏哪个", position + "隐藏哪个");
			if (showsPosition()) tv_percent.setVisibility(View.GONE);
			handler.sendEmptyMessage(1);

		}

		@Override
		public void onUploadFailed(UploadTask arg0, FailReason arg1) {
			// State '3' makes later binds show the failure text; the item stays in map, so binding
			// does not retry it.
			mItems.get(position).setState('3');
			if (showsPosition()) {
				tv_percent.setVisibility(View.VISIBLE);
				tv_percent.setText(context.getResources().getString(R.string.review_upload_img_fail_string));
			}
			handler.sendEmptyMessage(1);
		}

		@Override
		public void onUploading(UploadTask arg0) {
			if (showsPosition() && tv_percent.getVisibility() != View.VISIBLE) {
				tv_percent.setVisibility(View.VISIBLE);
			}
			mItems.get(position).setState('1');
			// Percent is updated only while current differs from total, which also skips a zero
			// total with nothing sent; 100.0 forces floating division, e.g. 1536 of 4096 bytes
			// gives 37.5, cast to 37.
			if (arg0.getCurrent() != arg0.getTotal()) {
				int percent = (int) (100.0 * arg0.getCurrent() / arg0.getTotal());
				if (showsPosition()) tv_percent.setText(String.format("%d%%", percent));
				mItems.get(position).setPercent(percent);
			}
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param path
	 *            本地图片地址
	 * @param compress
	 *            是否压缩
	 * @param mListener
	 *            上传监听接口
	 * @param quality
	 *            压缩的图片质量
	 */
	private synchronized String uploadFile(final String path, final boolean compress, final UploadListener mListener,
			int reqWidth, int reqHeight, final int quality) {
		// A null or empty path uploads nothing and returns "".
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		// The name after the last separator becomes the alias, e.g. /sdcard/DCIM/a.jpg gives
		// a.jpg; a path with no separator is used whole.
		final String fileName = path.substring(path.lastIndexOf(File.separator) + 1);
		final File file = new File(path);

		// The tag is the milliseconds since boot at the time of the call.
		final UploadOptions options = new UploadOptions.Builder()
				.tag(String.valueOf(SystemClock.elapsedRealtime()))
				.aliases(fileName).build();
		
		// Without compression the file is uploaded directly and mTaskId is set before the method
		// returns.
		if (!compress) {
			mTaskId = CommonConstants.MEDIASERVICECTTQ.upload(file, "cim-dev", options, mListener);
		} else {

			// With compression, sizing, compressing and uploading all run on Utils.SERVICE, and
			// the future is kept for stopUpLoadAllThread.
			compressTasks.add(Utils.SERVICE.submit(new Runnable() {

				@Override
				public void run() {
					// Target dimensions come from BitmapUtil under the keys photoHeight and
					// photoWidth and, with the quality, drive the SDK's byte compression.
					Map<String, Integer> bitmapMap = BitmapUtil.getImageScaleByPath(path, context);
					int photoHeight = bitmapMap.get("photoHeight");
					int photoWidth = bitmapMap.get("photoWidth");
					byte[] bytes = BitmapUtils.getSmallBitmapBytes(path, photoWidth, photoHeight, quality);
					// If compression yields no bytes, nothing is uploaded and the failure is
					// reported to the listener through the handler.
					if (bytes != null) {
					    // Sizes are logged in whole kilobytes, e.g. 2,560,000 bytes as 2500 kb.
					    CMLog.e(context.getPackageName(), "compress  olderSize:" + file.length() / 1024 + " kb    newSize:"+ bytes.length / 1024 + "  kb");
						mTaskId = CommonConstants.MEDIASERVICECTTQ.upload(bytes, fileName, "cim-dev", options, mListener);
					} else {
					    CMLog.e(context.getPackageName(),"getSmallBitmapBytes  fail");
					    // Posting to the adapter's handler runs the failure callback on that
					    // handler's thread, since it may change row views.
					    handler.post(new Runnable() {
					        @Override
					        public void run() {
					            mListener.onUploadFailed(null, null);
					        }
					    });
					}
				}
			}));
		}

		return mTaskId;
	}

	public void stopUpLoadAllThread() {
		// Cancels this adapter's compression tasks; the shared executor stays open for later
		// uploads.
		for (int i = 0; i < compressTasks.size(); i++) {
			// cancel(true) also interrupts a job that is already running; jobs already finished
			// are unaffected.
			compressTasks.get(i).cancel(true);
		}
		compressTasks.clear();
	}

	/**
	 * 删除
	 * 
	 * 
	 */
	class DelOnClickListener implements View.OnClickListener {

		private int position;

		public DelOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			NBSEventTraceEngine.onClickEventEnter(v, this);
			// Deletion is requested only when no item's state, turned into text and parsed as an
			// integer, is 0 or 1; one such item anywhere blocks the message.
			boolean showAdd = true;
			for (int it = 0; it < mItems.size(); it++) {
				if (Integer.parseInt(mItems.get(it).getState() + "") == 0
						|| Integer.parseInt(mItems.get(it).getState() + "") == 1) {

					showAdd = false;
				}
			}
			if (showAdd) {
				// Message 20 carries the clicked row's position in arg1 for the handler to act on.
				Message msg = new Message();
				msg.arg1 = position;
				msg.what = 20;
				handler.sendMessage(msg);

			}
			NBSEventTraceEngine.onClickEventExit();
		}
	}

	public List<ImageSelectBean> getmItems() {
		return mItems;
	}

	/**
	 * Only the reference is replaced; map keeps its entries for the items already seen.
	 */
	public void setmItems(List<ImageSelectBean> mItems) {
		this.mItems = mItems;
	}

}
