/* Stand-in for the EaseMob easeui kit (chat server not available): supplier of custom chat rows. The app only ever
 * returns null for it, and the stand-in message list draws every row itself, so it declares nothing. */
package com.easemob.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
