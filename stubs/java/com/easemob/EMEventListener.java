/* Stand-in for the EaseMob chat SDK (chat server not available): receives the chat events it registered for. */
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
