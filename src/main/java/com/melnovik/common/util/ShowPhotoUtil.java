/*
 * Drives image picking from an Activity. showPhotoDiaLogNew offers camera or gallery in a dialog
 * and starts the chosen activity for result; the caller's onActivityResult then passes the result
 * to one of the imageDeal overloads. A gallery image is first copied to a local file and then
 * handled like a camera photo, so both routes yield an ImageSelectBean for a local file in the
 * waiting state. The singleton tracks at most one dialog at a time.
 */
package com.melnovik.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.melnovik.common.photo.bean.ImageSelectBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选图弹框（拍照 / 从相册选择）及选图结果的处理。
 * 相册的结果以 requestCode 10 返回，拍照的结果以 requestCode 11 返回。
 */
public class ShowPhotoUtil {

    private static final String TAG = "ShowPhotoUtil";

    /** 从相册选择的 requestCode */
    public static final int REQUEST_CODE_GALLERY = 10;
    /** 拍照的 requestCode */
    public static final int REQUEST_CODE_CAMERA = 11;
    /** 最多可选的图片张数 */
    public static final int MAX_IMAGE_COUNT = 9;

    private static ShowPhotoUtil instance;

    /**
     * Reset to null on dismiss so that the singleton does not keep hold of the last dialog.
     */
    private AlertDialog dialog;

    private ShowPhotoUtil() {
    }

    public static synchronized ShowPhotoUtil getInstance() {
        if (instance == null) {
            instance = new ShowPhotoUtil();
        }
        return instance;
    }

    /**
     * 弹出选图框。拍照时照片存到 dir 下的 fileName；selectedCount 为已选张数，已满 9 张时不弹框。
     */
    public void showPhotoDiaLogNew(final Activity activity, final String dir, final String fileName, int selectedCount) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only the count passed in is checked; callers pass how many images are already chosen. A
        // value of 9 shows the toast and no dialog.
        if (selectedCount >= MAX_IMAGE_COUNT) {
            Toast.makeText(activity, "最多只能选择" + MAX_IMAGE_COUNT + "张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        dialogDismiss();
        dialog = new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // which is the item index: 0 is the camera entry, and any other index
                        // opens the gallery.
                        if (which == 0) {
                            openCamera(activity, dir, fileName);
                        } else {
                            openGallery(activity);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // shown captures this particular dialog. When an older dialog's dismiss listener fires
        // late, it then does not clear a field that now points at a newer dialog.
        final AlertDialog shown = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialog == shown) {
                    dialog = null;
                }
            }
        });
        dialog.show();
    }

    /**
     * 关闭选图框（没有显示时什么也不做）。
     */
    public void dialogDismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // 所在的 Activity 已销毁
                CMLog.w(TAG, "dismiss: " + e);
            }
            // Cleared even when dismiss threw, so the next call starts fresh.
            dialog = null;
        }
    }

    private void openCamera(Activity activity, String dir, String fileName) {
        // The photo is written under dir, so the camera is started only when external storage is
        // mounted.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(activity, "没有储存卡", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT tells the camera app to write the photo to this file. The caller then
            // reads it with imageDeal(activity, path), built from the same dir and fileName.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dirFile, fileName)));
            activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
        } catch (RuntimeException e) {
            // 没有相机应用，或系统不允许传 file:// 地址
            CMLog.e(TAG, "openCamera failed", e);
            Toast.makeText(activity, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void openGallery(Activity activity) {
        try {
            // The result data carries a content URI, which imageDeal(Activity, Intent, String)
            // reads through the ContentResolver.
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, REQUEST_CODE_GALLERY);
        } catch (RuntimeException e) {
            CMLog.e(TAG, "openGallery failed", e);
            Toast.makeText(activity, "无法打开相册", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理相册返回的图片：把 data 中的图片复制到 targetPath，返回指向 targetPath 的待上传图片；
     * data 中没有图片或复制失败时返回 null。可在子线程调用。
     */
    public ImageSelectBean imageDeal(Activity activity, Intent data, String targetPath) {
        if (activity == null || data == null || data.getData() == null || StringUtil.isEmpty(targetPath)) {
            return null;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(data.getData());
            if (in == null) {
                return null;
            }
            File target = new File(targetPath);
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1, so the image is never held in memory as
            // a whole.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } catch (IOException e) {
            CMLog.e(TAG, "copy image failed: " + data.getData(), e);
            return null;
        } catch (SecurityException e) {
            CMLog.e(TAG, "no permission to read: " + data.getData(), e);
            return null;
        } finally {
            // Both streams are closed before the delegate call below, so the copied bytes are on
            // disk when imageDeal checks the file length.
            closeQuietly(in);
            closeQuietly(out);
        }
        // A copied gallery image gets exactly the same bean as a camera photo.
        return imageDeal(activity, targetPath);
    }

    /**
     * 处理拍照得到的图片：path 处有文件时返回指向它的待上传图片（状态 '0'、进度 0），否则返回 null。
     */
    public ImageSelectBean imageDeal(Activity activity, String path) {
        if (StringUtil.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // A missing path, a directory or a zero-length file yields null.
        if (!file.isFile() || file.length() == 0) {
            return null;
        }
        ImageSelectBean bean = new ImageSelectBean();
        bean.setPercent(0);
        bean.setState('0');
        // An empty tag marks a local image, as opposed to "btn" or "serverurl". serverUrl starts
        // empty, the value the bean uses until an upload succeeds.
        bean.setTag("");
        bean.setUrl(path);
        bean.setServerUrl("");
        return bean;
    }

    /**
     * Any IOException from close is ignored.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
