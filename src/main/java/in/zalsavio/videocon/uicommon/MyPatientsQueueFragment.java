package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import in.zalsavio.smart_pen_writing.util.SpeechRecognizer;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentMyPatientsQueueBinding;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.QueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MyPatientsQueueFragment extends SmartPenBaseFragment implements BookAppointmentDialog.OnBookAppointmentListener {
    public static final String TAG_NAME;
    public static final String ARG_PRACTICE_ID = "prId";
    public static final String ARG_QUEUE_ID = "qId";
    public static final String ARG_APPOINTMENT_DATE = "dt";
    public static final String ARG_SESSION_ID = "sId";
    /**
     * One minute expressed in milliseconds (60,000).
     */
    final long mIntervalMillis = TimeUnit.MINUTES.toMillis(1);
    //Short, locale-dependent time format
    DateFormat mTimeFormatter = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
    FragmentMyPatientsQueueBinding mBinding;
    Calendar mCalendar = Calendar.getInstance();
    @Inject Settings mSettings;
    @Inject MyPatientsViewModel mMyPatientsViewModel;
    @Inject AddToLineViewModel mAddToLineViewModel;
    @Inject SessionData mSessionData;
    boolean mPendingShowSearch = false;
    CustomChangeAnimator mChangeAnimator = new CustomChangeAnimator();
    CustomChangeAnimator mWaitListChangeAnimator = new CustomChangeAnimator();
    private SpeechRecognizer mSpeechRecognizer;
    MyPatientsAdapterNew mMyPatientsWaitListAdapter;
    NotificationBadgeViewHolder mNotificationBadge;
    /**
     * Going back uses the parent fragment manager, the one that holds this fragment.
     */
    View.OnClickListener mOnQueueSessionClickListener = (view) -> {
        Util.navigateBack(getParentFragmentManager());
    };
    /**
     * Opens the chosen video in a player that replaces this screen in R.id.container. The player
     * is put on the back stack so back returns here.
     */
    VideoDirectoryChooser.DialogEventListener mOnVideoDirectorySelectListener = new VideoDirectoryChooser.DialogEventListener() {

        @Override
        public void onSelect(String file) {

            VideoPlayerFragment fragment = new VideoPlayerFragment();
            fragment.mVideoFile = file;
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                // The switched flag is set only when a transaction is actually committed.
                mMyPatientsViewModel.setFragmentSwitched(true);
                fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
            }
        }
    };
    /**
     * Registering needs a selected practice and shows an error without one. A queue is optional.
     */
    View.OnClickListener mOnRegisterPatientClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mMyPatientsViewModel.getSelectedPractice() == null) {
                Util.showError(getActivity(), R.string.error_title, getString(R.string.error_no_practice_selected));
                return;
            }
            // 0 is passed as the queue id when no queue is selected.
            int queueId = mMyPatientsViewModel.getSelectedQueue() == null ? 0 : mMyPatientsViewModel.getSelectedQueue().getId();

            PatientRegistrationFragment fragment = new PatientRegistrationFragment();
            fragment.setRegistrationType(2);
            fragment.setEnterpriseId(mMyPatientsViewModel.getSelectedPractice().getAddressId());
            fragment.setQueueId(queueId);
            fragment.mDefaultIdentificationTypeId = mMyPatientsViewModel.getPracticeDefaultIdentificationTypeId();
            fragment.mSelectedPractice = mMyPatientsViewModel.getSelectedPractice();
            fragment.mSelectedQueue = mMyPatientsViewModel.getSelectedQueue();
            fragment.mRegisterOnly = true;
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                mMyPatientsViewModel.setFragmentSwitched(true);
                fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
            }
        }
    };
    SearchFragment.SelectionListener mSelectionListener = new SearchFragment.SelectionListener() {

        @Override
        public void onSelect(BaseUser user) {
            if (mMyPatientsViewModel.isSwitchedToSearch()) {
                Util.navigateBack(getFragmentManager());
                mMyPatientsViewModel.setLoginId(mMyPatientsViewModel.getIdentifier(user));
                mMyPatientsViewModel.setBookingUser(user);
                showBookAppointmentDialog(user, 302, 103);
            }
        }

        @Override
        public boolean onModifyUser(BaseUser user) {
            // Modifying a user is always allowed.
            return true;
        }

        @Override
        public void onAddUser(BaseUser user) {
            // Unlike registration, adding a family member does not require a practice. Practice
            // and queue ids fall back to 0 when nothing is selected.
            int practiceId = mMyPatientsViewModel.getSelectedPractice() != null ? mMyPatientsViewModel.getSelectedPractice().getAddressId() : 0;
            int queueId = mMyPatientsViewModel.getSelectedQueue() != null ? mMyPatientsViewModel.getSelectedQueue().getId() : 0;
            UserFamilyMemberAddFragment fragment = new UserFamilyMemberAddFragment();
            fragment.mPrimaryUser = user;
            fragment.mViewType = 1;
            fragment.mMode = 1;
            fragment.mPracticeId = practiceId;
            fragment.mQueueId = queueId;
            fragment.mInitializeIds = true;

            final FragmentManager parentFragmentManager = getParentFragmentManager();
            if (parentFragmentManager != null) {
                // Sets the same container id that the replace below targets.
                Util.setFragmentContainerViewId(R.id.container);
                mMyPatientsViewModel.setFragmentSwitched(true);

                // The fragment tag and the back-stack entry share TAG_NAME, so the entry can be
                // looked up or popped by that name.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, UserFamilyMemberAddFragment.TAG_NAME)
                    .addToBackStack(UserFamilyMemberAddFragment.TAG_NAME)
                    .commit();
            }
        }
    };
    /**
     * Bound at construction; running this runnable calls scheduleNextQueueRefresh.
     */
    Runnable mQueueRefresh = this::scheduleNextQueueRefresh;
    //Edit select user dialog
    EditAppointmentBookedUserDialog.EditAppointmentBookedUserListener mOnEditUserDialogListener = new EditAppointmentBookedUserDialog.EditAppointmentBookedUserListener() {
        @Override
        public void onEditUser(User user, QueueSlot slot, String loginId, boolean autoGenerate, List<Field> fields) {
            mMyPatientsViewModel.executeEditUser(mSettings.getLanguage(), user, slot, loginId, autoGenerate, fields);
        }

        @Override
        public void onDismiss() {
            // The orientation is unlocked on every dismissal, whether or not an edit was
            // submitted.
            Util.unlockOrientation(getActivity());
        }
    };
    BookAppointmentFindUserDialog.FindUserEventListener mOnFindUserEventListener = new BookAppointmentFindUserDialog.FindUserEventListener() {
        @Override
        public void onBookClick(String loginId, LoginType loginType) {
            // The login id and type are stored on the view model before the lookup starts.
            mMyPatientsViewModel.setLoginId(loginId);
            mMyPatientsViewModel.setIdentificationType(loginType);
            mMyPatientsViewModel.executeFindUser(mSettings.getLanguage(), loginType.id, loginId);
        }

        @Override
        public void onSearchClick() {
            showAddToLineFragment();
        }
    };
    View.OnClickListener mOnAddToLineClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Does nothing when there is no activity or it is finishing. The add-to-line
            // permission is checked only after that.
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                if (!mMyPatientsViewModel.canAddToLine()) {
                    Util.showError(getActivity(), R.string.error_title, getString(R.string.error_add_to_line_not_allowed));
                    return;
                }
                bookAppointment(null, 305, 201);
            }
        }
    };
    View.OnClickListener mOnBookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Activity activity = getActivity();
            // isAdded is also required because getString throws IllegalStateException on a
            // fragment that is not attached.
            if (activity != null && !activity.isFinishing() && isAdded()) {
                if (mMyPatientsViewModel.getSelectedPractice() == null) {
                    Util.showError(getActivity(), R.string.error_title, getString(R.string.error_no_practice_selected));
                    return;
                }
                // The action depends on which view was clicked: book_button gives 302, any other
                // view gives 305.
                int action = view.getId() == R.id.book_button ? 302 : 305;
                // Clears the slot and identification type left from an earlier booking, so the
                // find-user dialog starts without them.
                mMyPatientsViewModel.setSelectedQueueSlot(null);
                mMyPatientsViewModel.setIdentificationType(null);
                mMyPatientsViewModel.setAppointmentAction(action);
                mMyPatientsViewModel.setBookingType(202);
                showFindUserDialog(null);
            }
        }
    };
    View.OnClickListener mOnSessionClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The session comes from the view's tag. A view with no tag does nothing, and a tag of
            // another type throws ClassCastException.
            QueueSession session = (QueueSession) (v.getTag());
            if (session != null) {
                mMyPatientsViewModel.changeSession(session.getSessionId(), mSettings.getLanguage());
            }
        }
    };
    RecyclerView.OnScrollListener onScrollStateChange = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    BookAppointmentTimeSlotsDialog.BookAppointmentTimeSlotsDialogListener mOnBookAppointmentTimeSlotsDialogListener = new BookAppointmentTimeSlotsDialog.BookAppointmentTimeSlotsDialogListener() {
        @Override
        public void onServiceSelected(PracticeCharge practiceCharge) {

        }

        @Override
        public void onItemSelect(QueueSlot slot, boolean waitListSelected) {
            // Only actions 302, 303 and 304 act on a chosen slot. Any other action, including 305,
            // ignores the selection.
            switch (mMyPatientsViewModel.getAppointmentAction()) {
                case 302:
                    mMyPatientsViewModel.executeBookAppointment(slot, waitListSelected);
                    break;
                case 303:
                    mMyPatientsViewModel.executeRegisterAndBookAppointment(slot, waitListSelected);
                    break;
                case 304:
                    mMyPatientsViewModel.executeRegisterFamilyAndBookAppointment(slot, waitListSelected);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDismiss() {

        }
    };
    @Inject AppExecutors mAppExecutors;
    BackgroundStrokeRecognizer mRecognizerTask;
    BookAppointmentHospitalDialog mBookAppointmentHospitalDialog;
    QueueSlotInfoDialog mQueueSlotInfoDialog;
    ListPopupWindow mCalendarPopupWindow;
    DateButtonsAdapter mDateButtonsAdapter;
    AppointmentMultiActionDialog.ActionListener mMultiActionDialogActionListener;
    Handler mHandler;
    Notification mNotification;
    MyPatientsAdapterNew mMyPatientsAdapter;
    Runnable mAdapterRunnable;
    FollowUpDateSelectorDialog mFollowUpDateSelectorDialog;
    View.OnClickListener mOnFabGetNextClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mMyPatientsViewModel.executeGetNext(mSettings.getLanguage());
        }
    };
    View.OnClickListener mOnLockClickListener = (view) -> {
        showSmartPenInfoFragment();
    };
    AppointmentFilterByStatusPopup mFilterByStatusPopup;
    EpisodesAndEncounterViewModel mEpisodesAndEncounterViewModel;
    private boolean mFilterInitialized;

}
