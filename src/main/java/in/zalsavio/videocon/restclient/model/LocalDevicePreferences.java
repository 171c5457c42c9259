/*
 * Holds one user's processing preferences for up to two SIMs and answers questions across both.
 * The two enable checks treat a missing SIM entry as disabled. getSimPreferences picks the entry
 * for a phone account id and falls back to SIM 1 when no updated entry matches.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;

public class LocalDevicePreferences implements Serializable {
    public int userId;
    public LocalDeviceSimPreferences sim1Preferences;
    public LocalDeviceSimPreferences sim2Preferences;

    public boolean isSMSEnabled() {
        if (((sim1Preferences != null) && (sim1Preferences.smsProcessingEnabled))
                || ((sim2Preferences != null) && (sim2Preferences.smsProcessingEnabled)))
            return true;

        return false;
    }

    public boolean isCallProcessingEnabled() {
        if (((sim1Preferences != null) && (sim1Preferences.missedCallProcessingEnabled))
                || ((sim2Preferences != null) && (sim2Preferences.missedCallProcessingEnabled)))
            return true;

        return false;
    }

    public LocalDeviceSimPreferences getSimPreferences(String phoneAccountId) {
        if ((sim1Preferences == null) && (sim2Preferences == null))
            return null;
        else if ((sim1Preferences != null) && (sim2Preferences == null)) {
            return sim1Preferences;
        } else if (sim1Preferences == null) {
            return sim2Preferences;
        } else {
            // hasPreferencesUpdated requires a non-empty simIccId, so equalsIgnoreCase never runs
            // on a null id. For example, if sim1 has a different ICC id and sim2 is updated and
            // matches, sim2 is returned; if neither matches, sim1 is returned.
            if (sim1Preferences.hasPreferencesUpdated() && sim1Preferences.simIccId.equalsIgnoreCase(phoneAccountId))
                return sim1Preferences;
            else if ((sim2Preferences != null) && sim2Preferences.hasPreferencesUpdated()  && sim2Preferences.simIccId.equalsIgnoreCase(phoneAccountId))
                return sim2Preferences;
            else
                return sim1Preferences;
        }
    }
}
