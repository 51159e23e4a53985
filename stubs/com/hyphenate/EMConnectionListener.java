// Part of the IM SDK stand-in: told when the client is connected to the IM server (logged in).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
