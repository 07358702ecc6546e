/*
 * Queries ActivityManager. isServiceRunning scans the running services by class name, stopService
 * stops a service only after that check passes, and getAppSatus classifies a package from the
 * recent task list.
 */
package com.melnovik.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * 服务与应用运行状态
 */
public class ServiceUtil {

    /** 应用在前台（最上层任务属于该应用） */
    public static final int APP_STATUS_FOREGROUND = 1;
    /** 应用在后台运行 */
    public static final int APP_STATUS_BACKGROUND = 2;
    /** 应用没有运行的任务 */
    public static final int APP_STATUS_NOT_RUNNING = 3;

    /**
     * 完整类名为 className 的服务是否在运行。
     */
    public static boolean isServiceRunning(Context context, String className) {
        if (context == null || className == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE lifts the count limit, so the scan covers every service the call
        // returns.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 服务 className 在运行时用 cls 停掉它；返回是否停止了服务。
     */
    public static boolean stopService(Context context, String className, Class<?> cls) {
        if (context == null || cls == null) {
            return false;
        }
        // className drives this check, while cls builds the stop Intent, and the two are never
        // compared, so they must name the same service. When the name is not found, stopService is
        // not called.
        if (!isServiceRunning(context, className)) {
            return false;
        }
        return context.stopService(new Intent(context, cls));
    }

    /**
     * 应用状态：1 在前台，2 在后台，3 没有运行。只看最近的 20 个任务。
     */
    public static int getAppSatus(Context context, String packageName) {
        // Unlike the other methods, neither argument is null-checked here, so callers must pass
        // non-null values.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return APP_STATUS_NOT_RUNNING;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(20);
        if (tasks == null || tasks.isEmpty()) {
            return APP_STATUS_NOT_RUNNING;
        }
        // Only the first, most recent task counts as foreground. If the package tops the third of
        // five tasks, the loop below returns 2.
        if (tasks.get(0).topActivity != null
                && packageName.equals(tasks.get(0).topActivity.getPackageName())) {
            return APP_STATUS_FOREGROUND;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity != null && packageName.equals(task.topActivity.getPackageName())) {
                return APP_STATUS_BACKGROUND;
            }
        }
        return APP_STATUS_NOT_RUNNING;
    }
}
