/*
 * Contract for discovering pens. scan reports each found SmartPen and each state change through
 * the callback, and the state is one of the three STATE_ values that getCurrentState also returns.
 */
package in.zalsavio.smartpen.base;

import java.io.Serializable;

public interface SmartPenScanner {

    int STATE_IDLE = 1;
    int STATE_SCANNING = 2;
    int STATE_SCANNING_DEVICE_FOUND = 3;

    int getCurrentState();

    void scan(SmartPenApp owner, ScanCallback callback);

    void stop();

    PenEventLog getPenEventLog();

    int getFoundDeviceCount();


    /**
     * Serializable, so any fields an implementation holds must themselves be serializable for it
     * to serialize.
     */
    interface ScanCallback extends Serializable {
        void onDeviceFound(SmartPen smartPen);
        void onStateChange(int state);
    }

}
