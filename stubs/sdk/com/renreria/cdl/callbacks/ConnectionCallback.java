/*
 * Stand-in for com.renreria.cdl.callbacks.ConnectionCallback of the Renreria pen SDK (not served by any registry):
 * told when a pen connection is made.
 */
package com.renreria.cdl.callbacks;

public interface ConnectionCallback {
    void onConnected();
}
