/*
 * Compresses a local image and uploads it through the shared media service, reporting each outcome
 * to the handler as a message. upload does its work on FileUploadUtils' cached thread pool, so it
 * returns at once. Success, failure and cancellation arrive later as messages handled on the
 * handler's own looper.
 */
package com.melnovik.cimd.utils.oss;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.alibaba.sdk.android.media.utils.FailReason;
import com.melnovik.cimd.ui.medicalproject.beans.res.GetTokenResBean;
import com.melnovik.common.util.CMLog;
import com.melnovik.common.util.CommonConstants;
import com.melnovik.common.util.wantu_ali.FileUploadUtils;
import com.melnovik.common.util.wantu_ali.GetTokenService;

/**
 * 按上传凭证把本地图片压缩后上传到文件服务，结果发给handler：
 * what 3 成功（data：url、id、thumbnailUrl，imgUrl为本地路径），what 4 失败（obj为本地路径）
 */
public class OssUploader {

    private static final String TAG = "OssUploader";

    private Handler handler;

    private GetTokenResBean.ResultJsonBean.DataBean.CredentialsBean credentials;

    /** 上传回调参数 */
    private String callback;

    public OssUploader(Handler handler) {
        this.handler = handler;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public void setCredentials(GetTokenResBean.ResultJsonBean.DataBean.CredentialsBean credentials) {
        this.credentials = credentials;
    }

    /**
     * 上传一张图片
     *
     * @param path     本地路径
     * @param dir      上传目录
     * @param filename 上传后的文件名
     */
    public void upload(final String path, final int width, final int height, final String dir, final String filename) {
        FileUploadUtils.CACHED_THREAD_POOL.submit(new Runnable() {
            @Override
            public void run() {
                // Bytes come from BitmapUtils for the requested width and height; a null result
                // ends the upload with message 4 and the path.
                byte[] data = BitmapUtils.getSmallBitmapBytes(path, width, height, 100);
                // The media service is a shared static; if it has not been set up, the upload
                // fails the same way before any network call.
                if (data == null || CommonConstants.MEDIASERVICECTTQ == null) {
                    CMLog.e(TAG, "upload fail: " + path);
                    handler.obtainMessage(4, path).sendToTarget();
                    return;
                }
                // The tag is the current elapsed realtime, and the file name also serves as the
                // alias.
                UploadOptions options = new UploadOptions.Builder()
                        .tag(String.valueOf(SystemClock.elapsedRealtime())).aliases(filename).build();
                // The remote key is dir + filename with no separator added: dir "img/" and
                // filename "a.jpg" give "img/a.jpg", while dir "img" would give "imga.jpg".
                CommonConstants.MEDIASERVICECTTQ.upload(data, dir + filename, options, new UploadListener() {
                    @Override
                    public void onUploading(UploadTask task) {
                    }

                    @Override
                    public void onUploadFailed(UploadTask task, FailReason reason) {
                        // Failure and cancellation both send message 4 with the local path, so the
                        // receiver cannot tell them apart.
                        handler.obtainMessage(4, path).sendToTarget();
                    }

                    @Override
                    public void onUploadComplete(UploadTask task) {
                        Message msg = handler.obtainMessage(3);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", task.getResult().url);
                        // id is the task's toString, and thumbnailUrl below repeats the full url.
                        bundle.putString("id", task.toString());
                        bundle.putString("thumbnailUrl", task.getResult().url);
                        bundle.putString("imgUrl", path);
                        msg.setData(bundle);
                        msg.sendToTarget();
                    }

                    @Override
                    public void onUploadCancelled(UploadTask task) {
                        handler.obtainMessage(4, path).sendToTarget();
                    }
                }, GetTokenService.TOKEN);
            }
        });
    }
}
