/* Stand-in for the EaseMob chat SDK (chat server not available): base of the message bodies. */
package com.easemob.chat;

public abstract class MessageBody {

    MessageBody() {
    }
}
