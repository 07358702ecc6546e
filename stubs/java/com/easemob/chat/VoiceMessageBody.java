/* Stand-in for the EaseMob chat SDK (chat server not available): voice message body (file and length in seconds). */
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {

    final int length;

    public VoiceMessageBody(File voiceFile, int length) {
        super(voiceFile);
        this.length = length;
    }
}
