/* Stand-in for the EaseMob chat SDK (chat server not available): video message body (file, thumbnail, length in
 * seconds and file size). */
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {

    String localThumb;
    int length;
    long fileLength;

    public VideoMessageBody() {
    }

    public VideoMessageBody(File videoFile, String thumbPath, int length, long fileLength) {
        super(videoFile);
        this.localThumb = thumbPath;
        this.length = length;
        this.fileLength = fileLength;
    }

    public void setLocalThumb(String localThumb) {
        this.localThumb = localThumb;
    }

    public void setVideoFileLength(long fileLength) {
        this.fileLength = fileLength;
    }
}
