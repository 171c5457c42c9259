/*
 * Keeps a list of DoctorStatus entries matched case-insensitively, where adding skips duplicates
 * and removing drops every match. Each change reports its index to an optional StatusObserver, so
 * a view can update item by item. The list passed in is used and changed directly, so it must
 * support add and remove.
 */
package in.zalsavio.videocon.uicommon;

import in.zalsavio.videocon.model.DoctorStatus;

import java.util.Collections;
import java.util.List;

public class DoctorStatusList {
    private List<DoctorStatus> mDoctorStatus = Collections.emptyList();
    private StatusObserver mStatusObserver;

    public DoctorStatusList(List<DoctorStatus> doctorStatus) {
        mDoctorStatus = doctorStatus;
    }

    /**
     * A list such as [A, a, B] with "a" removes index 0, reports 0, and steps back so the shifted
     * "a" is checked at 0 and reported as 0, leaving [B].
     */
    public void removeStatus(String status) {
        for (int i = 0; i < mDoctorStatus.size(); i++) {
            if (mDoctorStatus.get(i).getStatus().equalsIgnoreCase(status)) {
                mDoctorStatus.remove(i);
                if (mStatusObserver != null) {
                    // The reported index is the position just before removal.
                    mStatusObserver.statusRemoved(i);
                }
                i--;
            }
        }
    }

    public void addItem(String status) {
        // A status already present in any letter case is not added and nothing is reported.
        boolean contains = false;
        for (DoctorStatus doctorStatus : mDoctorStatus) {
            if (doctorStatus.getStatus().equalsIgnoreCase(status)) {
                contains = true;
                break;
            }
        }
        if (!contains) {
            mDoctorStatus.add(new DoctorStatus(status));
            if (mStatusObserver != null) {
                // Passes the new entry's index. Growing from 2 to 3 entries passes 2.
                mStatusObserver.statusAdded(mDoctorStatus.size() - 1);
            }
        }
    }

    public DoctorStatus get(int i) {
        return mDoctorStatus.get(i);
    }

    public int size() {
        return mDoctorStatus.size();
    }

    public interface StatusObserver {
        public void statusAdded(int position);
        public void statusRemoved(int position);
    }

    /**
     * Only one observer is kept; passing null stops notifications.
     */
    public void setStatusObserver(StatusObserver statusObserver) {
        mStatusObserver = statusObserver;
    }
}
