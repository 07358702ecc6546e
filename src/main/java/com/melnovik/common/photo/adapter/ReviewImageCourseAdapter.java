/*
 * Shows a grid of square image cells, one per ImageSelectBean, and starts compressing and
 * uploading each local image the first time its cell is drawn. getView picks what a cell shows
 * from the item's tag and state char. When the item has no entry in map and is not done, getView
 * calls uploadFile, which compresses on the shared executor and passes the bytes and an
 * UploadImage listener to the media service. That listener writes progress, state and the server
 * URL back into mItems, and changes the cell's views only while the cell still shows its position.
 * Delete clicks and settled cells are reported through the handler, and stopUpLoadAllThread
 * cancels pending compression.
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

/**
 * 描述：课程提交复查图片 九宫格Adapetr
 */
public class ReviewImageCourseAdapter extends BaseAdapter {

    /**
     * Used to inflate views, read string resources and build log tags from the package name.
     */
    Context context = null;
    LayoutInflater mInflater = null;
    /**
     * Holds the caller's list itself; the upload callbacks change its items in place, so the
     * caller sees new state, percent and server URL through the same objects.
     */
    List<ImageSelectBean> mItems = null;
    /**
     * Never assigned here, so every image load below receives null options.
     */
    DisplayImageOptions options = null;
    /**
     * Keyed by item, wherever a deletion moves it. An entry means an upload was already started for
     * that item, so getView never starts a second one while the entry stays.
     */
    Map<ImageSelectBean, Upload> map = new HashMap<ImageSelectBean, Upload>();
    /**
     * item宽度
     */
    private int differenceWidth = 0;

    /**
     * Task id from the most recent upload call; it is written on the calling thread and on
     * executor threads.
     */
    public String mTaskId = null;

    /**
     * Gets message 1 when a cell draws as done or failed, and message 20 with the position in arg1
     * when a delete is allowed. It also runs failure callbacks posted from compression jobs.
     */
    Handler handler;

    /**
     * Futures of the compression jobs this adapter submitted, kept so stopUpLoadAllThread can
     * cancel them; uploadFile appends while holding the adapter lock.
     */
    private final List<Future<?>> compressTasks = new ArrayList<Future<?>>();

    /**
     * differenceWidth is the side, in pixels, of every square cell.
     */
    public ReviewImageCourseAdapter(Context ctx, List<ImageSelectBean> list, Handler mHandler, int differenceWidth) {
        super();
        context = ctx;
        mItems = list;
        this.handler = mHandler;
        mInflater = LayoutInflater.from(context);
        this.differenceWidth = differenceWidth;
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
        // The id is just the position, so an item's id changes when items before it are removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Row views are recycled: a new view stores its ViewHolder as its tag, and a reused view
        // reads it back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.review_result_four_image, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Forces each cell to a differenceWidth square; for example, 200 gives a 200 by 200 cell.
        convertView.setLayoutParams(new AbsListView.LayoutParams(differenceWidth, differenceWidth));

        // The image's own layout params are resized and then handed to the percent overlay as
        // well, so the overlay covers exactly the image.
        RelativeLayout.LayoutParams imageparams = (RelativeLayout.LayoutParams) holder.iv_review_image.getLayoutParams();
        imageparams.width = differenceWidth;
        imageparams.height = differenceWidth;
        holder.tv_percent.setLayoutParams(imageparams);

        holder.imageDelBtn.setOnClickListener(new DelOnClickListener(position));
        // Records which position this recycled view now shows; UploadImage.showsPosition compares
        // against this tag so that late callbacks for an older position leave the view alone.
        holder.tv_percent.setTag(position);
        // The "btn" item is the add-photo cell, with no overlay and no delete button.
        if (TextUtils.equals(mItems.get(position).getTag(), "btn")) {
            holder.tv_percent.setVisibility(View.GONE);
            holder.imageDelBtn.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.btn_tianjiazhaopian, holder.iv_review_image);

        } else if (TextUtils.equals(mItems.get(position).getTag(), "serverurl")) {
            holder.tv_percent.setVisibility(View.GONE);
            holder.imageDelBtn.setVisibility(View.VISIBLE);
            // Items already on the server load from their URL and never reach the upload step.
            ImageLoader.getInstance().displayImage(mItems.get(position).getServerUrl(), holder.iv_review_image, options);
        } else {
            // Any other tag is a local file. The overlay follows the state char: '3' failed, '2'
            // done, '1' uploading with a percent, '0' waiting.
            ImageLoader.getInstance().displayImage("file://" + mItems.get(position).getUrl(), holder.iv_review_image, options);
            if (mItems.get(position).getState() == '3') {
                holder.tv_percent.setVisibility(View.VISIBLE);
                holder.tv_percent.setText(context.getResources().getString(R.string.review_upload_img_fail_string));
                holder.imageDelBtn.setVisibility(View.VISIBLE);
                // Sent on every redraw of a failed or done cell, so the handler may receive
                // message 1 many times for one image.
                handler.sendEmptyMessage(1);
            } else if (mItems.get(position).getState() == '2') {
                holder.tv_percent.setVisibility(View.GONE);
                holder.imageDelBtn.setVisibility(View.VISIBLE);
                handler.sendEmptyMessage(1);
            } else if (mItems.get(position).getState() == '1') {
                holder.tv_percent.setVisibility(View.VISIBLE);
                // Shows the percent last stored by onUploading; for example, 25 is shown as 25%.
                holder.tv_percent.setText(String.format("%d%%", mItems.get(position).getPercent()));
                holder.imageDelBtn.setVisibility(View.GONE);
            } else if (mItems.get(position).getState() == '0') {
                holder.tv_percent.setVisibility(View.VISIBLE);
                holder.tv_percent.setText(context.getResources().getString(R.string.review_upload_img_wait_string));
                holder.imageDelBtn.setVisibility(View.GONE);
            } else {
                // Any other state hides the overlay and leaves the delete button as the recycled
                // view last had it.
                holder.tv_percent.setVisibility(View.GONE);
            }

            // Nothing starts when this item already has a map entry or its image is done.
            // Otherwise an upload starts and is recorded.
            if (map.containsKey(mItems.get(position)) || mItems.get(position).getState() == '2')
                ;
            else {
                // Shows the overlay at once, before any progress arrives; its text stays whatever
                // the state branch above set.
                holder.tv_percent.setVisibility(View.VISIBLE);
                CMLog.e("position-map", String.valueOf(position));
                Upload upload = new Upload();
                // The listener passed to uploadFile on the next line is the one the media service
                // calls back; the one set here is a separate instance kept in the map entry.
                upload.setmListener(new UploadImage(holder.tv_percent, holder.imageDelBtn, position));
                // In the compress path, uploadFile returns mTaskId as it was before the job ran.
                upload.setThreadName(this.uploadFile(mItems.get(position).getUrl(), true, new UploadImage(holder.tv_percent, holder.imageDelBtn, position), 0, 0, 80));
                // Recording the item right after starting means later redraws, for example while
                // scrolling, skip it instead of uploading again.
                map.put(mItems.get(position), upload);
            }
        }
        return convertView;
    }


    /**
     * 上传图片
     */
    private synchronized String uploadFile(final String targetFile, boolean compress, final UploadListener mListener, int maxW, int maxH, final int quality) {
        // An empty path starts nothing and returns an empty string.
        if (TextUtils.isEmpty(targetFile)) {
            return "";
        }
        //DEFAULT STORAGE_SPACE
        final String objectBucket = "cim-dev";
        // The key is the file name after the last separator, so /sdcard/DCIM/a.jpg gives a.jpg.
        // With no separator, lastIndexOf gives -1 and the whole path is used.
        final String objectKey = targetFile.substring(targetFile.lastIndexOf(File.separator) + 1);
        final File file = new File(targetFile);
        // The tag is milliseconds since boot, so two uploads started in the same millisecond share
        // a tag.
        String tagSrc = String.valueOf(SystemClock.elapsedRealtime());
        final UploadOptions uploadOptions = new UploadOptions.Builder().tag(tagSrc).aliases(objectKey).build();
        if (!compress) {
            // Without compression the file goes straight to the media service, and mTaskId is set
            // before returning.
            mTaskId = CommonConstants.MEDIASERVICECTTQ.upload(file, objectBucket, uploadOptions, mListener);
        } else {
            // Decoding and compressing run on the shared executor rather than on the caller's
            // thread; the Future is kept for cancelling.
            compressTasks.add(Utils.SERVICE.submit(new Runnable() {
                @Override
                public void run() {
                    //根据图片分辨率计算采样率
                    Map<String, Integer> imageMap = BitmapUtil.getImageScaleByPath(targetFile, context);
                    // Height and width come from the helper's map for this image's resolution, and
                    // these locals hide the method's maxW and maxH inside the job.
                    int maxH = imageMap.get("photoHeight");
                    int maxW = imageMap.get("photoWidth");
                    byte[] data = BitmapUtils.getSmallBitmapBytes(targetFile, maxW, maxH, quality);
                    // A null byte array counts as a compression failure.
                    if (data != null) {//小图
                        // Sizes are logged in whole kilobytes; for example, 2,500,000 bytes logs
                        // as 2441 kb.
                        CMLog.e(context.getPackageName(), "compress  olderSize:" + file.length() / 1024 + " kb    newSize:" + data.length / 1024 + "  kb");
                        // mTaskId is set here, on the executor thread, after uploadFile has
                        // already returned.
                        mTaskId = CommonConstants.MEDIASERVICECTTQ.upload(data, objectKey, objectBucket, uploadOptions, mListener);
                    } else {
                        CMLog.e(context.getPackageName(), "getSmallBitmapBytes  fail");
                        // Posting the failure moves the listener onto the handler's thread, where
                        // it touches views. The null task and reason are fine because
                        // onUploadFailed reads neither.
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
        // In the compress path this is the value from before the job ran, for example null on the
        // very first upload.
        return mTaskId;
    }

    /**
     * 停止上传进程
     */
    public void stopUpLoadAllThread() {
        // Cancels this adapter's compression tasks; the shared executor stays open for later
        // uploads.
        for (int i = 0; i < compressTasks.size(); i++) {
            // cancel(true) interrupts a job that is already running; jobs that have finished are
            // not affected.
            compressTasks.get(i).cancel(true);
        }
        compressTasks.clear();
    }

    /**
     * 上传图片
     */
    class UploadImage implements UploadListener {
        /**
         * These are the cell views at the time the listener is made, plus the list index whose
         * item every callback updates.
         */
        TextView tv_percent;
        ImageView imageDelBtn;
        int position;

        public UploadImage(TextView tv_percent, ImageView imageDelBtn, int position) {
            super();
            this.tv_percent = tv_percent;
            this.position = position;
            this.imageDelBtn = imageDelBtn;
            CMLog.e("position-UploadImage", String.valueOf(position));
        }

        private boolean showsPosition() {
            // Integer.equals compares values; the result is false once the recycled view has been
            // bound to another position, and then only the item in mItems changes.
            return Integer.valueOf(position).equals(tv_percent.getTag());
        }

        @Override
        public void onUploadCancelled(UploadTask uploadTask) {
        }

        @Override
        public void onUploadComplete(UploadTask uploadTask) {
            if (showsPosition() && tv_percent.getVisibility() == View.VISIBLE) {
                tv_percent.setVisibility(View.GONE);
            }
            if (showsPosition()) imageDelBtn.setVisibility(View.VISIBLE);
            // Percent 100 and state '2' make later getView calls draw the cell as done and skip
            // the upload step.
            mItems.get(position).setPercent(100L);
            mItems.get(position).setState('2');
            CMLog.e("urlsuccessposition", String.valueOf(position));
            CMLog.e("urlsuccess", uploadTask.getResult().url);
            // The URL is stored on the item for the caller. The item's tag is left unchanged, so
            // the cell still draws from the local file.
            mItems.get(position).setServerUrl(uploadTask.getResult().url);
            CMLog.e("隐藏哪个", position + "隐藏哪个");
            if (showsPosition()) tv_percent.setVisibility(View.GONE);
        }

        @Override
        public void onUploadFailed(UploadTask uploadTask, FailReason failReason) {
            // State '3' makes later redraws show the fail text and delete button and send message
            // 1.
            mItems.get(position).setState('3');
            if (showsPosition()) {
                tv_percent.setVisibility(View.VISIBLE);
                tv_percent.setText(context.getResources().getString(R.string.review_upload_img_fail_string));
                imageDelBtn.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onUploading(UploadTask uploadTask) {
            if (showsPosition() && tv_percent.getVisibility() != View.VISIBLE) {
                tv_percent.setVisibility(View.VISIBLE);
            }
            // Each progress report marks the item as uploading, which blocks delete clicks until
            // it settles.
            mItems.get(position).setState('1');
            // When current equals total, no percent is stored and 100 is left to onUploadComplete;
            // this also skips the division when both values are 0.
            if (uploadTask.getCurrent() != uploadTask.getTotal()) {
                // Multiplying by 100.0 keeps the division in doubles; for example, 512 of 2048
                // bytes gives 25.
                int percent = (int) (100.0 * uploadTask.getCurrent() / uploadTask.getTotal());
                if (showsPosition()) tv_percent.setText(String.format("%d%%", percent));
                mItems.get(position).setPercent(percent);
            }
        }
    }

    /**
     * 单个ITEM内控件对象
     */
    class ViewHolder {
        ImageView iv_review_image = null;
        TextView tv_percent = null;
        ImageView imageDelBtn = null;

        /**
         * Looks up the three child views once per inflated view and stores the holder as the
         * view's tag.
         */
        public ViewHolder(View convertView) {
            iv_review_image = (ImageView) convertView.findViewById(R.id.iv_review_image);
            tv_percent = (TextView) convertView.findViewById(R.id.tv_percent);
            imageDelBtn = (ImageView) convertView.findViewById(R.id.imageDelBtn);
            convertView.setTag(this);

        }
    }


    /**
     * 删除按钮监听类
     */
    class DelOnClickListener implements View.OnClickListener {

        /**
         * The position of the cell whose delete button was bound when the cell was drawn.
         */
        private int position;

        public DelOnClickListener(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The enter and exit calls wrap the click for the tracing agent.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            boolean ifTransferAll = true;
            for (int s = 0; s < mItems.size(); s++) {
                // Each state char is made into a one-char string and parsed, so every state must
                // be a digit char or parseInt throws. Any item at 0 (waiting) or 1 (uploading)
                // blocks the delete.
                if (Integer.parseInt(mItems.get(s).getState() + "") == 0 || Integer.parseInt(mItems.get(s).getState() + "") == 1) {
                    ifTransferAll = false;
                }
            }
            // Removal itself is left to the handler: message 20 carries the clicked position in
            // arg1.
            if (ifTransferAll) {
                Message msg = new Message();
                msg.arg1 = position;
                msg.what = 20;
                handler.sendMessage(msg);
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 上传类
     */
    class Upload {
        /**
         * One Upload is kept per item in map; getView only checks whether an entry exists.
         */
        String threadName;
        UploadListener mListener;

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


}
