package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;

import in.zalsavio.handwriting.recognition.base.RecognitionProvider;
import in.zalsavio.handwriting.recognition.base.Recognizer;
import in.zalsavio.smart_pen_writing.util.SpeechRecognizer;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.AppProviderModule;
import in.zalsavio.videocon.app.VideoCallListener;
import in.zalsavio.videocon.app.VideoconApp;
import in.zalsavio.videocon.databinding.FragmentMyPatientsQueueBinding;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.PhrUtil;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueSlotStatus;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserInfo;
import in.zalsavio.videocon.restclient.util.PermissionResult;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

public class MyPatientsQueueFragment extends SmartPenBaseFragment
        implements BookAppointmentDialog.OnBookAppointmentListener {

    @Inject
    SessionData mSessionData;

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;
    @Inject
    AddToLineViewModel mAddToLineViewModel;

    @Inject
    AppExecutors mAppExecutors;
    Notification mNotification;
    FragmentMyPatientsQueueBinding mBinding;
    ListPopupWindow mCalendarPopupWindow;
    Runnable mAdapterRunnable;
    QueueSlotInfoDialog mQueueSlotInfoDialog;
    BackgroundStrokeRecognizer mRecognizerTask;
    private SpeechRecognizer mSpeechRecognizer;
    DateButtonsAdapter mDateButtonsAdapter;
    BookAppointmentHospitalDialog mBookAppointmentHospitalDialog;
    FollowUpDateSelectorDialog mFollowUpDateSelectorDialog;
    MyPatientsAdapterNew mMyPatientsAdapter;
    MyPatientsAdapterNew mMyPatientsWaitListAdapter;
    private boolean mFilterInitialized;
    AppointmentFilterByStatusPopup mFilterByStatusPopup;


    private void showEditUser(User user, QueueSlot queueSlot) {
        EditAppointmentBookedUserDialog dialog = new EditAppointmentBookedUserDialog();
        dialog.setListener(mOnEditUserDialogListener);
        dialog.setUser(user, mMyPatientsViewModel.getUserMobileNumber(user));
        dialog.setQueueSlot(queueSlot);
        dialog.setValidator(mMyPatientsViewModel.getValidator());
        dialog.mPracticeId = mMyPatientsViewModel.getSelectedPracticeId();
        dialog.mIdentificationTypes = mMyPatientsViewModel.getIdentificationTypes();
        dialog.mSessionData = mSessionData;
        dialog.show(getParentFragmentManager(), "");
        // The activity orientation is locked once the edit dialog is shown.
        Util.lockOrientation(getActivity());
    }

    private void showCallScreen(QueueSlot nextQueueSlot) {
        User user = nextQueueSlot.getUser();
        Intent intent = new Intent(getActivity(), CallScreenActivity.class);
        ConferenceMessage message = new ConferenceMessage();
        UserInfo info = new UserInfo();
        info.copyFrom(user);
        // The slot is stored as the pending pick before the call screen starts, so the view model
        // knows which slot the outgoing call belongs to.
        mMyPatientsViewModel.setPendingPickQueueSlot(nextQueueSlot);
        message.setOtherParty(info);
        // Caller and owner ids stay unset when there is no session user. The callee id always
        // comes from the slot's user.
        if (mSessionData != null && mSessionData.getUser() != null) {
            message.setCallerUserId(mSessionData.getUser().getUserId());
            message.setOwnerUserId(mSessionData.getUser().getUserId());
        }
        message.setCalleeUserId(user.getUserId());
        message.setCallFeature(2);
        message.setCallPriority(1);
        message.setAnonymous(false);
        message.setUuid(UUID.randomUUID().toString());
        // The current orientation is passed so the call screen can start in the same orientation.
        int orientation = getResources().getConfiguration().orientation;
        intent.putExtra("callInfo", message);
        intent.putExtra("isOutgoingCall", true);
        intent.putExtra("prId", mMyPatientsViewModel.getSelectedPracticeId());
        intent.putExtra("qId", mMyPatientsViewModel.getSelectedQueueId());
        intent.putExtra("sId", mMyPatientsViewModel.getSelectedSessionId());
        intent.putExtra("orientation", orientation);
        startActivity(intent);
    }

    /**
     * Does nothing when the fragment is detached. The listener is stored on the application, not
     * on this fragment.
     */
    private void setVideoCallListener(VideoCallListener videoCallListener) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        VideoconApp application = (VideoconApp) activity.getApplication();
        if (application != null) {
            application.setVideoCallListener(videoCallListener);
        }
    }

    /**
     * Listeners on the adapters are cleared so they hold no callbacks into a destroyed view. The
     * filter popup, recognizer and speech recognizer are kept and survive a view rebuild.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mMyPatientsAdapter != null) {
            mMyPatientsAdapter.setAdapterClickListener(null);
        }
        if (mMyPatientsWaitListAdapter != null) {
            mMyPatientsWaitListAdapter.setAdapterClickListener(null);
        }
        if (mDateButtonsAdapter != null) {
            mDateButtonsAdapter.setDateButtonsEventListener(null);
        }
        mBinding = null;
        mCalendarPopupWindow = null;
        mAdapterRunnable = null;
        mNotification = null;
        mQueueSlotInfoDialog = null;
        mDateButtonsAdapter = null;
        mBookAppointmentHospitalDialog = null;
        mFollowUpDateSelectorDialog = null;
        mMyPatientsAdapter = null;
        mMyPatientsWaitListAdapter = null;
    }

    void getFollowupQueues() {
        // Once queues in use are known, only a follow-up dialog that is visible and still waiting
        // for sessions gets updated. Otherwise a fetch is started and nothing else happens here.
        if (mMyPatientsViewModel.hasQueueInUseFetched()) {
            if (mFollowUpDateSelectorDialog != null && mFollowUpDateSelectorDialog.isVisible() &&
                    mFollowUpDateSelectorDialog.isFetchingQueueSessions()) {
                // The follow-up date selector dialog is waiting for queue sessions.
                // Update that dialog with the queue sessions.
                mFollowUpDateSelectorDialog.updateQueue(mMyPatientsViewModel.getPracticeFollowupQueueSessions
                        (mFollowUpDateSelectorDialog.getSelectedDateCalendar()));
            }
        } else {
            mMyPatientsViewModel.executeGetQueuesInUse();
        }

    }

    void showFollowupBookAppointmentDialog(PracticeQueueSession queueSession, Date followupDate,
                                           QueueSlot queueSlot, BaseUser user) {
        // All follow-up state is put on the view model before the dialog is shown, so the dialog's
        // callbacks can read it.
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        mMyPatientsViewModel.setReviewVisit(queueSlot.reviewVisit);
        mMyPatientsViewModel.setFollowUpApptQueueSession(queueSession);
        mMyPatientsViewModel.setFollowUpApptDate(followupDate);
        mMyPatientsViewModel.setFollowUpApptQueueSlot(queueSlot);
        mMyPatientsViewModel.setFollowUpApptUser(user);
        int practiceId = queueSession.getPracticeId();
        // A missing session means an offset of 0.
        int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        List<PracticeCharge> serviceList = mMyPatientsViewModel.getServiceList(queueSession.practice);
        List<FamilyMemberShortInfo> familyMemberShortInfoList = mAddToLineViewModel
                .getFamilyMemberShortInfoList(user);
        // A follow-up booking always passes an empty family member list.
        List<FamilyMember> followupUserFamilyMembers = Collections.emptyList();
        String id = mMyPatientsViewModel.getIdentifier(user);
        Validator validator = mMyPatientsViewModel.getValidator();
        showBookAppointmentDialog(
                Util.getAppointmentDialogParams(307, 103,
                        practiceId, 201,
                        in.zalsavio.videocon.restclient.viewmodel.Util.isToday(followupDate), false, id,
                        -1,
                        serviceList, timeZoneOffset, familyMemberShortInfoList, followupUserFamilyMembers, queueSlot,
                        queueSession.queue, mMyPatientsViewModel.getIdentificationType(), validator, "",
                        mMyPatientsViewModel.getUserFollowUpDates(),
                        mMyPatientsViewModel.getSelectedPractice()));
    }

    /**
     * Only the main queue list gets the status filter. Billing-pending and wait-listed slots are
     * filtered by search text alone. With no text and no status selected, the view model's lists
     * are passed through unfiltered.
     */
    void filterAppointments() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        if (mBinding != null && mBinding.filterTextWritingView != null) {
            String searchText = in.zalsavio.smartpen.base.Util.removeTextNullCharacters(
                    mBinding.filterTextWritingView.getText());
            // A popup that was never opened counts as no status selected, so the count is 0.
            final List<QueueSlotStatus> selectedStatuses = mFilterByStatusPopup == null ? null : mFilterByStatusPopup
                    .getSelectedSlotStatusList();
            int selectedFilterOptionsCount = selectedStatuses != null ? selectedStatuses.size() : 0;
            changeFilterButtonBackground(selectedFilterOptionsCount);
            if (!TextUtils.isEmpty(searchText) || selectedFilterOptionsCount > 0) {
                List<QueueSlot> queueSlots = mMyPatientsViewModel.getQueueSlots();
                List<User> bookedUsers = mMyPatientsViewModel.getBookedUsers();
                final List<QueueSlot> filteredQueueSlots = Util.filterQueueSlotsByStatus(queueSlots, selectedStatuses);
                final List<QueueSlot> searchFilteredSlots = Util.filterQueueSlotsBySearchQuery(filteredQueueSlots,
                        bookedUsers, searchText);
                List<QueueSlot> billingPendingQueueSlots = mMyPatientsViewModel.getBillingPendingQueueSlots();
                final List<QueueSlot> billingPendingFilteredSlots = Util.filterQueueSlotsBySearchQuery
                        (billingPendingQueueSlots, bookedUsers, searchText);
                final List<QueueSlot> waitListedQueueSlots = mMyPatientsViewModel.getWaitListedQueueSlots();
                final List<QueueSlot> waitListFilteredSlots = Util.filterQueueSlotsBySearchQuery(waitListedQueueSlots,
                        bookedUsers, searchText);
                updateQueueSlotsAdapter(searchFilteredSlots, billingPendingFilteredSlots, waitListFilteredSlots);
            } else {
                updateQueueSlotsAdapter(mMyPatientsViewModel.getQueueSlots(), mMyPatientsViewModel
                        .getBillingPendingQueueSlots(), mMyPatientsViewModel.getWaitListedQueueSlots());
            }
        }
    }

    /**
     * Expects mBinding to be non-null, because it is dereferenced without a check.
     * filterAppointments makes sure of this before calling.
     */
    void changeFilterButtonBackground(int selectedFilterOptionsCount) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        if (selectedFilterOptionsCount > 0) {
            if (mBinding.filterButton != null) {
                mBinding.filterButton.setBackground(ContextCompat.getDrawable(context, R.drawable
                        .background_ripple_filter_appointments_selected_button));
                mBinding.filterButton.setImageResource(R.drawable.ic_filter_primary_color_1);
            }
            if (mBinding.filterOptionsCountLabel != null) {
                mBinding.filterOptionsCountLabel.setText(String.valueOf(selectedFilterOptionsCount));
                mBinding.filterOptionsCountLabel.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBinding.filterButton != null) {
                mBinding.filterButton.setBackground(ContextCompat.getDrawable(context, R.drawable
                        .background_ripple_filter_appointments_button));
                mBinding.filterButton.setImageResource(R.drawable.ic_filter_appointments_white);
            }
            if (mBinding.filterOptionsCountLabel != null) {
                mBinding.filterOptionsCountLabel.setText("");
                mBinding.filterOptionsCountLabel.setVisibility(View.GONE);
            }
        }

        if (mBinding.filterOptionsCountLabel != null) {
            if (selectedFilterOptionsCount > 0) {
                mBinding.filterOptionsCountLabel.setText(String.valueOf(selectedFilterOptionsCount));
                mBinding.filterOptionsCountLabel.setVisibility(View.VISIBLE);
            } else {
                mBinding.filterOptionsCountLabel.setText("");
                mBinding.filterOptionsCountLabel.setVisibility(View.GONE);
            }
        }
    }

    void enableSearchAndFilter() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        if (mBinding == null || mMyPatientsViewModel == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        if (mBinding.searchLayout == null ||
                mBinding.filterTextWritingView == null ||
                mBinding.voiceInputButton == null ||
                mBinding.penInputButton == null ||
                mBinding.clearButton == null ||
                mBinding.filterButton == null) {
            return;
        }
        // Set-up runs only once. The flag is set only after every required view is present, so an
        // earlier call that returned for a missing view lets a later call retry.
        if (mFilterInitialized) {
            return;
        }
        mBinding.filterTextWritingView.setTextAlignment(Layout.Alignment.ALIGN_NORMAL);
        mBinding.filterTextWritingView.setRecognizer(getBackgroundStrokeRecognizer());
        mBinding.filterTextWritingView.mListener = mFilterWritingViewListener;
        mBinding.voiceInputButton.setOnClickListener(v -> {
            // The mode must be stored before setFilterInputMode, because that method reads it back
            // from the view model. Mode 1 is pen and mode 4 is voice.
            mMyPatientsViewModel.setSearchInputMode(4);
            setFilterInputMode();
            startSpeechRecognition();
        });
        mBinding.penInputButton.setOnClickListener(v -> {
            mMyPatientsViewModel.setSearchInputMode(1);
            setFilterInputMode();
        });
        mBinding.clearButton.setOnClickListener(v -> {
            // In voice mode the writing view is hidden and the button is also hidden, so taps are
            // ignored.
            if (mBinding.filterTextWritingView.getVisibility() == View.GONE) {
                return;
            }
            if (TextUtils.isEmpty(mBinding.filterTextWritingView.mRecognizedText)) {
                // nothing recognized yet: only clear the writing view
                mBinding.filterTextWritingView.clear();
            } else {
                // recognized text is applied as a filter: clear it and refresh the list
                clearFilter();
            }
        });
        // Pen is the default input mode when search is first set up.
        mMyPatientsViewModel.setSearchInputMode(1);
        setFilterInputMode();
        mBinding.filterButton.setOnClickListener(v -> showFilterByStatusPopup());
        mFilterInitialized = true;
    }

    public void clearFilterField() {
        if (mBinding == null || mBinding.filterTextWritingView == null) {
            return;
        }
        // The field is only cleared while the writing view is visible. In voice mode this does
        // nothing.
        if (mBinding.filterTextWritingView.getVisibility() == View.VISIBLE) {
            mBinding.filterTextWritingView.clear();
            mBinding.filterTextWritingView.setText(new SpannableString(""));
        }
    }

    void clearFilter() {
        if (mBinding == null) {
            return;
        }
        // Clearing the field alone does not update the list, so the list is filtered again here.
        clearFilterField();
        // Refresh the appointment list with the cleared filter.
        filterAppointments();
    }

    void showFilterByStatusPopup() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        if (mMyPatientsViewModel == null || mBinding == null || mBinding.filterButton == null) {
            return;
        }
        final Context context = getContext();
        if (context == null) {
            return;
        }
        final List<QueueSlotStatus> queueSlotStatuses = mMyPatientsViewModel.getQueueSlotStatusList();
        // With no statuses available, a snackbar is shown instead of an empty popup.
        if (queueSlotStatuses == null || queueSlotStatuses.isEmpty()) {
            Util.showSnackBar(context, getView(), getString(R.string.filter_by_status_not_allowed));
        } else {
            // The popup is created lazily and then reused. Its listener runs filterAppointments
            // again whenever the selection changes.
            if (mFilterByStatusPopup == null) {
                mFilterByStatusPopup = new AppointmentFilterByStatusPopup(context, getParentFragmentManager());
                mFilterByStatusPopup.setEventListener(this::filterAppointments);
            }
            mFilterByStatusPopup.show(mBinding.filterButton, queueSlotStatuses);
        }
    }

    void setFilterInputMode() {
        if (mMyPatientsViewModel == null) {
            return;
        }
        if (mBinding == null || mBinding.filterTextWritingView == null || mBinding.voiceInputButton == null ||
                mBinding.penInputButton == null || mBinding.clearButton == null || mBinding.voiceInputView == null) {
            return;
        }
        // Clearing runs before the visibility switch, while the writing view still shows the old
        // mode. Going from pen to voice clears the pen text; going from voice to pen clears
        // nothing. The list is not refiltered here.
        clearFilterField();
        final int inputMode = mMyPatientsViewModel.getSearchInputMode();
        // Modes other than 1 and 4 leave every view's visibility unchanged.
        if (inputMode == 1) {
            // pen search input
            stopSpeechRecognition();
            mBinding.penInputButton.setVisibility(View.GONE);
            mBinding.voiceInputView.setVisibility(View.GONE);
            mBinding.voiceInputButton.setVisibility(View.VISIBLE);
            mBinding.filterTextWritingView.setVisibility(View.VISIBLE);
            mBinding.clearButton.setVisibility(View.VISIBLE);
        } else if (inputMode == 4) {
            // voice search input
            mBinding.voiceInputButton.setVisibility(View.GONE);
            mBinding.filterTextWritingView.setVisibility(View.GONE);
            mBinding.clearButton.setVisibility(View.GONE);
            mBinding.penInputButton.setVisibility(View.VISIBLE);
            mBinding.voiceInputView.setVisibility(View.VISIBLE);
        }
    }

    public BackgroundStrokeRecognizer getBackgroundStrokeRecognizer() {
        // The recognizer is built once and reused for as long as this fragment instance lives,
        // because onDestroyView does not reset it. Returns null when there is no context,
        // provider, recognition executor or recognizer, and the writing view then receives null.
        if (mRecognizerTask != null) {
            return mRecognizerTask;
        }
        final Context context = getContext();
        if (context == null) {
            return null;
        }
        RecognitionProvider recognitionProvider = AppProviderModule.getRecognitionProvider(mSessionData, context,
                mMyPatientsViewModel.getSelectedPractice(), null, PhrUtil.loadRecognizerDicDirectory(getContext()));
        if (recognitionProvider == null || mAppExecutors == null || mAppExecutors.recognitionExecutor() == null) {
            return null;
        }
        final Recognizer recognizer = recognitionProvider.createRecognizer();
        if (recognizer == null) {
            return null;
        }

        // Falls back to 160 dpi, Android's baseline density, when display metrics cannot be read,
        // so the recognizer still gets a nonzero resolution.
        float xdpi = 160f;
        float ydpi = 160f;
        DisplayMetrics displayMetrics = in.zalsavio.smart_pen_writing.uicommon.Util.getDisplayMetrics(context);
        if (displayMetrics != null) {
            xdpi = displayMetrics.xdpi;
            ydpi = displayMetrics.ydpi;
        }
        recognizer.init(xdpi, ydpi, 0, 0);
        mRecognizerTask = new BackgroundStrokeRecognizer(recognizer, mAppExecutors.recognitionExecutor());

        return mRecognizerTask;
    }

    void startSpeechRecognition() {
        final String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO
        };
        checkPermission(new PermissionResult(0, R.string.perm_desc_speech_recognition, permissions) {
            @Override
            public void onPermissionResult(int requestCode, String[] grantedPermissions, String[] deniedPermissions) {
                // Any denied permission falls back to pen input, so the voice view is never left
                // showing without a recognizer.
                if (deniedPermissions != null && deniedPermissions.length > 0) {
                    mMyPatientsViewModel.setSearchInputMode(1);
                    setFilterInputMode();
                } else {
                    onSpeechRecognitionPermissionGranted();
                }
            }
        }, true);
    }

    void stopSpeechRecognition() {
        if (mSpeechRecognizer == null) {
            return;
        }
        // Detaching the listener after stopping keeps results that arrive late from reaching this
        // fragment.
        mSpeechRecognizer.stopListening();
        mSpeechRecognizer.setSpeechRecognizerListener(null);
    }

    void onSpeechRecognitionPermissionGranted() {
        final Context context = getContext();
        // The speech recognizer is created once, in continuous mode, and reused. The listener is
        // attached again on every start because stopSpeechRecognition detaches it.
        if (mSpeechRecognizer == null) {
            mSpeechRecognizer = new SpeechRecognizer(context);
            mSpeechRecognizer.setContinuous(true);
            mSpeechRecognizer.initSpeechRecognizer();
        }
        mSpeechRecognizer.setSpeechRecognizerListener(mOnSpeechRecognizerListener);
        mSpeechRecognizer.startListening();
    }
}
