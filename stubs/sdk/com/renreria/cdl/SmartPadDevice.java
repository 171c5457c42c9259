/*
 * Stand-in for com.renreria.cdl.SmartPadDevice of the Renreria pen SDK (not served by any
 * registry): the InkDevice of a smart pad, which keeps its low-level callbacks in private fields
 * (the code swaps them by reflection to watch them).
 */
package com.renreria.cdl;

import com.renreria.smartpad.callbacks.ConnectionCallback;
import com.renreria.smartpad.callbacks.GetSmartPadInfoCallback;
import com.renreria.smartpad.callbacks.HandshakeCallback;
import com.renreria.smartpad.callbacks.SetSmartPadInfoCallback;
import com.renreria.smartpad.callbacks.SmartPadEventsCallback;
import com.renreria.smartpad.callbacks.SmartPadRealTimeCallback;
import com.renreria.smartpad.callbacks.SmartPadSyncCallback;

public abstract class SmartPadDevice implements InkDevice {
    private ConnectionCallback smartPadConnectionCallback;
    private HandshakeCallback handshakeCallback;
    private GetSmartPadInfoCallback getSmartPadInfoCallback;
    private SetSmartPadInfoCallback setSmartPadInfoCallback;
    private SmartPadSyncCallback smartPadSyncCallback;
    private SmartPadEventsCallback smartPadEventsCallback;
    private SmartPadRealTimeCallback smartPadRealTimeCallback;
}
