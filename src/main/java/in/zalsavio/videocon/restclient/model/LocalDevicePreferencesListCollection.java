/*
 * Finds a user's LocalDevicePreferences in a list by userId, either as a position or as the object
 * itself. Both scans skip null entries and stop at the first match, so a later entry with the same
 * userId is never reached.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class LocalDevicePreferencesListCollection {
    public List<LocalDevicePreferences> mLocalDevicePreferencesList;

    public int getLocalDevicePreferencesIndex(int userId) {
        int index = 0;
        if ((mLocalDevicePreferencesList != null) && !mLocalDevicePreferencesList.isEmpty()) {
            for (LocalDevicePreferences localDevicePreferences : mLocalDevicePreferencesList) {
                if (localDevicePreferences != null) {
                    if (localDevicePreferences.userId == userId)
                        return index;
                }
                // The index also advances past null entries, so the result is a real list
                // position; for example, [null, user 7] gives 1 for userId 7.
                ++index;
            }
        }

        // -1 covers a null list, an empty list and no match.
        return -1;
    }

    public LocalDevicePreferences getLocalDevicePreferences(int userId) {
        if ((mLocalDevicePreferencesList != null) && !mLocalDevicePreferencesList.isEmpty()) {
            for (LocalDevicePreferences localDevicePreferences : mLocalDevicePreferencesList) {
                if (localDevicePreferences != null) {
                    if (localDevicePreferences.userId == userId)
                        return localDevicePreferences;
                }
            }
        }

        return null;
    }


}
