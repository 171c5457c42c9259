/*
 * Keeps the known pens in one list sorted by device type and then device id, so adding, removing
 * and looking up all use binary search with the same comparator. Adding skips null and any pen
 * whose type and id match one already stored. Lookup builds a throwaway SmartPen that carries only
 * the type and id and uses it as the search key. stopAll stops every stored pen and then empties
 * the list.
 */
package in.zalsavio.smartpen.base;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SmartPenCollection {

    /**
     * Must stay sorted by mSmartPenComparator, because every binarySearch below depends on that
     * order; inserting by any other route would make later lookups miss.
     */
    private List<SmartPen> mSmartPens = new ArrayList<>(1);
    /**
     * Orders by getDeviceType first and then by the device id string. Device ids must be non-null,
     * since String.compareTo on a null receiver throws NullPointerException.
     */
    private Comparator<SmartPen> mSmartPenComparator = new Comparator<SmartPen>() {
        @Override
        public int compare(SmartPen o1, SmartPen o2) {
            int result = Integer.compare(o1.getDeviceType(), o2.getDeviceType());
            if (result != 0) {
                return result;
            }
            return o1.getDeviceId().compareTo(o2.getDeviceId());
        }
    };

    public void addSmartPen(SmartPen smartPen) {
        if (smartPen == null) {
            return;
        }
        // An empty list takes the pen directly, with no search.
        if (mSmartPens.isEmpty()) {
            mSmartPens.add(smartPen);
            return;
        }
        // On a miss, binarySearch returns -(insertion point) - 1. With stored pens (1,"X") and
        // (2,"A"), adding (2,"B") returns -3, so index becomes 2 and the pen goes at the end. A
        // hit (index >= 0) means a pen with the same type and id is already stored, and the new
        // one is dropped.
        int index = Collections.binarySearch(mSmartPens, smartPen, mSmartPenComparator);
        if (index < 0) {
            index = -index - 1;
            mSmartPens.add(index, smartPen);
        }
    }

    public void removeSmartPen(SmartPen smartPen) {
        if (mSmartPens == null) {
            return;
        }
        // Removes the stored pen whose type and id match, which need not be the same object as the
        // argument; nothing happens if none matches.
        int index = Collections.binarySearch(mSmartPens, smartPen, mSmartPenComparator);
        if (index >= 0) {
            mSmartPens.remove(index);
        }
    }

    public SmartPen findSmartPen(int deviceType, String deviceId) {
        if (mSmartPens == null || mSmartPens.isEmpty()) {
            return null;
        }
        // The probe only has to answer getDeviceType and getDeviceId, the two values the
        // comparator reads.
        SmartPen smartPen = createDummySmartPen(deviceType, deviceId);
        int index = Collections.binarySearch(mSmartPens, smartPen, mSmartPenComparator);
        if (index < 0) {
            return null;
        }
        // Returns the stored pen, not the probe.
        return mSmartPens.get(index);
    }

    public void stopAll() {
        if (mSmartPens == null || mSmartPens.isEmpty()) {
            return;
        }
        for (SmartPen smartPen : mSmartPens) {
            if (smartPen == null) {
                continue;
            }
            smartPen.stop();
        }
        // Clearing after the loop means findSmartPen returns null until pens are added again.
        mSmartPens.clear();
    }

    /**
     * Used only as a search key. Apart from type and id, every method does nothing or returns
     * null, 0 or false, so it must never be stored or used as a real pen.
     */
    private SmartPen createDummySmartPen(final int deviceTypeId, final String deviceId) {
        return new SmartPen() {
            @Override
            public int getDeviceType() {
                return deviceTypeId;
            }

            @Override
            public String getDeviceId() {
                return deviceId;
            }

            @Override
            public void bind(ViewController controller) throws SmartPenException {

            }

            @Override
            public void stop() {

            }

            @Override
            public void setDeviceJson(String json) throws SmartPenException {

            }

            @Override
            public PenEventLog getPenEventLog() {
                return null;
            }

            @Override
            public String getDeviceJson() {
                return null;
            }

            @Override
            public void startStrokeCapture() {

            }

            @Override
            public void stopStrokeCapture() {

            }

            @Override
            public void connect(int timeoutMillis) throws SmartPenException {

            }

            @Override
            public void forceConnect(int timeoutMillis) throws SmartPenException {

            }

            @Override
            public void disconnect() {

            }

            @Override
            public int getConnectionState() {
                return 0;
            }

            @Override
            public boolean isConnected() {
                return false;
            }

            @Override
            public String getDeviceName() {
                return null;
            }

            @Override
            public long getConnectionStartTime() {
                return 0;
            }

            @Override
            public int getBatterLevel() {
                return 0;
            }

            @Override
            public boolean isCharging() {
                return false;
            }

            @Override
            public void showPowerOnDevicePrompt() {

            }

            @Override
            public void unregister() {

            }

            @Override
            public int getConnectionTimeoutMillis() {
                return 0;
            }

            @Override
            public void register(SmartPenCallback callback, FragmentActivity activity, int connectionTimeoutMillis) {

            }

            @Override
            public void turnOffBluetooth() {

            }

            @Override
            public void setActiveForm(boolean activeForm) {

            }
        };
    }
}
