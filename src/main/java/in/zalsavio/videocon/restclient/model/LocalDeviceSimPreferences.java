/*
 * Serializable per-SIM settings that say whether missed calls and SMS are processed for a SIM, and
 * with which practices and defaults. The SIM_INDEX_ codes are zero-based and the ACTION_ codes are
 * plain int values.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class LocalDeviceSimPreferences implements Serializable {
    public static final int ACTION_PROCESS_NONE = 0;
    public static final int ACTION_PROCESS_CALL = 1;
    public static final int ACTION_PROCESS_SMS = 2;
    public static final int ACTION_PROCESS_BOTH = 3;

    public static final int ACTION_BOOK_AN_APPOINTMENT = 1;
    public static final int ACTION_GET_CURRENT_STATUS = 2;

    public static final int SIM_INDEX_1 = 0;
    public static final int SIM_INDEX_2 = 1;

    public String simIccId;
    public int simSubscriptionId;
    public int simSlotIndex;
    public String mobileNumber;
    public String serverEnvironment;
    public List<Integer> practiceIds;
    public boolean missedCallProcessingEnabled;
    public int missedCallProcessingAction;
    public boolean smsProcessingEnabled;
    public int defaultSmsQueueId;
    public int defaultSmsPracticeId;

    /**
     * True only when the ICC id is non-empty, at least one kind of processing is on and at least
     * one practice id is listed. LocalDevicePreferences relies on the ICC id check before
     * comparing ids.
     */
    public boolean hasPreferencesUpdated() {
        if (!TextUtils.isEmpty(simIccId) && (missedCallProcessingEnabled || smsProcessingEnabled)) {
            if ((practiceIds != null) && (practiceIds.size() > 0))
                return true;
        }

        return false;
    }
}
