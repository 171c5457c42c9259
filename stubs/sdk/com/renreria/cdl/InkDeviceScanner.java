/*
 * Stand-in for com.renreria.cdl.InkDeviceScanner of the Renreria pen SDK (not served by any
 * registry): scans Bluetooth for pens. This machine has no pen, so a scan runs until stopped and
 * finds nothing.
 */
package com.renreria.cdl;

import android.content.Context;

public class InkDeviceScanner {

    /** Told of each pen found. */
    public interface Callback {
        void onDeviceFound(InkDeviceInfo deviceInfo);
    }

    private final Context mContext;
    private Callback mCallback;

    public InkDeviceScanner(Context context) {
        mContext = context;
    }

    public void scan(Callback callback) {
        mCallback = callback;
    }

    public void stop() {
        mCallback = null;
    }
}
