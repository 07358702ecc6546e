/*
 * Stand-in for the Alibaba media upload SDK (not served): one upload, with its progress in bytes
 * and, once complete, its result URL. The constructor and the set methods are for MediaService.
 */
package com.alibaba.sdk.android.media.upload;

public class UploadTask {

    /** What a completed upload gives back: the URL at which the stored bytes can be read. */
    public static class Result {
        public String url;
    }

    private final String taskId;
    private volatile long current;
    private volatile long total;
    private volatile Result result;

    public UploadTask(String taskId) {
        this.taskId = taskId;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }

    public Result getResult() {
        return result;
    }

    public void setProgress(long current, long total) {
        this.current = current;
        this.total = total;
    }

    public void setResult(String url) {
        Result r = new Result();
        r.url = url;
        this.result = r;
    }

    @Override
    public String toString() {
        return taskId;
    }
}
