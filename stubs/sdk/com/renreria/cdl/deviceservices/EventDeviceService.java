/*
 * Stand-in for com.renreria.cdl.deviceservices.EventDeviceService of the Renreria pen SDK (not
 * served by any registry): the service that reports a pen's events to one subscriber.
 */
package com.renreria.cdl.deviceservices;

import com.renreria.cdl.callbacks.EventCallback;

public class EventDeviceService {
    private EventCallback mCallback;

    public void subscribe(EventCallback callback) {
        mCallback = callback;
    }

    public void unsubscribe() {
        mCallback = null;
    }
}
