/*
 * Logs messages at five levels to Android's Log and, when file saving is on, to a daily text file
 * on external storage written by a background thread. Each level has two public methods, one
 * taking a message and one taking a tag and message; both capture the caller's stack frame. A
 * private method for that level then formats the text with spliceSlr, passes it to Log and queues
 * it on the FileLogger singleton. Static boolean flags gate each level, the time and location
 * prefixes, and file output. The worker thread drains the queue into writeFile and stops after a
 * quiet spell; the next queued line starts a new worker.
 */
package com.bridenia.sdk.ad.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Log 辅助类
 */
public class LogUtils {
    /**
     * Debug日志信息开关.
     */
    private static boolean IS_SHOW_DEBUG_LOG = false;

    /**
     * Info日志信息开关.
     */
    private static boolean IS_SHOW_INFO_LOG = true;

    /**
     * Warning日志信息开关.
     */
    private static boolean IS_SHOW_WARNING_LOG = true;

    /**
     * Error日志信息开关.
     */
    private static boolean IS_SHOW_ERROR_LOG = true;

    /**
     * Verbose日志信息开关.
     */
    private static boolean IS_SHOW_VERBOSE_LOG = true;

    /**
     * LOG日志是否包含位置信息(文件名和行号).
     */
    private static boolean IS_WITH_LOCATION = false;

    /**
     * LOG日志是否包时间.
     */
    private static boolean IS_WITH_TIME = false;

    /**
     * 是否写文件.
     */
    private static boolean FILE_SAVE = false;

    /**
     * 写文件前等待次数，每经过WAIT_TIMES次检测，都没有新消息则停止写文件操作
     */
    private static final int WAIT_TIMES = 5;

    /**
     * 两次尝试写文件之间的时间间隔，单位毫秒
     */
    private static final int WAIT_TIME = 200;

	/**
	 * 文件路径.
	 */
    private static final String logPath = Environment
            .getExternalStorageDirectory() + File.separator + "myLog"
            + File.separator;

    /**
     * Names the daily log file in the form yyyy-MM-dd.txt. It is used only by getLogFileName,
     * which runs inside the synchronized writeFile.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());

    /**
     * Timestamp for the prefix spliceSlr adds when IS_WITH_TIME is on; it has millisecond
     * precision but no year.
     */
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
            "MM-dd HH:mm:ss.SSS", Locale.getDefault());

    /**
     * Returns prefix followed by the caller's source file name, so getTag("X_") called from
     * Foo.java gives "X_Foo.java". Frame 1 of a Throwable created here is the caller. When no file
     * name is available the result ends in "null".
     */
    public static String getTag(String prefix) {
        StackTraceElement element = new Throwable().getStackTrace()[1];
        String tag = prefix + element.getFileName();
        return tag;
    }

    /**
     * Debug 打印日志消息
     *
     * @param msg 日志消息
     */
    public static void d(String msg) {
        // With IS_SHOW_DEBUG_LOG false as declared, every d call returns without logging. The
        // Throwable must be created in this public method so that frame 1 is the caller. Moving it
        // into a helper would shift the index and log the wrong file as the tag and location.
        if (IS_SHOW_DEBUG_LOG) {
            StackTraceElement element = new Throwable().getStackTrace()[1];
            String tag = element.getFileName();
            d(tag, element, msg);
        }
    }

    /**
     * Debug 打印日志消息
     *
     * @param tag 日志TAG
     * @param msg 日志消息
     */
    public static void d(String tag, String msg) {
        // Frame 1 is again the caller here; it is used only for the location prefix, since the tag
        // is given.
        if (IS_SHOW_DEBUG_LOG) {
            StackTraceElement element = new Throwable().getStackTrace()[1];
            d(tag, element, msg);
        }
    }

    /**
     * Debug 打印日志消息
     *
     * @param tag     日志TAG
     * @param element 调用类方法等信息
     * @param msg     日志消息
     */
    private static void d(String tag, StackTraceElement element, String msg) {
        // The formatted text goes both to Log and to FileLogger. FileLogger drops it unless
        // FILE_SAVE is on.
        if (IS_SHOW_DEBUG_LOG) {
            String result = spliceSlr(element, msg);
            Log.d(tag, result);
            FileLogger.getInstance().addLog(tag, result);
        }
    }

    /**
     * Error 打印日志消息
     *
     * @param msg 日志消息
     */
    public static void e(String msg) {
        // Same pattern as d(msg): the caller's file name, such as "Foo.java", becomes the tag.
        if (IS_SHOW_ERROR_LOG) {
            StackTraceElement element = new Throwable().getStackTrace()[1];
            String tag = element.getFileName();
            e(tag, element, msg);
        }
    }

    /**
     * Error 打印日志消息
     *
     * @param tag 日志TAG
     * @param msg 日志消息
     */
    public static void e(String tag, String msg) {
        if (IS_SHOW_ERROR_LOG) {
            StackTraceElement element = new Throwable().getStackTrace()[1];
            e(tag, element, msg);
        }
    }

    /**
     * Error 打印日志消息
     *
     * @param tag     日志TAG
     * @param element 调用类方法等信息
     * @param msg     日志消息
     */
    private static void e(String tag, StackTraceElement element, String msg) {
        if (IS_SHOW_ERROR_LOG) {
            String result = spliceSlr(element, msg);
            Log.e(tag, result);
            FileLogger.getInstance().addLog(tag, result);
        }
    }

    /**
     * Info 打印日志消息
     *
     * @param msg 日志消息
     */
    public static void i(String msg) {
        // Same pattern as d(msg). Info logging is on as declared, so these calls reach Log.
        if (IS_SHOW_INFO_LOG) {
            StackTraceElement element = new Throwable().getStackTrace()[1];
            String tag = element.getFileName();
            i(tag, element, msg);
        }
    }

    /**
     * Info 打印日志消息
     *
     * @param tag 日志TAG
     * @param msg 日志消息
     */
    public static void i(String tag, String msg) {
        if (IS_SHOW_INFO_LOG) {
            StackTraceElement element = new Throwable().getStackTrace()[1];
            i(tag, element, msg);
        }
    }

    /**
     * Info 打印日志消息
     *
     * @param tag     日志TAG
     * @param element 调用类方法等信息
     * @param msg     日志消息
     */
    private static void i(String tag, StackTraceElement element, String msg) {
        if (IS_SHOW_INFO_LOG) {
            String result = spliceSlr(element, msg);
            Log.i(tag, result);
            FileLogger.getInstance().addLog(tag, result);
        }
    }

    /**
     * Warning 打印日志消息
     *
     * @param msg 日志消息
     */
    public static void w(String msg) {
        // Same pattern as d(msg): frame 1 must be taken here so it names the caller.
        if (IS_SHOW_WARNING_LOG) {
            StackTraceElement element = new Throwable().getStackTrace()[1];
            String tag = element.getFileName();
            w(tag, element, msg);
        }
    }

    /**
     * Warning 打印日志消息
     *
     * @param tag 日志TAG
     * @param msg 日志消息
     */
    public static void w(String tag, String msg) {
        if (IS_SHOW_WARNING_LOG) {
            StackTraceElement element = new Throwable().getStackTrace()[1];
            w(tag, element, msg);
        }
    }

    /**
     * Warning 打印日志消息
     *
     * @param tag     日志TAG
     * @param element 调用类方法等信息
     * @param msg     日志消息
     */
    private static void w(String tag, StackTraceElement element, String msg) {
        if (IS_SHOW_WARNING_LOG) {
            String result = spliceSlr(element, msg);
            Log.w(tag, result);
            FileLogger.getInstance().addLog(tag, result);
        }
    }

    /**
     * Verbose 打印日志消息
     *
     * @param msg 日志消息
     */
    public static void v(String msg) {
        // Same pattern as d(msg). Verbose logging is on as declared.
        if (IS_SHOW_VERBOSE_LOG) {
            StackTraceElement element = new Throwable().getStackTrace()[1];
            String tag = element.getFileName();
            v(tag, element, msg);
        }
    }

    /**
     * Verbose 打印日志消息
     *
     * @param tag 日志TAG
     * @param msg 日志消息
     */
    public static void v(String tag, String msg) {
        if (IS_SHOW_VERBOSE_LOG) {
            StackTraceElement element = new Throwable().getStackTrace()[1];
            v(tag, element, msg);
        }
    }

    /**
     * Verbose 打印日志消息
     *
     * @param tag     日志TAG
     * @param element 调用类方法等信息
     * @param msg     日志消息
     */
    private static void v(String tag, StackTraceElement element, String msg) {
        if (IS_SHOW_VERBOSE_LOG) {
            String result = spliceSlr(element, msg);
            Log.v(tag, result);
            FileLogger.getInstance().addLog(tag, result);
        }
    }

    /**
     * 获得完整的日志信息
     *
     * @param element 调用类方法等信息
     * @param msg     日志消息
     * @return 完整的日志信息
     */
    private static String spliceSlr(StackTraceElement element, String msg) {
        StringBuilder builder = new StringBuilder("");
        if (IS_WITH_TIME) {
            builder.append("[").append(dateTimeFormat.format(new Date()))
                    .append("] ");
        }
        if (IS_WITH_LOCATION) {
            builder.append("[").append(element.getFileName()).append(" ")
                    .append(element.getLineNumber()).append("] ");
        }
        // A null or empty message yields only the prefixes, which is "" when both flags are off,
        // so Log still receives a non-null string.
        if (msg == null || msg.length() == 0)
            return builder.toString();
        builder.append(msg);
        return builder.toString();
    }

    /**
     * 获得日志文件名
     *
     * @param path 日志文件路径
     * @return String
     */
    private static String getLogFileName(String path) {
        // Appends the current date to the directory path, so each calendar day gets its own file,
        // logPath plus "yyyy-MM-dd.txt".
        StringBuilder builder = new StringBuilder();
        builder.append(path).append(dateFormat.format(new Date()))
                .append(".txt");
        return builder.toString();
    }

    /**
     * 获得日志文件
     *
     * @return File
     */
    private static File getFile() {
        // Returns the file only if it already exists or can be created now. It returns null when
        // storage is not mounted or the directory cannot be made. It also returns null when
        // createNewFile returns false, for example because the file appeared in the meantime, or
        // when an IOException occurs.
        File logfile = new File(getLogFileName(logPath));
        if (!logfile.exists()) {
            File dir = new File(logPath);
            try {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)
                        && (dir.exists() || dir.mkdirs())) {
                    if (!logfile.createNewFile()) {
                        logfile = null;
                    }
                } else {
                    logfile = null;
                }
            } catch (IOException e) {
                logfile = null;
                e.printStackTrace();
            }
        }
        return logfile;
    }

    /**
     * 写文件
     *
     * @param strs 日志内容
     * @return true success and false failure
     */
    private synchronized static boolean writeFile(String strs) {
        // Synchronized on the class so writes from this process do not interleave. Each call opens
        // the file in append mode, writes one line plus a line separator in the platform default
        // charset, and closes it. A null file from getFile returns false without writing.
        File logFile = getFile();
        boolean result = false;
        if (logFile != null) {
            BufferedWriter writer = null;
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(logFile, true);
                writer = new BufferedWriter(new OutputStreamWriter(
                        outputStream));
                writer.write(strs);
                writer.newLine();
                result = true;
            } catch (Exception e) {
                result = false;
            } finally {
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return result;
    }

    /**
     * 写日志文件线程处理
     */
    private static class FileLogger implements Runnable {
        /**
         * Created when FileLogger is first initialised; class initialisation makes getInstance
         * need no locking.
         */
        private static FileLogger instance = new FileLogger();

        /**
         * Pending lines in order, guarded by the FileLogger monitor: addLog adds under
         * synchronized(this), and getLog removes in a synchronized method.
         */
        private final ArrayList<String> logList = new ArrayList<String>();
        /**
         * Scratch buffer used only inside addLog's synchronized block, where it is emptied after
         * each use.
         */
        private static final StringBuffer stringBuffer = new StringBuffer();

        /**
         * Set when a worker thread is started and cleared by run under the monitor when that
         * worker decides to exit.
         */
        private boolean isRunning;
        private Thread thread;

        static FileLogger getInstance() {
            return instance;
        }

        /**
         * 检测SD卡是否可用
         *
         * @return true : available and false : disable
         */
        private boolean isSDCardAvailable() {
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        }

        /**
         * 添加到日志序列
         *
         * @param tag    the log tag
         * @param result the log message
         */

        void addLog(String tag, String result) {
            // Lines are dropped unless FILE_SAVE is on and external storage is mounted. A kept
            // line is queued as "tag : message".
            if (FILE_SAVE) {
                if (isSDCardAvailable() && !logPath.equals("")) {
                    synchronized (this) {
                        stringBuffer.append(tag).append(" : ").append(result);
                        logList.add(stringBuffer.toString());
                        stringBuffer.delete(0, stringBuffer.length());
                        // Called inside the same lock, so the worker's exit check cannot miss a
                        // line added at the same moment.
                        notifyWrite();
                    }
                }
            }
        }

        /**
         * 通知线程开始写日志
         */
        private void notifyWrite() {
            // Starts a worker only when none is running. It is only called with the monitor held,
            // so two callers cannot both start one.
            if (!isRunning) {
                isRunning = true;
                thread = new Thread(this);
                thread.start();
            }

        }

        /**
         * 从队列中获得一条日志。使用synchronized锁定。
         *
         * @return 日志 log
         */
        private synchronized String getLog() {
            // Takes the oldest line, or returns null when the queue is empty; removing index 0
            // shifts the rest of the list down.
            String log = null;
            if (logList.size() > 0) {
                log = logList.remove(0);
            }
            return log;
        }

        @Override
        public void run() {
            // tryCount counts empty polls and is not reset when a line is written. Starting from
            // 0, six empty polls raise it to 6, each followed by a 200 ms sleep, about 1.2 s in
            // total. The next empty poll finds 6 > WAIT_TIMES and moves to the exit check.
            int tryCount = 0;
            while (isRunning) {
                String log = getLog();
                if (log != null) {
                    // A failed write, from a null file or an I/O error, returns false and the line
                    // is not requeued.
                    LogUtils.writeFile(log);
                } else {
                    if (tryCount > WAIT_TIMES) {
                        synchronized (this) {
                            // Rechecked under the monitor. If addLog queued a line after getLog
                            // returned null, the worker keeps going, sleeps 200 ms and then writes
                            // it. Otherwise isRunning is cleared under the same lock, so the next
                            // addLog starts a new thread.
                            if (logList.isEmpty()) {
                                isRunning = false;
                                thread = null;
                                return;
                            }
                        }
                    } else {
                        tryCount++;
                    }
                    try {
                        Thread.sleep(WAIT_TIME);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            isRunning = false;
            thread = null;
        }
    }
}
