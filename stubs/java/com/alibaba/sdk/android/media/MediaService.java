/*
 * Stand-in for the Alibaba media upload SDK (not served): the media upload service, as a small
 * working replacement. An upload stores the bytes as a file named after the source (the file's
 * name, or the given name) in the folder named by the system property "cimd.upload.dir"
 * (default: java.io.tmpdir + "/cimd-uploads"). It then reports onUploading and
 * onUploadComplete, with the task's result URL set to system property "cimd.upload.baseUrl" +
 * "/" + name if that property is set, else to the file:// URL of the stored file. If the source
 * cannot be read or the file cannot be written, it reports onUploadFailed with a FailReason.
 * The namespace and token are not needed. The work is done on the calling thread; the listener
 * is called on the main thread (directly when the caller is on it), since listeners touch views.
 * Each upload returns its task id.
 */
package com.alibaba.sdk.android.media;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.upload.UploadTask;
import com.alibaba.sdk.android.media.utils.FailReason;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

public class MediaService {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public String upload(File file, String namespace, UploadOptions options, UploadListener listener) {
        return store(null, file, file.getName(), listener);
    }

    public String upload(byte[] data, String name, String namespace, UploadOptions options, UploadListener listener) {
        return store(data, null, name, listener);
    }

    public String upload(File file, UploadOptions options, UploadListener listener, String token) {
        return store(null, file, file.getName(), listener);
    }

    public String upload(byte[] data, String name, UploadOptions options, UploadListener listener, String token) {
        return store(data, null, name, listener);
    }

    private String store(byte[] data, File source, String name, final UploadListener listener) {
        final UploadTask task = new UploadTask("upload-" + NEXT_ID.getAndIncrement());
        try {
            if (data == null) {
                data = readAll(source);
            }
            String fileName = safeName(name, task.toString());
            File dir = new File(System.getProperty("cimd.upload.dir",
                    System.getProperty("java.io.tmpdir") + File.separator + "cimd-uploads"));
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create upload folder " + dir);
            }
            File target = new File(dir, fileName);
            task.setProgress(0, data.length);
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onUploading(task);
                }
            });
            OutputStream out = new FileOutputStream(target);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            String baseUrl = System.getProperty("cimd.upload.baseUrl");
            if (baseUrl != null && baseUrl.length() > 0) {
                if (baseUrl.endsWith("/")) {
                    baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
                }
                task.setResult(baseUrl + "/" + URLEncoder.encode(fileName, "UTF-8").replace("+", "%20"));
            } else {
                task.setResult(target.toURI().toString());
            }
            task.setProgress(data.length, data.length);
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onUploadComplete(task);
                }
            });
        } catch (IOException e) {
            final FailReason reason = new FailReason(e.toString());
            deliver(new Runnable() {
                @Override
                public void run() {
                    listener.onUploadFailed(task, reason);
                }
            });
        }
        return task.toString();
    }

    private static byte[] readAll(File source) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The last path segment of name, or fallback if that is empty. */
    private static String safeName(String name, String fallback) {
        if (name == null) {
            return fallback;
        }
        String s = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        return s.length() == 0 || s.equals(".") || s.equals("..") ? fallback : s;
    }

    private static void deliver(Runnable callback) {
        Looper main = Looper.getMainLooper();
        if (main == null || Looper.myLooper() == main) {
            callback.run();
        } else {
            new Handler(main).post(callback);
        }
    }
}
