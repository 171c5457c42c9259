/*
 * Stand-in for com.renreria.cdl.deviceservices.LiveModeDeviceService of the Renreria pen SDK (not
 * served by any registry): the service that streams a pen's strokes as they are written. The
 * optional Runnable is run once the mode has changed.
 */
package com.renreria.cdl.deviceservices;

import com.renreria.cdl.callbacks.LiveModeCallback;
import com.renreria.cdl.exceptions.InvalidOperationException;

public class LiveModeDeviceService {
    private LiveModeCallback mCallback;

    public boolean isEnabled() {
        return mCallback != null;
    }

    public void enable(LiveModeCallback callback, Runnable onEnabled) throws InvalidOperationException {
        mCallback = callback;
        if (onEnabled != null) {
            onEnabled.run();
        }
    }

    public void disable(Runnable onDisabled) throws InvalidOperationException {
        mCallback = null;
        if (onDisabled != null) {
            onDisabled.run();
        }
    }
}
