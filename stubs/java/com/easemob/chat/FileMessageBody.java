/* Stand-in for the EaseMob chat SDK (chat server not available): base of the bodies that point at a file
 * (image, voice, video); keeps its local path, remote URL and name. */
package com.easemob.chat;

import java.io.File;

public abstract class FileMessageBody extends MessageBody {

    String localUrl;
    String remoteUrl;
    String fileName;

    FileMessageBody() {
    }

    FileMessageBody(File file) {
        if (file != null) {
            localUrl = file.getPath();
            fileName = file.getName();
        }
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
