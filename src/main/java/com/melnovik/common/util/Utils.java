package com.melnovik.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 公共线程池
 */
public class Utils {

    /**
     * 图片压缩上传等后台任务共用的线程池。注意：调用 shutdownNow 后它不再接受新任务。
     */
    public static final ExecutorService SERVICE = Executors.newFixedThreadPool(3);
}
