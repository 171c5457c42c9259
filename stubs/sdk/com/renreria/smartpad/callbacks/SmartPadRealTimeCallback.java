/*
 * Stand-in for com.renreria.smartpad.callbacks.SmartPadRealTimeCallback of the Renreria pen SDK
 * (not served by any registry): the pen samples a smart pad streams as they are written.
 */
package com.renreria.smartpad.callbacks;

import com.renreria.smartpad.enums.PathPointPhase;
import com.renreria.smartpad.enums.PenType;
import com.renreria.smartpad.enums.SmartPadError;

public interface SmartPadRealTimeCallback {
    void onPathDescriptor(long timestamp, PenType penType, byte[] data);

    void onNewLayerCreated();

    void onPathPoint(int x, int y, int pressure, PathPointPhase phase, long timestamp);

    void onError(SmartPadError error);
}
