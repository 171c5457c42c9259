/*
 * Shows a smart pen's event log as a scrolling list of timestamped entries. The caller hands over
 * a PenEventLog through setPenEventLog. onCreateView then binds the layout, and showLog wraps that
 * log in the inner EventLogAdapter and attaches it to the RecyclerView. Each row shows one entry's
 * formatted time, its name and its message. While resumed, the fragment locks screen orientation
 * and releases the lock on pause. Its options menu is emptied, and only the Up (home) item is
 * handled.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smartpen.base.PenEventLog;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.FragmentSmartPenEventLogBinding;
import in.zalsavio.videocon.databinding.ListItemSmartPenEventLogBinding;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SmartPenEventLogFragment extends SmartPenBaseFragment {

    public static final String TAG_NAME = "SmartPenEventLogFragment";

    FragmentSmartPenEventLogBinding mBinding;
    PenEventLog mPenEventLog;
    EventLogAdapter mEventLogAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_pen_event_log, container, false);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

        mBinding = DataBindingUtil.bind(view);

        mBinding.logRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.logRecyclerView.setHasFixedSize(true);
        // showLog reads mBinding, so it must run after the bind above. The log it shows is
        // whatever setPenEventLog stored before this point.
        showLog();

        return view;
    }

    @Override
    public void onPause() {
        // Exceptions from the lifecycle call or the orientation helper are only logged, so a
        // failure here does not propagate to the host.
        try {
            super.onPause();
            Util.unlockOrientation(getActivity());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            Util.lockOrientation(getActivity());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume : " + e.getLocalizedMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        Activity activity = getActivity();
        // Once the activity is gone or finishing, every item is reported as handled and no
        // navigation happens.
        if (activity != null && !activity.isFinishing()) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    Util.navigateBack(getFragmentManager());
                    return true;

                default:
                    return super.onOptionsItemSelected(item);
            }
        } else {
            return true;
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after the super call removes every item inflated so far, so this screen shows
        // no menu entries of its own.
        menu.clear();
    }

    void showLog() {
        FragmentActivity activity = getActivity();
        // Returns before touching mBinding when the fragment is not attached.
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        // The first call creates the adapter from the current mPenEventLog, and later calls reuse
        // it. A log passed to setPenEventLog afterwards therefore reaches an existing adapter only
        // through its setResult.
        if (mEventLogAdapter == null) {
            mEventLogAdapter = new EventLogAdapter(mPenEventLog, activity);
        } else {
            mBinding.logRecyclerView.setAdapter(mEventLogAdapter);
        }
        // Attaches the adapter when the list holds none or a different one. After the else branch
        // this check is already satisfied.
        if (mBinding.logRecyclerView.getAdapter() != mEventLogAdapter) {
            mBinding.logRecyclerView.setAdapter(mEventLogAdapter);
        }
    }

    /**
     * Only stores the reference. It takes effect when showLog next creates the adapter, so it has
     * to be called before the view is created.
     */
    public void setPenEventLog(PenEventLog penEventLog) {
        mPenEventLog = penEventLog;
    }

    /**
     * Adapter that keeps its own PenEventLog reference. Item count and row content both read
     * getLogEntries() afresh on every call.
     */
    public class EventLogAdapter extends RecyclerView.Adapter<EventLogAdapter.EventLogViewHolder> {
        Context mContext;
        LayoutInflater mLayoutInflater;
        /**
         * A double "ss" means 5 seconds prints as "05", not "5". The default locale and time zone
         * are used. SimpleDateFormat is not thread-safe, so only main-thread binding should use
         * it.
         */
        public final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy MMM dd HH:mm:ss");

        PenEventLog mPenEventLog;

        public EventLogAdapter(PenEventLog penEventLog, Context context) {
            mPenEventLog = penEventLog;
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public EventLogAdapter.EventLogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ListItemSmartPenEventLogBinding binding = DataBindingUtil.bind(
                    mLayoutInflater.inflate(R.layout.list_item_smart_pen_event_log, parent, false));
            return new EventLogViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(EventLogViewHolder holder, int position) {
            // Only called for positions below getItemCount, which is 0 when the log or its entry
            // list is null, so the log is non-null here.
            PenEventLog.LogEntry logEntry = mPenEventLog.getLogEntries().get(position);

            if (logEntry == null) {
                return;
            }

            // Date takes epoch milliseconds, so timestamp must be in milliseconds for the
            // formatted time to be right.
            Date date = new Date(logEntry.timestamp);
            String time = DATE_FORMAT.format(date);

            holder.mBinding.timeLabel.setText(time);
            holder.mBinding.nameLabel.setText(logEntry.name);
            holder.mBinding.messageLabel.setText(logEntry.message);
        }

        @Override
        public int getItemCount() {
            // A null log or null entry list yields 0 rows instead of an exception.
            return (mPenEventLog == null || mPenEventLog.getLogEntries() == null) ? 0 : mPenEventLog.getLogEntries().size();
        }

        /**
         * Swaps in the new log and redraws every row, since no per-item change is known.
         */
        public void setResult(@NonNull PenEventLog penEventLog) {
            mPenEventLog = penEventLog;
            notifyDataSetChanged();
        }

        public class EventLogViewHolder extends RecyclerView.ViewHolder {
            ListItemSmartPenEventLogBinding mBinding;

            public EventLogViewHolder(ListItemSmartPenEventLogBinding binding) {
                super(binding.getRoot());
                mBinding = binding;
            }
        }
    }
}
