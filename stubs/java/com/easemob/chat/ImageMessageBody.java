/* Stand-in for the EaseMob chat SDK (chat server not available): image message body. */
package com.easemob.chat;

public class ImageMessageBody extends FileMessageBody {

    String thumbnailUrl;

    public ImageMessageBody() {
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
