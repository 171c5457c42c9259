/*
 * Shows a drop-down popup listing queue slot statuses in a RecyclerView so the user can pick which
 * ones to filter by. show merges the new status list with the previous one, carrying each status's
 * selected flag across by slotStatus, and feeds the result to the adapter. Ticks in the adapter
 * update a selected list and then notify the EventListener. Callers set the listener, call show,
 * and read getSelectedSlotStatusList after each change notification; entries are matched by their
 * slotStatus number, never by object identity.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.PopUpWindowFilterAppointmentsBinding;
import in.zalsavio.videocon.restclient.model.QueueSlotStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppointmentFilterByStatusPopup {
    public final static String TAG_NAME = "AppointmentFilterByStatusPopup";

    PopupWindow mPopupWindow;
    PopUpWindowFilterAppointmentsBinding mBinding;

    List<QueueSlotStatus> mQueueSlotStatusList;
    /**
     * Statuses the user has ticked, at most one per slotStatus; null until the first selection.
     */
    List<QueueSlotStatus> mSelectedSlotStatusList;
    AppointmentsFilterOptionsAdapter mAdapter;
    FragmentManager mFragmentManager;
    Context mContext;
    EventListener mEventListener;

    public AppointmentFilterByStatusPopup(Context context, FragmentManager fragmentManager) {
        View contentView;

        mContext = context;
        mFragmentManager = fragmentManager;
        contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_up_window_filter_appointments, null);
        mBinding = (PopUpWindowFilterAppointmentsBinding) DataBindingUtil.bind(contentView);

        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.background_keyboard_border));
        // With a background set, outside touches dismiss the popup; being focusable lets it take
        // key input while shown.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setElevation(8.0F);

        mBinding.optionsListView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.optionsListView.setHasFixedSize(true);
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public boolean show(View anchorView, List<QueueSlotStatus> queueSlotStatusList) {
        // Returns false without showing anything when there are no statuses or no anchor, leaving
        // the previous list and selection untouched.
        if ((queueSlotStatusList == null) || queueSlotStatusList.isEmpty() || (mPopupWindow == null) || (anchorView == null)) {
            return false;
        }

        updateSlotStatusAdapter(queueSlotStatusList);
        // Anchored under anchorView with no offset, aligned to its end edge.
        mPopupWindow.showAsDropDown(anchorView, 0, 0, Gravity.BOTTOM | Gravity.END);
        return true;
    }

    void updateSlotStatusAdapter(List<QueueSlotStatus> queueSlotStatusList) {
        // Merging must run first: it rebuilds mQueueSlotStatusList and the selected list that the
        // adapter then shows.
        mergeSlotStatusList(queueSlotStatusList);

        // The adapter is made once with the member list; later shows only pass it the refreshed
        // list.
        if (mAdapter == null) {
            mAdapter = new AppointmentsFilterOptionsAdapter(mContext, mQueueSlotStatusList);
            mAdapter.setEventListener(mAdapterEventListener);
        } else {
            mAdapter.setResult(mQueueSlotStatusList);
        }

        // Attaching only when different avoids resetting the RecyclerView each time the popup
        // opens.
        if (mBinding.optionsListView.getAdapter() != mAdapter) {
            mBinding.optionsListView.setAdapter(mAdapter);
        }
    }

    AppointmentsFilterOptionsAdapter.EventListener mAdapterEventListener = new AppointmentsFilterOptionsAdapter.EventListener() {
        @Override
        public void onSelectQueueStatus(boolean selected, int position) {
            if (mAdapter == null) {
                return;
            }

            // The adapter maps the position to its status, and a null result is ignored by
            // updateSelectedStatusList.
            updateSelectedStatusList(selected, mAdapter.getQueueSlotStatus(position));

            if (mEventListener != null) {
                mEventListener.onFilterStatusListChanged();
            }
        }
    };

    void updateSelectedStatusList(boolean selected, QueueSlotStatus queueSlotStatus) {
        if (queueSlotStatus == null) {
            return;
        }

        // Adding skips any status whose slotStatus is already in the list, so repeated ticks leave
        // one entry.
        if (selected) {
            if (mSelectedSlotStatusList == null) {
                mSelectedSlotStatusList = new ArrayList<>();
            }

            if (mSelectedSlotStatusList.isEmpty()) {
                mSelectedSlotStatusList.add(queueSlotStatus);
                return;
            }

            QueueSlotStatus savedQueueSlotStatus = getQueueSlotStatus(mSelectedSlotStatusList, queueSlotStatus.slotStatus);
            if (savedQueueSlotStatus == null) {
                mSelectedSlotStatusList.add(queueSlotStatus);
            }

            return;
        }

        if ((mSelectedSlotStatusList == null) || mSelectedSlotStatusList.isEmpty()) {
            return;
        }

        // Deselecting removes only the first entry with the same slotStatus, matched by number
        // rather than by reference.
        for (Iterator<QueueSlotStatus> iterator = mSelectedSlotStatusList.iterator(); iterator.hasNext();) {
            QueueSlotStatus status = iterator.next();
            if ((status == null) || (status.slotStatus != queueSlotStatus.slotStatus)) {
                continue;
            }

            iterator.remove();
            break;
        }
    }

    void mergeSlotStatusList(List<QueueSlotStatus> newResultList) {
        // The selection is rebuilt from scratch below, from the flags on the previous list.
        if (mSelectedSlotStatusList != null) {
            mSelectedSlotStatusList.clear();
        }

        // First fill: the new items are copied in as they are and the selected list stays empty.
        if ((mQueueSlotStatusList == null) || mQueueSlotStatusList.isEmpty()) {

          if (mQueueSlotStatusList == null) {
              mQueueSlotStatusList = new ArrayList<>();
          }

          if ((newResultList != null) && (newResultList.size() > 0)) {
              mQueueSlotStatusList.addAll(newResultList);
          }

          return;
        }

        // An empty or null new list empties the popup and leaves no selection.
        if ((newResultList == null) || newResultList.isEmpty()) {
            mQueueSlotStatusList.clear();
            return;
        }

        // Carry the previous selection state over to the new list.
        for (QueueSlotStatus status : mQueueSlotStatusList) {
            if (status == null) {
                continue;
            }

            QueueSlotStatus newStatus = getQueueSlotStatus(newResultList, status.slotStatus);
            if (newStatus == null) {
                continue;
            }

            // Example: old [1 selected, 2] and new [1, 3] give new item 1 selected and in the
            // selected list, while 3 starts unselected and 2 is dropped.
            newStatus.selected = status.selected;

            if (status.selected) {
                updateSelectedStatusList(true, newStatus);
            }
        }

        if (mQueueSlotStatusList == null) {
            mQueueSlotStatusList = new ArrayList<>();
        }
        // Refilled in place rather than replaced, so the reference given to the adapter stays this
        // same object.
        mQueueSlotStatusList.clear();
        mQueueSlotStatusList.addAll(newResultList);
    }

    /**
     * Returns the first non-null entry whose slotStatus equals the given number, or null for a
     * null or empty list or no match.
     */
    QueueSlotStatus getQueueSlotStatus(List<QueueSlotStatus> list, int slotStatus) {
        if ((list == null) || list.isEmpty()) {
            return null;
        }

        for (QueueSlotStatus status : list) {
            if ((status == null) || (status.slotStatus != slotStatus)) {
                continue;
            }

            return status;
        }

        return null;
    }

    public List<QueueSlotStatus> getSelectedSlotStatusList() {
        // Returns the live list, not a copy, so later merges and toggles change what the caller
        // holds; null before any selection.
        return mSelectedSlotStatusList;
    }

    public interface EventListener {
        /**
         * Called after each tick or untick in the list, once the selected list has been updated.
         */
        void onFilterStatusListChanged();
    }
}
