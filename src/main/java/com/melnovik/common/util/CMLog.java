/*
 * Thin wrappers over android.util.Log, gated by the static isDebug flag, and every level writes
 * "null" for a missing tag or message. The e overload that takes a Context also appends a
 * timestamped line to a file in the cache directory. It does this only when isDebug and saveToFile
 * are both true.
 */
package com.melnovik.common.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志封装：isDebug 为 true 时输出到 logcat（发版时可置为 false）。
 * null 的 tag 或 msg 按 "null" 输出，不会抛异常。
 */
public class CMLog {

    /** 日志总开关 */
    public static boolean isDebug = true;

    /** 为 true 时，带 Context 的 e 方法另把日志追加到应用 cache 目录下的 cmlog.txt */
    public static boolean saveToFile = false;

    /** 日志文件名 */
    public static final String LOG_FILE_NAME = "cmlog.txt";

    /**
     * Every wrapper consults this, so changing isDebug at runtime takes effect on the next call.
     */
    private static boolean isOpen() {
        return isDebug;
    }

    private static String safe(String str) {
        return str == null ? "null" : str;
    }

    public static void v(String tag, String msg) {
        if (isOpen()) {
            Log.v(safe(tag), safe(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isOpen()) {
            Log.d(safe(tag), safe(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isOpen()) {
            Log.i(safe(tag), safe(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isOpen()) {
            Log.w(safe(tag), safe(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isOpen()) {
            Log.e(safe(tag), safe(msg));
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isOpen()) {
            Log.e(safe(tag), safe(msg), tr);
        }
    }

    /**
     * 同 e(tag, msg)；saveToFile 为 true 时另把这一行追加到 context 的 cache 目录下的 cmlog.txt，
     * 便于没有 logcat 时查看请求日志。
     */
    public static void e(String tag, String msg, Context context) {
        if (!isOpen()) {
            return;
        }
        Log.e(safe(tag), safe(msg));
        // Each of these conditions skips only the file write; the logcat line has already gone
        // out.
        if (!saveToFile || context == null || context.getCacheDir() == null) {
            return;
        }
        FileWriter writer = null;
        try {
            // Opened in append mode and closed again on each call, so earlier lines are kept. This
            // code sets no size limit on the file.
            writer = new FileWriter(new File(context.getCacheDir(), LOG_FILE_NAME), true);
            // A new formatter is made per call, so no SimpleDateFormat (which is not thread-safe)
            // is shared between logging threads.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
            writer.write(time + " " + safe(tag) + ": " + safe(msg) + "\n");
        } catch (IOException e) {
            // Write failures are only logged, and the caller never sees an exception.
            Log.w("CMLog", "write log file failed: " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
