/*
 * Stand-in for com.renreria.smartpad.callbacks.SmartPadEventsCallback of the Renreria pen SDK (not
 * served by any registry): events raised on a smart pad.
 */
package com.renreria.smartpad.callbacks;

public interface SmartPadEventsCallback {
    void onBatteryStateEventReceived(int percentage, boolean charging);

    void onButtonPressedEventReceived();

    void onBarcodeScanRecord(byte[] record);
}
