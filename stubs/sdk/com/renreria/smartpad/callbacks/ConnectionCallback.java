/*
 * Stand-in for com.renreria.smartpad.callbacks.ConnectionCallback of the Renreria pen SDK (not
 * served by any registry): the connection states of a smart pad.
 */
package com.renreria.smartpad.callbacks;

public interface ConnectionCallback {
    void onConnected();

    void onConnecting();

    void onDisconnected();

    void onConnectionFailed();
}
