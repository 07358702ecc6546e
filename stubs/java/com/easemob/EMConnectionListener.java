/* Stand-in for the EaseMob chat SDK (chat server not available): told when the chat connection goes up or down. */
package com.easemob;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
