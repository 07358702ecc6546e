package com.melnovik.common.network;

import android.content.Context;

/**
 * Downloads one file; pause, resume and discard act on that download.
 */
public interface FileDownLoader {

    /**
     * 下载文件
     * 
     * @param path
     *            下载地址
     * @param activity
     *            上下文
     */
    public void downLoadFile(final String path, final Context activity);

    /**
     * 任务暂停
     */
    public void downLoadPause();

    /**
     * 任务继续
     */
    public void downLoadResume();

    /**
     * 任务停止
     */
    public void downLoadDiscard();

}
