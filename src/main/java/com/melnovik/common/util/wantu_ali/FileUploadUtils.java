/*
 * Uploads a local image to the media service held in CommonConstants.MEDIASERVICECTTQ, either
 * as-is on the calling thread or after compression on a shared cached thread pool. The local file
 * is path and key joined with no separator. Each upload passes GetTokenService.TOKEN and wraps the
 * caller's listener in CustomUploadListener, which forwards every callback and on failure also
 * starts GetTokenService.
 */
package com.melnovik.common.util.wantu_ali;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.melnovik.common.util.BitmapUtil;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.StringUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileUploadUtils {

    public static final ExecutorService CACHED_THREAD_POOL = Executors.newCachedThreadPool();

    //上传文件
    public static String uploadImage(final String path, boolean isCompress, final UploadListener listener, final int photoWidth, final int photoHeight, int quality, final String key, final Context context) {
        // An empty or null path returns "" at once, with no upload and no listener callback.
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        CMLog.e("path===========", path);
        // Joins path and key with no separator, so together they must form the full file path.
        final File file = new File(path+key);
        // The tag comes from elapsedRealtime, so it differs between calls, and the key is set as
        // the alias.
        final UploadOptions options = new UploadOptions.Builder().tag(
                String.valueOf(SystemClock.elapsedRealtime())).aliases(key)
                .build();
        // The id this call returns: an upload on the pool has none yet, so that case returns "".
        String taskId = "";
        // 是否先压缩传输
        if (isCompress) {
            // Compression and upload run on the pool, so uploadImage returns before this upload
            // starts.
            CACHED_THREAD_POOL.submit(new Runnable() {
                @Override
                public void run() {
                    // The returned map must hold both "photoHeight" and "photoWidth", because
                    // unboxing a missing entry throws a NullPointerException on the pool thread.
                    Map<String, Integer> resultMap = BitmapUtil.getImageScaleByPath(path + key, context);
                    int imageHeight = resultMap.get("photoHeight");
                    int imageWidth = resultMap.get("photoWidth");

                    // The quality argument here is fixed at 100.
                    byte[] smallByte = BitmapUtils.getSmallBitmapBytes(path + key, imageWidth, imageHeight, 100);
                    if (smallByte != null) {
                        CMLog.e("upload", "compress  olderSize:" + file.length() / 1024 + " kb"
                                + "    newSize:" + smallByte.length / 1024 + "  kb");

                        CMLog.e("CommonConstants.MEDIASERVICECTTQ", CommonConstants.MEDIASERVICECTTQ + "");
                        // When the service is null, nothing is uploaded and the listener is never
                        // called.
                        if (CommonConstants.MEDIASERVICECTTQ != null) {

                            // With an empty key, the remote name is the part of path after its
                            // last separator: "/sdcard/a/b.jpg" gives "b.jpg".
                            if (StringUtil.isEmpty(key)) {
                                CommonConstants.MEDIASERVICECTTQ.upload(smallByte,
                                        path.substring(path.lastIndexOf(File.separator) + 1), options, new CustomUploadListener(listener, context), GetTokenService.TOKEN);
                            } else {
                                CommonConstants.MEDIASERVICECTTQ.upload(smallByte, key, options, new CustomUploadListener(listener, context), GetTokenService.TOKEN);
                            }
                        }
                    } else {
                        CMLog.e("upload压缩", "getSmallBitmapBytes  fail");
                        // Reported on the main thread, where the upload callbacks arrive.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // A compression failure reaches the listener with a null task and
                                // a null reason.
                                listener.onUploadFailed(null, null);
                            }
                        });
                    }
                }
            });
        } else {
            // The uncompressed branch starts the upload on the calling thread, so its task id is
            // known here.
            taskId = CommonConstants.MEDIASERVICECTTQ.upload(file, options, new CustomUploadListener(listener, context), GetTokenService.TOKEN);
        }
        return taskId;
    }

    /**
     * Delegates every callback unchanged to the wrapped listener; onUploadFailed runs an extra
     * step first.
     */
    static class CustomUploadListener implements UploadListener {
        Context context;

        UploadListener listener;

        public CustomUploadListener(UploadListener listener, Context context) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onUploading(UploadTask task) {
            listener.onUploading(task);
        }

        @Override
        public void onUploadFailed(UploadTask task, FailReason reason) {
            // Starts GetTokenService with the stored context before passing the failure on.
            Intent tokenServiceIntent = new Intent(context, GetTokenService.class);
            context.startService(tokenServiceIntent);
            listener.onUploadFailed(task, reason);
        }

        @Override
        public void onUploadComplete(UploadTask task) {
            listener.onUploadComplete(task);
        }

        @Override
        public void onUploadCancelled(UploadTask task) {
            listener.onUploadCancelled(task);
        }
    }
}
