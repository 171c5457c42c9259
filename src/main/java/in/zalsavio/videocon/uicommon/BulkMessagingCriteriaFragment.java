/*
 * Collects the appointment-date criteria for bulk messaging and stores them on the activity-scoped
 * view model. A radio group maps each choice to a start date, an end date and a numeric date flag.
 * The "between" choice reveals two date fields that open a calendar popup, and mDateMode records
 * which field opened it so the shared date listener knows which date to write. Next validates the
 * choice, resets the view model's practice queue session list and pushes the practice session
 * fragment, passing mNavCallback on so later steps can navigate home.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingCriteriaBinding;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel;
import in.zalsavio.videocon.uicommon.widget.MaterialCalendarAdapter;

import java.util.Calendar;

public class BulkMessagingCriteriaFragment extends
        CommunicationCentreBaseFragment {
    public static final String TAG_NAME = BulkMessagingCriteriaFragment.class
            .getSimpleName();

    /**
     * Values for mDateMode. The code only checks for DATE_MODE_END_DATE, so any other value,
     * including the initial 0, is handled as the start date.
     */
    private static final int DATE_MODE_START_DATE = 1;
    private static final int DATE_MODE_END_DATE = 2;

    FragmentBulkMessagingCriteriaBinding mBinding;
    BulkMessagingViewModel mBulkMessagingViewModel;
    /**
     * Kept in a field so the date listener can dismiss the popup after a pick. openCalendar
     * replaces it each time.
     */
    ListPopupWindow mCalendarPopupWindow;
    /**
     * Set by mOnDateClickListener just before openCalendar, and read both there and in
     * mOnDateChangedListener.
     */
    int mDateMode;

    /**
     * Each single-day choice stores its day as the start date, clears the end date and hides the
     * date fields. Example: yesterday is Calendar.getInstance() minus one day, so it keeps the
     * current time of day rather than midnight.
     */
    RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Appointment date flags: 0 none, 1 today, 2 tomorrow, 3 between,
            // 4 yesterday, 5 day before yesterday, 6 day after tomorrow
            int appointmentDateFlag = 0;
            // Stays VISIBLE only for the between case, where the user must pick both dates.
            int dateContainerVisibility = View.VISIBLE;
            switch (checkedId) {
            case R.id.today_button:
                Calendar today = Calendar.getInstance();

                mBulkMessagingViewModel.setStartDate(today);
                mBulkMessagingViewModel.setEndDate(null);

                appointmentDateFlag = 1;

                dateContainerVisibility = View.GONE;
                break;

            case R.id.day_before_yesterday_button:
                Calendar dayBeforeYesterday = Calendar.getInstance();
                dayBeforeYesterday.add(Calendar.DATE, -2);
                mBulkMessagingViewModel.setStartDate(dayBeforeYesterday);
                mBulkMessagingViewModel.setEndDate(null);

                appointmentDateFlag = 5;

                dateContainerVisibility = View.GONE;

                break;

            case R.id.yesterday_button:
                Calendar yesterday = Calendar.getInstance();
                yesterday.add(Calendar.DATE, -1);
                mBulkMessagingViewModel.setStartDate(yesterday);
                mBulkMessagingViewModel.setEndDate(null);

                appointmentDateFlag = 4;

                dateContainerVisibility = View.GONE;

                break;

            case R.id.tomorrow_button:
                Calendar tomorrow = Calendar.getInstance();
                tomorrow.add(Calendar.DATE, 1);

                mBulkMessagingViewModel.setStartDate(tomorrow);
                mBulkMessagingViewModel.setEndDate(null);

                appointmentDateFlag = 2;

                dateContainerVisibility = View.GONE;

                break;

            case R.id.day_after_tomorrow_button:
                Calendar dayAfterTomorrow = Calendar.getInstance();
                dayAfterTomorrow.add(Calendar.DATE, 2);

                mBulkMessagingViewModel.setStartDate(dayAfterTomorrow);
                mBulkMessagingViewModel.setEndDate(null);

                appointmentDateFlag = 6;

                dateContainerVisibility = View.GONE;

                break;

            // Empties the two text fields but leaves the view model's start and end dates as they
            // were. The flag becomes 3, and Next then checks the field texts.
            case R.id.between_button:

                mBinding.startDateFieldEditText.setText("");
                mBinding.endDateFieldEditText.setText("");

                appointmentDateFlag = 3;

                break;

            // Any other id, including the -1 a cleared group reports, sets flag 0, which Next
            // rejects.
            default:
                appointmentDateFlag = 0;

                dateContainerVisibility = View.GONE;

                break;
            }
            // Visibility and flag are applied once after the switch, so each case only has to set
            // the two locals.
            mBinding.dateContainer.setVisibility(dateContainerVisibility);
            mBulkMessagingViewModel
                    .setAppointmentDateFlag(appointmentDateFlag);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(
                R.layout.fragment_bulk_messaging_criteria, container, false);

        setHasOptionsMenu(true);

        mBinding = (FragmentBulkMessagingCriteriaBinding) DataBindingUtil.bind(view);

        // Activity scope lets the flag and dates survive moving to the next fragment and back.
        mBulkMessagingViewModel = ViewModelProviders.of(getActivity())
                .get(BulkMessagingViewModel.class);

        setTitle();

        mBinding.dateSelectionRadioGroup
                .setOnCheckedChangeListener(mOnCheckedChangeListener);
        Util.textInputLayoutSetOnClickListener(mBinding.startDateField,
                mOnDateClickListener);
        Util.textInputLayoutSetOnClickListener(mBinding.endDateField,
                mOnDateClickListener);
        mBinding.nextButton.setOnClickListener(mOnNextButtonClickListener);

        // Sets the date container's starting visibility from the restored check state. The
        // listener runs only on later changes, so without this step the container would not match
        // a restored "between" selection.
        mBinding.dateContainer
                .setVisibility((mBinding.betweenButton.isChecked()) ? View.VISIBLE
                        : View.GONE);

        // Flag 0 means nothing has been chosen yet. Because the listener is already attached,
        // checking "today" runs it, which stores today's date and sets flag 1.
        if (mBulkMessagingViewModel.getAppointmentDateFlag() == 0) {
            mBinding.todayButton.setChecked(true);
        }

        return view;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // Hides the soft keyboard, which a date field may have left open, when leaving the
            // screen.
            Util.hideKeyboard(getActivity());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // Marks the fragment to be retained across configuration changes, set each time the
            // fragment resumes.
            setRetainInstance(true);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new modal, full-width popup holding a calendar below the date container. The
     * selected date comes from whichever field is being edited. When the end date is picked, the
     * current start date is passed as the minimum date argument, and no minimum is passed for the
     * start date.
     */
    void openCalendar() {
        if (!Util.isFragmentAttached(BulkMessagingCriteriaFragment.this)) {
    	    return;
    	}
        
        mCalendarPopupWindow = new ListPopupWindow(getActivity());

        Calendar selectedDate = (mDateMode == DATE_MODE_END_DATE) ? mBulkMessagingViewModel
                .getEndDate() : mBulkMessagingViewModel.getStartDate();

        Calendar minDate = (mDateMode == DATE_MODE_END_DATE) ? mBulkMessagingViewModel
                .getStartDate() : null;

        mCalendarPopupWindow.setAdapter(new MaterialCalendarAdapter(
                getActivity(), selectedDate, minDate, null,
                mOnDateChangedListener));
        mCalendarPopupWindow.setAnchorView(mBinding.dateContainer);
        mCalendarPopupWindow.setModal(true);
        mCalendarPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mCalendarPopupWindow.setHeight(getResources().getDimensionPixelSize(
                R.dimen.calendar_popup_height));
        mCalendarPopupWindow.show();
    }

    /**
     * Writes the picked date to the view model and shows it in its field using DATE_FORMAT. A new
     * start date clears an end date that is not after it. Example: end on the 10th and a new start
     * on the 10th give compareTo 0, so the end date is cleared. Calendar.compareTo compares exact
     * instants, so the time of day counts as well.
     */
    OnDateSelectedListener mOnDateChangedListener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(MaterialCalendarView widget,
                CalendarDay date, boolean selected) {
            if (!Util.isFragmentAttached(BulkMessagingCriteriaFragment.this)) {
        	    return;
        	}
            
            if (mDateMode == DATE_MODE_END_DATE) {
                Calendar endDate = date.getCalendar();
                mBulkMessagingViewModel.setEndDate(endDate);
                Util.textInputLayoutSetText(mBinding.endDateField,
                        BulkMessagingViewModel.DATE_FORMAT.format(endDate
                                .getTime()));
            } else {
                Calendar startDate = date.getCalendar();
                mBulkMessagingViewModel.setStartDate(startDate);
                Util.textInputLayoutSetText(mBinding.startDateField,
                        BulkMessagingViewModel.DATE_FORMAT.format(startDate
                                .getTime()));

                boolean endDateNotAfterStartDate = mBulkMessagingViewModel
                        .getEndDate() != null
                        && mBulkMessagingViewModel.getEndDate().compareTo(
                                mBulkMessagingViewModel.getStartDate()) <= 0;

                if (endDateNotAfterStartDate) {
                    mBulkMessagingViewModel.setEndDate(null);
                    Util.textInputLayoutSetText(mBinding.endDateField, "");
                }
            }
            
            // Closes the popup after any pick, so one tap selects a date and returns to the form.
            if (mCalendarPopupWindow != null
                    && mCalendarPopupWindow.isShowing()) {
                mCalendarPopupWindow.dismiss();
            }
        }                               
    };

    View.OnClickListener mOnDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click from any other view leaves mDateMode as it was before the calendar opens.
            int id = v.getId();
            if (id == R.id.start_date_field_edit_text) {
                mDateMode = DATE_MODE_START_DATE;
            } else if (id == R.id.end_date_field_edit_text) {
                mDateMode = DATE_MODE_END_DATE;
            }

            openCalendar();
        }
    };

    View.OnClickListener mOnNextButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int appointmentDateFlag = mBulkMessagingViewModel
                    .getAppointmentDateFlag();
            
            // Flag 0 means no date choice is active, so the user is stopped with a snackbar.
            if (appointmentDateFlag == 0) {
                Util.showErrorSnackBar(getActivity(), getView(),
                        getString(R.string.error_message_bulk_message_criteria));
                return;
            }

            boolean created = true;
            String errorMessage = "";

            // Date fields are checked only for "between". Example: both fields empty sets created
            // to false at the start check, so the end check picks the combined "dates" message. An
            // end date before the start date overrides that message with the range error.
            if (mBinding.betweenButton.isChecked()) {
                if (TextUtils.isEmpty(Util
                        .textInputLayoutGetText(mBinding.startDateField))) {
                    errorMessage = getString(R.string.error_message_bulk_message_criteria_start_date);
                    created = false;
                }

                if (TextUtils.isEmpty(Util
                        .textInputLayoutGetText(mBinding.endDateField))) {
                    errorMessage = created ? getString(R.string.error_message_bulk_message_criteria_end_date)
                            : getString(R.string.error_message_bulk_message_criteria_dates);
                    created = false;
                }

                if (mBulkMessagingViewModel.getEndDate() != null) {
                    if (mBulkMessagingViewModel.getEndDate().compareTo(
                            mBulkMessagingViewModel.getStartDate()) < 0) {
                        errorMessage = getString(R.string.error_message_bulk_message_criteria_date_range);
                        created = false;
                    }
                }
            }

            if (!created) {
                Util.showErrorSnackBar(getActivity(), getView(),
                        errorMessage);
                return;
            }
            
            // Clears the practice-session list before the next step, so it does not carry a list
            // from an earlier pass.
            mBulkMessagingViewModel.resetPracticeQueueSessionList();

            BulkMessagingPracticeSessionFragment fragment = new BulkMessagingPracticeSessionFragment();
            fragment.mNavCallback = mNavCallback;

            // Uses the parent's child manager when there is one, so R.id.container is looked up in
            // the parent's layout. Otherwise this fragment's own child manager is used.
            FragmentManager fragmentManager = (getParentFragment() != null && getParentFragment()
                    .getChildFragmentManager() != null) ? getParentFragment()
                    .getChildFragmentManager() : getChildFragmentManager();

            // Adds the transaction to the back stack, so going back from the practice session step
            // returns to this criteria screen with its selections kept.
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.container, fragment,
                            BulkMessagingPracticeSessionFragment.TAG_NAME)
                    .addToBackStack(
                            BulkMessagingPracticeSessionFragment.TAG_NAME)
                    .commit();
        }
    };

    @Override
    public void setTitle() {
        super.setTitle();

        Activity activity = getActivity();
        if (activity != null   && Util.isFragmentAttached(BulkMessagingCriteriaFragment.this)) {
            activity.setTitle("Select Criteria");
        }
    }
}
