/*
 * Edits the settings of one queue. It binds a long form of spinners and text fields to the
 * injected view model and fills them from the view model, or from fixed defaults when a queue is
 * being added. On the add/update button it copies every field back and asks the view model to add
 * or update the queue. Spinner choices are stored as numeric ids, translated through
 * IdDisplayTextMapper objects built once in updateView, while duration spinners share a list of
 * minute values kept in mDurations. Server results come back through a listener registered in
 * onResume and removed in onPause, and when neither queue feature check passes the form shows
 * read-only timing cards and locks its inputs.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentQueueBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.NotificationQueueChannelConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationQueueEventConfiguration;
import in.zalsavio.videocon.restclient.model.NotificationTemplate;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueuePolicy;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import in.zalsavio.videocon.util.IdDisplayTextMapper;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * State lives in three places: the view model, which holds the queue being edited and outlives the
 * view; the mapper fields and mDurations, which translate spinner positions; and mBinding plus
 * mPracticeTimings, which are rebuilt with each view. Most methods use mBinding without a null
 * check, so they assume onCreateView has already bound the layout.
 */
public class QueueFragment extends BaseFragment {
    static final String TAG_NAME = "QueueFragment";
    /**
     * Default minutes for new queues. Each default is looked up in mDurations by
     * getDurationSpinnerPosition, so it must be one of the generated values or the spinner falls
     * back to position 0, the undefined entry; 90 maps to position 17.
     */
    private static final int DEFAULT_MAX_CONSULTATION_DURATION = 90;

    /**
     * Also reused as the booking-window default in insert mode; 30 minutes sits at position 10 of
     * the duration list.
     */
    private static final int DEFAULT_GRACE_PERIOD = 30;

    /**
     * Also reused as the suspension-revoke default in insert mode; 30 is position 10.
     */
    private static final int DEFAULT_SLIDING_WINDOW_DURATION = 30;

    private static final int DEFAULT_FIRST_ALARM_INTERVAL = 30;
    /**
     * 10 minutes, position 6 in the duration list; insert mode applies it to
     * spinnerMinimumConsultationDurationField.
     */
    private static final int DEFAULT_MINIMUM_SLOT_DURATION = 10;
    /**
     * A spinner position, not an id or a number of minutes: position 0 of the waiting-policy
     * spinner is the permitted entry, which setWaitingListingValue turns into waiting listing on.
     */
    private static final int DEFAULT_WAITING_LISTING_POLICY = 0;
    /**
     * 20 minutes, position 8 in the duration list; insert mode applies it to
     * spinnerConsultationDurationField.
     */
    private static final int DEFAULT_MINIMUM_CONSULTATION_DURATION = 20;
    /**
     * 15 minutes, position 7, used for the no-show handling duration of new queues.
     */
    private static final int DEFAULT_AUTO_CANCEL_DURATION = 15;
    /**
     * Ids paired with the yes and no texts in mBillingEnabledTextMapper; isBillingEnabled compares
     * the selected id with BILLING_ENABLED_YES, and getBillingEnabledId turns the view model's
     * flag back into one of these two.
     */
    private static final int BILLING_ENABLED_YES = 1;
    private static final int BILLING_ENABLED_NO = 2;

    /**
     * Injected in onCreateView; onResume reloads it before reading the language that is passed to
     * the value-list and form fetches.
     */
    @Inject
    Settings mSettings;

    /**
     * Source and sink of every field on the form: updateView reads from it, updateViewModel writes
     * to it, and it fires the events handled by mQueueViewModelEventListener. It is injected in
     * onCreateView, so code that runs before then sees null.
     */
    @Inject
    ProfessionPracticesMainViewModel mQueueListViewModel;

    /**
     * Set from DataBindingUtil.bind in onCreateView. Most methods and listeners dereference it
     * without a check, so they must only run once the view exists.
     */
    private FragmentQueueBinding mBinding;
    /**
     * Each mapper field pairs display texts with numeric ids at the same index. updateView creates
     * each one only while it is null, so mappers survive view recreation and keep the texts they
     * were first built with; spinner positions become ids through getIdAt and ids become positions
     * through getDisplayTextPosition.
     */
    IdDisplayTextMapper mBookingPolicyIdTextMapper;
    IdDisplayTextMapper mDisplayTypeIdTextMapper;
    IdDisplayTextMapper mAutoUnreservePolicyTextMapper;
    IdDisplayTextMapper mWorkFlowIdTextMapper;
    IdDisplayTextMapper mNoShowHandlingPolicyTextMapper;
    IdDisplayTextMapper mDoctorLandingPageTextMapper;
    IdDisplayTextMapper mBillingEnabledTextMapper;
    IdDisplayTextMapper mSendMessageonRegTextMapper;
    IdDisplayTextMapper mDisplayDetailsTvScreenTextMapper;
    IdDisplayTextMapper mTokenNoDisplayEnabledTextMapper;
    IdDisplayTextMapper mDisplayDetailsPatientScreenTextMapper;
    IdDisplayTextMapper mStartConsultationPolicyTextMapper;
    IdDisplayTextMapper mSlidingWindowEnabledTextMapper;
    IdDisplayTextMapper mAcceptDemographyDetailsTextMapper;
    IdDisplayTextMapper mGracePeriodHandlingPolicyTextMapper;
    IdDisplayTextMapper mBookDaysAheadTextMapper;
    IdDisplayTextMapper mDisplayFormatPatientsTextMapper;
    IdDisplayTextMapper mBookingWindowPolicyTextMapper;
    IdDisplayTextMapper mSuspensionRevokePolicyTextMapper;
    IdDisplayTextMapper mDisplayFormatTvTextMapper;
    IdDisplayTextMapper mDiscretionarySlotMovementPolicyTextMapper;
    IdDisplayTextMapper mDefaultSearchFieldTextMapper;
    IdDisplayTextMapper mTransferEnabledTextMapper;
    IdDisplayTextMapper mTransferPolicyTextMapper;
    IdDisplayTextMapper mAcceptFirstTimeRegistrationTextMapper;
    IdDisplayTextMapper mAcceptVisitDataTextMapper;
    IdDisplayTextMapper mMultiBookingPolicyTextMapper;
    IdDisplayTextMapper mFollowUpPolicyTextMapper;
    IdDisplayTextMapper mFollowUpPolicyLevelTextMapper;
    IdDisplayTextMapper mPatientWaitListPolicyTextMapper;
    IdDisplayTextMapper mMissedCallProcessingPolicyTextMapper;
    IdDisplayTextMapper mSmsProcessingTextMapper;
    IdDisplayTextMapper mTokenPrintingTextMapper;
    IdDisplayTextMapper mBillPrintingTextMapper;

    /**
     * Rows added by setupMessagingChannelConfigurationCard carry their configuration as the
     * checkbox tag; a click writes the new checked state straight into that object and makes no
     * view-model call. Views that are not checkboxes, or that have no tag, are ignored.
     */
    View.OnClickListener mOnNotificationChannelCheckClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!(v instanceof CheckBox)) {
                return;
            }

            NotificationQueueChannelConfiguration configuration = (NotificationQueueChannelConfiguration) v.getTag();
            if (configuration == null) {
                return;
            }

            configuration.enabled = ((CheckBox) v).isChecked();
        }
    };

    /**
     * Same pattern for the event rows built by setupMessagingEventConfigurationCard: the tagged
     * NotificationQueueEventConfiguration takes its enabled flag from the checkbox.
     */
    View.OnClickListener mOnNotificationEventCheckClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!(v instanceof CheckBox)) {
                return;
            }

            NotificationQueueEventConfiguration configuration = (NotificationQueueEventConfiguration) v.getTag();
            if (configuration == null) {
                return;
            }

            configuration.enabled = ((CheckBox) v).isChecked();
        }
    };

    /**
     * Attached to each event row's template spinner, whose tag is the same configuration object as
     * the row's checkbox. The selected NotificationTemplate's uniqueId becomes the configuration's
     * template id. Spinners report their initial selection after layout, so this also runs once
     * per row right after the card is built, writing back the template that
     * setupMessagingEventConfigurationCard selected.
     */
    AdapterView.OnItemSelectedListener mOnEventTemplateClick = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            NotificationQueueEventConfiguration configuration = (NotificationQueueEventConfiguration) parent.getTag();
            configuration.notificationTemplateId = ((NotificationTemplate) parent.getSelectedItem()).uniqueId;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    /**
     * Opens the recipient dialog only once team members are loaded. Otherwise it sets the
     * fetch-from-queue flag and starts the team fetch; onTeamMembersFetchCompleted sees the flag,
     * clears it and opens the dialog, so one click still ends in the dialog.
     */
    View.OnClickListener mOnSelectRecipientsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<User> allTeamMembers = mQueueListViewModel.getTeamsMembers();
            if (allTeamMembers == null || allTeamMembers.size() == 0) {
                // all team members are not loaded, so load them.
                mQueueListViewModel.setTeamMembersFetchFromQueue(true);
                mQueueListViewModel.executeGetTeam();
            } else {
                showTeamSelectionDialog();
            }
        }
    };

    /**
     * Shows BillQueueChargesFragment inside queue_container through the child fragment manager and
     * puts the transaction on the back stack, so Back returns to this form. updateView hides and
     * disables the button in insert mode.
     */
    View.OnClickListener mOnManageChargesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity activity = getActivity();
            // getChildFragmentManager throws when the fragment is not attached, and a commit on a
            // finishing activity has nowhere to show, so the click is dropped in those states.
            if (activity == null || activity.isFinishing() || !isAdded()) {
                return;
            }

            FragmentManager fragmentManager = getChildFragmentManager();
            BillQueueChargesFragment fragment = new BillQueueChargesFragment();
            fragmentManager.beginTransaction().replace(R.id.queue_container, fragment)
                    .addToBackStack(null).commit();
        }
    };

    /**
     * Receives the result of the FormFieldChooserDialog opened by mOnConfigureForm. Unchanged
     * results are dropped; otherwise the form, its preferences and the preference type go to the
     * view model in one call.
     */
    FormFieldChooserDialog.Listener mListener = new FormFieldChooserDialog.Listener() {

        @Override
        public void onComplete(List<PracticeQueuePreference> formPreferences, Form form, boolean modified, int preferenceType) {
            if (!modified) {
                return;
            }

            mQueueListViewModel.updatePracticeQueuePreference(form, formPreferences, preferenceType);
        }
    };


    /**
     * Callback of the chooser opened by openFileExplorer. It only checks whether the chosen path
     * exists and reports the outcome in a short toast; nothing is stored.
     */
    VideoDirectoryChooser.DialogEventListener mDialogEventListener = new VideoDirectoryChooser.DialogEventListener() {
        @Override
        public void onSelect(String value) {
            File file = new File(value);
            String fileExist = file.exists() ? "File exist" : "file not exist";
            Toast.makeText(getActivity(), fileExist, Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Receives the view model's completion events. It is registered in onResume and removed in
     * onPause, so events fired while the fragment is paused never reach it. Only the queue add and
     * update, busy, error, value-list and team-member callbacks do any work.
     */
    ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener mQueueViewModelEventListener = new ProfessionPracticesMainViewModel.PracticesMainViewModelEventListener() {

        @Override
        public void onQueueAddCompleted(ErrorInfo errorInfo) {
            // A completed add shows a snackbar and pops this fragment off the back stack; the
            // errorInfo argument is not inspected here.
            Util.showSnackBar(getActivity(), getView(), getString(R.string.practice_queue_add_message));
            Util.navigateBack(getFragmentManager());
        }

        @Override
        public void onQueueUpdateCompleted(ErrorInfo errorInfo) {
            // Same as the add case, with the update message.
            Util.showSnackBar(getActivity(), getView(), getString(R.string.practice_queue_update_message));
            Util.navigateBack(getFragmentManager());
        }

        @Override
        public void onBusyStateChange(boolean busy) {
            // Busy state and errors are handed to the BaseFragment helpers.
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException exception) {
            showError(exception);
        }

        @Override
        public void onValueListFetchCompleted(ErrorInfo errorInfo) {
            // Value lists carry the walk-in and call policies and the messaging configuration, so
            // after a fetch started in onResume the policy spinners and messaging cards are built
            // here. The card builders skip containers that already hold rows, so repeated events
            // don't duplicate them.
            setupPolicySpinnerAdapters();
            setupMessagingChannelConfigurationCard();
            setupMessagingEventConfigurationCard();
        }

        @Override
        public void onTeamMembersFetchCompleted(ErrorInfo errorInfo) {
            // Only a fetch started by mOnSelectRecipientsClick opens the dialog; the flag is
            // cleared first so a later fetch does not reopen it.
            if (mQueueListViewModel.isTeamMembersFetchFromQueue()) {
                mQueueListViewModel.setTeamMembersFetchFromQueue(false);
                showTeamSelectionDialog();
            }
        }

        // The practice, location, team, role and search callbacks from here on belong to other
        // screens sharing this view model and do nothing in this fragment.
        @Override
        public void onPracticeListFetchCompleted(ErrorInfo errorInfo) {
        }

        @Override
        public void onPracticeDeleteCompleted(ErrorInfo errorInfo) {
        }

        @Override
        public void onPracticeUpdateCompleted(ErrorInfo errorInfo) {
        }

        @Override
        public void onPracticeAddCompleted(ErrorInfo errorInfo) {
        }

        @Override
        public void onAssignRolesCompleted(ErrorInfo errorInfo) {
        }

        @Override
        public void onManageQueueChargesCompleted(ErrorInfo errorInfo) {
        }

        @Override
        public void onSearchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocationAddCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onCountryListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onStateListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onCityListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocalityListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onPincodeListFetchCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocationUpdateCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onLocationDeleteCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAddTeamCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onAssignQueuesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onDeleteTeamCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onGetRolesCompleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueDeleteCompleted(ErrorInfo errorInfo) {

        }
    };

    /**
     * Injects dependencies, inflates and binds the layout, then chooses one of two timing displays
     * before filling the form with updateView and wiring the listeners. The view model must be
     * injected before updateView and the listener fields run, which is why injection comes first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Get dependencies from app module.
        DaggerHelper.getAppProviderComponent().inject(this);

        // If binding fails the bare view is returned with no form setup and no listeners.
        View rootView = inflater.inflate(R.layout.fragment_queue, container, false);
        mBinding = DataBindingUtil.bind(rootView);
        if (mBinding == null) {
            return rootView;
        }
        mBinding.setQueueListViewModel(mQueueListViewModel);
        // Three parallel arrays indexed by weekday, index 0 being Monday: the day label resource,
        // the editable timing card id and the read-only timing card id.
        int viewDayIds[] = {R.string.monday, R.string.tuesday, R.string.wednesday
                , R.string.thursday, R.string.friday
                , R.string.saturday, R.string.sunday};
        int viewIds[] = {R.id.add_timing_card_day_1, R.id.add_timing_card_day_2, R.id.add_timing_card_day_3
                , R.id.add_timing_card_day_4, R.id.add_timing_card_day_5
                , R.id.add_timing_card_day_6, R.id.add_timing_card_day_7};
        int sessionViewIds[] = {R.id.timing_card_day_1, R.id.timing_card_day_2, R.id.timing_card_day_3
                , R.id.timing_card_day_4, R.id.timing_card_day_5
                , R.id.timing_card_day_6, R.id.timing_card_day_7};
        // Without an injected view model nothing can be filled, so the unbound form is returned as
        // inflated.
        if (mQueueListViewModel == null) {
            return rootView;
        }
        // Either feature check passing gives the editable layout with one DoctorPracticeTimingCard
        // per weekday; otherwise the read-only timing cards are shown and the messaging containers
        // are disabled. The same two checks decide the field lock at the end of updateView.
        if ((
                mQueueListViewModel.isQueueFeatureAllowed(5, 3)) ||
                (mQueueListViewModel.isQueueFeatureAllowed(2, 3))
        ) {
            mBinding.newPracticeTimingsContainer.setVisibility(View.VISIBLE);
            mBinding.messagingChannelSettingsContainer.setVisibility(View.VISIBLE);
            mBinding.messagingEventsSettingsContainer.setVisibility(View.VISIBLE);
            mBinding.messagingDistributionListContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < 7; i++) {
                View timingView = rootView.findViewById(viewIds[i]);
                int dayId = viewDayIds[i];
                // Days are numbered 1 to 7 in the view model, so loop index 0 asks for day 1
                // together with the Monday label.
                QueueTiming queueTiming = mQueueListViewModel.getQueueTiming(i + 1);
                // This will update the view with queue timings (hours, days, sessions.)
                DoctorPracticeTimingCard updateScheduleCard = new DoctorPracticeTimingCard(timingView, getActivity(), dayId, queueTiming);
                updateScheduleCard.updateView();
            }
        } else {
            //Enable messaging view
            mBinding.timingsContainer.setVisibility(View.VISIBLE);
            mBinding.messagingChannelSettingsContainer.setVisibility(View.VISIBLE);
            mBinding.messagingChannelSettingsContainer.setEnabled(false);
            mBinding.messagingEventsSettingsContainer.setVisibility(View.VISIBLE);
            mBinding.messagingEventsSettingsContainer.setEnabled(false);
            mBinding.messagingDistributionListContainer.setVisibility(View.VISIBLE);
            mBinding.messagingDistributionListContainer.setEnabled(false);

            final Queue queue = mQueueListViewModel.getQueue();
            // mPracticeTimings is a field that outlives the view, so it is emptied before seven
            // new cards are made for the freshly inflated layout.
            mPracticeTimings.clear();
            for (int i = 0; i < 7; i++) {
                View timingView = rootView.findViewById(sessionViewIds[i]);

                DoctorProfilePracticeTiming doctorProfilePracticeTiming =
                        new DoctorProfilePracticeTiming(timingView, getActivity());
                mPracticeTimings.add(doctorProfilePracticeTiming);
            }

            // Clear all the fields, the UI state will be set according to queue timings information
            for (DoctorProfilePracticeTiming practiceTiming : mPracticeTimings) {
                practiceTiming.clearFields();
            }

            // An empty queue shows no timing section at all, with each card cleared and hidden.
            if (queue.isEmpty()) { // queue is empty; hide the entire views.
                mBinding.timingsContainer.setVisibility(View.GONE);
                for (DoctorProfilePracticeTiming practiceTiming : mPracticeTimings) {
                    practiceTiming.clearFields();
                    practiceTiming.hideViews();
                }
            } else {
                // index counts filled cards, not weekdays: with only Tuesday and Friday
                // qualifying, card 0 shows Tuesday, card 1 shows Friday, and cards 2 to 6 keep the
                // cleared state from above.
                int index = 0;
                for (QueueTiming queueTiming : queue.getQueueTimings()) {
                    // Only available timings with a defined session get a card.
                    if (queueTiming.isAvailable() && queueTiming.isSessionDefined()) {
                        DoctorProfilePracticeTiming doctorProfilePracticeTiming = mPracticeTimings.get(index);
                        doctorProfilePracticeTiming.showViews();
                        doctorProfilePracticeTiming.updateView(queueTiming);
                        index++;
                    }
                }
            }
        }

        // updateView fills the spinners before the selection listeners below are attached.
        // Spinners deliver their first selection after layout, so these listeners still run once
        // and set the dependent fields' enabled state from the initial values.
        updateView();
        mBinding.spinnerNoShowHandlingPolicyField.setOnItemSelectedListener(onAutoCancelSpinnerItemSelect);
        mBinding.addUpdateButton.setOnClickListener(onUpdateAddButton);
        mBinding.checkboxNotifyAllTeamMembers.setOnClickListener(mOnNotifyAllTeamMembersClick);
        // The checkbox and the recipients button mirror one view-model flag: recipients can only
        // be picked while not notifying every team member, and the button text turns gray when it
        // is disabled. mOnNotifyAllTeamMembersClick keeps both in step after clicks.
        mBinding.checkboxNotifyAllTeamMembers.setChecked(mQueueListViewModel.isNotifyAllTeamMembers());
        mBinding.buttonSelectRecipients.setOnClickListener(mOnSelectRecipientsClick);
        mBinding.buttonSelectRecipients.setEnabled(!mQueueListViewModel.isNotifyAllTeamMembers());
        Context context = getContext();
        if (context != null) {
            mBinding.buttonSelectRecipients.setTextColor(ContextCompat.getColor(context, !mQueueListViewModel.isNotifyAllTeamMembers() ? R.color.textColorFullBlack : android.R.color.darker_gray));
        }
        mBinding.manageChargesButton.setOnClickListener(mOnManageChargesClickListener);
        // One listener serves all three configure buttons; it picks the matching form spinner by
        // view id.
        mBinding.buttonConfigureDemographyForm.setOnClickListener(mOnConfigureForm);
        mBinding.buttonConfigureFirstTimeRegistrationForm.setOnClickListener(mOnConfigureForm);
        mBinding.buttonConfigureVisitForm.setOnClickListener(mOnConfigureForm);
        mBinding.spinnerMultiFollowUpPolicyField.setOnItemSelectedListener(onFollowUpPolicySelect);
        mBinding.spinnerMissedCallProcessing.setOnItemSelectedListener(onMissedCallProcessingSelectedListener);
        // Both processing spinners share one listener because the numbers field depends on both
        // selections.
        mBinding.spinnerSmsProcessing.setOnItemSelectedListener(onMissedCallProcessingSelectedListener);
        mBinding.spinnerTokenNumberPrinting.setOnItemSelectedListener(onTokenPrintingPolicySelectedListener);
        mBinding.spinnerBillPrinting.setOnItemSelectedListener(onBillPrintingPolicySelectedListener);
        return rootView;
    }

    /**
     * Resolves which form spinner belongs to the clicked button, then opens FormFieldChooserDialog
     * for its selected form. It returns quietly when the id is unknown, no form is selected (an
     * empty list) or there is no fragment manager. Preference type 3 is used both to fetch the
     * current preferences and as the dialog's type, which mListener later passes back to the view
     * model.
     */
    View.OnClickListener mOnConfigureForm = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Spinner spinner = null;
            switch (v.getId()) {
                case R.id.button_configure_demography_form:
                    spinner = mBinding.spinnerDemographyForm;
                    break;
                case R.id.button_configure_first_time_registration_form:
                    spinner = mBinding.spinnerFirstTimeRegistrationForm;
                    break;
                case R.id.button_configure_visit_form:
                    spinner = mBinding.spinnerVisitForm;
                    break;
            }

            if (spinner == null) {
                return;
            }

            Form form = (Form) spinner.getSelectedItem();
            if (form == null) {
                return;
            }

            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager == null) {
                return;
            }

            FormFieldChooserDialog dialog = new FormFieldChooserDialog();
            dialog.mForm = form;
            dialog.mFormPreferences = mQueueListViewModel.getFormPreferences(form, 3);
            dialog.mListener = mListener;
            dialog.mPracticeId = mQueueListViewModel.getPracticeId();
            dialog.mQueueId = mQueueListViewModel.getQueueId();
            dialog.mPreferenceType = 3;
            dialog.show(fragmentManager, FormFieldChooserDialog.TAG_NAME);
        }
    };

    /**
     * Reads the no-show policy id at the selected position and disables the duration spinner when
     * the id is 1. With ids {1, 4, 2}, position 0 disables the duration while positions 1 and 2
     * enable it.
     */
    AdapterView.OnItemSelectedListener onAutoCancelSpinnerItemSelect = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            int autoCancelPolicyId = mNoShowHandlingPolicyTextMapper.getIdAt(mBinding.spinnerNoShowHandlingPolicyField.getSelectedItemPosition());
            if (autoCancelPolicyId == 1) {
                mBinding.spinnerNoShowHandlingDurationField.setEnabled(false);
            } else {
                mBinding.spinnerNoShowHandlingDurationField.setEnabled(true);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * The follow-up level spinner is usable only while the follow-up policy id is 1; with ids {2,
     * 1} that is position 1, the enabled text.
     */
    AdapterView.OnItemSelectedListener onFollowUpPolicySelect = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            int multiFollowUpPolicyId = mFollowUpPolicyTextMapper.getIdAt(mBinding.spinnerMultiFollowUpPolicyField.getSelectedItemPosition());
            boolean enabled = (multiFollowUpPolicyId == 1);
            mBinding.spinnerMultiFollowUpPolicyLevelField.setEnabled(enabled);

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    /**
     * Recomputes from both spinners whichever one fired. The numbers field is enabled when either
     * policy id is 1, the enabled entry of ids {2, 1}; for example, missed calls disabled and SMS
     * enabled give ids 2 and 1, so the field is enabled.
     */
    AdapterView.OnItemSelectedListener onMissedCallProcessingSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int missedCallProcessingPolicyId = mMissedCallProcessingPolicyTextMapper.getIdAt(mBinding.spinnerMissedCallProcessing.getSelectedItemPosition())
                    , smsProcressingId = mSmsProcessingTextMapper.getIdAt(mBinding.spinnerSmsProcessing.getSelectedItemPosition())
                    ;
            boolean enabled = (
                    (missedCallProcessingPolicyId == 1) ||
                            (smsProcressingId == 1)
            );
            mBinding.editTextMissedCallProcessingNumbers.setEnabled(enabled);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * The token template field is usable only when token printing resolves to id 1, the enabled
     * entry.
     */
    AdapterView.OnItemSelectedListener onTokenPrintingPolicySelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int tokenPrintingPolicyId = mTokenPrintingTextMapper.getIdAt(mBinding.spinnerTokenNumberPrinting.getSelectedItemPosition())
                    ;
            boolean enabled = (
                    (tokenPrintingPolicyId == 1)
            );
            mBinding.editTextTokenNumberPrintingTemplate.setEnabled(enabled);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Same rule for the bill printing template field.
     */
    AdapterView.OnItemSelectedListener onBillPrintingPolicySelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int billPrintingPolicyId = mBillPrintingTextMapper.getIdAt(mBinding.spinnerBillPrinting.getSelectedItemPosition())
                    ;
            boolean enabled = (
                    (billPrintingPolicyId == 1)
            );
            mBinding.editTextBillPrintingTemplate.setEnabled(enabled);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    /**
     * Stores the checkbox state in the view model first, then derives the button's enabled state
     * and text color from the stored value, matching the setup in onCreateView. The color step is
     * skipped when there is no context.
     */
    View.OnClickListener mOnNotifyAllTeamMembersClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mQueueListViewModel.setNotifyAllTeamMembers(mBinding.checkboxNotifyAllTeamMembers.isChecked());
            mBinding.buttonSelectRecipients.setEnabled(!mQueueListViewModel.isNotifyAllTeamMembers());
            Context context = getContext();
            if (context == null) {
                return;
            }
            mBinding.buttonSelectRecipients.setTextColor(ContextCompat.getColor(context, !mQueueListViewModel.isNotifyAllTeamMembers() ? R.color.textColorFullBlack : android.R.color.darker_gray));
        }
    };


    /**
     * Builds any missing mappers, sets a fresh adapter on every spinner, then selects either
     * defaults (insert mode) or the view model's current values, locks the form when neither
     * feature check passes, and fills the booking start time labels. It returns early without an
     * activity or view model, leaving the spinners empty.
     */
    private void updateView() {
        if (mQueueListViewModel == null || getActivity() == null) {
            return;
        }
        Activity activity = getActivity();
        // Order matters: position 0 is permitted and position 1 is not permitted, matching
        // getWaitingListingValue and setWaitingListingValue.
        String userPreferences[] = {getString(R.string.permitted), getString(R.string.not_permitted)};


        // Each block runs only while its mapper is null, so texts are resolved once per fragment
        // instance. The ids are what the view model stores, and the order of entries here fixes
        // the spinner order.
        if (mDisplayTypeIdTextMapper == null) {
            String[] displayTypeIdText =
                    {getString(R.string.queue_display_type_default), getString(R.string.queue_display_type_split)};
            int[] displayTypeIds =
                    {1, 2};
            mDisplayTypeIdTextMapper = new IdDisplayTextMapper(displayTypeIdText, displayTypeIds);
        }

        if (mBookingPolicyIdTextMapper == null) {
            final String bookingPolicies[] = {
                    getString(R.string.appointment_booking_policy_anyone),
                    getString(R.string.appointment_booking_policy_patients),
                    getString(R.string.appointment_booking_policy_my_patients),
                    getString(R.string.appointment_booking_policy_my_team)
            };

            final int bookingPolicyIds[] = {
                    1,
                    2,
                    3,
                    4
            };

            mBookingPolicyIdTextMapper = new IdDisplayTextMapper(bookingPolicies, bookingPolicyIds);
        }

        if (mDisplayDetailsPatientScreenTextMapper == null) {
            String[] displayDetailsUser =
                    {"Show names of other patients", "Don't show names of other patients"};
            int[] displayDetailsIds =
                    {1, 2};
            mDisplayDetailsPatientScreenTextMapper = new IdDisplayTextMapper(displayDetailsUser, displayDetailsIds);
        }

        if (mDisplayDetailsTvScreenTextMapper == null) {
            String[] displayDetailsTvScreen =
                    {getString(R.string.show_names), getString(R.string.dont_show_names)};
            int[] displayDetailsTvIds =
                    {1, 2};
            mDisplayDetailsTvScreenTextMapper = new IdDisplayTextMapper(displayDetailsTvScreen, displayDetailsTvIds);
        }

        if (mWorkFlowIdTextMapper == null) {
            String[] workFlowIdText =
                    {getString(R.string.workflow_start_with_mobile), getString(R.string.workflow_start_with_search)};
            int[] workFlowIds =
                    {1, 2};
            mWorkFlowIdTextMapper = new IdDisplayTextMapper(workFlowIdText, workFlowIds);
        }

        // Ids are not in display order: position 0 is id 1, position 1 is id 4 and position 2 is
        // id 2, so spinner positions must always go through the mapper rather than be stored
        // directly.
        if (mNoShowHandlingPolicyTextMapper == null) {
            String[] autoCancelTexts =
                    {getString(R.string.none), getString(R.string.suspend), getString(R.string.auto_cancel)};
            int[] autoCancelIds =
                    {1, 4, 2};
            mNoShowHandlingPolicyTextMapper = new IdDisplayTextMapper(autoCancelTexts, autoCancelIds);
        }

        if (mDoctorLandingPageTextMapper == null) {
            String[] landingPageTexts =
                    {getString(R.string.queue_label), getString(R.string.dashboard)};
            int[] landingPageIds =
                    {1, 2};
            mDoctorLandingPageTextMapper = new IdDisplayTextMapper(landingPageTexts, landingPageIds);
        }

        if (mBillingEnabledTextMapper == null) {
            String[] billingEnabledTexts =
                    {getString(R.string.yes), getString(R.string.no)};
            int[] billingEnabledIds =
                    {BILLING_ENABLED_YES, BILLING_ENABLED_NO};
            mBillingEnabledTextMapper = new IdDisplayTextMapper(billingEnabledTexts, billingEnabledIds);
        }

        // Ids 0 and 1 here, unlike the 1/2 pairs elsewhere: position 0 stores 0 and position 1
        // stores 1.
        if (mTokenNoDisplayEnabledTextMapper == null) {
            String[] billingEnabledTexts =
                    {getString(R.string.disabled), getString(R.string.enabled)};
            int[] billingEnabledIds =
                    {0, 1};
            mTokenNoDisplayEnabledTextMapper = new IdDisplayTextMapper(billingEnabledTexts, billingEnabledIds);
        }

        if (mSendMessageonRegTextMapper == null) {
            String[] billingEnabledTexts =
                    {getString(R.string.disabled), getString(R.string.enabled)};
            int[] billingEnabledIds =
                    {0, 1};
            mSendMessageonRegTextMapper = new IdDisplayTextMapper(billingEnabledTexts, billingEnabledIds);
        }

        if (mSlidingWindowEnabledTextMapper == null) {
            String[] slidingWindowEnabledTexts =
                    {getString(R.string.queue_sliding_window_disabled), getString(R.string.queue_sliding_window_enabled)};
            int[] slidingIds =
                    {0, 1};
            mSlidingWindowEnabledTextMapper = new IdDisplayTextMapper(slidingWindowEnabledTexts, slidingIds);
        }

        // Yes is id 1 and no is id 0.
        if (mAcceptDemographyDetailsTextMapper == null) {
            String[] acceptDemographyDetails =
                    {getString(R.string.yes), getString(R.string.no)};
            int[] acceptDemographyDetailsIds =
                    {1, 0};
            mAcceptDemographyDetailsTextMapper = new IdDisplayTextMapper(acceptDemographyDetails, acceptDemographyDetailsIds);
        }

        // Display order none, push-down-by-time, move-window-end, push-down maps to ids 1, 5, 3,
        // 2; a stored value of 3 therefore selects position 2.
        if (mGracePeriodHandlingPolicyTextMapper == null) {
            String[] graceHandlingPolicies =
                    {getString(R.string.grace_period_handling_policy_none),
                            getString(R.string.grace_period_handling_policy_push_down_by_time),
                            getString(R.string.grace_period_handling_policy_move_window_end),
                            getString(R.string.grace_period_handling_policy_push_down)
                    };
            int[] graceHandlingPoliciesId =
                    {1, 5, 3, 2};
            mGracePeriodHandlingPolicyTextMapper = new IdDisplayTextMapper(graceHandlingPolicies, graceHandlingPoliciesId);
        }

        // Built by a helper because it has seventeen entries with computed texts.
        if (mBookDaysAheadTextMapper == null) {
            createBookStartsFromTextMapper();
        }

        if (mDisplayFormatPatientsTextMapper == null) {
            String[] queueSlotsText =
                    {getString(R.string.queue_slots), getString(R.string.sliding_window)};
            int[] displayFormatSlidingIds =
                    {1, 2};
            mDisplayFormatPatientsTextMapper = new IdDisplayTextMapper(queueSlotsText, displayFormatSlidingIds);
        }

        if (mDisplayFormatTvTextMapper == null) {
            String[] displayFormatTvText =
                    {getString(R.string.queue_slots), getString(R.string.sliding_window)};
            int[] queueSlotsTextIds =
                    {1, 2};
            mDisplayFormatTvTextMapper = new IdDisplayTextMapper(displayFormatTvText, queueSlotsTextIds);
        }

        if (mStartConsultationPolicyTextMapper == null) {
            String[] disabledOrEnabledText =
                    {getString(R.string.none), getString(R.string.end_previous_consultations)};
            int[] enableDisableIds =
                    {1, 2};
            mStartConsultationPolicyTextMapper = new IdDisplayTextMapper(disabledOrEnabledText, enableDisableIds);
        }

        // Here and in several mappers below, disabled comes first with id 2 and enabled second
        // with id 1, so a stored 1 selects position 1.
        if (mAutoUnreservePolicyTextMapper == null) {
            String[] enableDisableText =
                    {getString(R.string.disabled), getString(R.string.enabled)};
            int[] enableDisableIds =
                    {2, 1};
            mAutoUnreservePolicyTextMapper = new IdDisplayTextMapper(enableDisableText, enableDisableIds);
        }

        if (mBookingWindowPolicyTextMapper == null) {
            String[] enableDisableText =
                    {getString(R.string.disabled), getString(R.string.enabled)};
            int[] enableDisableIds =
                    {2, 1};
            mBookingWindowPolicyTextMapper = new IdDisplayTextMapper(enableDisableText, enableDisableIds);
        }

        // Only ids 3 and 5 are offered; insert mode selects id 3, the first entry.
        if (mSuspensionRevokePolicyTextMapper == null) {
            String[] slotsOrDurationText =
                    {getString(R.string.push_below_current_window), getString(R.string.push_below_defined_minutes)};
            int[] slotsOrDurationIds =
                    {3, 5};
            mSuspensionRevokePolicyTextMapper = new IdDisplayTextMapper(slotsOrDurationText, slotsOrDurationIds);
        }

        if (mDiscretionarySlotMovementPolicyTextMapper == null) {
            String[] discretionarySlotMovementPolicyText =
                    {getString(R.string.not_allowed), getString(R.string.allowed_for_doc),
                            getString(R.string.allowed_for_front_desk), getString(R.string.allowed_for_both_doc_and_front_desk)};
            int[] discretionarySlotMovementPolicy =
                    {1, 2, 3, 4};
            mDiscretionarySlotMovementPolicyTextMapper = new IdDisplayTextMapper(discretionarySlotMovementPolicyText, discretionarySlotMovementPolicy);
        }

        if (mDefaultSearchFieldTextMapper == null) {
            String[] searchFieldTexts =
                    {getString(R.string.search_field_mobile_number), getString(R.string.search_field_practice_patient_id), getString(R.string.search_field_patient_name)};
            int[] searchFiekdIds =
                    {1, 2, 3};
            mDefaultSearchFieldTextMapper = new IdDisplayTextMapper(searchFieldTexts, searchFiekdIds);
        }

        if (mTransferEnabledTextMapper == null) {
            String[] slotsOrDurationText =
                    {getString(R.string.disabled), getString(R.string.enabled)};
            int[] slotsOrDurationIds =
                    {2, 1};
            mTransferEnabledTextMapper = new IdDisplayTextMapper(slotsOrDurationText, slotsOrDurationIds);
        }

        if (mTransferPolicyTextMapper == null) {
            String[] transferPolicyTexts =
                    {getString(R.string.transfer_policy_none), getString(R.string.transfer_policy_auto),
                            getString(R.string.transfer_policy_next_free_slot), getString(R.string.transfer_policy_place_below_current_window)};
            int[] transferPolicyIds =
                    {1, 2, 3, 4};
            mTransferPolicyTextMapper = new IdDisplayTextMapper(transferPolicyTexts, transferPolicyIds);
        }

        if (mAcceptFirstTimeRegistrationTextMapper == null) {
            String[] acceptFirstTimeTexts =
                    {getString(R.string.yes), getString(R.string.no)};
            int[] acceptFirstTimeIds =
                    {1, 2};
            mAcceptFirstTimeRegistrationTextMapper = new IdDisplayTextMapper(acceptFirstTimeTexts, acceptFirstTimeIds);
        }

        if (mAcceptVisitDataTextMapper == null) {
            String[] acceptreschItemsTexts =
                    {getString(R.string.yes), getString(R.string.no)};
            int[] acceptreschItemsIds =
                    {1, 2};
            mAcceptVisitDataTextMapper = new IdDisplayTextMapper(acceptreschItemsTexts, acceptreschItemsIds);
        }

        // Allowed is shown first but carries id 2, and not allowed is id 1. Insert mode selects id
        // 2, so new queues start with multiple booking allowed.
        if (mMultiBookingPolicyTextMapper == null) {
            String[] supportMultipleBookingTexts =
                    {getString(R.string.queue_multiple_booking_allowed), getString(R.string.queue_multiple_booking_not_allowed)};
            int[] multipleBookingIds =
                    {2, 1};
            mMultiBookingPolicyTextMapper = new IdDisplayTextMapper(supportMultipleBookingTexts, multipleBookingIds);
        }

        if (mFollowUpPolicyTextMapper == null) {
            String[] enbledDisbledText =
                    {getString(R.string.disabled), getString(R.string.enabled)};
            int[] enabledIds =
                    {2, 1};
            mFollowUpPolicyTextMapper = new IdDisplayTextMapper(enbledDisbledText, enabledIds);
        }

        if (mFollowUpPolicyLevelTextMapper == null) {
            String[] enbledDisbledText =
                    {getString(R.string.practice_level), getString(R.string.queue_level)};
            int[] enabledIds =
                    {1, 2};
            mFollowUpPolicyLevelTextMapper = new IdDisplayTextMapper(enbledDisbledText, enabledIds);
        }

        if (mPatientWaitListPolicyTextMapper == null) {
            String[] patientWaitListPolicyTexts =
                    {getString(R.string.patient_wait_list_disabled), getString(R.string.patient_wait_list_enabled)};
            int[] patientWaitListPolicyIds =
                    {2, 1};
            mPatientWaitListPolicyTextMapper = new IdDisplayTextMapper(patientWaitListPolicyTexts, patientWaitListPolicyIds);
        }

        if (mMissedCallProcessingPolicyTextMapper == null) {
            String[] missedCallProcessingPolicyTexts =
                    {getString(R.string.disabled), getString(R.string.enabled)};
            int[] missedCallProcessingIds =
                    {2, 1};
            mMissedCallProcessingPolicyTextMapper = new IdDisplayTextMapper(missedCallProcessingPolicyTexts, missedCallProcessingIds);
        }
        if (mSmsProcessingTextMapper == null) {
            String[] smsProcessingPolicyTexts =
                    {getString(R.string.disabled), getString(R.string.enabled)};
            int[] smsProcessingIds =
                    {2, 1};
            mSmsProcessingTextMapper = new IdDisplayTextMapper(smsProcessingPolicyTexts, smsProcessingIds);
        }

        if (mTokenPrintingTextMapper == null) {
            String[] usePrintingPolicyTexts =
                    {getString(R.string.disabled), getString(R.string.enabled)};
            int[] usePrintingIds =
                    {2, 1};
            mTokenPrintingTextMapper = new IdDisplayTextMapper(usePrintingPolicyTexts, usePrintingIds);
        }

        if (mBillPrintingTextMapper == null) {
            String[] usePrintingPolicyTexts =
                    {getString(R.string.disabled), getString(R.string.enabled)};
            int[] usePrintingIds =
                    {2, 1};
            mBillPrintingTextMapper = new IdDisplayTextMapper(usePrintingPolicyTexts, usePrintingIds);
        }
        // One adapter over a single label list is shared by the two consultation spinners here and
        // by the eight duration spinners set near the end, so all of them show the same entries
        // and their positions index the same mDurations values.
        ArrayAdapter<String> durationAdapter = new ArrayAdapter<String>(activity, R.layout.user_type_spinner_item, generateDurations());
        mBinding.spinnerConsultationDurationField.setAdapter(durationAdapter);
        mBinding.spinnerMinimumConsultationDurationField.setAdapter(durationAdapter);
        ArrayAdapter<String> waitingListingAdapter = new ArrayAdapter<String>(activity, R.layout.user_type_spinner_item, userPreferences);
        mBinding.spinnerWaitingPolicyField.setAdapter(waitingListingAdapter);
        ArrayAdapter<String> spinnerNoShowHandlingPolicyAdapter = new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, mNoShowHandlingPolicyTextMapper.mText);
        mBinding.spinnerNoShowHandlingPolicyField.setAdapter(spinnerNoShowHandlingPolicyAdapter);

        // The no-show duration spinner gets its own adapter over a second list with the same
        // labels, so its positions mean the same minutes.
        ArrayAdapter<String> spinnerNoShowHandlingDurationAdapter = new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, generateDurations());
        mBinding.spinnerNoShowHandlingDurationField.setAdapter(spinnerNoShowHandlingDurationAdapter);

        ArrayAdapter<String> spinnerAppointmentBookingPolicyAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mBookingPolicyIdTextMapper.mText);
        mBinding.spinnerAppointmentBookingPolicy.setAdapter(spinnerAppointmentBookingPolicyAdapter);

        ArrayAdapter<String> spinnerDisplayTypeIdAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mDisplayTypeIdTextMapper.mText);
        mBinding.spinnerDisplayType.setAdapter(spinnerDisplayTypeIdAdapter);

        ArrayAdapter<String> spinnerWorkFlowAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mWorkFlowIdTextMapper.mText);
        mBinding.spinnerWorkFlow.setAdapter(spinnerWorkFlowAdapter);

        ArrayAdapter<String> spinnerDisplayDetailsPatientScreenAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mDisplayDetailsPatientScreenTextMapper.mText);
        mBinding.spinnerDisplayDetailsPatientScreen.setAdapter(spinnerDisplayDetailsPatientScreenAdapter);

        ArrayAdapter<String> spinnerDisplayDetailsTvScreenAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mDisplayDetailsTvScreenTextMapper.mText);
        mBinding.spinnerDisplayDetailsTvScreen.setAdapter(spinnerDisplayDetailsTvScreenAdapter);

        ArrayAdapter<String> spinnerDoctorLandingPageAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mDoctorLandingPageTextMapper.mText);
        mBinding.spinnerDoctorLandingPage.setAdapter(spinnerDoctorLandingPageAdapter);

        ArrayAdapter<String> spinnerBillingEnabledAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mBillingEnabledTextMapper.mText);
        mBinding.spinnerBillingEnabled.setAdapter(spinnerBillingEnabledAdapter);

        // ArrayAdapter shows each Location by its toString text; updateViewModel reads the
        // selected Location back and stores its id.
        ArrayAdapter<Location> spinnerLocationAdapter = new ArrayAdapter<Location>(
                activity, R.layout.user_type_spinner_item, mQueueListViewModel.getLocations());
        mBinding.spinnerLocation.setAdapter(spinnerLocationAdapter);

        ArrayAdapter<String> spinnerDisplayTokenNoAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mTokenNoDisplayEnabledTextMapper.mText);
        mBinding.spinnerDisplayTokenNumber.setAdapter(spinnerDisplayTokenNoAdapter);

        ArrayAdapter<String> spinnerDisplaySendMessageOnRegAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mSendMessageonRegTextMapper.mText);
        mBinding.spinnerDisplaySendMessageOnReg.setAdapter(spinnerDisplaySendMessageOnRegAdapter);

        ArrayAdapter<String> spinnerSlidingWindowEnabledAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mSlidingWindowEnabledTextMapper.mText);
        mBinding.spinnerSlidingWindowEnabled.setAdapter(spinnerSlidingWindowEnabledAdapter);

        ArrayAdapter<String> spinnerAcceptDemographyDetailsAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mAcceptDemographyDetailsTextMapper.mText);
        mBinding.spinnerAcceptDemographyDetails.setAdapter(spinnerAcceptDemographyDetailsAdapter);

        ArrayAdapter<String> spinnerGracePeriodHandlingPolicyAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mGracePeriodHandlingPolicyTextMapper.mText);
        mBinding.spinnerGracePeriodHandlingPolicy.setAdapter(spinnerGracePeriodHandlingPolicyAdapter);

        ArrayAdapter<String> spinnerBookDaysAheadAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mBookDaysAheadTextMapper.mText);
        mBinding.spinnerBookDaysAhead.setAdapter(spinnerBookDaysAheadAdapter);

        ArrayAdapter<String> spinnerDisplayFormatPatientsScreenAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mDisplayFormatPatientsTextMapper.mText);
        mBinding.spinnerDisplayFormatPatientScreen.setAdapter(spinnerDisplayFormatPatientsScreenAdapter);

        ArrayAdapter<String> spinnerDisplayFormatTvScreenAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mDisplayFormatTvTextMapper.mText);
        mBinding.spinnerDisplayFormatTvScreen.setAdapter(spinnerDisplayFormatTvScreenAdapter);

        ArrayAdapter<String> spinnerStartConsultationPolicyAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mStartConsultationPolicyTextMapper.mText);
        mBinding.spinnerStartConsultationPolicy.setAdapter(spinnerStartConsultationPolicyAdapter);

        ArrayAdapter<String> spinnerAutoUnreservePolicyAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mAutoUnreservePolicyTextMapper.mText);
        mBinding.spinnerAutoUnreservePolicy.setAdapter(spinnerAutoUnreservePolicyAdapter);

        ArrayAdapter<String> spinnerBookingWindowPolicyAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mBookingWindowPolicyTextMapper.mText);
        mBinding.spinnerBookingWindowPolicy.setAdapter(spinnerBookingWindowPolicyAdapter);

        ArrayAdapter<String> spinnerSuspensionRevokePolicyAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mSuspensionRevokePolicyTextMapper.mText);
        mBinding.spinnerSuspensionRevokePolicy.setAdapter(spinnerSuspensionRevokePolicyAdapter);

        ArrayAdapter<String> spinnerDiscretionarySlotMovementPolicyAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mDiscretionarySlotMovementPolicyTextMapper.mText);
        mBinding.spinnerDiscretionarySlotMovement.setAdapter(spinnerDiscretionarySlotMovementPolicyAdapter);

        ArrayAdapter<String> spinnerDefaultSearchFieldAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mDefaultSearchFieldTextMapper.mText);
        mBinding.spinnerDefaultSearchField.setAdapter(spinnerDefaultSearchFieldAdapter);

        ArrayAdapter<String> spinnerTransferEnabledAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mTransferEnabledTextMapper.mText);
        mBinding.spinnerTransferEnabled.setAdapter(spinnerTransferEnabledAdapter);

        ArrayAdapter<String> spinnerTransferPolicyAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mTransferPolicyTextMapper.mText);
        mBinding.spinnerTransferPolicy.setAdapter(spinnerTransferPolicyAdapter);

        ArrayAdapter<String> spinnerAcceptVisitDataAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mAcceptVisitDataTextMapper.mText);
        mBinding.spinnerAcceptVisitData.setAdapter(spinnerAcceptVisitDataAdapter);

        ArrayAdapter<String> spinnerAcceptFirstTimeRegistrationAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mAcceptFirstTimeRegistrationTextMapper.mText);
        mBinding.spinnerAcceptFirstTimeRegistration.setAdapter(spinnerAcceptFirstTimeRegistrationAdapter);

        // Form lists come from the view model and are shown by their toString text;
        // mOnConfigureForm and updateViewModel read the selected Form object back.
        ArrayAdapter<Form> spinnerDemographyFormAdapter = new ArrayAdapter<Form>(
                getActivity(), R.layout.user_type_spinner_item, mQueueListViewModel.getDemographyForms());
        mBinding.spinnerDemographyForm.setAdapter(spinnerDemographyFormAdapter);

        ArrayAdapter<Form> spinnerFirstTimeRegistrationFormAdapter = new ArrayAdapter<Form>(
                getActivity(), R.layout.user_type_spinner_item, mQueueListViewModel.getFirstTimeRegistrationForms());
        mBinding.spinnerFirstTimeRegistrationForm.setAdapter(spinnerFirstTimeRegistrationFormAdapter);

        ArrayAdapter<Form> spinnerVisitFormAdapter = new ArrayAdapter<Form>(
                getActivity(), R.layout.user_type_spinner_item, mQueueListViewModel.getVisitForms());
        mBinding.spinnerVisitForm.setAdapter(spinnerVisitFormAdapter);

        ArrayAdapter<String> spinnerMultiBookingPolicyAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mMultiBookingPolicyTextMapper.mText);
        mBinding.spinnerMultiBookingPolicyField.setAdapter(spinnerMultiBookingPolicyAdapter);

        ArrayAdapter<String> spinnerMultiFollowUpPolicyAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mFollowUpPolicyTextMapper.mText);
        mBinding.spinnerMultiFollowUpPolicyField.setAdapter(spinnerMultiFollowUpPolicyAdapter);

        ArrayAdapter<String> spinnerMultiFollowUpPolicyLevelAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mFollowUpPolicyLevelTextMapper.mText);
        mBinding.spinnerMultiFollowUpPolicyLevelField.setAdapter(spinnerMultiFollowUpPolicyLevelAdapter);

        ArrayAdapter<String> spinnerPatientWaitListPolicyAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mPatientWaitListPolicyTextMapper.mText);
        mBinding.spinnerPatientWaitListPolicy.setAdapter(spinnerPatientWaitListPolicyAdapter);

        ArrayAdapter<String> spinnerMissedCallProcessingPolicyAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mMissedCallProcessingPolicyTextMapper.mText);
        mBinding.spinnerMissedCallProcessing.setAdapter(spinnerMissedCallProcessingPolicyAdapter);

        ArrayAdapter<String> spinnerSmsProcessingAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mSmsProcessingTextMapper.mText);
        mBinding.spinnerSmsProcessing.setAdapter(spinnerSmsProcessingAdapter);

        ArrayAdapter<String> spinnerTokenNumberPrintingAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mTokenPrintingTextMapper.mText);
        mBinding.spinnerTokenNumberPrinting.setAdapter(spinnerTokenNumberPrintingAdapter);

        ArrayAdapter<String> spinnerBillPrintingAdapter = new ArrayAdapter<>(
                activity, R.layout.user_type_spinner_item, mBillPrintingTextMapper.mText);
        mBinding.spinnerBillPrinting.setAdapter(spinnerBillPrintingAdapter);

        // The remaining duration spinners reuse durationAdapter, so positions on all of them index
        // mDurations the same way.
        mBinding.spinnerMaxConDurationField.setAdapter(durationAdapter);
        mBinding.spinnerGracePeriod.setAdapter(durationAdapter);
        mBinding.spinnerSlidingWindowDuration.setAdapter(durationAdapter);
        mBinding.spinnerFirstAlarmInterval.setAdapter(durationAdapter);
        mBinding.spinnerGracePeriodPushDownDuration.setAdapter(durationAdapter);
        mBinding.spinnerAutoUnreserveDuration.setAdapter(durationAdapter);
        mBinding.spinnerBookingWindowDuration.setAdapter(durationAdapter);
        mBinding.spinnerSuspensionRevokeDuration.setAdapter(durationAdapter);

        if (mQueueListViewModel != null && mQueueListViewModel.getQueueName() != null) {
            Util.textInputLayoutSetText(mBinding.editTextQueueNameField, mQueueListViewModel.getQueueName());
        }

        // The three wait-list limits are loaded by index 0 to 2 as text and written back by the
        // same indices in updateViewModel.
        String maxLimit;
        maxLimit = mQueueListViewModel.getWaitListLimitText(0);
        Util.textInputLayoutSetText(mBinding.editTextWaitListLimit1, maxLimit);
        maxLimit = mQueueListViewModel.getWaitListLimitText(1);
        Util.textInputLayoutSetText(mBinding.editTextWaitListLimit2, maxLimit);
        maxLimit = mQueueListViewModel.getWaitListLimitText(2);

        Util.textInputLayoutSetText(mBinding.editTextWaitListLimit3, maxLimit);
        // Insert mode fills fixed defaults: ids go through each mapper's getDisplayTextPosition,
        // minutes through getDurationSpinnerPosition, and the waiting policy is set by raw
        // position. The grace-period push-down and auto-unreserve durations get no selection here
        // and stay at position 0, the undefined entry worth 0 minutes.
        if (mQueueListViewModel.isQueueInsertMode()) {
            // 15, 20 and 10 minutes resolve to positions 7, 8 and 6 of the duration list.
            mBinding.spinnerNoShowHandlingDurationField.setSelection(getDurationSpinnerPosition(DEFAULT_AUTO_CANCEL_DURATION));
            mBinding.spinnerConsultationDurationField.setSelection(getDurationSpinnerPosition(DEFAULT_MINIMUM_CONSULTATION_DURATION));
            mBinding.spinnerMinimumConsultationDurationField.setSelection(getDurationSpinnerPosition(DEFAULT_MINIMUM_SLOT_DURATION));
            mBinding.spinnerWaitingPolicyField.setSelection(DEFAULT_WAITING_LISTING_POLICY);
            mBinding.spinnerNoShowHandlingPolicyField.setSelection(getDurationSpinnerPosition(mNoShowHandlingPolicyTextMapper.getDisplayTextPosition(2)));
            mBinding.spinnerAppointmentBookingPolicy.setSelection(mBookingPolicyIdTextMapper.getDisplayTextPosition(1));
            mBinding.spinnerDisplayType.setSelection(mDisplayTypeIdTextMapper.getDisplayTextPosition(1));
            mBinding.spinnerWorkFlow.setSelection(mWorkFlowIdTextMapper.getDisplayTextPosition(1));
            mBinding.spinnerDisplayDetailsPatientScreen.setSelection(mDisplayDetailsPatientScreenTextMapper.getDisplayTextPosition(1));
            mBinding.spinnerDisplayDetailsTvScreen.setSelection(mDisplayDetailsTvScreenTextMapper.getDisplayTextPosition(1));
            mBinding.spinnerDoctorLandingPage.setSelection(mDoctorLandingPageTextMapper.getDisplayTextPosition(1));
            mBinding.spinnerBillingEnabled.setSelection(mBillingEnabledTextMapper.getDisplayTextPosition(BILLING_ENABLED_YES));
            // Location is not defaulted: both modes select the position of the view model's
            // current location id.
            mBinding.spinnerLocation.setSelection(mQueueListViewModel.getLocationPosition(mQueueListViewModel.getLocationId()));
            mBinding.spinnerDisplayTokenNumber.setSelection(mTokenNoDisplayEnabledTextMapper.getDisplayTextPosition(0));
            mBinding.spinnerDisplaySendMessageOnReg.setSelection(mSendMessageonRegTextMapper.getDisplayTextPosition(1));
            mBinding.spinnerStartConsultationPolicy.setSelection(mStartConsultationPolicyTextMapper.getDisplayTextPosition(1));
            // Id 2 is disabled for both auto-unreserve and booking window, position 0 in each.
            mBinding.spinnerAutoUnreservePolicy.setSelection(mAutoUnreservePolicyTextMapper.getDisplayTextPosition(2));
            mBinding.spinnerBookingWindowPolicy.setSelection(mBookingWindowPolicyTextMapper.getDisplayTextPosition(2));
            mBinding.spinnerSuspensionRevokePolicy.setSelection(mSuspensionRevokePolicyTextMapper.getDisplayTextPosition(3));
            mBinding.spinnerDiscretionarySlotMovement.setSelection(mDiscretionarySlotMovementPolicyTextMapper.getDisplayTextPosition(1));
            // New queues start counting tokens at 1 with a step of 1, which passes the non-zero
            // checks in validate.
            Util.textInputLayoutSetText(mBinding.editTextTokenNumberStartValue, "1");
            Util.textInputLayoutSetText(mBinding.editTextTokenNumberIncrementValue, "1");
            mBinding.addUpdateButton.setText(R.string.add_button_string);
            // Charges are managed only in edit mode; here the button is disabled, unclickable and
            // removed from the layout.
            mBinding.manageChargesButton.setEnabled(false);
            mBinding.manageChargesButton.setClickable(false);
            mBinding.manageChargesButton.setVisibility(View.GONE);
            mBinding.spinnerSlidingWindowEnabled.setSelection(mSlidingWindowEnabledTextMapper.getDisplayTextPosition(1));
            mBinding.spinnerAcceptDemographyDetails.setSelection(mAcceptDemographyDetailsTextMapper.getDisplayTextPosition(1));
            mBinding.spinnerGracePeriodHandlingPolicy.setSelection(mGracePeriodHandlingPolicyTextMapper.getDisplayTextPosition(1));
            // Id -1 is the any-day entry, position 0 of the booking-start mapper.
            mBinding.spinnerBookDaysAhead.setSelection(mBookDaysAheadTextMapper.getDisplayTextPosition(-1));
            mBinding.spinnerSlidingWindowDuration.setSelection(getDurationSpinnerPosition(DEFAULT_SLIDING_WINDOW_DURATION));
            mBinding.spinnerGracePeriod.setSelection(getDurationSpinnerPosition(DEFAULT_GRACE_PERIOD));
            // 90 minutes is position 17: 0, then 1 to 4, then 5 to 55 in fives, then 60 and 90.
            mBinding.spinnerMaxConDurationField.setSelection(getDurationSpinnerPosition(DEFAULT_MAX_CONSULTATION_DURATION));
            mBinding.spinnerFirstAlarmInterval.setSelection(getDurationSpinnerPosition(DEFAULT_FIRST_ALARM_INTERVAL));
            // The booking window default reuses the 30-minute grace constant and suspension revoke
            // reuses the 30-minute sliding-window constant, both landing on position 10.
            mBinding.spinnerBookingWindowDuration.setSelection(getDurationSpinnerPosition(DEFAULT_GRACE_PERIOD));
            mBinding.spinnerSuspensionRevokeDuration.setSelection(getDurationSpinnerPosition(DEFAULT_SLIDING_WINDOW_DURATION));
            mBinding.spinnerDisplayFormatTvScreen.setSelection(mDisplayFormatTvTextMapper.getDisplayTextPosition(1));
            mBinding.spinnerDisplayFormatPatientScreen.setSelection(mDisplayFormatPatientsTextMapper.getDisplayTextPosition(1));
            mBinding.spinnerDefaultSearchField.setSelection(mDefaultSearchFieldTextMapper.getDisplayTextPosition(1));
            mBinding.spinnerTransferPolicy.setSelection(mTransferPolicyTextMapper.getDisplayTextPosition(1));
            // For transfer, wait list, missed call, SMS and both printing spinners id 2 is
            // disabled; for first-time registration and visit data it is no; for multi-booking it
            // is allowed.
            mBinding.spinnerTransferEnabled.setSelection(mTransferEnabledTextMapper.getDisplayTextPosition(2));
            mBinding.spinnerAcceptFirstTimeRegistration.setSelection(mAcceptFirstTimeRegistrationTextMapper.getDisplayTextPosition(2));
            mBinding.spinnerAcceptVisitData.setSelection(mAcceptVisitDataTextMapper.getDisplayTextPosition(2));
            mBinding.spinnerMultiBookingPolicyField.setSelection(mMultiBookingPolicyTextMapper.getDisplayTextPosition(2));
            mBinding.spinnerMultiFollowUpPolicyField.setSelection(mFollowUpPolicyTextMapper.getDisplayTextPosition(1));
            mBinding.spinnerMultiFollowUpPolicyLevelField.setSelection(mFollowUpPolicyLevelTextMapper.getDisplayTextPosition(2));
            mBinding.spinnerPatientWaitListPolicy.setSelection(mPatientWaitListPolicyTextMapper.getDisplayTextPosition(2));
            mBinding.spinnerMissedCallProcessing.setSelection(mMissedCallProcessingPolicyTextMapper.getDisplayTextPosition(2));
            mBinding.spinnerSmsProcessing.setSelection(mSmsProcessingTextMapper.getDisplayTextPosition(2));
            mBinding.spinnerTokenNumberPrinting.setSelection(mTokenPrintingTextMapper.getDisplayTextPosition(2));
            mBinding.spinnerBillPrinting.setSelection(mBillPrintingTextMapper.getDisplayTextPosition(2));
        } else {
            // Edit mode maps each stored id or minute value back to a position. A minute value
            // missing from the generated list selects position 0; for example a stored 7 shows as
            // undefined, and saving without a change would then store 0.
            mBinding.spinnerNoShowHandlingDurationField.setSelection(getDurationSpinnerPosition(mQueueListViewModel.getAutoCancelDuration()));
            mBinding.spinnerConsultationDurationField.setSelection(getDurationSpinnerPosition(mQueueListViewModel.getTypicalConsultationDuration()));
            mBinding.spinnerMinimumConsultationDurationField.setSelection(getDurationSpinnerPosition(mQueueListViewModel.getMinConsultationDuration()));
            // The stored waiting-listing boolean becomes position 0 or 1 through
            // getWaitingListingValue.
            mBinding.spinnerWaitingPolicyField.setSelection(getWaitingListingValue());
            mBinding.spinnerNoShowHandlingPolicyField.setSelection(mNoShowHandlingPolicyTextMapper.getDisplayTextPosition(mQueueListViewModel.getNoShowHandlingPolicyId()));
            mBinding.spinnerAppointmentBookingPolicy.setSelection(mBookingPolicyIdTextMapper.getDisplayTextPosition(mQueueListViewModel.getBookingPolicyId()));
            mBinding.spinnerDisplayType.setSelection(mDisplayTypeIdTextMapper.getDisplayTextPosition(mQueueListViewModel.getDisplayTypeId()));
            mBinding.spinnerWorkFlow.setSelection(mWorkFlowIdTextMapper.getDisplayTextPosition(mQueueListViewModel.getWorkFlowId()));
            mBinding.spinnerDisplayDetailsPatientScreen.setSelection(mDisplayDetailsPatientScreenTextMapper.getDisplayTextPosition(mQueueListViewModel.getPatientDetailViewUser()));
            mBinding.spinnerDisplayDetailsTvScreen.setSelection(mDisplayDetailsTvScreenTextMapper.getDisplayTextPosition(mQueueListViewModel.getPatientDetailViewTvScreen()));
            mBinding.spinnerLocation.setSelection(mQueueListViewModel.getLocationPosition(mQueueListViewModel.getLocationId()));
            mBinding.spinnerDoctorLandingPage.setSelection(mDoctorLandingPageTextMapper.getDisplayTextPosition(mQueueListViewModel.getDoctorLandingPageId()));
            // getBillingEnabledId turns the stored flag into an id; for example true gives
            // BILLING_ENABLED_YES, 1, shown at position 0.
            mBinding.spinnerBillingEnabled.setSelection(mBillingEnabledTextMapper.getDisplayTextPosition(getBillingEnabledId()));
            mBinding.spinnerDisplayTokenNumber.setSelection(mTokenNoDisplayEnabledTextMapper.getDisplayTextPosition(mQueueListViewModel.getTokenNumberDisplayFlag()));
            mBinding.spinnerDisplaySendMessageOnReg.setSelection(mSendMessageonRegTextMapper.getDisplayTextPosition(mQueueListViewModel.getSendMessageOnReg()));
            mBinding.spinnerAutoUnreservePolicy.setSelection(mAutoUnreservePolicyTextMapper.getDisplayTextPosition(mQueueListViewModel.getAutoUnreservePolicy()));
            mBinding.spinnerStartConsultationPolicy.setSelection(mStartConsultationPolicyTextMapper.getDisplayTextPosition(mQueueListViewModel.getStartConsultationPolicy()));
            mBinding.spinnerSlidingWindowEnabled.setSelection(mSlidingWindowEnabledTextMapper.getDisplayTextPosition(mQueueListViewModel.getSlidingWindowEnabled()));
            mBinding.spinnerAcceptDemographyDetails.setSelection(mAcceptDemographyDetailsTextMapper.getDisplayTextPosition(mQueueListViewModel.getAcceptDemographyDetails()));
            mBinding.spinnerGracePeriodHandlingPolicy.setSelection(mGracePeriodHandlingPolicyTextMapper.getDisplayTextPosition(mQueueListViewModel.getGracePeriodHandlingPolicy()));
            mBinding.spinnerBookDaysAhead.setSelection(mBookDaysAheadTextMapper.getDisplayTextPosition(mQueueListViewModel.getBookDaysAhead()));
            mBinding.spinnerBookingWindowPolicy.setSelection(mBookingWindowPolicyTextMapper.getDisplayTextPosition(mQueueListViewModel.getBookingWindowPolicy()));
            mBinding.spinnerSuspensionRevokePolicy.setSelection(mSuspensionRevokePolicyTextMapper.getDisplayTextPosition(mQueueListViewModel.getSuspensionRevokePolicy()));
            mBinding.spinnerDiscretionarySlotMovement.setSelection(mDiscretionarySlotMovementPolicyTextMapper.getDisplayTextPosition(mQueueListViewModel.getDiscretionarySlotMovementPolicy()));
            mBinding.spinnerDefaultSearchField.setSelection(mDefaultSearchFieldTextMapper.getDisplayTextPosition(mQueueListViewModel.getDefaultSearchField()));
            mBinding.spinnerTransferPolicy.setSelection(mTransferPolicyTextMapper.getDisplayTextPosition(mQueueListViewModel.getTransferPolicy()));
            mBinding.spinnerTransferEnabled.setSelection(mTransferEnabledTextMapper.getDisplayTextPosition(mQueueListViewModel.getTransferEnabled()));
            mBinding.spinnerMissedCallProcessing.setSelection(mMissedCallProcessingPolicyTextMapper.getDisplayTextPosition(mQueueListViewModel.getMissedCallProcessingPolicy()));
            mBinding.spinnerSmsProcessing.setSelection(mSmsProcessingTextMapper.getDisplayTextPosition(mQueueListViewModel.getSmsProcessingPolicy()));

            // A stored 0 leaves the token field with the layout's own text instead of writing "0".
            int startValue = mQueueListViewModel.getTokenNumberStartValue();

            if (startValue != 0) {
                String text = String.valueOf(mQueueListViewModel.getTokenNumberStartValue());
                Util.textInputLayoutSetText(mBinding.editTextTokenNumberStartValue, text);
            }
            int incrementValue = mQueueListViewModel.getTokenNumberIncrementValue();
            if (incrementValue != 0) {
                String text = String.valueOf(mQueueListViewModel.getTokenNumberIncrementValue());
                Util.textInputLayoutSetText(mBinding.editTextTokenNumberIncrementValue, text);
            }

            // Numbers are written only when non-empty, otherwise the layout's text stays.
            String missedCallNumbers = mQueueListViewModel.getMissedCallReceivingNumbers();
            if (!TextUtils.isEmpty(missedCallNumbers)) {
                mBinding.editTextMissedCallProcessingNumbers.setText(missedCallNumbers);
            }

            mBinding.addUpdateButton.setText(R.string.update_button_string);
            mBinding.spinnerMaxConDurationField.setSelection(getDurationSpinnerPosition(mQueueListViewModel.getMaxConsultationDuration()));
            mBinding.spinnerGracePeriod.setSelection(getDurationSpinnerPosition(mQueueListViewModel.getGracePeriod()));
            mBinding.spinnerSlidingWindowDuration.setSelection(getDurationSpinnerPosition(mQueueListViewModel.getSlidingWindowDuration()));
            mBinding.spinnerFirstAlarmInterval.setSelection(getDurationSpinnerPosition(mQueueListViewModel.getFirstAlarmInterval()));
            mBinding.spinnerGracePeriodPushDownDuration.setSelection(getDurationSpinnerPosition(mQueueListViewModel.getGracePeriodPushDownDuration()));
            mBinding.spinnerAutoUnreserveDuration.setSelection(getDurationSpinnerPosition(mQueueListViewModel.getAutoUnreserveDuration()));
            mBinding.spinnerBookingWindowDuration.setSelection(getDurationSpinnerPosition(mQueueListViewModel.getBookingWindowDuration()));
            mBinding.spinnerSuspensionRevokeDuration.setSelection(getDurationSpinnerPosition(mQueueListViewModel.getSuspensionRevokeDuration()));
            mBinding.spinnerDisplayFormatTvScreen.setSelection(mDisplayFormatTvTextMapper.getDisplayTextPosition(mQueueListViewModel.getQueueDisplayFormatTvScreen()));
            mBinding.spinnerDisplayFormatPatientScreen.setSelection(mDisplayFormatPatientsTextMapper.getDisplayTextPosition(mQueueListViewModel.getQueueDisplayFormatUser()));
            mBinding.manageChargesButton.setEnabled(true);
            mBinding.manageChargesButton.setClickable(true);
            mBinding.manageChargesButton.setVisibility(View.VISIBLE);
            mBinding.spinnerAcceptFirstTimeRegistration.setSelection(mAcceptFirstTimeRegistrationTextMapper.getDisplayTextPosition(mQueueListViewModel.getAcceptFirstTimeRegistration()));
            mBinding.spinnerAcceptVisitData.setSelection(mAcceptVisitDataTextMapper.getDisplayTextPosition(mQueueListViewModel.getAcceptVisitData()));
            mBinding.spinnerDemographyForm.setSelection(mQueueListViewModel.getQueueDemographyFormPosition());
            mBinding.spinnerFirstTimeRegistrationForm.setSelection(mQueueListViewModel.getQueueFirstTimeRegistrationFormPosition());
            mBinding.spinnerVisitForm.setSelection(mQueueListViewModel.getQueueVisitFormPosition());
            mBinding.spinnerMultiBookingPolicyField.setSelection(mMultiBookingPolicyTextMapper.getDisplayTextPosition(mQueueListViewModel.getMultiBookingPolicy()));
            mBinding.spinnerMultiFollowUpPolicyField.setSelection(mFollowUpPolicyTextMapper.getDisplayTextPosition(mQueueListViewModel.getFollowUpPolicy()));
            mBinding.spinnerMultiFollowUpPolicyLevelField.setSelection(mFollowUpPolicyLevelTextMapper.getDisplayTextPosition(mQueueListViewModel.getFollowUpPolicyLevel()));
            mBinding.spinnerPatientWaitListPolicy.setSelection(mPatientWaitListPolicyTextMapper.getDisplayTextPosition(mQueueListViewModel.getPatientWaitListPolicy()));
            // The token and bill template fields get their enabled state directly from the stored
            // values, 1 meaning enabled, so the fields match the selections before the printing
            // spinners' listeners report anything.
            int tokenPrintingValue = mQueueListViewModel.getTokenPrintingEnabled()
                    ;
            boolean enabled = (tokenPrintingValue == 1);
            mBinding.spinnerTokenNumberPrinting.setSelection(mTokenPrintingTextMapper.getDisplayTextPosition(tokenPrintingValue));
            Util.textInputLayoutSetText(mBinding.editTextTokenNumberPrintingTemplate, mQueueListViewModel.getTokenPrintingTemplate());
            mBinding.editTextTokenNumberPrintingTemplate.setEnabled(enabled);
            int billPrintingEnabled = mQueueListViewModel.getBillPrintingEnabled()
                    ;
            enabled = (billPrintingEnabled == 1);
            mBinding.spinnerBillPrinting.setSelection(mBillPrintingTextMapper.getDisplayTextPosition(billPrintingEnabled));
            Util.textInputLayoutSetText(mBinding.editTextBillPrintingTemplate, mQueueListViewModel.getBillPrintingTemplate());
            mBinding.editTextBillPrintingTemplate.setEnabled(enabled);
        }


        // Lock all fields when neither queue feature is allowed.
        if (
                (!mQueueListViewModel.isQueueFeatureAllowed(5, 3)) &&
                        (!mQueueListViewModel.isQueueFeatureAllowed(2, 3))
        ) {

            // Runs after the values are filled, in both insert and edit mode, so a locked form
            // still shows the queue. Text fields lose focusability or are disabled, spinners are
            // disabled, and the footer button bar is hidden.
            Util.textInputLayoutSetFocusable(mBinding.editTextQueueNameField, false);

            Util.textInputLayoutSetFocusable(mBinding.editTextWaitListLimit1, false);
            Util.textInputLayoutSetFocusable(mBinding.editTextWaitListLimit2, false);

            Util.textInputLayoutSetFocusable(mBinding.editTextWaitListLimit3, false);

            mBinding.spinnerConsultationDurationField.setEnabled(false);

            mBinding.spinnerMinimumConsultationDurationField.setEnabled(false);

            mBinding.spinnerAppointmentPolicyField.setEnabled(false);

            mBinding.spinnerCallPolicyField.setEnabled(false);

            mBinding.spinnerNoShowHandlingDurationField.setEnabled(false);

            mBinding.spinnerWaitingPolicyField.setEnabled(false);

            mBinding.spinnerConsultationDurationField.setEnabled(false);

            mBinding.spinnerNoShowHandlingPolicyField.setEnabled(false);

            mBinding.spinnerAppointmentBookingPolicy.setEnabled(false);

            mBinding.spinnerDisplayType.setEnabled(false);

            mBinding.spinnerWorkFlow.setEnabled(false);

            mBinding.spinnerDisplayDetailsPatientScreen.setEnabled(false);

            mBinding.spinnerDisplayDetailsTvScreen.setEnabled(false);

            mBinding.spinnerDoctorLandingPage.setEnabled(false);

            mBinding.spinnerLocation.setEnabled(false);

            mBinding.spinnerBillingEnabled.setEnabled(false);

            mBinding.spinnerSlidingWindowEnabled.setEnabled(false);

            mBinding.spinnerSlidingWindowDuration.setEnabled(false);

            mBinding.spinnerAcceptDemographyDetails.setEnabled(false);

            mBinding.spinnerGracePeriodHandlingPolicy.setEnabled(false);

            mBinding.spinnerBookDaysAhead.setEnabled(false);

            mBinding.spinnerGracePeriod.setEnabled(false);

            mBinding.spinnerMaxConDurationField.setEnabled(false);

            mBinding.spinnerFirstAlarmInterval.setEnabled(false);

            mBinding.spinnerDisplayTokenNumber.setEnabled(false);

            mBinding.spinnerDisplaySendMessageOnReg.setEnabled(false);

            mBinding.spinnerStartConsultationPolicy.setEnabled(false);

            mBinding.spinnerAutoUnreservePolicy.setEnabled(false);

            mBinding.spinnerAutoUnreserveDuration.setEnabled(false);

            mBinding.spinnerBookingWindowPolicy.setEnabled(false);

            mBinding.spinnerBookingWindowDuration.setEnabled(false);

            mBinding.spinnerSuspensionRevokePolicy.setEnabled(false);

            mBinding.spinnerSuspensionRevokeDuration.setEnabled(false);

            mBinding.spinnerDiscretionarySlotMovement.setEnabled(false);

            mBinding.spinnerDisplayFormatPatientScreen.setEnabled(false);

            mBinding.spinnerDisplayFormatTvScreen.setEnabled(false);

            mBinding.spinnerDefaultSearchField.setEnabled(false);

            mBinding.spinnerTransferEnabled.setEnabled(false);

            mBinding.spinnerTransferPolicy.setEnabled(false);

            mBinding.spinnerVisitForm.setEnabled(false);

            mBinding.spinnerFirstTimeRegistrationForm.setEnabled(false);

            mBinding.spinnerAcceptFirstTimeRegistration.setEnabled(false);

            mBinding.spinnerAcceptVisitData.setEnabled(false);

            mBinding.spinnerMultiBookingPolicyField.setEnabled(false);

            mBinding.spinnerMultiFollowUpPolicyField.setEnabled(false);

            mBinding.spinnerMultiFollowUpPolicyLevelField.setEnabled(false);

            mBinding.spinnerPatientWaitListPolicy.setEnabled(false);

            mBinding.spinnerMissedCallProcessing.setEnabled(false);

            mBinding.spinnerSmsProcessing.setEnabled(false);

            mBinding.spinnerTokenNumberPrinting.setEnabled(false);

            mBinding.spinnerBillPrinting.setEnabled(false);

            Util.textInputLayoutSetEnabled(mBinding.editTextTokenNumberStartValue, false);

            Util.textInputLayoutSetEnabled(mBinding.editTextTokenNumberIncrementValue, false);

            mBinding.editTextMissedCallProcessingNumbers.setEnabled(false);

            mBinding.editTextTokenNumberPrintingTemplate.setEnabled(false);

            mBinding.editTextBillPrintingTemplate.setEnabled(false);

            mBinding.footerButtonBar.setVisibility(View.GONE);
        }
        // Tags 1 to 3 name the session on each label; onTimeButtonClick reads the tag to pick the
        // label, and mTimingDialogCallback subtracts 1 to get the view model's session index.
        mBinding.sessionOneBookingStartTimeLabel.setTag(1);
        mBinding.sessionTwoBookingStartTimeLabel.setTag(2);
        mBinding.sessionThreeBookingStartTimeLabel.setTag(3);
        mBinding.sessionOneBookingStartTimeLabel.setOnClickListener(onTimeButtonClick);
        mBinding.sessionTwoBookingStartTimeLabel.setOnClickListener(onTimeButtonClick);
        mBinding.sessionThreeBookingStartTimeLabel.setOnClickListener(onTimeButtonClick);
        TextView[] bookingTimeViews = {
                mBinding.sessionOneBookingStartTimeLabel
                , mBinding.sessionTwoBookingStartTimeLabel
                , mBinding.sessionThreeBookingStartTimeLabel
        };
        // Sessions are indexed 0 to 2 in the view model. A time equal to QueueTiming.INVALID_DATE,
        // compared in milliseconds, means none is set and the prompt text is shown instead of a
        // short-format time.
        for (int i = 0; i < 3; i++) {
            Date bookingStartTime = mQueueListViewModel.getBookingStartTime(i);
            bookingTimeViews[i].setText((bookingStartTime.getTime() != QueueTiming.INVALID_DATE.getTime()) ? mTimeFormat.format(bookingStartTime) : getString(R.string.set_booking_start_time_message));
        }
    }

    /**
     * Loads settings, registers the event listener, then decides what to fetch. A changed practice
     * refetches value lists and form assignments and clears the flag; missing walk-in or call
     * policies refetch only the value lists; otherwise the data is present and the policy spinners
     * and messaging cards are built at once. In the fetch cases the same setup happens later in
     * onValueListFetchCompleted.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            mSettings.load();
            // register for practices view model events
            mQueueListViewModel.registerPracticesMainViewModelEventListener(mQueueViewModelEventListener);

            if (mQueueListViewModel.isPracticeChanged()) {
                // The language from the freshly loaded settings is passed to both fetches.
                mQueueListViewModel.getValueList(mSettings.getLanguage());
                mQueueListViewModel.executeGetAssignForms(mSettings.getLanguage());
                mQueueListViewModel.setPracticeChanged(false);
            } else if (// reload the value list only if the call and walk-in policies are not loaded yet.
                    (mQueueListViewModel.getTeleConferencePolicies() == null || mQueueListViewModel.getTeleConferencePolicies().size() == 0 ||
                            mQueueListViewModel.getWalkinPolicies() == null || mQueueListViewModel.getWalkinPolicies().size() == 0
                    )
            ) {
                mQueueListViewModel.getValueList(mSettings.getLanguage());
            } else {
                setupPolicySpinnerAdapters();
                setupMessagingChannelConfigurationCard();
                setupMessagingEventConfigurationCard();
            }
        } catch (Exception exception) {
            // Any exception thrown in this block is logged at debug level and not rethrown.
            Log.d(TAG_NAME, "onResume", exception);
        }
    }

    /**
     * Unregistering here pairs with the registration in onResume, so completion events that arrive
     * while paused do not touch this view. Exceptions are logged and swallowed as in onResume.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
            // unregister for view model events.
            mQueueListViewModel.unregisterPracticesMainViewModelEventListener(mQueueViewModelEventListener);
        } catch (Exception exception) {
            Log.d(TAG_NAME, "onPause", exception);
        }
    }

    /**
     * Builds the walk-in and call policy spinners from the view model's lists and selects the
     * stored policy of each. It is called from onResume when the lists are present and from
     * onValueListFetchCompleted after a fetch; each call replaces the adapters.
     */
    public void setupPolicySpinnerAdapters() {
        if (mQueueListViewModel == null) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        ArrayAdapter<QueuePolicy> appointmentPolicyArrayAdapter =
                new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, mQueueListViewModel.getWalkinPolicies());
        mBinding.spinnerAppointmentPolicyField.setAdapter(appointmentPolicyArrayAdapter);

        ArrayAdapter<QueuePolicy> callPolicyArrayAdapter =
                new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, mQueueListViewModel.getTeleConferencePolicies());
        mBinding.spinnerCallPolicyField.setAdapter(callPolicyArrayAdapter);

        // A stored policy not found in its list, or an empty list, selects position 0.
        mBinding.spinnerAppointmentPolicyField.setSelection(getPolicySpinnerPosition(mQueueListViewModel.getWalkinPolicyId(), true));
        mBinding.spinnerCallPolicyField.setSelection(getPolicySpinnerPosition(mQueueListViewModel.getVideoConferencePolicyId(), false));
    }

    /**
     * Add/update flow: validation marks every failing field and stops here; otherwise all fields
     * are copied into the view model before addQueue or updateQueue runs. The outcome arrives as
     * onQueueAddCompleted or onQueueUpdateCompleted, which navigate back.
     */
    private void execute() {
        if (!validate()) {
            return;
        }
        if (mQueueListViewModel == null) {
            return;
        }
        // Must follow validate: updateViewModel parses the token fields with Integer.parseInt and
        // relies on validate having rejected non-integer text.
        updateViewModel();
        if (mQueueListViewModel.isQueueInsertMode()) {
            mQueueListViewModel.addQueue();
        } else {
            mQueueListViewModel.updateQueue();
        }
    }

    /**
     * Copies every form field into the view model. Spinner positions become ids through their
     * mappers, duration positions become minutes through mDurations, and text fields are stored as
     * typed except for the numeric ones parsed below.
     */
    private void updateViewModel() {

        if (mQueueListViewModel == null) {
            return;
        }
        mQueueListViewModel.setQueueName(Util.textInputLayoutGetText(mBinding.editTextQueueNameField));
        // The policy spinners have no adapter until value lists arrive, giving a null selection;
        // the stored walk-in and call policies are then left unchanged.
        QueuePolicy selectedQueuePolicy = (QueuePolicy) mBinding.spinnerAppointmentPolicyField.getSelectedItem();
        if (selectedQueuePolicy != null) {
            mQueueListViewModel.setWalkinPolicyId(selectedQueuePolicy.getPolicy());
        }
        selectedQueuePolicy = (QueuePolicy) mBinding.spinnerCallPolicyField.getSelectedItem();
        if (selectedQueuePolicy != null) {
            mQueueListViewModel.setVideoConferencePolicyId(selectedQueuePolicy.getPolicy());
        }
        mQueueListViewModel.setNoShowHandlingPolicyId(mNoShowHandlingPolicyTextMapper.getIdAt(mBinding.spinnerNoShowHandlingPolicyField.getSelectedItemPosition()))
        ;
        // Position 0 stores waiting listing on, any other position stores it off.
        setWaitingListingValue(mBinding.spinnerWaitingPolicyField.getSelectedItemPosition());

        // Each duration spinner position indexes mDurations directly; position 0 stores 0 minutes
        // and position 17 stores 90.
        mQueueListViewModel.setAutoCancelDuration(mDurations.get(mBinding.spinnerNoShowHandlingDurationField.getSelectedItemPosition()));

        mQueueListViewModel.setTypicalConsultationDuration(mDurations.get(mBinding.spinnerConsultationDurationField.getSelectedItemPosition()));

        mQueueListViewModel.setMinConsultationDuration(mDurations.get(mBinding.spinnerMinimumConsultationDurationField.getSelectedItemPosition()));

        mQueueListViewModel.setBookingPolicyId(mBookingPolicyIdTextMapper.getIdAt(mBinding.spinnerAppointmentBookingPolicy.getSelectedItemPosition())
        );

        mQueueListViewModel.setDisplayTypeId(mDisplayTypeIdTextMapper.getIdAt(mBinding.spinnerDisplayType.getSelectedItemPosition())
        );
        mQueueListViewModel.setWorkFlowId(mDisplayTypeIdTextMapper.getIdAt(mBinding.spinnerWorkFlow.getSelectedItemPosition())
        );
        mQueueListViewModel.setPatientDetailViewUser(mDisplayDetailsPatientScreenTextMapper.getIdAt(mBinding.spinnerDisplayDetailsPatientScreen.getSelectedItemPosition())
        );
        mQueueListViewModel.setPatientDetailViewTvScreen(mDisplayDetailsTvScreenTextMapper.getIdAt(mBinding.spinnerDisplayDetailsTvScreen.getSelectedItemPosition())
        );
        mQueueListViewModel.setDoctorLandingPageId(mDoctorLandingPageTextMapper.getIdAt(mBinding.spinnerDoctorLandingPage.getSelectedItemPosition())
        );

        // Token display uses ids 0 and 1, so the disabled entry stores 0.
        mQueueListViewModel.setTokenNumberDisplayFlag(mTokenNoDisplayEnabledTextMapper.getIdAt(mBinding.spinnerDisplayTokenNumber.getSelectedItemPosition())
        );
        mQueueListViewModel.setSendMessageOnReg(mSendMessageonRegTextMapper.getIdAt(mBinding.spinnerDisplaySendMessageOnReg.getSelectedItemPosition())
        );
        mQueueListViewModel.setStartConsultationPolicy(mStartConsultationPolicyTextMapper.getIdAt(mBinding.spinnerStartConsultationPolicy.getSelectedItemPosition())
        );
        mQueueListViewModel.setAutoUnreservePolicy(mAutoUnreservePolicyTextMapper.getIdAt(mBinding.spinnerAutoUnreservePolicy.getSelectedItemPosition())
        );
        mQueueListViewModel.setBookingWindowPolicy(mBookingWindowPolicyTextMapper.getIdAt(mBinding.spinnerBookingWindowPolicy.getSelectedItemPosition())
        );
        mQueueListViewModel.setSuspensionRevokePolicy(mSuspensionRevokePolicyTextMapper.getIdAt(mBinding.spinnerSuspensionRevokePolicy.getSelectedItemPosition())
        );
        mQueueListViewModel.setDiscretionarySlotMovementPolicy(mDiscretionarySlotMovementPolicyTextMapper.getIdAt(mBinding.spinnerDiscretionarySlotMovement.getSelectedItemPosition())
        );
        // An empty token field stores 0; other text is parsed, which only succeeds because
        // validate already rejected non-integer text.
        String tokenValue = Util.textInputLayoutGetText(mBinding.editTextTokenNumberStartValue)
                ;
        int currentValue = (TextUtils.isEmpty(tokenValue)) ? 0 : Integer.parseInt(tokenValue);
        mQueueListViewModel.setTokenNumberStartValue(currentValue);
        tokenValue = Util.textInputLayoutGetText(mBinding.editTextTokenNumberIncrementValue)
                ;
        currentValue = (TextUtils.isEmpty(tokenValue)) ? 0 : Integer.parseInt(tokenValue);
        mQueueListViewModel.setTokenNumberIncrementValue(currentValue);
        mQueueListViewModel.setSlidingWindowEnabled(mSlidingWindowEnabledTextMapper.getIdAt(mBinding.spinnerSlidingWindowEnabled.getSelectedItemPosition())
        );
        mQueueListViewModel.setAcceptDemographyDetails(mAcceptDemographyDetailsTextMapper.getIdAt(mBinding.spinnerAcceptDemographyDetails.getSelectedItemPosition())
        );
        mQueueListViewModel.setGracePeriodHandlingPolicy(mGracePeriodHandlingPolicyTextMapper.getIdAt(mBinding.spinnerGracePeriodHandlingPolicy.getSelectedItemPosition())
        );
        // Book days ahead stores the day offset of the entry, e.g. the two-weeks entry stores 14
        // and the any-day entry stores -1.
        mQueueListViewModel.setBookDaysAhead(mBookDaysAheadTextMapper.getIdAt(mBinding.spinnerBookDaysAhead.getSelectedItemPosition())
        );
        mQueueListViewModel.setFirstAlarmInterval(mDurations.get(mBinding.spinnerFirstAlarmInterval.getSelectedItemPosition())
        );
        mQueueListViewModel.setMaxConsultationDuration(mDurations.get(mBinding.spinnerMaxConDurationField.getSelectedItemPosition())
        );
        mQueueListViewModel.setGracePeriod(mDurations.get(mBinding.spinnerGracePeriod.getSelectedItemPosition())
        );
        mQueueListViewModel.setSlidingWindowDuration(mDurations.get(mBinding.spinnerSlidingWindowDuration.getSelectedItemPosition())
        );

        mQueueListViewModel.setGracePeriodPushDownDuration(mDurations.get(mBinding.spinnerGracePeriodPushDownDuration.getSelectedItemPosition())
        );
        mQueueListViewModel.setAutoUnreserveDuration(mDurations.get(mBinding.spinnerAutoUnreserveDuration.getSelectedItemPosition())
        );
        mQueueListViewModel.setBookingWindowDuration(mDurations.get(mBinding.spinnerBookingWindowDuration.getSelectedItemPosition())
        );
        mQueueListViewModel.setSuspensionRevokeDuration(mDurations.get(mBinding.spinnerSuspensionRevokeDuration.getSelectedItemPosition())
        );
        // Without a selected location the stored id is 0.
        Location selectedLocation = (Location) mBinding.spinnerLocation.getSelectedItem();
        mQueueListViewModel.setLocationId((selectedLocation != null) ? selectedLocation.getId() : 0);
        mQueueListViewModel.setQueueBillingEnabled(isBillingEnabled());
        mQueueListViewModel.setQueueDisplayFormatTvScreen(mDisplayFormatTvTextMapper.getIdAt(mBinding.spinnerDisplayFormatTvScreen.getSelectedItemPosition())
        );
        mQueueListViewModel.setQueueDisplayFormatUser(mDisplayFormatPatientsTextMapper.getIdAt(mBinding.spinnerDisplayFormatPatientScreen.getSelectedItemPosition())
        );

        mQueueListViewModel.setTransferEnabled(mTransferEnabledTextMapper.getIdAt(mBinding.spinnerTransferEnabled.getSelectedItemPosition())
        );

        mQueueListViewModel.setTransferPolicy(mTransferPolicyTextMapper.getIdAt(mBinding.spinnerTransferPolicy.getSelectedItemPosition())
        );
        mQueueListViewModel.setDefaultSearchField(mDefaultSearchFieldTextMapper.getIdAt(mBinding.spinnerDefaultSearchField.getSelectedItemPosition())
        );
        mQueueListViewModel.setAcceptFirstTimeRegistration(mAcceptFirstTimeRegistrationTextMapper.getIdAt(mBinding.spinnerAcceptFirstTimeRegistration.getSelectedItemPosition())
        );
        mQueueListViewModel.setAcceptVisitData(mAcceptVisitDataTextMapper.getIdAt(mBinding.spinnerAcceptVisitData.getSelectedItemPosition())
        );

        mQueueListViewModel.setMultiBookingPolicy(mMultiBookingPolicyTextMapper.getIdAt(mBinding.spinnerMultiBookingPolicyField.getSelectedItemPosition())
        );

        mQueueListViewModel.setFollowUpPolicy(mFollowUpPolicyTextMapper.getIdAt(mBinding.spinnerMultiFollowUpPolicyField.getSelectedItemPosition())
        );
        mQueueListViewModel.setFollowUpPolicyLevel(mFollowUpPolicyLevelTextMapper.getIdAt(mBinding.spinnerMultiFollowUpPolicyLevelField.getSelectedItemPosition())
        );
        mQueueListViewModel.setPatientWaitListPolicy(mPatientWaitListPolicyTextMapper.getIdAt(mBinding.spinnerPatientWaitListPolicy.getSelectedItemPosition())
        );

        mQueueListViewModel.setMissedCallProcessingPolicy(mPatientWaitListPolicyTextMapper.getIdAt(mBinding.spinnerMissedCallProcessing.getSelectedItemPosition())
        );

        // The missed-call numbers are stored raw, commas included; validate checked their format
        // only when missed-call or SMS processing is enabled.
        mQueueListViewModel.setMissedCallReceivingNumbers(mBinding.editTextMissedCallProcessingNumbers.getText().toString());

        mQueueListViewModel.setSmsProcessingPolicy(mSmsProcessingTextMapper.getIdAt(mBinding.spinnerSmsProcessing.getSelectedItemPosition())
        );

        mQueueListViewModel.setTokenPrintingEnabled(
                mTokenPrintingTextMapper.getIdAt(mBinding.spinnerTokenNumberPrinting.getSelectedItemPosition())
        );
        // Templates are stored whether or not printing is enabled.
        String printingTempleate = Util.textInputLayoutGetText(mBinding.editTextTokenNumberPrintingTemplate);
        mQueueListViewModel.setTokenPrintingTemplate(printingTempleate);

        mQueueListViewModel.setBillPrintingEnabled(
                mBillPrintingTextMapper.getIdAt(mBinding.spinnerBillPrinting.getSelectedItemPosition())
        );
        printingTempleate = Util.textInputLayoutGetText(mBinding.editTextBillPrintingTemplate);
        mQueueListViewModel.setBillPrintingTemplate(printingTempleate);

        // The selected Form of each spinner is stored, or null when its list is empty.
        Form form = (Form) mBinding.spinnerDemographyForm.getSelectedItem();
        mQueueListViewModel.setQueueDemographyForm(form);

        form = (Form) mBinding.spinnerFirstTimeRegistrationForm.getSelectedItem();
        mQueueListViewModel.setFirstTimeRegistrationForm(form);

        form = (Form) mBinding.spinnerVisitForm.getSelectedItem();
        mQueueListViewModel.setVisitForm(form);

        // Wait-list limits are stored by index 0 to 2, and text that is empty or not a number
        // stores 0: "12" stores 12, while "" stores 0 because Integer.valueOf throws on it.
        TextInputLayout waitListLimit[] = {
                mBinding.editTextWaitListLimit1, mBinding.editTextWaitListLimit2, mBinding.editTextWaitListLimit3
        };
        int index = 0;
        for (TextInputLayout inputLayout : waitListLimit) {
            String value = Util.textInputLayoutGetText(inputLayout);
            try {
                int limitValue = Integer.valueOf(value);

                mQueueListViewModel.setWaitListLimit(index, limitValue)
                ;
            } catch (NumberFormatException exception) {
                mQueueListViewModel.setWaitListLimit(index, 0)
                ;
            }
            index++;
        }
    }

    /**
     * Checks every rule even after one fails, so one tap marks all bad fields, and each check sets
     * or clears its own error. Returns true only when every check passes.
     */
    private boolean validate() {

        boolean success = true;
        // The queue name is required; passing an empty string to setError clears a previous
        // message.
        boolean isNotValidate = Util.textInputLayoutGetText(mBinding.editTextQueueNameField).isEmpty();
        if (isNotValidate) {
            mBinding.editTextQueueNameField.setError(getString(R.string.error_required_field));
            success = false;
        } else {
            mBinding.editTextQueueNameField.setError("");
        }
        String value = Util.textInputLayoutGetText(mBinding.editTextTokenNumberIncrementValue);

        // The start and increment checks depend on the token-number display spinner mapping to id
        // 1, its enabled entry (ids 0 and 1). An empty field or the exact text "0" is rejected
        // then, and text that is not a whole number in int range is always rejected.
        boolean tokenNumberPrintingEnabled = (mTokenNoDisplayEnabledTextMapper.getIdAt(mBinding.spinnerDisplayTokenNumber.getSelectedItemPosition()) == 1);
        if (tokenNumberPrintingEnabled && (TextUtils.isEmpty(value) || value.equals("0"))) {
            mBinding.editTextTokenNumberIncrementValue.setError("Token increment value must be greater than zero");
            success = false;
        } else if (!TextUtils.isEmpty(value) && !isIntText(value)) {
            mBinding.editTextTokenNumberIncrementValue.setError(getString(R.string.err_invalid_number));
            success = false;
        } else {
            mBinding.editTextTokenNumberIncrementValue.setError("");
        }
        value = Util.textInputLayoutGetText(mBinding.editTextTokenNumberStartValue);
        if (tokenNumberPrintingEnabled && (TextUtils.isEmpty(value) || value.equals("0"))) {
            mBinding.editTextTokenNumberStartValue.setError("Token starting number must be greater than zero");
            success = false;
        } else if (!TextUtils.isEmpty(value) && !isIntText(value)) {
            mBinding.editTextTokenNumberStartValue.setError(getString(R.string.err_invalid_number));
            success = false;
        } else {
            mBinding.editTextTokenNumberStartValue.setError("");
        }
        // The numbers field is validated only when missed-call or SMS processing resolves to id 1;
        // with both disabled the error label is hidden and emptied.
        boolean missedCallProcessingEnabled =
                (mMissedCallProcessingPolicyTextMapper.getIdAt(mBinding.spinnerMissedCallProcessing.getSelectedItemPosition()) == 1)
                , smsProcessingEnabled = (mSmsProcessingTextMapper.getIdAt(mBinding.spinnerSmsProcessing.getSelectedItemPosition()) == 1)
                ;
        if ((!(missedCallProcessingEnabled)) && (!(smsProcessingEnabled))) {
            mBinding.errorLabelMissedCallProcessingPolicy.setVisibility(View.GONE);
            mBinding.errorLabelMissedCallProcessingPolicy.setText("");
        } else if (!(validMissedCallProcessingMobileNumber(mBinding.editTextMissedCallProcessingNumbers.getText().toString()))) {
            mBinding.errorLabelMissedCallProcessingPolicy.setVisibility(View.VISIBLE);
            mBinding.errorLabelMissedCallProcessingPolicy.setText(getString(R.string.missed_call_processing_validation_message));
            success = false;
        } else {
            mBinding.errorLabelMissedCallProcessingPolicy.setVisibility(View.GONE);
            mBinding.errorLabelMissedCallProcessingPolicy.setText("");
        }
        // Wait-list limits may be empty; otherwise they must parse as an int and be zero or more.
        // For example "5" passes, "-3" gets the negative-limit error and "abc" the invalid-number
        // error.
        TextInputLayout waitListLimit[] = {
                mBinding.editTextWaitListLimit1, mBinding.editTextWaitListLimit2, mBinding.editTextWaitListLimit3
        };

        for (TextInputLayout inputLayout : waitListLimit) {
            String valueText = Util.textInputLayoutGetText(inputLayout);
            if (valueText.isEmpty()) {
                inputLayout.setError("");
            } else {
                try {
                    int limitValue = Integer.valueOf(valueText);
                    if (limitValue < 0) {
                        inputLayout.setError(getString(R.string.err_negative_wait_list_limit));
                        success = false;
                    }
                } catch (NumberFormatException exception) {
                    inputLayout.setError(getString(R.string.err_invalid_number));
                    success = false;
                }
            }
        }

        // The template error is cleared first so only a failing check leaves a message.
        mBinding.editTextTokenNumberPrintingTemplate.setError("");
        if (
                (mTokenNoDisplayEnabledTextMapper.getDisplayTextPosition(mBinding.spinnerTokenNumberPrinting.getSelectedItemPosition()) == 1) &&
                        (TextUtils.isEmpty(Util.textInputLayoutGetText(mBinding.editTextTokenNumberPrintingTemplate)))
                ) {
            mBinding.editTextTokenNumberPrintingTemplate.setError(getString(R.string.token_printing_templete_validation_msg));
            success = false;
        }

        // The bill template is required when bill printing resolves to id 1, the enabled entry.
        mBinding.editTextBillPrintingTemplate.setError("");
        if (
                (mBillPrintingTextMapper.getIdAt(mBinding.spinnerBillPrinting.getSelectedItemPosition()) == 1) &&
                        (TextUtils.isEmpty(Util.textInputLayoutGetText(mBinding.editTextBillPrintingTemplate)))
                ) {
            mBinding.editTextBillPrintingTemplate.setError(getString(R.string.bill_printing_templete_validation_msg));
            success = false;
        }
        // A single false from any check above makes the whole form invalid.
        return success;
    }

    /**
     * Builds the labels shown by duration spinners and appends the matching minute values to
     * mDurations in the same order, so label index i and mDurations index i describe the same
     * duration. The list has 23 entries: undefined (0), 1 to 4 minutes, 5 to 55 in fives, and 60
     * to 240 in half-hour steps.
     */
    private List<String> generateDurations() {
        List<String> durations = new ArrayList<>();
        // First "undefined", then 1 minute to 4 minutes.
        String minutesStr = getString(R.string.minutes);
        // Entry 0 is undefined with value 0, the fallback position of getDurationSpinnerPosition.
        int duration = 0;
        durations.add(getString(R.string.undefined));
        mDurations.add(duration);
        duration = 1;
        // 1 uses the singular minute string; 2 to 4 use the plural one.
        durations.add(String.format(Locale.getDefault(), "%1$d %2$s", duration, getString(R.string.minute)));
        mDurations.add(duration);
        for (int i = 2; i < 5; i++) {
            duration = i;
            durations.add(String.format(Locale.getDefault(), "%1$d %2$s", duration, minutesStr));
            mDurations.add(duration);
        }
        // Next we can generate from 5 to 55 minutes in steps of 5 minutes.
        for (int i = 1; i < 12; i++) {
            // i from 1 to 11 gives 5, 10, and so on up to 55.
            duration = 5 * i;
            durations.add(String.format(Locale.getDefault(), "%1$d %2$s", duration, minutesStr));
            mDurations.add(duration);
        }
        // Next we can generate in steps of 0.5 hours
        String hoursStr;
        for (int i = 2; i < 9; i++) {
            // Multiply with 60 (in minutes).
            duration = (int) (0.5d * i * 60);
            // i from 2 to 8 gives 60 to 240 minutes. For 90, hours is 1 and minutes 30, so the
            // singular hour string is used, the minutes resource is appended and the format gets 1
            // and 30; for 120, hours is 2 and minutes 0, giving just 2 with the plural string.
            int hours = duration / 60;
            int minutes = duration % 60;
            hoursStr = getString(hours == 1 ? R.string.hour_small : R.string.hours_small);
            String text = (minutes > 0) ?
                    String.format("%d " + hoursStr + " " + getString(R.string.queue_duration_minutes), hours, minutes) :
                    String.format("%d " + hoursStr, hours);
            durations.add(text);
            mDurations.add(duration);
        }
        return durations;
    }

    /**
     * Linear search for the first position whose minute value equals timeDuration; an empty list
     * or a value that was never generated returns 0, the undefined entry. Example: 30 returns 10,
     * 7 returns 0.
     */
    private int getDurationSpinnerPosition(int timeDuration) {
        if (mDurations == null || mDurations.size() < 1) {
            return 0;
        }

        int position = 0;
        for (int duration : mDurations) {
            if (duration == timeDuration) {
                return position;
            }
            position++;
        }

        return 0;
    }

    /**
     * Same first-match search over the walk-in or call policy list chosen by isWalkin, comparing
     * QueuePolicy.getPolicy; a missing or empty list, or no match, gives 0.
     */
    private int getPolicySpinnerPosition(int policy, boolean isWalkin) {
        List<QueuePolicy> policies =
                isWalkin ? mQueueListViewModel.getWalkinPolicies() : mQueueListViewModel.getTeleConferencePolicies();

        if (policies == null || policies.size() < 1) {
            return 0;
        }

        int position = 0;
        for (QueuePolicy queuePolicy : policies) {
            if (queuePolicy.getPolicy() == policy) {
                return position;
            }
            position++;
        }

        return 0;
    }

    /**
     * Maps the stored boolean to a waiting-policy spinner position: true gives 0 (permitted),
     * false gives 1.
     */
    private int getWaitingListingValue() {
        return mQueueListViewModel.isWaitingListing() ? 0 : 1;
    }

    /**
     * True when Integer.parseInt accepts the text: "42" and "-7" pass, while "4.2", " 42", "" and
     * "2147483648", past int range, fail.
     */
    private boolean isIntText(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException exception) {
            return false;
        }
    }

    /**
     * Inverse of getWaitingListingValue: position 0 turns waiting listing on, any other position
     * turns it off.
     */
    private void setWaitingListingValue(int index) {
        if (index == 0) {
            mQueueListViewModel.setWaitingListing(true);
        } else {
            mQueueListViewModel.setWaitingListing(false);
        }
    }

    /**
     * Inflates one checkbox row per channel configuration into the channel container, labels it
     * from the channel and target type names, and tags it with the configuration so
     * mOnNotificationChannelCheckClick can write the checked state back.
     */
    void setupMessagingChannelConfigurationCard() {
        if (mBinding.messagingChannelSettingsContainer.getChildCount() > 2) {
            // already configured and displayed.
            return;
        }

        // Called from both onResume and onValueListFetchCompleted; the child-count test above is
        // what keeps rows from being added twice.
        List<NotificationQueueChannelConfiguration> configurations = mQueueListViewModel.getQueueChannelConfiguration();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        String text = getString(R.string.messaging_setting_check_label);
        for (NotificationQueueChannelConfiguration configuration : configurations) {
            View configurationView = layoutInflater.inflate(
                    R.layout.card_queue_messaging_configure_channels
                    , mBinding.messagingChannelSettingsContainer
                    , false
            );
            CheckBox checkBox = (CheckBox) configurationView.findViewById(R.id.checkbox_queue_allow_notification);
            // The label resource is a format string that receives the channel name and then the
            // target type name.
            checkBox.setText(String.format(text, configuration.notificationChannelName, configuration.notificationTargetTypeName));
            checkBox.setChecked(configuration.enabled);
            checkBox.setOnClickListener(mOnNotificationChannelCheckClick);
            checkBox.setTag(configuration);
            mBinding.messagingChannelSettingsContainer.addView(configurationView);
        }
    }

    /**
     * Builds one row per event configuration with a checkbox and a template spinner, both tagged
     * with the same configuration object so their listeners update it in place. Returns early when
     * rows exist or the fragment has no activity.
     */
    void setupMessagingEventConfigurationCard() {
        if (mBinding.messagingEventsSettingsContainer.getChildCount() > 2) {
            // already configured and displayed.
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        final String defaultTemplateText = getString(R.string.message_use_product_default_template);
        List<NotificationQueueEventConfiguration> configurations = mQueueListViewModel.getQueueEventConfiguration();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        String text = getString(R.string.messaging_setting_event_check_label);
        String templateText = getString(R.string.messaging_setting_template_event_label);
        for (NotificationQueueEventConfiguration configuration : configurations) {
            View configurationView = layoutInflater.inflate(
                    R.layout.card_queue_messaging_configure_events,
                    mBinding.messagingEventsSettingsContainer,
                    false
            );
            CheckBox checkBox = (CheckBox) configurationView.findViewById(R.id.checkbox_queue_allow_notification_event);
            TextView templateLabel = (TextView) configurationView.findViewById(R.id.text_template_label);
            templateLabel.setText(String.format(templateText, configuration.notificationEventName));
            Spinner templateSpinner = (Spinner) configurationView.findViewById(R.id.spinner_template);
            // The template list is fetched per event; the -100 argument and the default-template
            // text are passed as given, and the configuration's current template id goes last.
            ArrayAdapter<NotificationTemplate> spinnerTemplateAdapter = new ArrayAdapter<NotificationTemplate>(
                    activity, R.layout.user_type_spinner_item
                    , mQueueListViewModel.getNotificationTemplates(
                    configuration.notificationEventId
                    , -100
                    , defaultTemplateText
                    ,
                    configuration.notificationTemplateId
            )
            );
            templateSpinner.setAdapter(spinnerTemplateAdapter);
            checkBox.setText(String.format(text, configuration.notificationEventName));
            // The selection comes from getNotificationTemplatePosition, read after
            // getNotificationTemplates for this same row in this loop pass; keep that order when
            // changing the loop.
            templateSpinner.setSelection(mQueueListViewModel.getNotificationTemplatePosition());
            // Tags and listeners are set after the selection, but spinner selection callbacks
            // arrive after layout, by which time mOnEventTemplateClick can read the tag.
            checkBox.setTag(configuration);
            checkBox.setChecked(configuration.enabled);
            templateSpinner.setTag(configuration);
            checkBox.setOnClickListener(mOnNotificationEventCheckClick);
            templateSpinner.setOnItemSelectedListener(mOnEventTemplateClick);

            mBinding.messagingEventsSettingsContainer.addView(configurationView);
        }
    }

    /**
     * Gives the dialog the view model's channels, recipients and the current queue's team members,
     * then shows it. It is called directly when members are loaded and from
     * onTeamMembersFetchCompleted after a fetch; nothing happens without a fragment manager.
     */
    void showTeamSelectionDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        TeamMemberSelectionDialog dialog = new TeamMemberSelectionDialog();

        dialog.mNotificationChannels = mQueueListViewModel.getNotificationChannels();
        dialog.mNotificationRecipients = mQueueListViewModel.getNotificationRecipients();
        dialog.mTeamMembers = mQueueListViewModel.getTeamsMembersCurrentQueue(9);

        dialog.show(fragmentManager, TeamMemberSelectionDialog.TAG_NAME);
    }

    /**
     * False when the mapper was never built; otherwise true only when the selected spinner entry
     * maps to BILLING_ENABLED_YES.
     */
    boolean isBillingEnabled() {
        return (mBillingEnabledTextMapper != null) &&
                (mBillingEnabledTextMapper.getIdAt(mBinding.spinnerBillingEnabled.getSelectedItemPosition()) == BILLING_ENABLED_YES)
                ;
    }

    /**
     * Used by updateView after the mapper exists; with no mapper it answers YES without asking the
     * view model.
     */
    int getBillingEnabledId() {
        return (mBillingEnabledTextMapper == null) ?
                BILLING_ENABLED_YES :
                (mQueueListViewModel.isQueueBillingEnabled() ? BILLING_ENABLED_YES : BILLING_ENABLED_NO);
    }

    /**
     * Builds the 17-entry booking-start mapper. Ids are day offsets: -1 any day, 0 the current
     * day, 1 to 6 days, then 10 days, 1 to 4 weeks as 7, 14, 21 and 28, then 30, 45, 60 and 90
     * days. The ids are not sorted (10 precedes 7), so only the mapper links ids and positions.
     */
    void createBookStartsFromTextMapper() {
        String texts[] = new String[17];
        int ids[] = new int[17];
        texts[0] = getString(R.string.booking_start_day_any_day);
        ids[0] = -1;
        texts[1] = getString(R.string.booking_start_day_current_day);
        ids[1] = 0;
        // One day ahead uses its own singular string.
        texts[2] = String.format(getString(R.string.booking_start_day_n_day_ahead), 1);
        ids[2] = 1;
        // index 2 to 6 fills positions 3 to 7 with ids 2 to 6; for example index 4 writes texts[5]
        // and sets ids[5] to 4.
        for (int index = 2; index < 7; index++) {
            texts[index + 1] = String.format(getString(R.string.booking_start_day_n_days_ahead), index);
            ids[index + 1] = index;
        }

        texts[8] = String.format(getString(R.string.booking_start_day_n_days_ahead), 10);
        ids[8] = 10;
        // Week entries are stored as day counts: one week is id 7 and four weeks id 28.
        texts[9] = String.format(getString(R.string.booking_start_day_n_week_ahead), 1);
        ids[9] = 7;
        texts[10] = String.format(getString(R.string.booking_start_day_n_week_ahead), 2);
        ids[10] = 14;
        texts[11] = String.format(getString(R.string.booking_start_day_n_week_ahead), 3);
        ids[11] = 21;
        texts[12] = String.format(getString(R.string.booking_start_day_n_week_ahead), 4);
        ids[12] = 28;
        texts[13] = String.format(getString(R.string.booking_start_day_n_days_ahead), 30);
        ids[13] = 30;
        texts[14] = String.format(getString(R.string.booking_start_day_n_days_ahead), 45);
        ids[14] = 45;
        texts[15] = String.format(getString(R.string.booking_start_day_n_days_ahead), 60);
        ids[15] = 60;
        texts[16] = String.format(getString(R.string.booking_start_day_n_days_ahead), 90);
        ids[16] = 90;
        mBookDaysAheadTextMapper = new IdDisplayTextMapper(texts, ids);
    }

    /**
     * Short time style in the default locale, used for the booking labels in updateView and in the
     * dialog callback.
     */
    Format mTimeFormat = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
    /**
     * Minute value for each duration spinner position, filled by generateDurations.
     * updateViewModel reads it by selected position and getDurationSpinnerPosition searches it.
     */
    private List<Integer> mDurations = new ArrayList<>();
    /**
     * The add/update button's only action is execute.
     */
    View.OnClickListener onUpdateAddButton = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            execute();
        }
    };

    /**
     * Opens the timing dialog for one booking start time. sessionId is the 0-based session index
     * used to read the current time from the view model; viewMode is passed through unchanged, 2
     * from onTimeButtonClick. The result comes back through mTimingDialogCallback.
     */
    private void callTimePickerDialog(int sessionId, int viewMode) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        PracticeTimingDialog dialog = new PracticeTimingDialog();

        dialog.mCallback = mTimingDialogCallback;
        dialog.mViewMode = viewMode;
        dialog.mBookingStartTime = mQueueListViewModel.getBookingStartTime(sessionId);
        dialog.show(fragmentManager, PracticeTimingDialog.TAG_NAME);
    }

    /**
     * Only booking start times are handled here; session time updates are ignored.
     */
    private PracticeTimingDialog.PracticeTimingDialogCallback mTimingDialogCallback = new PracticeTimingDialog.PracticeTimingDialogCallback() {
        @Override
        public void onSessionTimeUpdate(Date sessionStartTime, Date sessionEndTime, int modePolicy, Date startTime, Date endTime, Date bookingStartTime, Date bookingEndTime) {

        }

        @Override
        public void onBookingStartTimeUpdate(Date startTime) {
            // Writes to the label chosen in onTimeButtonClick, showing the prompt again when the
            // dialog returns INVALID_DATE.
            if (startTime.getTime() != QueueTiming.INVALID_DATE.getTime()) {
                mBookingStartTimeTempLabel.setText(mTimeFormat.format(startTime));
            } else {
                mBookingStartTimeTempLabel.setText(R.string.set_booking_start_time_message);
            }
            // The label's tag, 1 to 3, minus 1 gives the session index; for the second session tag
            // 2 stores index 1. The label must have been set by onTimeButtonClick before the
            // dialog returns.
            mQueueListViewModel.setBookingStartTime(((Integer) mBookingStartTimeTempLabel.getTag()) - 1, startTime);
        }
    };
    /**
     * Holds the label of the session whose dialog is open; shared between onTimeButtonClick and
     * mTimingDialogCallback.
     */
    TextView mBookingStartTimeTempLabel;
    /**
     * Reads the 1-based session tag set in updateView, remembers the matching label, and opens the
     * dialog with the 0-based index; tapping session three gives tag 3, label three and index 2.
     */
    View.OnClickListener onTimeButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int sessionSelected = (int) view.getTag();
            switch (sessionSelected) {
                case 3:
                    mBookingStartTimeTempLabel = mBinding.sessionThreeBookingStartTimeLabel;
                    break;
                case 2:
                    mBookingStartTimeTempLabel = mBinding.sessionTwoBookingStartTimeLabel;
                    break;
                case 1:
                    mBookingStartTimeTempLabel = mBinding.sessionOneBookingStartTimeLabel;
                    break;
            }
            callTimePickerDialog(sessionSelected - 1, 2);
        }
    };

    /**
     * Read-only timing cards for the layout shown when neither feature check passes; emptied and
     * refilled with seven cards in onCreateView.
     */
    private List<DoctorProfilePracticeTiming> mPracticeTimings = new ArrayList<>(7);

    // Each comma-separated number must start with '+', be longer than ten characters and contain only digits after '+'.
    public boolean validMissedCallProcessingMobileNumber(String mobileNumber) {
        // Null or empty input is invalid.
        if (TextUtils.isEmpty(mobileNumber)) {
            return false;
        }
        final String separator = ",";
        // String.split drops trailing empty strings, so "+12345678901," counts as one number and
        // passes, while a leading or doubled comma leaves an empty entry that fails; ",," splits
        // to no entries and is rejected below.
        String[] splittedNumbers = mobileNumber.split(separator);
        if (splittedNumbers.length == 0) {
            return false;
        }
        boolean valid = true;
        // Every entry is checked and the result is the AND of all of them. For example
        // "+12345678901" has 12 characters and only digits after '+', so it passes; "+12345" is
        // too short, "12345678901" lacks the '+', and "+1 2345678901" fails on the space.
        for (String number : splittedNumbers) {
            boolean localValid = true;
            if (TextUtils.isEmpty(number)) {
                localValid = false;
            } else if (!(number.startsWith("+") && number.length() > 10 && TextUtils.isDigitsOnly(number.substring(1)))) {
                localValid = false;
            }
            valid = valid && localValid;
        }

        return valid;
    }

    /**
     * Opens VideoDirectoryChooser in mode 3 with mDialogEventListener as its callback; the chosen
     * path is only reported by a toast.
     */
    void openFileExplorer() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        VideoDirectoryChooser directoryChooser = new VideoDirectoryChooser();
        directoryChooser.mMode = 3;
        directoryChooser.mDialogEventListener = mDialogEventListener;
        directoryChooser.show(fragmentManager, VideoDirectoryChooser.TAG_NAME);
    }
}
