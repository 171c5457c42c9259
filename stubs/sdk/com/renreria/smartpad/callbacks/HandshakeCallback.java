/*
 * Stand-in for com.renreria.smartpad.callbacks.HandshakeCallback of the Renreria pen SDK (not
 * served by any registry): the outcome of pairing with a smart pad.
 */
package com.renreria.smartpad.callbacks;

import com.renreria.smartpad.enums.SmartPadError;

public interface HandshakeCallback {
    void onAuthorizationSuccess();

    void onUserConfirmationSuccess();

    void onError(SmartPadError error);
}
