/*
 * Filesystem helpers for app storage: choosing a root directory, creating a file or directory from
 * a path string, deleting and measuring directory trees, and writing a Bitmap to disk. Failures
 * are logged through CMLog and reported by return value instead of as exceptions. The recursive
 * helpers walk the tree depth-first with listFiles.
 */
package com.melnovik.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件、目录操作
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * 应用文件根目录（不以分隔符结尾）：外部存储可用时为应用在外部存储上的专属目录，否则为内部 files 目录。
     */
    public static String getSDPath(Context context) {
        File dir = null;
        // The external app directory is tried only when external storage is mounted. A null from
        // getExternalFilesDir falls through to internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 以分隔符结尾的路径当作目录，不存在时逐级创建；否则当作文件，先建父目录再建空文件。
     * 返回传入的 path，便于直接拼接文件名。
     */
    public static String createNewFile(String path) {
        if (StringUtil.isEmpty(path)) {
            return path;
        }
        File file = new File(path);
        // A trailing separator is the only sign of a directory request. "/a/b/" creates the
        // directories a and b, while "/a/b" creates an empty file b inside /a.
        if (path.endsWith(File.separator)) {
            if (!file.exists() && !file.mkdirs()) {
                CMLog.w(TAG, "mkdirs failed: " + path);
            }
        } else if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked; if it fails, createNewFile below throws the
                // IOException that gets logged.
                parent.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                CMLog.e(TAG, "createNewFile failed: " + path, e);
            }
        }
        // Returned even when creation failed, so callers cannot tell success from this value.
        return path;
    }

    /**
     * 删除目录及其下所有文件和子目录（path 是文件时只删该文件）。返回删除后该路径是否已不存在。
     */
    public static boolean deleteDirectory(String path) {
        if (StringUtil.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // The result comes from exists() afterwards, not from delete's return value, so a path
        // that never existed also yields true.
        deleteFile(file);
        return !file.exists();
    }

    private static void deleteFile(File file) {
        if (!file.exists()) {
            return;
        }
        // Children are deleted first because File.delete fails on a non-empty directory.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null when the directory cannot be listed. That directory then
            // stays non-empty and its own delete fails.
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        if (!file.delete()) {
            CMLog.w(TAG, "delete failed: " + file.getAbsolutePath());
        }
    }

    /**
     * 目录下所有文件大小之和（字节）；file 是文件时为它自己的大小，不存在时为 0。
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // Recursion stops at files; a directory adds only the lengths of its children.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 把 bitmap 存到 path（目录 dir 不存在时先创建）。path 以 .png 结尾时存 PNG，否则存质量 100 的 JPEG。
     * 成功返回 true。
     */
    public static boolean saveBitmap(String dir, String path, Bitmap bitmap) {
        if (bitmap == null || StringUtil.isEmpty(path)) {
            return false;
        }
        if (!StringUtil.isEmpty(dir)) {
            File dirFile = new File(dir);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }
        // The format is chosen by extension without regard to case: "a.PNG" is saved as PNG, and
        // "a.webp" is saved as JPEG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // The result of compress is what gets returned, so a false from the encoder reaches
            // the caller even though no exception was thrown.
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            CMLog.e(TAG, "saveBitmap failed: " + path, e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
