/*
 * Pairs a slot status code with a display title and a selection flag.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

public class QueueSlotStatus {
    public int slotStatus;
    public String title;
    public boolean selected = false;

    @Override
    public String toString() {
        // TextUtils.isEmpty is true for both null and empty, so this never returns null.
        return TextUtils.isEmpty(title) ? "" : title;
    }
}
