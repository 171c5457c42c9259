/*
 * Stand-in for com.renreria.smartpad.callbacks.SmartPadSyncCallback of the Renreria pen SDK (not
 * served by any registry): the transfer of the notes stored on a smart pad.
 */
package com.renreria.smartpad.callbacks;

import com.renreria.smartpad.enums.PathPointPhase;
import com.renreria.smartpad.enums.PenType;
import com.renreria.smartpad.enums.SmartPadError;

public interface SmartPadSyncCallback {
    void onSyncStarted(int fileCount);

    void onSyncInterrupted(SmartPadError error);

    void onSyncComplete();

    void onPathDescriptor(long timestamp, PenType penType, byte[] data, boolean lastPath);

    void onPathPoint(int x, int y, int pressure, PathPointPhase phase, long timestamp);

    boolean onFileTransferred(int fileIndex, int width, int height, long timestamp);

    boolean onCRCFailed();

    void onInvalidFileReceived(int width, int height);

    void onFileDeleted();

    void onError(SmartPadError error);
}
