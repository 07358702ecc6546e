/*
 * Listener told of a file's progress text together with its path.
 */
package com.melnovik.common.network;

public interface FileProgress {
    public void fileProgressChange(String progress, String filePath);
}
