/*
 * Shows statistics for one closed queue session as twelve label/value rows, filled from injected
 * view models and the session's time-zone offset. onCreateView binds the layout, injects the
 * dependencies and fills the rows once. While the fragment is resumed, a listener registered with
 * the closed-queues view model refills the rows whenever an appointment snapshot arrives. The menu
 * offers a home action that navigates back. Session start and end times are treated as UTC and
 * shifted by the session's offset before they are shown or compared.
 */
package in.zalsavio.videocon.uicommon;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.databinding.FragmentQueueStatisticsBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.QueueStatistics;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import j$.util.DesugarTimeZone;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class QueueStatisticsFragment extends BaseFragment {

    /**
     * Tag for the debug logs written when listener registration or unregistration throws.
     */
    static final String TAG_NAME = "QueueStatisticsFragment";

    /**
     * Set in onCreateView; updateViewFromViewModel reads the root view through it, so it must not
     * run before onCreateView.
     */
    FragmentQueueStatisticsBinding mBinding;

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    @Inject
    ClosedQueuesViewModel mClosedQueuesViewModel;

    /**
     * May be null; every read checks it and falls back to a time-zone offset of 0.
     */
    @Inject
    SessionData mSessionData;

    public QueueStatisticsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_queue_statistics, container, false);
        mBinding = DataBindingUtil.bind(rootView);
        // Injection must come before updateViewFromViewModel, which reads all three injected
        // fields.
        DaggerHelper.getAppProviderComponent().inject(this);
        setHasOptionsMenu(true);
        updateViewFromViewModel();
        return rootView;
    }

    @Override
    public void onResume() {
        try
        {
            super.onResume();
            // Registered here and removed in onPause, so snapshot callbacks only redraw the rows
            // while the fragment is resumed; any exception is logged, not rethrown.
            mClosedQueuesViewModel.registerClosedQueuesViewModelListener(mOnClosedQueuesViewModelListener);
        }
        catch (Exception e)
        {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    @Override
    public void onPause() {
        try
        {
            super.onPause();
            mClosedQueuesViewModel.unRegisterClosedQueuesViewModelListener(mOnClosedQueuesViewModelListener);
        }
        catch (Exception e)
        {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        if(menu != null){
            // Clearing first drops items left by other screens, so only the closed-queue menu is
            // shown.
            menu.clear();
            menuInflater.inflate(R.menu.menu_closed_queue, menu);
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home item is handled here; it pops back and consumes the event, and every other
        // item goes to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        Util.navigateBack(getFragmentManager());
        return true;
    }


    /**
     * Builds three parallel arrays (row ids, labels, values) that share one index, so an entry
     * added to one must be added at the same position in the others.
     */
    void updateViewFromViewModel(){
        int[] layoutIds = new int[] {
                R.id.row_session_status,                R.id.row_session_start_time,                R.id.row_session_duration,
                R.id.row_session_consultations,         R.id.row_session_cancellations,             R.id.row_session_no_shows,
                R.id.row_session_shortest_consultation, R.id.row_session_longest_consultation,      R.id.row_session_average_consultation,
                R.id.row_session_min_wait_time,         R.id.row_session_max_wait_time,             R.id.row_session_average_wait_time,
        };
        String[] labels = new String[] {
                getString(R.string.stat_session_status),                getString(R.string.stat_session_start_time),                getString(R.string.stat_session_duration),
                getString(R.string.stat_session_consultations),         getString(R.string.stat_session_cancellations),             getString(R.string.stat_session_no_shows),
                getString(R.string.stat_session_shortest_consultation), getString(R.string.stat_session_longest_consultation),      getString(R.string.stat_session_average_consultation),
                getString(R.string.stat_session_min_wait_time),         getString(R.string.stat_session_max_wait_time),             getString(R.string.stat_session_average_wait_time),
        };

        Calendar calendar = mClosedQueuesViewModel.getSelectedDate();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and selects the weekday
        // schedule passed to getSessionEndTime.
        int dayIndex = calendar.get(Calendar.DAY_OF_WEEK);

        QueueStatistics queueStatistics = mClosedQueuesViewModel.getQueueStatistics();
        // With no statistics yet, an empty instance is used so every row still shows its field's
        // default value instead of failing.
        if(queueStatistics == null) queueStatistics = new QueueStatistics();

        // SESSION-STATUS
        int sessionStatus = mClosedQueuesViewModel.getSessionStatus();
        Resources res = getResources();

        boolean isSessionOpen = false;

        // The open flag from the patients view model applies only when the selected date is the
        // appointment date; for any other day the session counts as closed.
        if (in.zalsavio.videocon.restclient.viewmodel.Util.isSameDay(mClosedQueuesViewModel.getSelectedDate(), mMyPatientsViewModel.getAppointmentDate()))
        {
            isSessionOpen = mMyPatientsViewModel.isSessionOpen();
        }
        int timeZoneOffset = 0;
        if (mSessionData != null)
            timeZoneOffset  = mSessionData.timeZoneOffset;

        Date sessionEndTime = queueStatistics.getActualSessionEndTime(isSessionOpen, timeZoneOffset);

        // Fall back to the scheduled session end time on the selected date
        if (sessionEndTime == null) {
            // Scheduled end time for that weekday. Its year, month and day are replaced with the
            // selected date's, so a scheduled 18:00 end becomes 18:00 on the chosen day before
            // conversion from local time to UTC.
            Date sessionEndDate = mMyPatientsViewModel.getSessionEndTime(dayIndex);
            if (sessionEndDate != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(sessionEndDate);
                cal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                cal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                cal.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                sessionEndTime = in.zalsavio.videocon.restclient.viewmodel.Util.localToUtcDate(cal, cal.getTime(), timeZoneOffset);
            }
        }

       // Order must match layoutIds and labels. The duration row is the difference between the
       // session end (actual or scheduled) and the actual start.
       String[] values = new String[] {
               Util.getSessionStatus(sessionStatus, res),
               getFormattedSessionStartTime(queueStatistics),
               Util.dateDiff(sessionEndTime, queueStatistics.getActualSessionStartTime(), res),
               String.valueOf(queueStatistics.numberOfConsultations),
               String.valueOf(queueStatistics.numberOfCancellations),
               String.valueOf(queueStatistics.numberOfAutoCancellations),
               Util.formatStatDuration(queueStatistics.minimumConsultationDuration, res),
               Util.formatStatDuration(queueStatistics.maximumConsultationDuration, res),
               Util.formatStatDuration(queueStatistics.averageConsultationDuration, res),
               Util.formatStatDuration(queueStatistics.minimumWaitTime, res),
               Util.formatStatDuration(queueStatistics.maximumWaitTime, res),
               Util.formatStatDuration(queueStatistics.averageWaitTime, res),
       };

       // Holds a color only for index 0, the status row; a value of -1 leaves the default text
       // color.
       int[] colors = new int[] {
               Util.getSessionStatusColor(sessionStatus, getContext()),
       };



        View rootView = mBinding.getRoot();

        for (int index = 0; index < layoutIds.length; ++index)
        {
            View item = rootView.findViewById(layoutIds[index]);
            // A row or one of its text views that is missing from the layout is skipped, so the
            // remaining rows are still filled.
            if (item == null) continue;

            TextView nameTv = item.findViewById(R.id.text_name);
            TextView statTv = item.findViewById(R.id.text_value);

            if (nameTv == null) continue;
            if (statTv == null) continue;

            nameTv.setText(labels[index]);
            statTv.setText(values[index]);

            if (index < colors.length && index < 1)
            {
                if (colors[index] != -1) statTv.setTextColor(colors[index]);
            }
        }
    }

    String getFormattedSessionStartTime(QueueStatistics queueStatistics) {
        if (queueStatistics == null) return "";
        // A null start or the INVALID_DATE sentinel yields an empty string rather than a formatted
        // time.
        if (queueStatistics.actualSessionStartTime == null || queueStatistics.actualSessionStartTime.getTime() == QueueTiming.INVALID_DATE.getTime())
            return "";
        Calendar calendar = Calendar.getInstance(DesugarTimeZone.getTimeZone("UTC"));
        int timeZoneOffset = 0;
        if(mSessionData != null)
            timeZoneOffset = mSessionData.timeZoneOffset;
        // The stored start is in UTC and is shifted by the session offset to the session's local
        // time.
        Date sessionStartTime = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(calendar, queueStatistics.actualSessionStartTime, timeZoneOffset);
        // 12-hour pattern with an AM/PM marker, so 14:05 formats as "02:05 PM", using the default
        // locale and time zone.
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
        return  timeFormat.format(sessionStartTime);
    }

    ClosedQueuesViewModel.ClosedQueuesViewModelListener mOnClosedQueuesViewModelListener =
            new ClosedQueuesViewModel.ClosedQueuesViewModelListener() {
        // Busy and error notifications are ignored; only a new snapshot triggers a redraw.
        public void onBusyStateChange(boolean isBusy) {
        }
        public void onError(RestClientException exception) {
        }
        public void onGetAppointmentSnapshot(ErrorInfo error)
        {
            updateViewFromViewModel();
        }
    };
}
