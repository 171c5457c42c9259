package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import in.zalsavio.smart_pen_writing.util.SpeechRecognizer;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentMyPatientsQueueBinding;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

/**
 * This fragment shows the patient queue for one practice, queue and session. Pick, close and
 * consultation requests go through the view model.
 */
public class MyPatientsQueueFragment extends SmartPenBaseFragment
        implements BookAppointmentDialog.OnBookAppointmentListener {
    public static final String TAG_NAME = "MyPatientsQueueFragment";

    FragmentMyPatientsQueueBinding mBinding;

    BookAppointmentHospitalDialog mBookAppointmentHospitalDialog;

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;
    EpisodesAndEncounterViewModel mEpisodesAndEncounterViewModel;
    @Inject
    AddToLineViewModel mAddToLineViewModel;
    @Inject
    Settings mSettings;
    @Inject
    SessionData mSessionData;

    Handler mHandler;
    private boolean mFilterInitialized;

    NotificationBadgeViewHolder mNotificationBadge;

    Notification mNotification;

    private SpeechRecognizer mSpeechRecognizer;

    View.OnClickListener mOnQueueSessionClickListener = view -> Util.navigateBack(getParentFragmentManager());

    View.OnClickListener mOnFabGetNextClick = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            mMyPatientsViewModel.executeGetNext(mSettings.getLanguage());
        }
    };

    View.OnClickListener mOnLockClickListener = view -> showSmartPenInfoFragment();

    Runnable mQueueRefresh = () -> scheduleNextQueueRefresh();

    View.OnClickListener mOnCalendarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openCalendar();
        }
    };

    private Observer mUserObserver = new Observer() {
        @Override
        public void update(final Observable o, final Object arg) {
            // The menu is rebuilt whenever unread notifications change, which refreshes the badge.
            getActivity().invalidateOptionsMenu();
        }
    };

    SpeechRecognizer.SpeechRecognizerListener mOnSpeechRecognizerListener = new SpeechRecognizer.SpeechRecognizerListener() {
        @Override
        public void onReadyForSpeech(final Bundle params) {
            if (mBinding != null && mBinding.voiceInputView != null) {
                mBinding.voiceInputView.setText(R.string.speech_recognizer_ready);
            }
        }

        @Override
        public void onBeginningOfSpeech() {
            if (mBinding != null && mBinding.voiceInputView != null) {
                mBinding.voiceInputView.setText(R.string.speech_recognizer_speech_begin);
            }
        }

        @Override
        public void onEndOfSpeech() {
            // In continuous mode the recognizer keeps listening after each phrase.
            if (!mSpeechRecognizer.isContinuous()) {
                mSpeechRecognizer.stopListening();
            }
        }

        @Override
        public void onError(final int errorCode, final String message) {
            if (mBinding != null && mBinding.voiceInputView != null) {
                mBinding.voiceInputView.setText(message);
            }
        }

        @Override
        public void onResult(final String result) {
            // Null or blank recognition results are ignored and leave the current filter as it is.
            if (result == null) {
                return;
            }

            final String text = result.trim();
            if (text.isEmpty()) {
                return;
            }

            if (mBinding != null
                    && mBinding.voiceInputView != null
                    && mBinding.filterTextWritingView != null) {
                mBinding.voiceInputView.setText("");
                // Recognized speech is used as the filter text.
                mMyPatientsViewModel.setSearchInputMode(1);
                setFilterInputMode();
                mBinding.filterTextWritingView.setText(new SpannableString(text));
                filterAppointments();
            }
        }

        @Override
        public void onBufferReceived(final byte[] buffer) {
        }

        @Override
        public void onEvent(final int eventType, final Bundle params) {
        }

        @Override
        public void onRmsChanged(final float rmsdB) {
        }
    };

    /**
     * This picks a slot for a worker. It uses the set serviced-by user, otherwise the only worker,
     * otherwise the worker chosen in a dialog.
     */
    public static void pick(
            final MyPatientsViewModel myPatientsViewModel,
            final QueueSlot queueSlot,
            final Settings settings, FragmentManager fragmentManager) {

        // A positive serviced-by id always wins and no dialog is shown. Zero or less falls through
        // to the worker list.
        int servicedByUserId = myPatientsViewModel.getServicedBy();
        if (servicedByUserId > 0) {
            myPatientsViewModel.executePick(queueSlot, settings.getLanguage(), servicedByUserId);
            return;
        }

        final List<User> queueWorkers = myPatientsViewModel.getQueueWorkers();
        // With no known workers, the pick still runs, passing the non-positive serviced-by id
        // unchanged.
        if (queueWorkers == null || queueWorkers.size() == 0) {
            myPatientsViewModel.executePick(queueSlot, settings.getLanguage(), servicedByUserId);
            return;
        }

        // A single worker is used directly. The chooser dialog only appears for two or more
        // workers, and cancelling it leaves the slot untouched.
        if (queueWorkers.size() == 1) {
            myPatientsViewModel.executePick(queueSlot, settings.getLanguage(), queueWorkers.get(0).getUserId());
            return;
        }

        final ProfileItemDialogFilterable profileItemDialog =
                ProfileItemDialogFilterable.newInstance(queueWorkers, 1);

        profileItemDialog.setItemSelectionListener(new ProfileItemDialogFilterable.ItemSelectionListener() {
            @Override
            public void onSelectClicked(final String view) {
                final User queueWorker =
                        (User) ((ProfileItemAdapter) profileItemDialog.mProfileItemDialogAdapter).getItem();

                myPatientsViewModel.executePick(queueSlot, settings.getLanguage(), queueWorker.getUserId());
            }

            @Override
            public void onCancelClicked() {
                // do nothing.
            }
        });
        profileItemDialog.show(fragmentManager, "");
    }

    /**
     * This closes a slot using the same worker-choice rules as pick, with the slot's current
     * worker preselected in the dialog.
     */
    public static void close(
            final MyPatientsViewModel myPatientsViewModel,
            final QueueSlot queueSlot,
            final Settings settings, FragmentManager fragmentManager) {

        int servicedByUserId = myPatientsViewModel.getServicedBy();
        if (servicedByUserId > 0) {
            myPatientsViewModel.executeClose(queueSlot, settings.getLanguage(), servicedByUserId);
            return;
        }

        final List<User> queueWorkers = myPatientsViewModel.getQueueWorkers();
        if (queueWorkers == null || queueWorkers.size() == 0) {
            myPatientsViewModel.executeClose(queueSlot, settings.getLanguage(), servicedByUserId);
            return;
        }

        if (queueWorkers.size() == 1) {
            myPatientsViewModel.executeClose(queueSlot, settings.getLanguage(), queueWorkers.get(0).getUserId());
            return;
        }

        // This finds where the slot's current worker sits in the list so the dialog can preselect
        // that worker. Example: workers with ids 7, 9 and 12, slot serviced by 9, gives position
        // 1. Serviced by 4 gives position 3, which equals the size, so the dialog falls back to 0.
        int position = 0;
        for (User user : queueWorkers) {
            if (user.getUserId() == queueSlot.getServicedByUserId()) {
                break;
            }
            position++;
        }

        final ProfileItemDialogFilterable profileItemDialog =
                ProfileItemDialogFilterable.newInstance(queueWorkers, 1,
                        (position < queueWorkers.size())? position : 0);

        profileItemDialog.setItemSelectionListener(new ProfileItemDialogFilterable.ItemSelectionListener() {
            @Override
            public void onSelectClicked(final String view) {
                final User queueWorker =
                        (User) ((ProfileItemAdapter) profileItemDialog.mProfileItemDialogAdapter).getItem();

                myPatientsViewModel.executeClose(queueSlot, settings.getLanguage(), queueWorker.getUserId());
            }

            @Override
            public void onCancelClicked() {
                // do nothing.
            }
        });
        profileItemDialog.show(fragmentManager, "");
    }

    public static void getNextOnSmartPenButtonClick(MyPatientsViewModel myPatientsViewModel, QueueSlot queueSlot, int languageId) {
        // Only a slot with status 5 is closed by the pen button. Any other status, or no slot at
        // all, starts the next slot instead.
        if (queueSlot != null && queueSlot.getSlotStatus() == 5) {
            myPatientsViewModel.executeClose(queueSlot, languageId,
                    myPatientsViewModel.getServicedBy());
        } else {
            // This is set before the request so the episodes flag is already in place when the
            // next slot arrives.
            myPatientsViewModel.setShowEpisodes(true);
            myPatientsViewModel.executeStartNextSlotOnRenreriaClick(languageId);
        }
    }

    /**
     * This follows the same worker-choice rules as pick, but starts a consultation instead of
     * picking the slot.
     */
    static void pickWithPhr(
            final MyPatientsViewModel myPatientsViewModel,
            final QueueSlot queueSlot,
            final Settings settings, FragmentManager fragmentManager) {

        int servicedByUserId = myPatientsViewModel.getServicedBy();
        if (servicedByUserId > 0) {
            myPatientsViewModel.startConsultationOnSmartPenClick(
                    settings.getLanguage(), queueSlot, servicedByUserId);
            return;
        }

        final List<User> queueWorkers = myPatientsViewModel.getQueueWorkers();
        if (queueWorkers == null || queueWorkers.size() == 0) {
            myPatientsViewModel.startConsultationOnSmartPenClick(
                    settings.getLanguage(), queueSlot, servicedByUserId);
            return;
        }

        if (queueWorkers.size() == 1) {
            myPatientsViewModel.startConsultationOnSmartPenClick(
                    settings.getLanguage(), queueSlot, queueWorkers.get(0).getUserId());
            return;
        }

        final ProfileItemDialogFilterable profileItemDialog =
                ProfileItemDialogFilterable.newInstance(queueWorkers, 1);

        profileItemDialog.setItemSelectionListener(new ProfileItemDialogFilterable.ItemSelectionListener() {
            @Override
            public void onSelectClicked(final String view) {
                final User queueWorker =
                        (User) ((ProfileItemAdapter) profileItemDialog.mProfileItemDialogAdapter).getItem();
                // A missing selection is sent as worker id 0, the same value the empty-list path
                // can pass.
                final int servicedByUserId = (queueWorker != null) ? queueWorker.getUserId() : 0;

                myPatientsViewModel.startConsultationOnSmartPenClick(
                        settings.getLanguage(), queueSlot, servicedByUserId);
            }

            @Override
            public void onCancelClicked() {
                // do nothing.
            }
        });
        profileItemDialog.show(fragmentManager, "");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Injection overwrites this field, so the current instance is kept aside first and put
        // back when the injected one reports it is not valid. This keeps the queue state across
        // view recreation.
        final MyPatientsViewModel myPatientsViewModel = mMyPatientsViewModel;
        DaggerHelper.getAppProviderComponent()
                .inject(this);
        if (!mMyPatientsViewModel.isValid()) {
            mMyPatientsViewModel = myPatientsViewModel;
        }
        setVideoCallListener(mMyPatientsViewModel.getVideoCallListener());
        final View view = inflater.inflate(R.layout.fragment_my_patients_queue,
                container, false);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null) {
            // Missing keys read as 0.
            final long dt = args.getLong("dt");
            final int prId = args.getInt("prId");
            final int qId = args.getInt("qId");
            final int sId = args.getInt("sId");

            mMyPatientsViewModel.changePracticeQueueSession(dt, prId, qId, sId);
        }

        // bind returns null for a view without a binding. The plain view is then returned unwired.
        mBinding = DataBindingUtil.bind(view);
        if (mBinding == null) {
            return view;
        }

        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return view;
        }

        mBinding.setMyPatientsViewModel(mMyPatientsViewModel);

        mEpisodesAndEncounterViewModel = ViewModelProviders
                .of(activity).get(EpisodesAndEncounterViewModel.class);

        // A notification supplied before the view is created switches the list to view type 1.
        if (mNotification != null) {
            mMyPatientsViewModel.setNotification(mNotification);
            mMyPatientsViewModel.setViewType(1);
        }

        mBinding.recyclerViewMyPatients.setHasFixedSize(true);
        mBinding.recyclerViewMyPatients.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerViewMyPatients.addOnScrollListener(onScrollStateChange);

        if (mMyPatientsViewModel != null && mMyPatientsViewModel.isInstanceValid()) {
            final FragmentMyPatientsQueueBinding binding = mBinding;

            binding.calendarButton.setOnClickListener(mOnCalendarClickListener);
            binding.queueSessionLabel.setOnClickListener(mOnQueueSessionClickListener);

            // With HIS integration the more button is hidden and the other buttons get no click
            // listeners.
            if (mSessionData != null && mSessionData.hasHISIntegrated()) {
                binding.moreButton.setVisibility(View.GONE);
            } else {
                binding.moreButton.setVisibility(View.VISIBLE);

                binding.moreButton.setOnClickListener(onMoreButtonClick);
                binding.addButton.setOnClickListener(mOnAddToLineClick);
                binding.registerButton.setOnClickListener(mOnRegisterPatientClickListener);
                binding.fabButton.setOnClickListener(mOnFabGetNextClick);
                binding.smartPenConnStatusButton.setOnClickListener(mOnLockClickListener);
                binding.bookButton.setOnClickListener(mOnBookClickListener);
            }

            // Each of these observers handles a value once and then sets it back to null. The null
            // that results is ignored, so a new view observing again does not replay an old
            // end-consultation or sales-channel event.
            mMyPatientsViewModel.mEndConsultationLiveData.observe(getViewLifecycleOwner(), slot -> {
                if (slot == null) {
                    return;
                }
                endConsultation(slot);

                mMyPatientsViewModel.mEndConsultationLiveData.setValue(null);
            });

            mMyPatientsViewModel.mSalesChannelCategoryLiveData.observe(getViewLifecycleOwner(), category -> {
                // The live value is checked instead of the lambda argument because the reset below
                // sets it to null and calls this observer again.
                if (mMyPatientsViewModel.mSalesChannelCategoryLiveData.getValue() == null) {
                    return;
                }

                if (mBookAppointmentHospitalDialog != null && mBookAppointmentHospitalDialog.isVisible()) {
                    mBookAppointmentHospitalDialog.mParams.salesChannelCategories =
                            mMyPatientsViewModel.getSalesChannelCategories();
                    mBookAppointmentHospitalDialog.updateSalesChannelCategories(true);
                }

                mMyPatientsViewModel.mSalesChannelCategoryLiveData.setValue(null);
            });

            mMyPatientsViewModel.mSalesChannelLiveData.observe(getViewLifecycleOwner(), channel -> {
                if (mMyPatientsViewModel.mSalesChannelLiveData.getValue() == null) {
                    return;
                }

                if (mBookAppointmentHospitalDialog != null && mBookAppointmentHospitalDialog.isVisible()) {
                    mBookAppointmentHospitalDialog.mParams.salesChannels =
                            mMyPatientsViewModel.getSalesChannels();
                    // The value is read here, before the reset to null below. Swapping these two
                    // steps would dereference null.
                    mBookAppointmentHospitalDialog.updateSalesChannels(mMyPatientsViewModel.mSalesChannelLiveData
                            .getValue().uniqueId);
                }

                mMyPatientsViewModel.mSalesChannelLiveData.setValue(null);
            });
        }

        return view;
    }

    @Override
    public void onPause() {
        // Failures during pause are logged rather than allowed to crash the screen.
        try {
            super.onPause();

            // These listeners are cleared so the view model does not call into a paused fragment.
            // onResume registers them again.
            if (mMyPatientsViewModel != null) {
                mMyPatientsViewModel.setViewModelEventListener(null);
                mMyPatientsViewModel.setUnreadNotificationsObserver(null);
            }

            if (mHandler != null) {
                // Pending queue refreshes are dropped while paused.
                mHandler.removeCallbacks(mQueueRefresh);
            }

            // Clearing this flag makes the filter initialize again on the next resume.
            mFilterInitialized = false;

            setSmartPenManagerCallback(null);

            resetActionBar();
        } catch (Exception ex) {
            in.zalsavio.videocon.restclient.util.Log.d(TAG_NAME, "onPause", ex);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // When the view model is not usable, resume stops here and no listeners or action bar
            // are set up.
            if (mMyPatientsViewModel == null
                    || !mMyPatientsViewModel.isInstanceValid()
                    || mAddToLineViewModel == null) {
                return;
            }

            // Settings are reloaded before the language and other values are used below.
            mSettings.load();

            mMyPatientsViewModel.setViewModelEventListener(mViewModelEventListener);
            mMyPatientsViewModel.setUnreadNotificationsObserver(mUserObserver);

            if (mMyPatientsViewModel.isProcessEndConsultation()) {
                processEndConsultation(mEpisodesAndEncounterViewModel.getAppointmentQueueSlot());
            }

            setupActionBar();

            setupDateButtons();

            changeAppointmentDate();

            checkRequiredPermissions();
        } catch (Exception ex) {
            in.zalsavio.videocon.restclient.util.Log.d(TAG_NAME, "onResume", ex);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();

            mEpisodesAndEncounterViewModel.setSelectFormEventListener(null);
        } catch (Exception ex) {
            in.zalsavio.videocon.restclient.util.Log.d(TAG_NAME, "onDestroy : " + ex.getLocalizedMessage());
        } finally {
            // This is done in finally so the video-call listener is released even if the steps
            // above throw.
            setVideoCallListener(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final Activity activity = getActivity();
        // A finishing activity consumes the click without acting on it.
        if (activity == null || activity.isFinishing()) {
            return true;
        }

        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return false;
        }

        switch (item.getItemId()) {
            // Home and play-video break out to the superclass. The other handled items return true
            // directly.
            case android.R.id.home:
                Util.navigateBack(fragmentManager);
                break;

            case R.id.action_play_video:
                VideoDirectoryChooser chooser = new VideoDirectoryChooser();
                chooser.mMode = 2;
                chooser.mDialogEventListener = mOnVideoDirectorySelectListener;
                chooser.show(fragmentManager, VideoDirectoryChooser.TAG_NAME);
                break;

            case R.id.action_home:
                Util.navigateHome(fragmentManager);
                return true;

            case R.id.action_notifications:
                try {
                    Util.replaceFragment(fragmentManager,
                            NotificationsFragment.class, NotificationsFragment.TAG_NAME);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
                return true;

            case R.id.action_calendar:
                openCalendar();
                return true;

            case R.id.action_search:
                openSearch();
                return true;

            case R.id.action_help:
                Util.showHelpFile(activity, 2);
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The menu is cleared first so repeated invalidations do not stack items. A locked view
        // model leaves it empty.
        menu.clear();

        if (mMyPatientsViewModel.isLocked()) {
            return;
        }

        inflater.inflate(R.menu.menu_queue_session, menu);

        if (mSessionData != null && mSessionData.hasHISIntegrated()) {
            menu.removeItem(R.id.action_settings);
            menu.removeItem(R.id.action_help);
        }

        final boolean isNotificationsShown = Util.findFragment(getParentFragmentManager(),
                NotificationsFragment.TAG_NAME) != null;
        // The notifications item is hidden while that fragment is already open.
        if (isNotificationsShown) {
            menu.removeItem(R.id.action_notifications);
        }

        super.onCreateOptionsMenu(menu, inflater);

        // The badge is attached only when the notifications item is present.
        if (!isNotificationsShown) {
            mNotificationBadge = Util.setupMenuBadge(menu, R.id.action_notifications, this);
        }
    }

}
