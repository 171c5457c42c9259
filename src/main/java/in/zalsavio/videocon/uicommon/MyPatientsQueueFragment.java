/*
 * Runs the patient queue screen for one practice, queue, session and date. It binds the layout to
 * MyPatientsViewModel, shows queue slots in a main list (plus a separate wait list for queues of
 * display type 2) and turns row actions, footer buttons, the session menu and the date pickers
 * into view-model execute calls. Results come back through mViewModelEventListener, which onResume
 * attaches and onPause detaches; each callback refreshes the adapters, shows the error in place or
 * in the open booking dialog, or replaces R.id.container with a follow-up screen. onResume checks
 * permissions before realOnResume loads appointments, starts the one-minute refresh chain and
 * connects the pen input device. Leaving the screen sets the view model's fragment-switched flag
 * so the next realOnResume fetches again.
 */
package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import in.zalsavio.handwriting.recognition.base.RecognitionProvider;
import in.zalsavio.handwriting.recognition.base.Recognizer;
import in.zalsavio.smart_pen_writing.uicommon.InlineWritingViewEx;
import in.zalsavio.smart_pen_writing.util.SpeechRecognizer;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.AppProviderModule;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.PermissionHelper;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.app.VideoCallListener;
import in.zalsavio.videocon.app.VideoconApp;
import in.zalsavio.videocon.databinding.FragmentMyPatientsQueueBinding;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.PhrUtil;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddRequest;
import in.zalsavio.videocon.restclient.dto.QueueSlotInfoResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.OnGoingConsultation;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueSlotStatus;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SalesChannel;
import in.zalsavio.videocon.restclient.model.SalesChannelCategory;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserInfo;
import in.zalsavio.videocon.restclient.uistatemodel.BookAppointmentDialogParams;
import in.zalsavio.videocon.restclient.uistatemodel.PhrParams;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BaseAppointmentViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientSearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import in.zalsavio.videocon.uicommon.widget.MaterialCalendarAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Fragment showing the logged-in user's patient queue. It reacts to MyPatientsViewModel callbacks
 * by routing errors to whichever dialog is open, refreshing the adapter and opening follow-up
 * screens.
 *
 * Queue screen for one practice session: date selection, the session actions menu, running-late
 * notices and follow-up booking for a patient's consultation.
 *
 * This fragment shows the patient queue for one practice, queue and session. Pick, close and
 * consultation requests go through the view model.
 *
 * Shows the selected queue's patients and footer actions, and forwards results from the booking
 * dialog to the view model.
 */
public class MyPatientsQueueFragment extends SmartPenBaseFragment implements BookAppointmentDialog.OnBookAppointmentListener {
    /**
     * Log tag used by the lifecycle error logging, the unlock-error log and realOnResume.
     */
    public static final String TAG_NAME = "MyPatientsQueueFragment";
    /**
     * Argument keys read in onCreateView. The values equal the string literals used there, and
     * showCallScreen puts its practice, queue and session extras under the same strings, so
     * renaming one side alone breaks the match.
     */
    public static final String ARG_PRACTICE_ID = "prId";
    public static final String ARG_QUEUE_ID = "qId";
    public static final String ARG_APPOINTMENT_DATE = "dt";
    public static final String ARG_SESSION_ID = "sId";
    /**
     * Refresh period for scheduleNextQueueRefresh: one minute, or 60,000 ms. It is both the step
     * between runs and the boundary the next run is aligned to.
     */
    final long mIntervalMillis = TimeUnit.MINUTES.toMillis(1);
    //Short, locale-dependent time format
    DateFormat mTimeFormatter = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
    /**
     * Assigned in onCreateView and set to null in onDestroyView. Most update methods read its
     * views without a null check, so they must only run while the view exists.
     */
    FragmentMyPatientsQueueBinding mBinding;
    /**
     * Calendar reused by onBookAppointmentComplete to turn a slot's UTC appointment time into
     * local time. It is never reset between uses.
     */
    Calendar mCalendar = Calendar.getInstance();
    /**
     * Injected by the Dagger call in onCreateView. For the view model, onCreateView puts the
     * earlier instance back when the newly injected one reports that it is not valid.
     */
    @Inject Settings mSettings;
    @Inject MyPatientsViewModel mMyPatientsViewModel;
    @Inject AddToLineViewModel mAddToLineViewModel;
    @Inject SessionData mSessionData;
    /**
     * When true, the next onComplete event from the view model opens the search fragment and
     * resets this flag, so the search opens once per request.
     */
    boolean mPendingShowSearch = false;
    /**
     * Custom item change animator
     */
    CustomChangeAnimator mChangeAnimator = new CustomChangeAnimator();
    /**
     * The wait-list RecyclerView gets its own animator instance instead of sharing mChangeAnimator
     * with the main list.
     */
    CustomChangeAnimator mWaitListChangeAnimator = new CustomChangeAnimator();
    /**
     * Created on the first granted microphone request and kept across view rebuilds. onDestroyView
     * only stops it and detaches its listener.
     */
    private SpeechRecognizer mSpeechRecognizer;
    /**
     * Adapter for the wait-list RecyclerView. updateWaitListedAdapter builds it on first use, and
     * onDestroyView drops it with the view.
     */
    MyPatientsAdapterNew mMyPatientsWaitListAdapter;
    /**
     * Top right corner menu with notification count
     */
    NotificationBadgeViewHolder mNotificationBadge;
    /**
     * A tap on the queue session label pops the parent back stack, which returns to the screen
     * shown before this queue.
     */
    View.OnClickListener mOnQueueSessionClickListener = (view) -> {
        Util.navigateBack(getParentFragmentManager());
    };
    /**
     * Receives the file picked in the video chooser opened from the play-video menu item and plays
     * it in VideoPlayerFragment, added to the back stack so Back returns to the queue.
     */
    VideoDirectoryChooser.DialogEventListener mOnVideoDirectorySelectListener = new VideoDirectoryChooser.DialogEventListener() {

        @Override
        public void onSelect(String file) {

            VideoPlayerFragment fragment = new VideoPlayerFragment();
            fragment.mVideoFile = file;
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                // Setting the switched flag before leaving makes realOnResume fetch appointments
                // again when this screen comes back to the front.
                mMyPatientsViewModel.setFragmentSwitched(true);
                fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
            }
        }
    };
    View.OnClickListener mOnRegisterPatientClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Registration needs a selected practice because its address id becomes the enterprise
            // id. Without one an error dialog shows and nothing is opened.
            if (mMyPatientsViewModel.getSelectedPractice() == null) {
                Util.showError(getActivity(), R.string.error_title, getString(R.string.error_no_practice_selected));
                return;
            }
            // A missing queue falls back to id 0 for the registration screen. The same null checks
            // guard the practice and queue objects handed over below.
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
            // The pick is acted on only while the switched-to-search flag is set, which openSearch
            // does. Otherwise the selection is ignored here.
            if (mMyPatientsViewModel.isSwitchedToSearch()) {
                // The search screen is popped first. The login id and booking user are then stored
                // in the view model before showBookAppointmentDialog reads them, since that method
                // takes the login id as its queue label.
                Util.navigateBack(getFragmentManager());
                mMyPatientsViewModel.setLoginId(mMyPatientsViewModel.getIdentifier(user));
                mMyPatientsViewModel.setBookingUser(user);
                showBookAppointmentDialog(user, 302, 103);
            }
        }

        @Override
        public boolean onModifyUser(BaseUser user) {
            return true;
        }

        @Override
        public void onAddUser(BaseUser user) {
            // Practice and queue ids fall back to 0 when nothing is selected. The add-member
            // screen gets them with the primary user and is told to set up its own ids.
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
                // Util is given the container id before the transaction that uses that same id,
                // and the view model is marked as switched so the list reloads on return.
                Util.setFragmentContainerViewId(R.id.container);
                mMyPatientsViewModel.setFragmentSwitched(true);

                parentFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, UserFamilyMemberAddFragment.TAG_NAME)
                    .addToBackStack(UserFamilyMemberAddFragment.TAG_NAME)
                    .commit();
            }
        }
    };
    /**
     * Running it calls scheduleNextQueueRefresh, which posts this same runnable at the next minute
     * boundary. The chain therefore goes on until onPause removes the pending callback from
     * mHandler.
     */
    Runnable mQueueRefresh = this::scheduleNextQueueRefresh;
    //Edit select user dialog
    EditAppointmentBookedUserDialog.EditAppointmentBookedUserListener mOnEditUserDialogListener = new EditAppointmentBookedUserDialog.EditAppointmentBookedUserListener() {
        @Override
        public void onEditUser(User user, QueueSlot slot, String loginId, boolean autoGenerate, List<Field> fields) {
            // The edit is sent with the current language setting. Its result comes back through
            // the view-model event listener (onEditUserComplete or onError), not through this
            // dialog.
            mMyPatientsViewModel.executeEditUser(mSettings.getLanguage(), user, slot, loginId, autoGenerate, fields);
        }

        @Override
        public void onDismiss() {
            // showEditUser locked the orientation before showing the dialog; dismissing it
            // releases that lock.
            Util.unlockOrientation(getActivity());
        }
    };
    BookAppointmentFindUserDialog.FindUserEventListener mOnFindUserEventListener = new BookAppointmentFindUserDialog.FindUserEventListener() {
        @Override
        public void onBookClick(String loginId, LoginType loginType) {
            // The login id and type are stored before the lookup starts, because
            // onFindUserComplete and showBookAppointmentDialog read both back from the view model
            // and not from this callback.
            mMyPatientsViewModel.setLoginId(loginId);
            mMyPatientsViewModel.setIdentificationType(loginType);
            mMyPatientsViewModel.executeFindUser(mSettings.getLanguage(), loginType.id, loginId);
        }

        @Override
        public void onSearchClick() {
            // Searching from the find-user dialog leaves the dialog flow and opens the full
            // add-to-line screen in the container.
            showAddToLineFragment();
        }
    };
    View.OnClickListener mOnAddToLineClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                // This check shows the add-to-line message. bookAppointment repeats the same check
                // with a booking-closed message, which this path therefore does not reach.
                if (!mMyPatientsViewModel.canAddToLine()) {
                    Util.showError(getActivity(), R.string.error_title, getString(R.string.error_add_to_line_not_allowed));
                    return;
                }
                // No slot is given, so the booking starts without a chosen time. bookAppointment
                // stores action 305 and booking type 201 in the view model for the dialogs that
                // follow.
                bookAppointment(null, 305, 201);
            }
        }
    };
    View.OnClickListener mOnBookClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing() && isAdded()) {
                if (mMyPatientsViewModel.getSelectedPractice() == null) {
                    Util.showError(getActivity(), R.string.error_title, getString(R.string.error_no_practice_selected));
                    return;
                }
                // The listener can be attached to more than one button: the book button maps to
                // action 302 and any other view to 305.
                int action = view.getId() == R.id.book_button ? 302 : 305;
                // Any slot and identification type left from an earlier booking are cleared so the
                // find-user dialog starts empty. Booking type 202 makes onBookAppointment fetch
                // free slots before anything is booked.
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

            // Each session button carries its QueueSession as the view tag, set in
            // setupSessionButtons. Cleared buttons have a null tag and are ignored.
            QueueSession session = (QueueSession) (v.getTag());
            if (session != null) {
                mMyPatientsViewModel.changeSession(session.getSessionId(), mSettings.getLanguage());
            }
        }
    };
    /**
     * Scroll listener registered on the main list in onCreateView. Both overrides only forward to
     * the base class.
     */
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
            // The action stored when the pending request was created picks which pending request
            // the chosen slot completes: 302 from onBookAppointment, 303 from
            // onRegisterAndBookAppointment, 304 from onRegisterFamilyAndBookAppointment. Any other
            // value drops the selection.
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
    /**
     * Supplies the recognition executor that getBackgroundStrokeRecognizer hands to the stroke
     * recognizer.
     */
    @Inject AppExecutors mAppExecutors;
    /**
     * Cached stroke recognizer for the filter writing view. It is built once and reused after
     * that.
     */
    BackgroundStrokeRecognizer mRecognizerTask;
    /**
     * Kept so onError and the sales-channel observers can update the hospital booking dialog while
     * it is visible. onDestroyView clears it.
     */
    BookAppointmentHospitalDialog mBookAppointmentHospitalDialog;
    /**
     * The slot info dialog last opened by showQueueSlotInfo. onGetQueueSlotInfo fills in its user
     * details when the info request returns.
     */
    QueueSlotInfoDialog mQueueSlotInfoDialog;
    /**
     * Popup created anew by each openCalendar call. The date listener dismisses it once a date is
     * picked.
     */
    ListPopupWindow mCalendarPopupWindow;
    DateButtonsAdapter mDateButtonsAdapter;
    /**
     * Built once by createAppointmentMultiActionDialogListener and shared by every block and
     * bulk-cancel dialog after that.
     */
    AppointmentMultiActionDialog.ActionListener mMultiActionDialogActionListener;
    /**
     * Main-looper handler created on the first scheduleNextQueueRefresh call. onPause removes the
     * refresh runnable from it.
     */
    Handler mHandler;
    /**
     * When set before the view is created, onCreateView passes it to the view model and sets the
     * view type to 1. onDestroyView clears it.
     */
    Notification mNotification;
    MyPatientsAdapterNew mMyPatientsAdapter;
    /**
     * The follow-up date dialog last opened. Several view-model callbacks check that it is visible
     * and waiting before they update it.
     */
    FollowUpDateSelectorDialog mFollowUpDateSelectorDialog;
    /**
     * Asks for the next patient. onAppointmentActionComplete handles REQUEST_ID_GET_NEXT by
     * opening the start-consultation screen when episodes are hidden.
     */
    View.OnClickListener mOnFabGetNextClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mMyPatientsViewModel.executeGetNext(mSettings.getLanguage());
        }
    };
    /**
     * The smart-pen status button opens the pen device info screen. showSmartPenInfoFragment only
     * shows a toast unless the input type is 1.
     */
    View.OnClickListener mOnLockClickListener = (view) -> {
        showSmartPenInfoFragment();
    };
    /**
     * Created on first use in showFilterByStatusPopup and kept after that. filterAppointments
     * reads the statuses selected in it.
     */
    AppointmentFilterByStatusPopup mFilterByStatusPopup;
    /**
     * Activity-scoped view model fetched in onCreateView. Its input type drives the pen flows
     * here, with type 1 taking the pen branch in pick selection, permissions and record closing.
     */
    EpisodesAndEncounterViewModel mEpisodesAndEncounterViewModel;
    /**
     * Makes enableSearchAndFilter wire the search views only once per resume. onPause resets it so
     * the next resume wires them again.
     */
    private boolean mFilterInitialized;

    MyPatientsViewModel.MyPatientsViewModelEventListener mViewModelEventListener = new MyPatientsViewModel.MyPatientsViewModelEventListener() {

        @Override
        public void onError(RestClientException exception) {
            // Errors go to the first visible dialog able to show them: the hospital booking
            // dialog, then the follow-up dialog but only while it has an API call running. Only
            // when neither takes the error is the list refreshed and the error shown.
            if (mBookAppointmentHospitalDialog != null && mBookAppointmentHospitalDialog.isVisible()) {
                mBookAppointmentHospitalDialog.showError(exception);
                return;
            }
            if (mFollowUpDateSelectorDialog != null && mFollowUpDateSelectorDialog.isVisible() && mFollowUpDateSelectorDialog.isApiCallInitiated()) {
                mFollowUpDateSelectorDialog.showError(exception);
                return;
            }

            updateAdapter();
            // Booking callbacks set this flag before sending. A failed booking therefore reopens
            // the booking dialog with the error text instead of showing a separate alert.
            if (mMyPatientsViewModel.isShowMessageOnBookAppointDialog()) {
                showBookAppointmentDialogWithErrorMessage(exception);
            } else {
                MyPatientsQueueFragment.this.showError(exception);
            }

        }

        @Override
        public void onEditUserComplete(ErrorInfo errorInfo) {
            Util.showSnackBar(getActivity(), getView(), getString(R.string.edit_user_successful));
            updateAdapter();
        }

        @Override
        public void onUpdatePatient(User user) {

        }

        @Override
        public void onGetAvailableFreeSlots(ErrorInfo errorInfo) {
            showAvailableTimeSlotsDialog(mMyPatientsViewModel.getAvailableFreeSlots());
        }

        @Override
        public void onRegisterMemberAndBook(ErrorInfo errorInfo) {
            // A non-zero error code means failure, while a null errorInfo counts as success. The
            // same test is used by the other register and slot-info callbacks.
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                if (mMyPatientsViewModel.isShowMessageOnBookAppointDialog()) {
                    showBookAppointmentDialogWithErrorMessage("");
                } else {
                    showErrorInPlace(errorInfo);
                }
            } else {
                // On success the new patient joins the local patient list and becomes the patient
                // user id (0 when missing). Demography opens only if action 6, stored by
                // onRegisterAndBookAppointment, is still pending.
                User patient = mMyPatientsViewModel.getRegisteredUser();
                mMyPatientsViewModel.addMyPatient(patient, true);
                int userId = 0;
                if (patient != null) {
                    userId = patient.getUserId();
                }
                mMyPatientsViewModel.setPatientUserId(userId);
                acceptDemographyDetails(6, patient);
            }
        }

        @Override
        public void onRegisterFamilyMemberAndBook(ErrorInfo errorInfo) {
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                if (mMyPatientsViewModel.isShowMessageOnBookAppointDialog()) {
                    showBookAppointmentDialogWithErrorMessage("");
                } else {
                    showErrorInPlace(errorInfo);
                }
            } else {
                // The family head in the local list is replaced by the version that includes the
                // new member. Demography then opens for that member if action 7, stored by
                // onRegisterFamilyAndBookAppointment, is pending.
                mMyPatientsViewModel.updateMyPatient(mMyPatientsViewModel.getUserWithNewFamilyMember());
                mMyPatientsViewModel.setPatientUserId(mMyPatientsViewModel.getBookedForUserIdOnAddFamilyAndBook());
                acceptDemographyDetails(7, mMyPatientsViewModel.getNewlyAddedFamilyMember());
            }
        }

        @Override
        public void onGetQueueSlotInfo(ErrorInfo errorInfo) {
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                if (mMyPatientsViewModel.isShowMessageOnBookAppointDialog()) {
                    showBookAppointmentDialogWithErrorMessage("");
                } else {
                    showErrorInPlace(errorInfo);
                }
            } else {
                QueueSlotInfoResponse response = mMyPatientsViewModel.getQueueSlotInfoResponse();
                // The dialog was opened before the request in onQueueInfo. The response only adds
                // the related users, and it is dropped when there is no dialog or no response.
                if (mQueueSlotInfoDialog != null) {
                    if (response != null) {
                        mQueueSlotInfoDialog.updateUserInfo(response.bookedByUser, response.cancelledByUser, response.familyHeadUser, response.primaryUser, response.servicedByUser);
                    }
                }
            }
        }

        @Override
        public void onBookAppointmentComplete(QueueSlot queueSlot, int action) {
            // The confirmation appears only while the view model is locked and a slot is returned.
            // Unlocked bookings get no dialog from this callback.
            if (queueSlot != null && mMyPatientsViewModel.isLocked()) {
                User bookedFor = mMyPatientsViewModel.findBookedUser(queueSlot);
                int resId;
                if (action == 1) {
                    resId = R.string.booking_completed_message;
                } else {
                    resId = R.string.wait_listed_completed_message;
                }
                String queueName = "";
                if (mMyPatientsViewModel.getSelectedQueue() != null) {
                    queueName = mMyPatientsViewModel.getSelectedQueue().getName();
                }
                // Without session data the UTC-to-local conversion uses offset 0. The result is
                // formatted with the short locale time format.
                int timezoneOffset = 0;
                if (mSessionData != null) {
                    timezoneOffset = mSessionData.timeZoneOffset;
                }
                Date queueDate = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, queueSlot.getModifiedAppointmentTime(), timezoneOffset);
                String date = mTimeFormatter.format(queueDate);
                String bookedForName = "";
                if (bookedFor != null) {
                    bookedForName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(bookedFor);
                }
                // The format arguments are queue name, patient name, local time and the slot's
                // unique id, in that order. A missing queue or patient gives an empty string in
                // its place.
                String bookedMessage = String.format(getString(resId), queueName, bookedForName, date, String.valueOf(queueSlot.getUniqueId()));
                Util.showError(getActivity(), R.string.booking_completed_message_title, bookedMessage);
            }
        }

        @Override
        public void onCheckInComplete(ErrorInfo errorInfo) {
            // onCheckIn stored demography action 4, so the demography screen opens only if that
            // request is still pending and matches.
            acceptDemographyDetails(4, null);
        }

        @Override
        public void onStartConsultationFromInputDeviceClick(QueueSlot queueSlot, ErrorInfo errorInfo) {
            // A failed start is dropped without a message. Only a successful start opens the
            // episodes and encounter screen for the slot.
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                return;
            }
            showEpisodesAndEncounterScreen(queueSlot);
        }

        @Override
        public void onTvQueueSlotUpdate(OnGoingConsultation onGoingConsultation) {

        }

        @Override
        public void onTvQueueUpdate(Queue queue) {
        }

        @Override
        public void onTvTeamUpdate(TvTeamUpdateResponse roleResponse) {

        }

        @Override
        public void onTvLocationUpdate(Location location) {

        }

        @Override
        public void onQueueSlotsFetchComplete(ErrorInfo errorInfo) {
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                // On failure the adapter is refreshed and then given empty lists, so rows from an
                // earlier fetch do not stay behind the in-place error.
                updateAdapter();
                if (mMyPatientsAdapter != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.recyclerViewMyPatients.getLayoutManager();
                    mMyPatientsAdapter.setResult(Collections.emptyList(),
                            Collections.emptyList(), Collections.emptyList(), false, 0, mMyPatientsViewModel.isLocked(), mMyPatientsViewModel.getSelectedQueue(), layoutManager, mSessionData, mMyPatientsViewModel.isAppointmentDateToday(), mMyPatientsViewModel.isFutureAppointmentDate(),
                            mMyPatientsViewModel.getSelectedPractice(), mMyPatientsViewModel.getQueueDisplayType());
                }
                showErrorInPlace(errorInfo);
            } else {
                updateAdapter();
            }
            // A notification drives a single fetch. Clearing it stops realOnResume from taking the
            // notification path again on the next resume.
            if (mMyPatientsViewModel.getNotification() != null) {
                mMyPatientsViewModel.setNotification(null);
            }
        }

        @Override
        public void onEnterpriseQueueDoctorsFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onQueueSlotsUpdate(ErrorInfo errorInfo, final boolean isQueueChanged) {
            if (errorInfo == null || errorInfo.getErrorCode() == 0) {
                // The runnable is created for every successful update, so it carries that update's
                // queue-changed flag.
                // Pending group members are added before the adapter is refreshed, so they
                // appear in the same redraw.
                Runnable adapterRunnable = new Runnable() {
                    @Override
                    public void run() {
                        GroupMemberAddRequest group = mMyPatientsViewModel.getGroup();
                        if (group != null) {
                            mMyPatientsViewModel.addMyPatient(group);
                        }
                        updateAdapter();
                        if (isQueueChanged) {
                            setupActionBar();
                        }
                    }
                };
                // The update may arrive off the main thread, so the adapter work is posted to the
                // UI thread. With no activity attached the update is dropped.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(adapterRunnable);
                }
            }
        }

        @Override
        public void onPatientRegistered() {

        }

        @Override
        public void onAppointmentActionComplete(ErrorInfo errorInfo, int requestId) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // A failed appointment-list request empties the list and shows the error in place.
            // Other failed requests reopen the booking dialog or show an alert. In both cases the
            // show-on-dialog flag is reset afterwards.
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                if (requestId == BaseAppointmentViewModel.REQUEST_ID_GET_APPOINTMENTS_FOR_A_DOCTOR) {
                    updateAdapter();
                    showErrorInPlace(errorInfo);
                    if (mMyPatientsAdapter != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.recyclerViewMyPatients.getLayoutManager();
                        mMyPatientsAdapter.setResult(Collections.emptyList(),
                                Collections.emptyList(), Collections.emptyList(), false, 0, mMyPatientsViewModel.isLocked(), mMyPatientsViewModel.getSelectedQueue(),
                                layoutManager, mSessionData, mMyPatientsViewModel.isAppointmentDateToday(), mMyPatientsViewModel.isFutureAppointmentDate(), mMyPatientsViewModel.getSelectedPractice(),
                                mMyPatientsViewModel.getQueueDisplayType());
                    }

                } else {
                    if (mMyPatientsViewModel.isShowMessageOnBookAppointDialog()) {
                        showBookAppointmentDialogWithErrorMessage("");
                    } else {
                        Util.showError(activity, R.string.error_title, errorInfo.getErrorMessage());
                    }
                }
                mMyPatientsViewModel.setShowMessageOnBookAppointDialog(false);
            } else if (requestId == BaseAppointmentViewModel.REQUEST_ID_GET_NEXT) {
                // After a successful get-next, the start-consultation screen opens only when
                // episodes are hidden; otherwise nothing changes here.
                if (mMyPatientsViewModel.isEpisodesHidden()) {
                    showStartConsultationFragment();
                }
            } else if (requestId == BaseAppointmentViewModel.REQUEST_ID_BOOK_FOLLOW_UP_APPOINTMENT) {
                // The follow-up booking result goes to the follow-up dialog only while that dialog
                // is visible.
                if (mFollowUpDateSelectorDialog != null && mFollowUpDateSelectorDialog.isVisible()) {
                    mFollowUpDateSelectorDialog.onBookFollowUpAppointment();
                }
            } else if (requestId == BaseAppointmentViewModel.REQUEST_ID_GET_FOLLOW_UP_APPOINTMENT_SLOTS) {
                // Follow-up slots are passed to the dialog only while it is visible and still
                // waiting for slots, using the session time zone offset.
                if (mFollowUpDateSelectorDialog != null && mFollowUpDateSelectorDialog.isVisible() && mFollowUpDateSelectorDialog.isFetchingQueueSlots()) {
                    mFollowUpDateSelectorDialog.showQueueSlots(mMyPatientsViewModel.getFollowupQueueSlots(), mSessionData.timeZoneOffset);
                }
            } else {
                // Any other success refreshes the list. For the appointment-list request it also
                // rebuilds the action bar when a notification is set, reloads my patients when HIS
                // is not integrated, and fetches the queue bill parameters.
                updateAdapter();
                if (requestId == BaseAppointmentViewModel.REQUEST_ID_GET_APPOINTMENTS_FOR_A_DOCTOR) {
                    if (mMyPatientsViewModel.getNotification() != null) {
                        setupActionBar();
                    }
                    if (mSessionData == null || !mSessionData.hasHISIntegrated()) {
                        getMyPatients();
                    }

                    mMyPatientsViewModel.executeGetQueueBillParams(mSettings.getLanguage());
                }
            }
        }

        @Override
        public void onSessionSummaryFetched(ErrorInfo errorInfo) {

        }

        @Override
        public void onSessionSummaryUpdate(ErrorInfo errorInfo) {

        }

        @Override
        public void onBusyStateChange(boolean isBusy) {
            // The isBusy flag is not read; the busy indicator works from the view model's task
            // notifier instead.
            showBusyIndicator(mMyPatientsViewModel.getTaskNotifier());
        }

        @Override
        public void onConnectionChange(final boolean isConnected, final boolean isRefreshing) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The activity is checked again inside the runnable because the fragment can
                    // detach between posting and running.
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // The options menu is rebuilt so onPrepareOptionsMenu can swap the
                    // notification icon to match isConnected. A refreshing change also reloads the
                    // appointments.
                    activity.invalidateOptionsMenu();
                    if (isRefreshing && mMyPatientsViewModel != null) {
                        mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), isRefreshing);
                    }
                    Log.d("MyPatientsQueueFragment", "Connection changed: " + isConnected);
                }
            });
        }

        @Override
        public void onQueuesInUseFetched() {
            if (Util.isFragmentAttached(MyPatientsQueueFragment.this) && mMyPatientsViewModel != null) {
                // Queue sessions reach the follow-up dialog only while it is visible and waiting
                // for them, filtered by the date selected in the dialog.
                if (mFollowUpDateSelectorDialog != null && mFollowUpDateSelectorDialog.isVisible() && mFollowUpDateSelectorDialog.isFetchingQueueSessions()) {
                    mFollowUpDateSelectorDialog.updateQueue(mMyPatientsViewModel.getPracticeFollowupQueueSessions(mFollowUpDateSelectorDialog.getSelectedDateCalendar()));
                }
            }
        }

        @Override
        public void onDelete(ErrorInfo errorInfo) {

        }

        @Override
        public void onFindUserComplete(ErrorInfo errorInfo) {
            BaseUser user = mMyPatientsViewModel.getBookingUser();
            int action = mMyPatientsViewModel.getAppointmentAction();
            // Error code 10003 switches the action to 303, which the time-slot listener maps to
            // register-and-book. Other results keep the action stored by the button that started
            // the booking.
            if (errorInfo != null && errorInfo.getErrorCode() == 10003) {
                action = 303;
            }
            final int viewType;
            // The locked view opens the dialog with view type 104 and the unlocked view with 103;
            // the user and action come from the view model.
            if (mMyPatientsViewModel.isLocked()) {
                viewType = 104;
            } else {
                viewType = 103;
            }
            showBookAppointmentDialog(user, action, viewType);
        }

        @Override
        public void onGetFamilyMembers(ErrorInfo errorInfo) {
            // The stored action tells why family members were requested: 1 from
            // onModifyAppointment, 2 from onAddFamilyMember, 3 from executeBilling. Each branch
            // first adds the family head to the local list so later findMyPatient lookups find it
            // without another request.
            if (mMyPatientsViewModel.getAction() == 1) {
                User familyHead = mMyPatientsViewModel.getFamilyHeadUser();
                mMyPatientsViewModel.addMyPatient(familyHead, true);
                showModifyAppointmentDialog(null, mMyPatientsViewModel.getFamilyMembers());
            } else if (mMyPatientsViewModel.getAction() == 2) {
                User familyHead = mMyPatientsViewModel.getFamilyHeadUser();
                mMyPatientsViewModel.addMyPatient(familyHead, true);
                UserFamilyMemberAddFragment userFamilyMemberAddFragment = new UserFamilyMemberAddFragment();
                userFamilyMemberAddFragment.mPrimaryUser = familyHead;
                userFamilyMemberAddFragment.mViewType = 1;
                userFamilyMemberAddFragment.mMode = 1;
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    mMyPatientsViewModel.setFragmentSwitched(true);
                    fm.beginTransaction().replace(R.id.container, userFamilyMemberAddFragment, UserFamilyMemberAddFragment.TAG_NAME).addToBackStack(UserFamilyMemberAddFragment.TAG_NAME).commit();
                }
            } else if (mMyPatientsViewModel.getAction() == 3) {
                User familyHead = mMyPatientsViewModel.getFamilyHeadUser();
                mMyPatientsViewModel.addMyPatient(familyHead, true);
                openBillingScreen(familyHead);
            }
        }

        @Override
        public void onUnlock(ErrorInfo errorInfo) {
            // A successful unlock rebuilds the menu, refreshes the list and copies the new lock
            // state into the session data's kiosk lock.
            changeLockState(true);
        }

        @Override
        public void onUnlockError(RestClientException exception) {
            // The one-element array is passed to Util.getErrorMessage as an out parameter for the
            // error code. The message reopens the PIN dialog and is logged.
            int[] errorCodePtr = new int[1];
            errorCodePtr[0] = 0;
            String message = Util.getErrorMessage(exception, getActivity(), errorCodePtr);
            showLockDialog(message);
            Log.d(TAG_NAME, message);
        }

        @Override
        public void onTvQueueSlotUpdate(List<QueueSlot> queueSlot, List<User> users, String queueName) {

        }

        @Override
        public void onComplete(ErrorInfo errorInfo) {
            // The flag is cleared before the search opens, so a second onComplete does not open
            // another search.
            if (mPendingShowSearch) {
                mPendingShowSearch = false;
                showSearchFragment();
            }
        }

    };

    OnDateSelectedListener mOnDateChangedListener = new OnDateSelectedListener() {
        @Override
        public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

            // Date picks are ignored until the user is validated, matching the same check in
            // openCalendar.
            if (!mMyPatientsViewModel.isUserValidated()) return;

            // The order matters: the date is stored, the label and date strip follow it, the
            // closest session for that date is chosen, and only then appointments are fetched for
            // that session.
            mMyPatientsViewModel.setAppointmentDate(date.getYear(), date.getMonth(), date.getDay());
            mMyPatientsViewModel.setSelectedQueueViewDate(mMyPatientsViewModel.getAppointmentDate());
            changeAppointmentDate();
            mMyPatientsViewModel.findClosestSession();
            mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), false);

            // The calendar popup closes once a date is applied. A popup that is already closed is
            // left alone.
            if (mCalendarPopupWindow != null && mCalendarPopupWindow.isShowing()) {
                mCalendarPopupWindow.dismiss();
            }
        }
    };

    DateButtonsAdapter.DateButtonsEventListener mOnDateButtonsEventListener = new DateButtonsAdapter.DateButtonsEventListener() {
        @Override
        public void onDateSelect(Calendar selectedDate, int position) {
            // Same steps as the calendar listener, fed from the horizontal date strip. Calendar
            // fields are read as year, month and day of month.
            mMyPatientsViewModel.setAppointmentDate(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
            mMyPatientsViewModel.setSelectedQueueViewDate(mMyPatientsViewModel.getAppointmentDate());
            changeAppointmentDate();
            mMyPatientsViewModel.findClosestSession();
            mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), false);
        }

        @Override
        public void onSetSelectedDate(int position) {
        }
    };

    View.OnClickListener mOnCalendarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openCalendar();
        }
    };

    in.zalsavio.videocon.uicommon.RunningLateDialogFragment.ActionListener mOnRunningLateDialogFragmentLIstener = new in.zalsavio.videocon.uicommon.RunningLateDialogFragment.ActionListener() {
        @Override
        public void onOK(String message, Date expectedArrivalTime, boolean cancelAppointments) {
            // The picked arrival time is local. It is converted to UTC with the session offset, or
            // 0 without session data, before it is sent with the message and cancel choice.
            Date expectedArrivalTimeUtc = in.zalsavio.videocon.restclient.viewmodel.Util.localToUtcDate(
                    Calendar.getInstance(),
                    expectedArrivalTime,
                    null != mSessionData ? mSessionData.timeZoneOffset : 0);
            mMyPatientsViewModel.executeRunningLate(mSettings.getLanguage(), message, expectedArrivalTimeUtc, cancelAppointments);
        }
    };

    PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            Activity activity = getActivity();
            // Returning true marks the item as handled even when the fragment can no longer act on
            // it.
            if (null == activity || activity.isFinishing()) return true;
            FragmentManager fragmentManager = getFragmentManager();

            if (null == fragmentManager) return true;

            switch (item.getItemId()) {
                case R.id.action_bulk_cancel: {
                    // Bulk cancel and block open the same dialog, told apart by action 3 and 2.
                    // The shared listener maps them back to executeBulkCancel and
                    // executeBlockSlots.
                    showMultiActionDialog(3);
                }
                break;
                case R.id.action_block: {
                    showMultiActionDialog(2);
                }
                break;
                case R.id.action_change_session_time: {
                    onChangeSessionTime();
                }
                break;
                case R.id.action_open_session: {
                    mMyPatientsViewModel.executeOpenSession(mSettings.getLanguage());
                }
                break;
                case R.id.action_open_patient_wait_listing: {
                    mMyPatientsViewModel.executeOpenPatientWaitListing(mSettings.getLanguage());
                }
                break;
                case R.id.action_close_patient_wait_listing: {
                    mMyPatientsViewModel.executeClosePatientWaitListing(mSettings.getLanguage());
                }
                break;
                case R.id.action_close_session: {
                    mMyPatientsViewModel.executeCloseSession(mSettings.getLanguage());
                }
                break;
                case R.id.action_running_late: {
                    showRunningLateDialog();
                }
                break;
                case R.id.action_clear_message: {
                    showClearMessageConfirmation();
                }
                break;
                case R.id.action_set_message: {
                    showSetMessageDialog();
                }
                break;
                case R.id.action_dashborad: {
                    // Both the dashboard and statistics items set the switched flag before
                    // replacing the container, so the queue reloads on return.
                    mMyPatientsViewModel.setFragmentSwitched(true);
                    QueueDashboardFragment fragment = new QueueDashboardFragment();
                    fragment.mInvokeFrom = QueueDashboardFragment.INVOKE_FROM_QUEUE;
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment, QueueDashboardFragment.TAG_NAME)
                            .addToBackStack(QueueDashboardFragment.TAG_NAME)
                            .commit();
                }
                break;
                case R.id.action_statistics: {
                    mMyPatientsViewModel.setFragmentSwitched(true);
                    ClosedQueuesMainFragment fragment = new ClosedQueuesMainFragment();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment, ClosedQueuesMainFragment.TAG_NAME)
                            .addToBackStack(ClosedQueuesMainFragment.TAG_NAME)
                            .commit();
                }
                break;
            }
            return true;
        }
    };

    View.OnClickListener onMoreButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Without a defined session no menu is shown. updateAdapter also hides the more button
            // in that case.
            if (!mMyPatientsViewModel.isSessionDefined()) return;

            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            popupMenu.inflate(R.menu.menu_my_patient_session);
            popupMenu.setOnMenuItemClickListener(onPopupMenuClickListener);

            boolean isFutureDate = mMyPatientsViewModel.isFutureAppointmentDate();

            // Today keeps only whichever of open or close applies. A future date hides statistics
            // and keeps open or close according to the closed state. A past date offers neither.
            if (mMyPatientsViewModel.isAppointmentDateToday()) {
                if (mMyPatientsViewModel.isSessionOpen()) {
                    popupMenu.getMenu().removeItem(R.id.action_open_session);
                } else {
                    popupMenu.getMenu().removeItem(R.id.action_close_session);
                }
            } else if (isFutureDate) {
                popupMenu.getMenu().removeItem(R.id.action_statistics);

                if (mMyPatientsViewModel.isSessionClosed()) {
                    popupMenu.getMenu().removeItem(R.id.action_close_session);
                } else {
                    popupMenu.getMenu().removeItem(R.id.action_open_session);
                }
            } else {
                popupMenu.getMenu().removeItem(R.id.action_open_session);
                popupMenu.getMenu().removeItem(R.id.action_close_session);
            }

            // Show either the set or the clear message item
            if (mMyPatientsViewModel.isMessageSet()) {
                popupMenu.getMenu().removeItem(R.id.action_set_message);
            } else {
                popupMenu.getMenu().removeItem(R.id.action_clear_message);
            }

            // The dashboard item stays only for today's date and for users whose type id is 2.
            if (!mMyPatientsViewModel.isAppointmentDateToday() || mMyPatientsViewModel.getUser().getUserTypeId() != 2) {
                popupMenu.getMenu().removeItem(R.id.action_dashborad);
            }

            // Patient wait listing menu item
            if(mMyPatientsViewModel.canPatientWaitList()) {
                // When patient wait-listing is allowed, only the open or close item matching its
                // current state stays. When it is not allowed, both are removed.
                if (mMyPatientsViewModel.isPatientWaitListingOpen()) {
                    popupMenu.getMenu().removeItem(R.id.action_open_patient_wait_listing);
                } else {
                    popupMenu.getMenu().removeItem(R.id.action_close_patient_wait_listing);
                }
            } else {
                popupMenu.getMenu().removeItem(R.id.action_open_patient_wait_listing);
                popupMenu.getMenu().removeItem(R.id.action_close_patient_wait_listing);
            }


            popupMenu.show();
        }
    };

    in.zalsavio.smart_pen_writing.uicommon.FollowUpDateSelectorDialog.FollowUpDateSelectorDialogListener mOnFollowUpDateSelectorDialogListener = new in.zalsavio.smart_pen_writing.uicommon.FollowUpDateSelectorDialog.FollowUpDateSelectorDialogListener() {
        @Override
        public void getQueues(Date followUpDate) {
            // Every callback checks that the fragment is attached and that the view model exists,
            // because the dialog can outlive this fragment's view.
            if (Util.isFragmentAttached(MyPatientsQueueFragment.this)) {
                if (mMyPatientsViewModel == null) return;
                getFollowupQueues();
            }
        }

        @Override
        public void onBookClick(Date followUpDate) {
            if (Util.isFragmentAttached(MyPatientsQueueFragment.this)) {
                if (mMyPatientsViewModel == null) return;
                // The follow-up date is stored, and then the consultation is ended for the slot
                // saved earlier by onEndConsultation or processEndConsultation.
                mMyPatientsViewModel.setFollowUpDate(followUpDate);
                endConsultation(mMyPatientsViewModel.getClosingQueueSlot());
            }
        }

        @Override
        public void getQueueSlots(PracticeQueueSession queue, Date selectedAppointmentDate) {
            if (Util.isFragmentAttached(MyPatientsQueueFragment.this)) {
                if (mMyPatientsViewModel == null) return;
                mMyPatientsViewModel.executeGetFollowupAppointments(mSettings.getLanguage(), queue, selectedAppointmentDate);
            }
        }

        @Override
        public void showFollowupBookAppointmentDialog(PracticeQueueSession queue, Date appointmentDate, QueueSlot queueSlot, BaseUser patientUser) {
            MyPatientsQueueFragment.this.showFollowupBookAppointmentDialog(queue, appointmentDate, queueSlot, patientUser);
        }
    };

    MyPatientsAdapterNew.ClickListener mAdapterClickListener = new MyPatientsAdapterNew.ClickListener() {
        @Override
        public void onCheckIn(QueueSlot queueSlot) {
            try {
                // A null slot gives user id 0 and status 0. Demography is asked for unless the
                // slot is reserved, and action 4 marks check-in as the step onCheckInComplete
                // waits for.
                int userId = queueSlot != null ? queueSlot.getUserId() : 0;
                int slotStatus = queueSlot != null ? queueSlot.getSlotStatus() : 0;
                mMyPatientsViewModel.setPatientUserId(userId);
                mMyPatientsViewModel.setAcceptDemographyDetails(slotStatus != QueueSlot.SLOT_STATUS_RESERVED);
                mMyPatientsViewModel.setAcceptDemographyDetailsAction(4);
                mMyPatientsViewModel.executeCheckIn(queueSlot, mSettings.getLanguage());
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onCancel(QueueSlot queueSlot) {
            try {
                // Any open pen record for the patient is closed before the confirmation appears.
                // The cancellation itself is sent only on the positive button.
                closeModifyingRecord(queueSlot.getUserId());
                Util.showError(getContext(), 0, getString(R.string.cancel_appointment_confirmation_message), getString(R.string.yes), getString(R.string.no), (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        mMyPatientsViewModel.executeCancelAppointment(queueSlot, mSettings.getLanguage());
                    }
                }, true);
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onCheckOut(QueueSlot queueSlot) {
            try {
                mMyPatientsViewModel.executeCheckOut(queueSlot, mSettings.getLanguage(), queueSlot.isAutoCheckIn());
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onStartConsultation(QueueSlot queueSlot) {
            try {
                // Video consultations skip worker selection and go straight to the call screen.
                if (queueSlot.getConsultationType() == QueueSlot.CONSULTATION_TYPE_VIDEOCON) {
                    showNextAppointmentFragment(queueSlot);
                    return;
                }
                // Pen input, type 1, starts through pickWithPhr, and other input types through
                // pick. The choice is also saved as the show-episodes flag.
                boolean showEpisodes = (mEpisodesAndEncounterViewModel.getInputType() == 1);
                mMyPatientsViewModel.setShowEpisodes(showEpisodes);
                if (showEpisodes) {
                    pickWithPhr(mMyPatientsViewModel, queueSlot, mSettings, getFragmentManager());
                } else {
                    pick(mMyPatientsViewModel, queueSlot, mSettings, getFragmentManager());
                }
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onEndConsultation(QueueSlot queueSlot) {
            try {
                // The slot is saved first so the follow-up dialog's book button can end it later.
                // When the dialog opens, ending the consultation waits for it.
                mMyPatientsViewModel.setClosingQueueSlot(queueSlot);
                if (showFollowupDialog(queueSlot)) return;
                endConsultation(queueSlot);
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onEditUser(QueueSlot queueSlot) {
            try {
                mMyPatientsViewModel.setModifyingQueueSlot(queueSlot);
                // Editing needs the slot's user from the adapter's booked users; when there is
                // none, nothing opens.
                User user = mMyPatientsAdapter.findUser(queueSlot);
                if (user == null) {
                    return;
                }
                showEditUser(user, queueSlot);
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onModifyAppointment(QueueSlot queueSlot) {
            try {
                mMyPatientsViewModel.setModifyingQueueSlot(queueSlot);
                User user = mMyPatientsAdapter.findUser(queueSlot);
                List<FamilyMemberShortInfo> familyMemberShortInfoList = null;
                if (user != null) {
                    // The add-to-line view model is set to this user, not as a guest, before the
                    // modify list is built from the family head.
                    mAddToLineViewModel.setAddGuest(false);
                    mAddToLineViewModel.setSelectedUser(user);

                    BaseUser familyHead = mMyPatientsViewModel.findMyPatient(queueSlot.getFamilyHeadUserId());
                    // A family head missing from the local list is fetched first. Action 1 makes
                    // onGetFamilyMembers open the modify dialog once the members arrive.
                    if (familyHead == null) {
                        // Family members are loaded first; the dialog is shown once they arrive
                        mMyPatientsViewModel.setAction(1);
                        mMyPatientsViewModel.executeGetFamilyMembers(mSettings.getLanguage(), queueSlot.getFamilyHeadUserId());
                        return;
                    }

                    familyMemberShortInfoList = mAddToLineViewModel
                            .getFamilyMemberShortInfoListToModify(familyHead);
                }
                // When the adapter has no user for the slot, the modify dialog opens with a null
                // family list.
                showModifyAppointmentDialog(familyMemberShortInfoList, null);
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onReschedule(QueueSlot queueSlot) {

        }

        @Override
        public void onInsertAbove(QueueSlot queueSlot) {

        }

        @Override
        public void onInsertBelow(QueueSlot queueSlot) {

        }

        @Override
        public void onMoveToTop(QueueSlot queueSlot) {

        }

        @Override
        public void onMoveToBottom(QueueSlot queueSlot) {

        }

        @Override
        public void onMoveUp(QueueSlot queueSlot) {

        }

        @Override
        public void onMoveDown(QueueSlot queueSlot) {

        }

        @Override
        public void onAddFamilyMember(QueueSlot queueSlot) {
            try {
                mMyPatientsViewModel.setModifyingQueueSlot(queueSlot);

                User user = mMyPatientsAdapter.findUser(queueSlot);
                if (user == null) {
                    return;
                }

                // When the family head is not loaded yet, action 2 requests the family and
                // onGetFamilyMembers opens the add-member screen once it arrives.
                BaseUser primaryUser = mMyPatientsViewModel.findMyPatient(queueSlot.getFamilyHeadUserId());
                if (primaryUser == null) {
                    mMyPatientsViewModel.setAction(2);
                    mMyPatientsViewModel.executeGetFamilyMembers(mSettings.getLanguage(), queueSlot.getFamilyHeadUserId());
                    return;
                }

                // The add-member screen gets the family head as primary user with view type 1 and
                // mode 1. The same values are used from onGetFamilyMembers.
                UserFamilyMemberAddFragment fragment = new UserFamilyMemberAddFragment();
                fragment.mPrimaryUser = primaryUser;
                fragment.mViewType = 1;
                fragment.mMode = 1;

                FragmentManager fragmentManager = getFragmentManager();
                if (fragmentManager != null) {
                    mMyPatientsViewModel.setFragmentSwitched(true);
                    Util.setFragmentContainerViewId(R.id.container);
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.container, fragment, UserFamilyMemberAddFragment.TAG_NAME)
                            .addToBackStack(UserFamilyMemberAddFragment.TAG_NAME)
                            .commit();
                }
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onQueueInfo(QueueSlot queueSlot) {
            if (queueSlot == null) return;
            try {
                // The dialog opens at once with what the slot holds. The request then fills in the
                // related users through onGetQueueSlotInfo.
                showQueueSlotInfo(queueSlot);
                mMyPatientsViewModel.executeGetQueueSlotInfo(queueSlot);
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public boolean onUnlockUser(String mobileNumber, int position, int action, QueueSlot queueSlot) {
            if (queueSlot == null) return false;
            try {
                // The result is false on every path. The outcome of the check is handled by the
                // dialog from verifyMobileNumber.
                verifyMobileNumber(mobileNumber, queueSlot, action);
            } catch (IndexOutOfBoundsException e) {
            }
            return false;
        }

        @Override
        public void onUnblock(QueueSlot queueSlot) {
            if (queueSlot == null) return;
            try {
                mMyPatientsViewModel.executeUnblockSlots(queueSlot, mSettings.getLanguage());
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onImageClick(View view, QueueSlot queueSlot) {
            if (queueSlot == null) return;
            try {
                User user = queueSlot.getUser();
                if (user == null) return;

                // A result of 0 from isNameUndefined opens the edit dialog. Any other value opens
                // the profile screen for the selected practice and queue.
                if (in.zalsavio.videocon.restclient.viewmodel.Util.isNameUndefined(user) == 0) {
                    showEditUser(user, queueSlot);
                } else {
                    UserProfileFragment fragment = new UserProfileFragment();
                    fragment.setUser(user);
                    fragment.setEnterpriseId(mMyPatientsViewModel.getSelectedPractice().getAddressId());
                    fragment.mDemographyDetailsAccepted = mMyPatientsViewModel.acceptDemographyDetailsEnabled();
                    fragment.mSelectedPractice = mMyPatientsViewModel.getSelectedPractice();
                    fragment.mSelectedQueue = mMyPatientsViewModel.getSelectedQueue();
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null) {
                        mMyPatientsViewModel.setFragmentSwitched(true);
                        fragmentManager
                                .beginTransaction()
                                .replace(R.id.container, fragment)
                                .addToBackStack(null)
                                .commit();
                    }
                }
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onItemClick(QueueSlot queueSlot) {
            try {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing() || !isAdded()) return;
                // A free slot starts a booking for that slot with the slot's user. On today's date
                // any other slot becomes the next slot and opens the start-consultation screen; on
                // other dates the tap does nothing.
                if (queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_FREE) {
                    mMyPatientsViewModel.setBookingUser(queueSlot.getUser());
                    bookAppointment(queueSlot, 302, 201);
                    return;
                }
                if (mMyPatientsViewModel.isAppointmentDateToday()) {
                    mMyPatientsViewModel.setNextQueueSlot(queueSlot);
                    showStartConsultationFragment();
                }
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onReserve(QueueSlot queueSlot) {
            if (queueSlot == null) return;
            try {
                showReserveDialog(queueSlot);
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onUnreserve(QueueSlot queueSlot) {
            if (queueSlot == null) return;
            try {
                mMyPatientsViewModel.executeUnreserve(queueSlot, mSettings.getLanguage());
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onBook(QueueSlot queueSlot) {
            if (queueSlot == null) return;
            // Booking a slot from its row menu runs the same steps as tapping a free slot: action
            // 302, booking type 201.
            mMyPatientsViewModel.setBookingUser(queueSlot.getUser());
            bookAppointment(queueSlot, 302, 201);
        }

        @Override
        public void onViewBill(QueueSlot queueSlot) {
            // Invoke-from 1 marks billing opened from the row, 3 from the billing queue, and
            // endConsultation uses 2.
            executeBilling(queueSlot, 1);
        }

        @Override
        public void onViewBillFromBillingQueue(QueueSlot queueSlot) {
            executeBilling(queueSlot, 3);
        }

        @Override
        public void onRevokeAppointment(QueueSlot queueSlot) {
            try {
                mMyPatientsViewModel.executeRevoke(queueSlot, mSettings.getLanguage());
            } catch (IndexOutOfBoundsException e) {
            }
        }

        @Override
        public void onExpandBillPendingSlots(boolean expand) {
            // The expand state lives in the view model, so it survives adapter rebuilds, and the
            // list is redrawn at once.
            mMyPatientsViewModel.setBillPendingQueueSlotsExpanded(expand);
            updateAdapter();
        }

        @Override
        public void onTransfer(QueueSlot queueSlot) {
            mMyPatientsViewModel.setSelectedQueueSlot(queueSlot);
            try {
                // The transfer target date starts as the current appointment date.
                // TransferFragment is created by reflection, so its instantiation exceptions are
                // caught and printed.
                Calendar appointmentDate = mMyPatientsViewModel.getAppointmentDate();
                mMyPatientsViewModel.setTransferToAppointmentDate(appointmentDate.get(Calendar.YEAR), appointmentDate.get(Calendar.MONTH), appointmentDate.get(Calendar.DAY_OF_MONTH));
                Util.replaceFragment(getParentFragmentManager(), TransferFragment.class, TransferFragment.TAG_NAME, true);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRecord(QueueSlot queueSlot) {
            // Recording turns on show-episodes and then opens the episodes screen. That screen
            // resets the flag.
            mMyPatientsViewModel.setShowEpisodes(true);
            showEpisodesAndEncounterScreen(queueSlot);
        }

        @Override
        public void onDemography(QueueSlot queueSlot) {
            if (queueSlot == null) return;
            // The pending demography state is set by hand and always is true, so the screen opens
            // even when details are already completed.
            mMyPatientsViewModel.setAcceptDemographyDetailsAction(4);
            mMyPatientsViewModel.setAcceptDemographyDetails(true);
            mMyPatientsViewModel.setPatientUserId(queueSlot.getUserId());
            acceptDemographyDetails(4, queueSlot.getUser(), true);
        }

        @Override
        public void onCall(QueueSlot queueSlot) {
            if (queueSlot == null) return;
            try {
                User patient = queueSlot.getUser();
                if (patient == null) return;
                // The number comes from the first value of the patient field with id 1. A missing
                // user or field ends the call silently.
                Field mobileNumberField = patient.lookupField(1);
                if (mobileNumberField == null) return;
                String tel = String.format("tel:%1$s", mobileNumberField.getFirst());
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse(tel));
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission. A missing dialer app shows an error, and other exceptions are
                // swallowed.
                startActivity(dialIntent);
            } catch (ActivityNotFoundException e) {
                Util.showError(getContext(), R.string.error_title, getString(R.string.error_no_dialer_app));
            } catch (Exception e) {
            }
        }
    };

    /**
     * Notified through the view model's unread-notifications observable. Rebuilding the options
     * menu lets onPrepareOptionsMenu redraw the badge count.
     */
    private Observer mUserObserver = new Observer() {
        @Override
        public void update(final Observable o, final Object arg) {
            getActivity().invalidateOptionsMenu();
        }
    };

    /**
     * Lets the hospital booking dialog add categories and channels through the view model. The new
     * lists return through the two LiveData observers set up in onCreateView.
     */
    BookAppointmentHospitalDialog.Callback
            mBookAppointmentHospitalDialogCallback = new BookAppointmentHospitalDialog.Callback() {
        @Override
        public void addSalesChannelCategory(SalesChannelCategory salesChannelCategory) {
            if (mMyPatientsViewModel == null) return;
            mMyPatientsViewModel.addSalesChannelCategory(salesChannelCategory);
        }

        @Override
        public void addSalesChannel(SalesChannel salesChannel) {
            if (mMyPatientsViewModel == null) return;
            mMyPatientsViewModel.addSalesChannel(salesChannel);
        }
    };

    InlineWritingViewEx.Listener mFilterWritingViewListener = new InlineWritingViewEx.Listener() {
        @Override
        public void onTextChange(String text) {
            // Each text change from the writing view filters the list again. Clearing or deleting
            // all removes the filter text and filters again.
            filterAppointments();
        }

        @Override
        public void onFocus() {
        }

        @Override
        public void onClear(int clearAction) {
            clearFilter();
        }

        @Override
        public void onDeleteAll() {
            clearFilter();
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
            // In continuous mode, which onSpeechRecognitionPermissionGranted sets, listening goes
            // on after the end of speech; otherwise it stops.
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
            // Null or blank results are ignored so an empty recognition does not wipe the current
            // filter.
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
                // Switching to pen mode clears the field and shows the writing view, so the text
                // is set after the switch and is not wiped by it.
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
     * Chooses the worker who serves the slot and picks it. A positive serviced-by id from the view
     * model wins. With no workers, the non-positive id is passed on. A single worker is used
     * directly. Two or more open a filterable chooser, and the pick is sent only after Select.
     * Cancel leaves the slot unpicked.
     */
    public static void pick(
            final MyPatientsViewModel myPatientsViewModel,
            final QueueSlot queueSlot,
            final Settings settings, FragmentManager fragmentManager) {

        int servicedByUserId = myPatientsViewModel.getServicedBy();
        if (servicedByUserId > 0) {
            myPatientsViewModel.executePick(queueSlot, settings.getLanguage(), servicedByUserId);
            return;
        }

        final List<User> queueWorkers = myPatientsViewModel.getQueueWorkers();
        if (queueWorkers == null || queueWorkers.size() == 0) {
            myPatientsViewModel.executePick(queueSlot, settings.getLanguage(), servicedByUserId);
            return;
        }

        if (queueWorkers.size() == 1) {
            myPatientsViewModel.executePick(queueSlot, settings.getLanguage(), queueWorkers.get(0).getUserId());
            return;
        }

        final ProfileItemDialogFilterable profileItemDialog =
                ProfileItemDialogFilterable.newInstance(queueWorkers, 1);

        profileItemDialog.setItemSelectionListener(new ProfileItemDialogFilterable.ItemSelectionListener() {
            @Override
            public void onSelectClicked(final String view) {
                // The chooser's adapter holds the selected worker. The cast assumes the dialog was
                // built with a ProfileItemAdapter.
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
     * Same worker choice as pick, but it closes the slot. In the chooser case it preselects the
     * worker already serving the slot.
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

        // Finds the index of the worker serving the slot. If none matches, the position ends equal
        // to the list size and the chooser starts at 0. Example: workers with ids 5, 9, 12 and a
        // slot served by 9 give position 1.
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
        // A slot already in picked status is closed with the stored serviced-by id. Otherwise
        // episodes are switched on and the next slot is started.
        if (queueSlot != null && queueSlot.getSlotStatus() == QueueSlot.SLOT_STATUS_PICKED) {
            myPatientsViewModel.executeClose(queueSlot, languageId,
                    myPatientsViewModel.getServicedBy());
        } else {
            myPatientsViewModel.setShowEpisodes(true);
            myPatientsViewModel.executeStartNextSlotOnRenreriaClick(languageId);
        }
    }

    /**
     * Same worker choice as pick, but it starts the consultation through
     * startConsultationOnSmartPenClick. A null chooser selection falls back to worker id 0.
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

    /**
     * Injects dependencies, applies the arguments to the view model, binds the layout and, for a
     * valid instance, attaches the footer listeners and the three one-shot LiveData observers.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The current view model is remembered before injection. If the injected one reports that
        // it is not valid, the earlier instance is put back.
        final MyPatientsViewModel myPatientsViewModel = mMyPatientsViewModel;
        DaggerHelper.getAppProviderComponent()
                .inject(this);
        if (!mMyPatientsViewModel.isValid()) {
            mMyPatientsViewModel = myPatientsViewModel;
        }
        // The application's video call listener comes from the view model, and onDestroy clears it
        // again.
        setVideoCallListener(mMyPatientsViewModel.getVideoCallListener());
        final View view = inflater.inflate(R.layout.fragment_my_patients_queue,
                container, false);
        setHasOptionsMenu(true);

        // The arguments select practice, queue, session and date in the view model before the
        // binding is set, so the first bind sees that selection. A missing key reads as 0.
        Bundle args = getArguments();
        if (args != null) {
            final long dt = args.getLong("dt");
            final int prId = args.getInt("prId");
            final int qId = args.getInt("qId");
            final int sId = args.getInt("sId");

            mMyPatientsViewModel.changePracticeQueueSession(dt, prId, qId, sId);
        }

        mBinding = DataBindingUtil.bind(view);
        // If binding fails or there is no activity, the bare view is returned with no listeners or
        // observers attached.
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

        if (mNotification != null) {
            mMyPatientsViewModel.setNotification(mNotification);
            mMyPatientsViewModel.setViewType(1);
        }

        mBinding.recyclerViewMyPatients.setHasFixedSize(true);
        mBinding.recyclerViewMyPatients.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerViewMyPatients.addOnScrollListener(onScrollStateChange);

        // Listeners and observers are attached only for a valid instance. With HIS integration the
        // more button is hidden and none of the footer action listeners are set.
        if (mMyPatientsViewModel != null && mMyPatientsViewModel.isInstanceValid()) {
            final FragmentMyPatientsQueueBinding binding = mBinding;

            binding.calendarButton.setOnClickListener(mOnCalendarClickListener);
            binding.queueSessionLabel.setOnClickListener(mOnQueueSessionClickListener);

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

            // The LiveData serves as a one-shot event: after handling, it is reset to null, and
            // the null check skips that reset value.
            mMyPatientsViewModel.mEndConsultationLiveData.observe(getViewLifecycleOwner(), slot -> {
                if (slot == null) {
                    return;
                }
                endConsultation(slot);

                mMyPatientsViewModel.mEndConsultationLiveData.setValue(null);
            });

            // The lambda value is ignored and the current value is read again. The categories
            // reach the hospital dialog only while it is visible; the event is cleared either way.
            mMyPatientsViewModel.mSalesChannelCategoryLiveData.observe(getViewLifecycleOwner(), category -> {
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

                // The channel list is copied into the dialog's params and the new channel's
                // uniqueId is passed to updateSalesChannels with it.
                if (mBookAppointmentHospitalDialog != null && mBookAppointmentHospitalDialog.isVisible()) {
                    mBookAppointmentHospitalDialog.mParams.salesChannels =
                            mMyPatientsViewModel.getSalesChannels();
                    mBookAppointmentHospitalDialog.updateSalesChannels(mMyPatientsViewModel.mSalesChannelLiveData
                            .getValue().uniqueId);
                }

                mMyPatientsViewModel.mSalesChannelLiveData.setValue(null);
            });
        }

        return view;
    }

    /**
     * Detaches the view model listeners and stops the refresh chain, so no callback reaches the
     * view while paused. Any exception is logged, not thrown.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();

            if (mMyPatientsViewModel != null) {
                mMyPatientsViewModel.setViewModelEventListener(null);
                mMyPatientsViewModel.setUnreadNotificationsObserver(null);
            }

            if (mHandler != null) {
                mHandler.removeCallbacks(mQueueRefresh);
            }

            // Resetting the flag lets enableSearchAndFilter wire the search views again after the
            // next resume.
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

            // An invalid instance or a missing view model skips all setup, so the event listeners
            // stay detached.
            if (mMyPatientsViewModel == null
                    || !mMyPatientsViewModel.isInstanceValid()
                    || mAddToLineViewModel == null) {
                return;
            }

            mSettings.load();

            // The listeners are attached before any fetch in realOnResume, so results of those
            // fetches reach this fragment.
            mMyPatientsViewModel.setViewModelEventListener(mViewModelEventListener);
            mMyPatientsViewModel.setUnreadNotificationsObserver(mUserObserver);

            // A consultation ended on another screen is finished here, using the slot held by the
            // episodes view model.
            if (mMyPatientsViewModel.isProcessEndConsultation()) {
                processEndConsultation(mEpisodesAndEncounterViewModel.getAppointmentQueueSlot());
            }

            setupActionBar();

            setupDateButtons();

            changeAppointmentDate();

            // Permission checks run last. Loading the appointments happens in realOnResume once
            // permissions are present or the user has answered.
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
            // Runs in finally so the application's video call listener is cleared even when the
            // episodes cleanup throws.
            setVideoCallListener(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final Activity activity = getActivity();
        // A finishing activity consumes the click. Without a fragment manager the method returns
        // false, leaving the item unhandled.
        if (activity == null || activity.isFinishing()) {
            return true;
        }

        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return false;
        }

        switch (item.getItemId()) {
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
                    // NotificationsFragment is created by reflection, so its instantiation
                    // exceptions are caught and printed; the click counts as handled.
                    Util.replaceFragment(fragmentManager,
                            NotificationsFragment.class, NotificationsFragment.TAG_NAME);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (java.lang.InstantiationException e) {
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
        // The menu is cleared first, and while locked it stays empty, which hides every action
        // from the locked view.
        menu.clear();

        if (mMyPatientsViewModel.isLocked()) {
            return;
        }

        inflater.inflate(R.menu.menu_queue_session, menu);

        if (mSessionData != null && mSessionData.hasHISIntegrated()) {
            menu.removeItem(R.id.action_settings);
            menu.removeItem(R.id.action_help);
        }

        // When the notifications screen is already on the parent back stack, its menu item and
        // badge are left out.
        final boolean isNotificationsShown = Util.findFragment(getParentFragmentManager(),
                NotificationsFragment.TAG_NAME) != null;
        if (isNotificationsShown) {
            menu.removeItem(R.id.action_notifications);
        }

        super.onCreateOptionsMenu(menu, inflater);

        if (!isNotificationsShown) {
            mNotificationBadge = Util.setupMenuBadge(menu, R.id.action_notifications, this);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Nothing is drawn until the badge and both of its views exist.
        if (mMyPatientsViewModel == null
                || mNotificationBadge == null
                || mNotificationBadge.notificationButton == null
                || mNotificationBadge.notificationCountBadge == null) {
            return;
        }

        // The icon reflects the connection state. The badge hides when the display count string is
        // empty.
        mNotificationBadge.notificationButton
                .setImageDrawable(ResourcesCompat.getDrawable(getResources(), mMyPatientsViewModel.isConnected() ? R.drawable.ic_call_log_notification : R.drawable.ic_call_log_notification_error, null));

        String unreadCount = in.zalsavio.videocon.restclient.viewmodel.Util.getUnreadNotificationDisplayCount(
                mMyPatientsViewModel.getUnreadNotifications());
        if (unreadCount.isEmpty()) {
            mNotificationBadge.notificationCountBadge.setVisibility(View.GONE);
        } else {
            mNotificationBadge.notificationCountBadge.setVisibility(View.VISIBLE);
            mNotificationBadge.notificationCountBadge.setText(unreadCount);
        }
    }

    /**
     * Replaces the action bar content with a custom view showing practice and queue names. A new
     * view is inflated on each call.
     */
    void setupActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                View actionBarQueueView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_queue_view, null);
                TextView practiceNameView = actionBarQueueView.findViewById(R.id.appointment_practice_label);
                TextView queueNameView = actionBarQueueView.findViewById(R.id.appointment_queue_label);

                practiceNameView.setText(mMyPatientsViewModel.getSelectedPracticeName());
                queueNameView.setText(mMyPatientsViewModel.getSelectedQueueName());

                actionBar.setCustomView(actionBarQueueView);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setSubtitle("");
            }
            // Hide activity title
            appCompatActivity.setTitle("");
        }
    }

    @Override
    public void onBookAppointment(int userAction, int bookingType, int appointmentDuration, int hours, int minutes, boolean acceptDemographyDetails, FamilyMemberShortInfo memberInfo, PracticeCharge payment, int numberOfAppointments, BookAppointmentDialogResult bookingResult) {
        // Errors from this booking reopen the booking dialog instead of an alert.
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        int bookingPrimaryUserId = mMyPatientsViewModel.getBookingPrimaryUserId();
        int userId = 0;
        // The patient is the chosen family member if there is one, else the booking user, else 0.
        if (memberInfo != null) {
            userId = memberInfo.memberUserId;
        } else {
            BaseUser bookingUser = mMyPatientsViewModel.getBookingUser();
            if (bookingUser != null) {
                userId = bookingUser.getUserId();
            }
        }
        mMyPatientsViewModel.setPatientUserId(userId);
        mMyPatientsViewModel.setAcceptDemographyDetails(acceptDemographyDetails);
        mMyPatientsViewModel.setAcceptDemographyDetailsAction(4);

        // 201: booking for the day, 202: booking in advance
        if (bookingType == 201) {
            // User action 1 books and 2 wait-lists. Any other value sends nothing.
            if (userAction == 1) {
                mMyPatientsViewModel.executeBookAppointment(userId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, payment == null ? 0 : payment.getId(), payment == null ? "" : payment.getName(), 1, bookingPrimaryUserId, numberOfAppointments, bookingResult);
            } else if (userAction == 2) {
                mMyPatientsViewModel.executeWaitList(userId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, payment == null ? 0 : payment.getId(), payment == null ? "" : payment.getName(), 1, bookingPrimaryUserId, numberOfAppointments, bookingResult);
            }
        } else if (bookingType == 202) {
            int paymentId = payment == null ? 0 : payment.getId();
            String paymentName = payment == null ? "" : payment.getName();
            // Hours and minutes become microseconds for the free-slot request. Example: 1 h 30 min
            // gives 3,600,000,000 + 1,800,000,000 = 5,400,000,000 µs.
            long timeChunk = TimeUnit.HOURS.toMicros(hours) + TimeUnit.MINUTES.toMicros(minutes);
            // Keep the request pending until the free slots are fetched
            mMyPatientsViewModel.setAppointmentAction(302);
            mMyPatientsViewModel.createPendingBookAppointmentRequest(userId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, paymentId, paymentName, 1, bookingPrimaryUserId, numberOfAppointments, bookingResult);
            mMyPatientsViewModel.executeGetAvailableFreeSlots(paymentId, timeChunk);
        }
    }

    @Override
    public void onRegisterAndBookAppointment(int userAction, int bookingType, int appointmentDuration, int hours, int minutes, boolean acceptDemographyDetails, String name, String loginId, PracticeCharge payment, String patientId, int numberOfAppointments, BookAppointmentDialogResult bookingResult) {
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        User user = mMyPatientsViewModel.getUser();
        // The logged-in user's id, or 0 without one, is also stored as the patient user id for the
        // demography step.
        int practiceUserId = user != null ? mMyPatientsViewModel.getUser().getUserId() : 0;
        int identificationTypeId = mMyPatientsViewModel.getIdentificationTypeId();
        boolean isWaitList = false;
        // User action 2 selects the wait list; any other value leaves it off.
        if (userAction == 2)
            isWaitList = true;
        else if (userAction == 1) {
            isWaitList = false;
        }
        mMyPatientsViewModel.setPatientUserId(practiceUserId);
        mMyPatientsViewModel.setAcceptDemographyDetails(acceptDemographyDetails);
        // Action 6 is the value onRegisterMemberAndBook checks before offering demography.
        mMyPatientsViewModel.setAcceptDemographyDetailsAction(6);
        if (bookingType == 201) {
            mMyPatientsViewModel.executeRegisterAndBookAppointment(practiceUserId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, payment == null ? 0 : payment.getId(), payment == null ? "" : payment.getName(), 1, identificationTypeId, loginId, name, 0, isWaitList, patientId, numberOfAppointments, bookingResult);
        } else if (bookingType == 202) {
            int paymentId = payment == null ? 0 : payment.getId();
            String paymentName = payment != null ? payment.getName() : "";
            long timeChunk = TimeUnit.HOURS.toMicros(hours) + TimeUnit.MINUTES.toMicros(minutes);
            // Keep the request pending until the free slots are fetched
            mMyPatientsViewModel.setAppointmentAction(303);
            mMyPatientsViewModel.createPendingRegisterAndBookRequest(practiceUserId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, paymentId, paymentName, 1, identificationTypeId, loginId, name, 0, patientId, numberOfAppointments, bookingResult);
            mMyPatientsViewModel.executeGetAvailableFreeSlots(paymentId, timeChunk);
        }
    }

    @Override
    public void onRegisterFamilyAndBookAppointment(int userAction, int bookingType, int appointmentDuration, int hours, int minutes, boolean acceptDemographyDetails, String name, PracticeCharge payment, String patientId, int numberOfAppointments, BookAppointmentDialogResult bookingResult) {
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        User user = mMyPatientsViewModel.getUser();
        int practiceUserId = user != null ? mMyPatientsViewModel.getUser().getUserId() : 0;
        // Both the admin and the patient user id come from getBookingPrimaryUserId. The login id
        // is the one stored by the find-user dialog.
        int adminUserId = mMyPatientsViewModel.getBookingPrimaryUserId();
        int identificationTypeId = mMyPatientsViewModel.getIdentificationTypeId();
        String loginId = mMyPatientsViewModel.getLoginId();
        int patientUserId = mMyPatientsViewModel.getBookingPrimaryUserId();
        boolean isWaitList = false;
        if (userAction == 2)
            isWaitList = true;
        else if (userAction == 1) {
            isWaitList = false;
        }

        mMyPatientsViewModel.setPatientUserId(practiceUserId);
        mMyPatientsViewModel.setAcceptDemographyDetails(acceptDemographyDetails);
        // Action 7 is the value onRegisterFamilyAndBook checks before offering demography.
        mMyPatientsViewModel.setAcceptDemographyDetailsAction(7);
        if (bookingType == 201) {
            mMyPatientsViewModel.executeRegisterFamilyAndBookAppointment(practiceUserId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, payment == null ? 0 : payment.getId(), payment == null ? "" : payment.getName(), 1, identificationTypeId, loginId, name, 0, adminUserId, patientUserId, isWaitList, patientId, numberOfAppointments, bookingResult);
        } else if (bookingType == 202) {
            int paymentId = payment == null ? 0 : payment.getId();
            long timeChunk = TimeUnit.HOURS.toMicros(hours) + TimeUnit.MINUTES.toMicros(minutes);
            // Keep the request pending until the free slots are fetched
            mMyPatientsViewModel.setAppointmentAction(304);
            mMyPatientsViewModel.createPendingRegisterFamilyAndBookRequest(practiceUserId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, payment == null ? 0 : payment.getId(), payment == null ? "" : payment.getName(), 1, identificationTypeId, loginId, name, 0, adminUserId, patientUserId, patientId, numberOfAppointments, bookingResult);
            mMyPatientsViewModel.executeGetAvailableFreeSlots(paymentId, timeChunk);
        }
    }

    @Override
    public void onEditAppointment(int userAction, int appointmentDuration, int hours, int minutes, boolean acceptDemographyDetails, FamilyMemberShortInfo memberInfo, PracticeCharge payment, QueueSlot queueSlot, BookAppointmentDialogResult bookingResult) {
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        mMyPatientsViewModel.executeEditAppointment(memberInfo, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, queueSlot, payment, bookingResult);
    }

    @Override
    public void onBookFollowupAppointment(int userAction, int bookingType, int appointmentDuration, int hours, int minutes, boolean acceptDemographyDetails, FamilyMemberShortInfo memberInfo, PracticeCharge payment, int numberOfAppointments, BookAppointmentDialogResult bookingResult) {
        // A follow-up booking needs a chosen family member. Without one a generic error shows and
        // nothing is sent.
        if (memberInfo == null) {
            Util.showError(getContext(), R.string.error_title, getString(R.string.default_error_message));
            return;
        }
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        int memberUserId = memberInfo.memberUserId;
        // The follow-up user stored by showFollowupBookAppointmentDialog is sent as the follow-up
        // id, or 0 when none is stored.
        int followUpUserId = mMyPatientsViewModel.getFollowUpApptUser() != null ? mMyPatientsViewModel.getFollowUpApptUser().userId : 0;
        mMyPatientsViewModel.setPatientUserId(memberUserId);
        mMyPatientsViewModel.setAcceptDemographyDetails(acceptDemographyDetails);
        mMyPatientsViewModel.setAcceptDemographyDetailsAction(4);
        mMyPatientsViewModel.executeBookFollowupAppointment(memberUserId, appointmentDuration, hours, minutes, mSettings.getLanguage(), acceptDemographyDetails, payment == null ? 0 : payment.getId(), payment == null ? "" : payment.getName(), 1, followUpUserId, numberOfAppointments, bookingResult);
    }

    @Override
    public void onCancel(int action) {
        if (action == 307) {
            // Nothing to restore for this action
            return;
        }

        // Cancelling returns to where booking started: the patient search if it was open, else the
        // find-user dialog with the last login id.
        if (mMyPatientsViewModel.isSwitchedToSearch()) {
            openSearch();
            return;
        }
        showFindUserDialog(mMyPatientsViewModel.getLoginId());
    }

    /**
     * Reset the dialog orientation setup
     */
    @Override
    public void onDismiss() {
        Util.unlockOrientation(getActivity());
    }

    /**
     * Sets footer button visibility from the lock state, HIS integration and session state, then
     * refreshes the counts, session label, session buttons and the lists.
     */
    void updateAdapter() {
        if (mMyPatientsViewModel == null)
            return;

        FragmentActivity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this))
            return;

        boolean displayMoreButton;
        boolean displayBookButton;
        boolean displayFabButton;
        boolean displayAddButton;
        boolean displayRegisterButton;

        List<QueueSlot> queueSlots = mMyPatientsViewModel.getQueueSlots();
        // In the locked view only the book button can show, when there are slots or wait-listing
        // is allowed and the session is not closed.
        if (mMyPatientsViewModel.isLocked()) {
            displayMoreButton = false;
            displayBookButton = (queueSlots != null && queueSlots.size() > 0) || mMyPatientsViewModel.canWaitList();
            if (mMyPatientsViewModel.isSessionClosed()) {
                displayBookButton = false;
            }
            displayFabButton = false;
            displayAddButton = false;
            displayRegisterButton = false;
        } else {
            // Hospital Information System
            if (mSessionData != null && mSessionData.hasHISIntegrated()) {
                // With HIS integration every footer action is hidden.
                displayAddButton = false;
                displayMoreButton = false;
                displayRegisterButton = false;
                displayBookButton = false;
                displayFabButton = false;
            } else {
                // Unlocked without HIS: the more button needs a defined session, the fab follows
                // canGetNext, add needs a session string and fetched slots, and register is shown.
                displayMoreButton = mMyPatientsViewModel.isSessionDefined();
                String queueSession = getQueueSession();
                displayFabButton = mMyPatientsViewModel.canGetNext();
                displayAddButton = (!TextUtils.isEmpty(queueSession) && mMyPatientsViewModel.isSlotsFetched());
                if (mMyPatientsViewModel.isSessionClosed()) {
                    displayAddButton = false;
                    displayBookButton = false;
                } else {
                    displayBookButton = false;
                }
                displayRegisterButton = true;
            }
        }

        mBinding.moreButton.setVisibility(displayMoreButton ? View.VISIBLE : View.INVISIBLE);
        mBinding.moreButton.setEnabled(displayMoreButton);
        mBinding.registerButton.setVisibility(displayRegisterButton ? View.VISIBLE : View.GONE);
        mBinding.registerButton.setEnabled(displayRegisterButton);
        mBinding.bookButton.setVisibility(displayBookButton ? View.VISIBLE : View.GONE);
        mBinding.bookButton.setEnabled(displayBookButton);
        mBinding.fabButton.setVisibility(displayFabButton ? View.VISIBLE : View.GONE);
        mBinding.fabButton.setEnabled(displayFabButton);
        mBinding.footerSeparator.setVisibility(displayAddButton ? View.VISIBLE : View.GONE);
        mBinding.addButton.setVisibility(displayAddButton ? View.VISIBLE : View.GONE);
        mBinding.addButton.setEnabled(displayAddButton);

        // The add button reads as the wait-list or the book label depending on canWaitList.
        String addButtonText = mMyPatientsViewModel.canWaitList() ? getString(R.string.wait_list_button) : getString(R.string.book_button);
        mBinding.addButton.setText(addButtonText);

        updateUserCount();
        updatePracticeSession();
        setupSessionButtons();

        // Filter enabled queues
        if (hasFilterAppointments()) {
            // On tablets the status list is rebuilt from the current slots before filtering;
            // phones get the full lists without filtering.
            enableSearchAndFilter();
            Queue queue = mMyPatientsViewModel.getSelectedQueue();
            boolean isAdvancedBooking = (queue != null && queue.getDisplayTypeId() == 2);
            List<QueueSlotStatus> slotStatusList = Util.getLiveQueueSlotStatusList(activity, isAdvancedBooking, queueSlots);
            mMyPatientsViewModel.setQueueSlotStatusList(slotStatusList);
            filterAppointments();
        } else {
            updateQueueSlotsAdapter(queueSlots, mMyPatientsViewModel.getBillingPendingQueueSlots(), mMyPatientsViewModel.getWaitListedQueueSlots());
        }
    }

    /**
     * Returns true for tablet layouts, where isMobile is false, and shows or hides the search and
     * filter views to match. Without an activity or session data it returns false and leaves the
     * views alone.
     */
    boolean hasFilterAppointments() {
        if (getActivity() == null || mSessionData == null)
            return false;
        boolean isTabletLayout = !getActivity().getResources().getBoolean(R.bool.isMobile);
        if (mBinding != null
                && mBinding.searchLayout != null
                && mBinding.filterButton != null) {
            int param = isTabletLayout ? View.VISIBLE : View.GONE;
            mBinding.searchLayout.setVisibility(param);
            mBinding.filterButton.setVisibility(param);
        }
        return isTabletLayout;
    }

    /**
     * Creates the main adapter once and afterwards only pushes new data into it. The click
     * listener and animator are set on every call.
     */
    void updateQueueSlotsAdapter(List<QueueSlot> mTokens, List<QueueSlot> billingPendingQueueSlots, List<QueueSlot> waitListedQueueSlots) {
        Queue queue = mMyPatientsViewModel.getSelectedQueue();
        Practice practice = mMyPatientsViewModel.getSelectedPractice();
        boolean isBillPendingQueueSlotsExpanded = mMyPatientsViewModel.isBillPendingQueueSlotsExpanded();
        int textSizePreference = mSettings != null ? mSettings.getTextSizePreference() : 0;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mBinding.recyclerViewMyPatients.getLayoutManager();
        // Update and set adapter with the item selection and data.
        if (mMyPatientsAdapter == null) {
            // The main list receives the slots, billing-pending slots and booked users with the
            // display flags from the view model.
            mMyPatientsAdapter = new MyPatientsAdapterNew(getActivity(), mTokens, billingPendingQueueSlots,
                    mMyPatientsViewModel.getBookedUsers(), mMyPatientsViewModel.isLocked(), textSizePreference, isBillPendingQueueSlotsExpanded, queue, linearLayoutManager, mSessionData, (ViewGroup) getView(), mMyPatientsViewModel.isAppointmentDateToday(),
                    mMyPatientsViewModel.isFutureAppointmentDate(),
                    practice, mMyPatientsViewModel.getQueueDisplayType(), mMyPatientsViewModel.acceptDemographyDetailsEnabled());
        } else {
            mMyPatientsAdapter.setResult(mTokens, mMyPatientsViewModel.getBookedUsers(), billingPendingQueueSlots,
                    isBillPendingQueueSlotsExpanded, textSizePreference, mMyPatientsViewModel.isLocked(),
                    queue, linearLayoutManager, mSessionData, mMyPatientsViewModel.isAppointmentDateToday(), mMyPatientsViewModel.isFutureAppointmentDate(), practice, mMyPatientsViewModel.getQueueDisplayType());
        }
        mMyPatientsAdapter.setAdapterClickListener(mAdapterClickListener);
        mBinding.recyclerViewMyPatients.setItemAnimator(mChangeAnimator);
        // The adapter is set only when the list holds a different one, so updates do not rebind
        // the whole list.
        if (mBinding.recyclerViewMyPatients.getAdapter() != mMyPatientsAdapter) {
            mBinding.recyclerViewMyPatients.setAdapter(mMyPatientsAdapter);
        }
        // Queues of display type 2 get a separate wait list; for other queues its container is
        // hidden.
        if (queue != null && queue.getDisplayTypeId() == 2) {
            // Show the wait list only for queues of display type 2
            updateWaitListedAdapter(waitListedQueueSlots);
        } else {
            mBinding.waitListContainer.setVisibility(View.GONE);
        }
        // Show error if the slots is empty
        if (mTokens.size() == 0 && billingPendingQueueSlots.size() == 0) {
            // Empty main and billing lists hide the list behind the empty-queue message; the wait
            // list is not counted.
            showErrorInPlace(getString(R.string.empty_queue_slots_messages));
        } else {
            showErrorInPlace("");
        }
    }

    /**
     * Builds or updates the wait-list adapter with the same flags as the main list, no billing
     * slots and no expand state.
     */
    public void updateWaitListedAdapter(List<QueueSlot> waitListedSlots) {

        int textSizePreference = (mSettings != null)
                ? mSettings.getTextSizePreference()
                : 0;

        Queue selectedQueue = mMyPatientsViewModel.getSelectedQueue();
        LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.recyclerViewWaitListPatients.getLayoutManager();
        if (mBinding.recyclerViewWaitListPatients.getLayoutManager() == null) {
            mBinding.recyclerViewWaitListPatients.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        if (mMyPatientsWaitListAdapter == null) {
            mMyPatientsWaitListAdapter = new MyPatientsAdapterNew(getActivity(),
                    waitListedSlots, Collections.emptyList(),
                    mMyPatientsViewModel.getBookedUsers(),
                    mMyPatientsViewModel.isLocked(),
                    textSizePreference,
                    false,
                    selectedQueue, layoutManager,
                    mSessionData, (ViewGroup) getView(),
                    mMyPatientsViewModel.isAppointmentDateToday(),
                    mMyPatientsViewModel.isFutureAppointmentDate(),
                    mMyPatientsViewModel.getSelectedPractice(),
                    mMyPatientsViewModel.getQueueDisplayType(),
                    mMyPatientsViewModel.acceptDemographyDetailsEnabled());

        } else {
            mMyPatientsWaitListAdapter.setResult(waitListedSlots,
                    mMyPatientsViewModel.getBookedUsers(),
                    Collections.emptyList(),
                    false,
                    textSizePreference, mMyPatientsViewModel.isLocked(),
                    selectedQueue, layoutManager, mSessionData,
                    mMyPatientsViewModel.isAppointmentDateToday(), mMyPatientsViewModel.isFutureAppointmentDate(),
                    mMyPatientsViewModel.getSelectedPractice(),
                    mMyPatientsViewModel.getQueueDisplayType());
        }


        if (mBinding.recyclerViewWaitListPatients.getAdapter() != mMyPatientsWaitListAdapter){
            mBinding.recyclerViewWaitListPatients.setAdapter(mMyPatientsWaitListAdapter);
        }
        mMyPatientsWaitListAdapter.setAdapterClickListener(mAdapterClickListener);

        mBinding.recyclerViewWaitListPatients.setItemAnimator(mWaitListChangeAnimator);

        // The whole wait-list block, including the divider, hides when nothing is wait-listed.
        if (waitListedSlots == null || waitListedSlots.size() == 0) {
            mBinding.waitListContainer.setVisibility(View.GONE);
            mBinding.recyclerViewWaitListPatients.setVisibility(View.GONE);
            mBinding.listDivider.setVisibility(View.GONE);

        } else {
            mBinding.waitListContainer.setVisibility(View.VISIBLE);
            mBinding.recyclerViewWaitListPatients.setVisibility(View.VISIBLE);
            mBinding.listDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The view model builds the session text from three status strings given in the order not
     * opened yet, open, closed. The two int arrays are passed for it to fill.
     */
    String getQueueSession() {
        int[] sessionStatusCounts = new int[]{0, 0};
        int[] sessionResIds = new int[]{0, 0};
        String[] sessionStatusValues = new String[]{
                getString(R.string.session_status_not_opened_yet),
                getString(R.string.session_status_open),
                getString(R.string.session_status_closed)};

        String sessionString = mMyPatientsViewModel.getSessionString(sessionStatusCounts, sessionResIds,
                sessionStatusValues);
        return sessionString;
    }

    void updatePracticeSession() {
        String sessionString = getQueueSession();
        // A null or empty session string shows the no-session message instead.
        if (sessionString == null || sessionString.length() == 0) {
            mBinding.queueSessionLabel.setText(getString(R.string.error_no_session));
            return;
        }
        mBinding.queueSessionLabel.setText(sessionString);
    }

    public void updateUserCount() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        List<QueueSlot> users = mMyPatientsViewModel.getQueueSlots();
        // Counts show only for today and when at least one user is booked. Example: 3 checked in
        // of 10 booked fills users_count_label with 3 and 10.
        if (users.size() <= 0 || !mMyPatientsViewModel.isAppointmentDateToday()) {
            mBinding.patientsCountLabel.setText("");
            return;
        }
        int bookedUsersCount = mMyPatientsViewModel.getBookedUsersCount();
        int checkedInUsersCount = mMyPatientsViewModel.getCheckedInUsersCount();
        if (bookedUsersCount > 0) {
            mBinding.patientsCountLabel.setText(getString(R.string.users_count_label, checkedInUsersCount, bookedUsersCount));
        } else {
            mBinding.patientsCountLabel.setText("");
        }
    }

    void showErrorInPlace(ErrorInfo errorInfo) {
        // A null error or one with code 0 clears the message.
        if (errorInfo == null || errorInfo.getErrorCode() == 0) {
            showErrorInPlace("");
            return;
        }
        showErrorInPlace(errorInfo.getErrorMessage());
    }

    void showErrorInPlace(String errorMessage) {
        if (errorMessage == null || errorMessage.length() == 0) {
            mBinding.labelErrorMessage.setText("");
            mBinding.labelErrorMessage.setVisibility(View.GONE);
            mBinding.recyclerViewMyPatients.setVisibility(View.VISIBLE);
        } else {
            mBinding.labelErrorMessage.setText(errorMessage);
            mBinding.labelErrorMessage.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the list's space in the layout while the message shows.
            mBinding.recyclerViewMyPatients.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the menu, which stays empty while locked, optionally refreshes the list, and copies
     * the lock state into the session data's kiosk lock.
     */
    void changeLockState(boolean userListChanged) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.invalidateOptionsMenu();
        if (userListChanged) {
            updateAdapter();
        }
        if (mSessionData != null) {
            mSessionData.lockSelfServiceKiosk(mMyPatientsViewModel.isLocked());
        }
    }

    /**
     * Opens a four-digit PIN dialog for unlocking. Orientation stays locked while it is open and
     * is released on dismiss.
     */
    void showLockDialog(String errorMessage) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        final Dialog dialog = new Dialog(fragmentActivity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_unlock_self_service_kiosk);

        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // HIDE_NOT_ALWAYS is passed to toggleSoftInput when the dialog opens; every close path
            // hides the keyboard with the field's window token.
            inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
        }

        final TextInputLayout pinTextInputField = dialog.findViewById(R.id.field_pin);
        Button cancelButton = dialog.findViewById(R.id.cancel_button);

        if (errorMessage != null && errorMessage.length() > 0) {
            pinTextInputField.setError(errorMessage);
        } else {
            pinTextInputField.setError("");
        }
        if (pinTextInputField.getEditText() != null) {
            pinTextInputField.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The unlock attempt starts once a four-digit PIN has been entered
                    if (s != null && s.length() == 4) {
                        // A PIN the view model rejects keeps the dialog open with an error. A
                        // valid one is stored and unlock starts before the dialog closes; the
                        // result arrives in onUnlock or onUnlockError.
                        if (mMyPatientsViewModel.isInvalidPin(s.toString())) {
                            pinTextInputField.setError(getString(R.string.error_message_pin));
                            return;
                        } else {
                            pinTextInputField.setError("");
                        }
                        mMyPatientsViewModel.setPin(s.toString());
                        mMyPatientsViewModel.executeUnlock(mSettings.getLanguage());
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(pinTextInputField.getWindowToken(), 0);
                        }
                        dialog.dismiss();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        cancelButton.setOnClickListener(view -> {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(pinTextInputField.getWindowToken(), 0);
            }
            dialog.dismiss();
        });
        dialog.setOnDismissListener(dialogInterface -> {
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(pinTextInputField.getWindowToken(), 0);
            }
            Util.unlockOrientation(getActivity());
        });

        Util.lockOrientation(getActivity());
        dialog.show();
    }

    void showSearchFragment() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        // The search fragment gets this selection listener, mode 2, the selected practice, owner
        // and queue id.
        SearchFragment fragment = new SearchFragment();
        fragment.setSelectionListener(mSelectionListener);
        fragment.setSearchMode(2);
        if (mMyPatientsViewModel != null) {
            if (mMyPatientsViewModel.getSelectedPractice() != null) {
                fragment.setPractice(mMyPatientsViewModel.getSelectedPractice());
            }
            fragment.setOwnerUserId(mMyPatientsViewModel.getOwnerUserId());
            fragment.mQueueId = (mMyPatientsViewModel.getSelectedQueue() != null) ? mMyPatientsViewModel.getSelectedQueue().getId() : 0;
            fragment.mInitializeIds = true;
            mMyPatientsViewModel.setSwitchedToSearch(false);
            mMyPatientsViewModel.setFragmentSwitched(true);
            // The search starts with the local patient list and whether that group may be
            // modified.
            fragment.setDefaultListBaseUser(mMyPatientsViewModel.getMyPatients(), mMyPatientsViewModel.canModifyMyPatientsGroup());
        }
        FragmentManager supportFragmentManager = getParentFragmentManager();
        if (supportFragmentManager != null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    /**
     * Fills up to two session buttons; sessions beyond the second are not shown. With HIS
     * integration and no sessions the whole footer bar hides.
     */
    void setupSessionButtons() {
        final List<QueueSession> sessionList = mMyPatientsViewModel.getQueueSessions();
        mBinding.footerSeparatorSessions.setVisibility(View.GONE);

        if (mSessionData.hasHISIntegrated() && (
                sessionList == null || sessionList.isEmpty())) {
            mBinding.footerButtonBar.setVisibility(View.GONE);
            return;
        }
        final Button[] sessionButtons = new Button[]{mBinding.sessionOneButton, mBinding.sessionTwoButton};
        // Both buttons are reset first so a shorter list leaves no stale button behind.
        for (Button button : sessionButtons) {
            button.setText("");
            button.setTag(null);
            button.setEnabled(false);
            button.setVisibility(View.GONE);
        }
        int buttonIndex = 0;
        for (QueueSession session : sessionList) {
            if (buttonIndex >= sessionButtons.length) {
                break;
            }
            sessionButtons[buttonIndex].setVisibility(View.VISIBLE);
            sessionButtons[buttonIndex].setEnabled(true);
            sessionButtons[buttonIndex].setText(session.toString());
            sessionButtons[buttonIndex].setTag(session);
            sessionButtons[buttonIndex].setOnClickListener(mOnSessionClickListener);
            // The separator appears only when the second button is filled.
            if (buttonIndex == 1) {
                mBinding.footerSeparatorSessions.setVisibility(View.VISIBLE);
            }
            buttonIndex++;
        }
    }

    void showQueueSlotInfo(QueueSlot queueSlot) {
        Util.lockOrientation(getActivity());
        FragmentManager m = getParentFragmentManager();
        mQueueSlotInfoDialog = new QueueSlotInfoDialog();
        mQueueSlotInfoDialog.mTimeZoneOffset = (mSessionData != null) ? mSessionData.timeZoneOffset : 0;
        // A missing user is filled in from the booked users before the dialog reads the slot.
        if (queueSlot.getUser() == null) {
            queueSlot.setUser(mMyPatientsViewModel.findBookedUser(queueSlot));
        }
        mQueueSlotInfoDialog.setQueueSlot(queueSlot);
        mQueueSlotInfoDialog.mDisplayTokenNumber = mMyPatientsViewModel.isTokenNoDisplayEnabled();
        mQueueSlotInfoDialog.mPracticeId = mMyPatientsViewModel.getSelectedPracticeId();
        mQueueSlotInfoDialog.mIdentificationTypes = mMyPatientsViewModel.getIdentificationTypes();
        mQueueSlotInfoDialog.show(m, "");
    }

    /**
     * Without add-to-line permission an error dialog shows. The locked view uses the find-user
     * dialog. Otherwise workflow type 2 opens the add-to-line screen and any other type the
     * find-user dialog, each storing action and booking type first.
     */
    void bookAppointment(QueueSlot queueSlot, int action, int bookingType) {
        int workflowTypeId;
        Queue selectedQueue = mMyPatientsViewModel.getSelectedQueue();
        mMyPatientsViewModel.setIdentificationType(null);
        if (mMyPatientsViewModel.canAddToLine()) {
            mMyPatientsViewModel.setSelectedQueueSlot(queueSlot);
            if (mMyPatientsViewModel.isLocked()) {
                mMyPatientsViewModel.setAppointmentAction(action);
                mMyPatientsViewModel.setSelectedQueueSlot(queueSlot);
                mMyPatientsViewModel.setBookingType(bookingType);
                showFindUserDialog(null);
                return;
            }

            workflowTypeId = selectedQueue.getWorkflowTypeId();
            switch (workflowTypeId) {
                case 1:
                    mMyPatientsViewModel.setAppointmentAction(action);
                    mMyPatientsViewModel.setSelectedQueueSlot(queueSlot);
                    mMyPatientsViewModel.setBookingType(bookingType);
                    showFindUserDialog(null);
                    break;
                case 2:
                    FragmentManager fragmentManager = getParentFragmentManager();
                    if (fragmentManager != null) {
                        mMyPatientsViewModel.setAppointmentAction(action);
                        mMyPatientsViewModel.setBookingType(bookingType);
                        AddToLineFragment bookAppointmentFragment = new AddToLineFragment();
                        mMyPatientsViewModel.setFragmentSwitched(true);
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, bookAppointmentFragment)
                                .addToBackStack(AddToLineFragment.TAG_NAME)
                                .commit();
                    }
                    break;
                default:
                    mMyPatientsViewModel.setAppointmentAction(action);
                    mMyPatientsViewModel.setSelectedQueueSlot(queueSlot);
                    mMyPatientsViewModel.setBookingType(bookingType);
                    showFindUserDialog(null);
                    break;

            }
        } else {
            // Shown when canAddToLine is false; its only button dismisses it.
            Util.showError(getActivity(), R.string.error_booking_closed,
                    getString(R.string.error_message_no_slots),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });

        }
    }

    /**
     * Orientation stays locked while the dialog is open. Opening it clears the search flag, so
     * cancelling the booking dialog comes back here. Search is turned off while locked.
     */
    void showFindUserDialog(String loginId) {
        Util.lockOrientation(getActivity());
        mMyPatientsViewModel.setSwitchedToSearch(false);
        BookAppointmentFindUserDialog dialog = new BookAppointmentFindUserDialog();
        if (loginId != null) {
            dialog.mLoginId = loginId;
        }
        dialog.mIdentificationTypes = mMyPatientsViewModel.getIdentificationTypes();
        dialog.mIdentificationTypeId = mMyPatientsViewModel.getIdentificationTypeId();
        dialog.setValidator(mMyPatientsViewModel.getValidator());
        dialog.setFindUserEventListener(mOnFindUserEventListener);
        dialog.mDisableSearch = mMyPatientsViewModel.isLocked();
        dialog.show(getParentFragmentManager(), "");
    }

    void openSearch() {
        // Setting switched-to-search lets the search selection and a later cancel return to this
        // queue's booking flow.
        mMyPatientsViewModel.setFragmentSwitched(true);
        mMyPatientsViewModel.setSwitchedToSearch(true);
        FragmentManager fragmentManager = getParentFragmentManager();
        PatientSearchFragment fragment = new PatientSearchFragment();
        fragment.mInvokeFrom = PatientSearchViewModel.INVOKE_FROM_QUEUE;
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(PatientSearchFragment.TAG_NAME)
                .commit();
    }

    /**
     * Reopens the booking dialog from the params saved in the view model, refreshing services,
     * offset and family list. Null params means there is nothing to reopen. The flag is cleared
     * first so the next error is not routed here again.
     */
    void showBookAppointmentDialogWithErrorMessage(String errorMessage) {
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(false);
        BookAppointmentDialogParams dialogParams = mMyPatientsViewModel.getBookAppointmentDialogParams();
        if (dialogParams == null) {
            return;
        }
        BaseUser baseUser;
        // Action 301, used by showModifyAppointmentDialog, takes the slot's family head and the
        // modify list; other actions use the booking user.
        if (dialogParams.action == 301) {
            baseUser = mMyPatientsViewModel.findMyPatient(dialogParams.queueSlot.getFamilyHeadUserId());
        } else {
            baseUser = mMyPatientsViewModel.getBookingUser();
        }

        List<FamilyMemberShortInfo> shortInfoList;

        if (dialogParams.action == 301) {
            shortInfoList = mAddToLineViewModel.getFamilyMemberShortInfoListToModify(baseUser);
        } else {
            shortInfoList = mAddToLineViewModel.getFamilyMemberShortInfoList(baseUser);
        }

        List<FamilyMember> familyMembers = Collections.emptyList();

        dialogParams.services = mMyPatientsViewModel.getServiceList(mMyPatientsViewModel.getSelectedPractice());
        dialogParams.timeZoneOffset = (mSessionData != null) ? mSessionData.timeZoneOffset : 0;
        dialogParams.patientShortInfoList = shortInfoList;
        dialogParams.patients = familyMembers;
        dialogParams.selectedPatientPosition = getPatientPosition(dialogParams.action, shortInfoList, dialogParams.patientUserId);
        // An empty message keeps any message already in the params.
        if (!TextUtils.isEmpty(errorMessage)) {
            dialogParams.errorMessage = errorMessage;
        }
        showBookAppointmentDialog(dialogParams);
    }

    void showBookAppointmentDialogWithErrorMessage(RestClientException restClientException) {
        if (restClientException == null) {
            return;
        }
        // The one-element array is the out parameter for the error code; the resulting message is
        // handed on.
        final int[] errorCode = {0};
        String errorMessage = Util.getErrorMessage(restClientException, getActivity(), errorCode);
        showBookAppointmentDialogWithErrorMessage(errorMessage);

    }

    /**
     * Returns the patient's index in the family list, or -1 when the list is empty, the id is 0 or
     * no entry matches. Action 304 returns 1 without looking. Example: ids 11, 27, 40 with patient
     * 27 give 1.
     */
    public static int getPatientPosition(int action, List<FamilyMemberShortInfo> shortInfoList, int patientUserId) {
        if (action == 304) {
            return 1;
        }
        if (shortInfoList == null || shortInfoList.size() == 0) {
            return -1;
        }
        if (patientUserId == 0) {
            return -1;
        }
        int id = 0;
        for (FamilyMemberShortInfo info : shortInfoList) {
            if (info != null && info.memberUserId == patientUserId) {
                return id;
            }
            id++;
        }
        return -1;
    }

    /**
     * Built on first use and cached, so every multi-action dialog shares it. Action 2 blocks slots
     * and 3 bulk-cancels; other values do nothing.
     */
    AppointmentMultiActionDialog.ActionListener createAppointmentMultiActionDialogListener() {
        if (mMultiActionDialogActionListener != null) {
            return mMultiActionDialogActionListener;
        }
        return mMultiActionDialogActionListener = (action, startTime, endTime, isRecurring, reason, recurringDays) -> {
            if (mMyPatientsViewModel == null) {
                return;
            }

            switch (action) {
                case 2:
                    mMyPatientsViewModel.executeBlockSlots(startTime, endTime, isRecurring, reason, recurringDays, mSettings.getLanguage());
                    break;
                case 3:
                    mMyPatientsViewModel.executeBulkCancel(startTime, endTime, isRecurring, reason, recurringDays, mSettings.getLanguage());
                    break;
            }
        };
    }

    void showMultiActionDialog(int action) {
        final Date startTime = new Date();
        final Date endTime = new Date();

        // Each end of the default range is checked against the session: now and one hour later,
        // both rounded by roundTime with step 5, are replaced by the session bound when outside.
        // Example: for a 09:00–17:00 session, a start and end both after 17:00 become 09:00 and
        // 17:00.
        final Date sessionStartTime = mMyPatientsViewModel.getSessionStartTime();
        final Date sessionEndTime = mMyPatientsViewModel.getSessionEndTime();

        final Calendar timeCalendar = Calendar.getInstance();
        // The hour is added on a calendar and seconds and milliseconds are zeroed before rounding.
        timeCalendar.setTime(endTime);
        timeCalendar.add(Calendar.HOUR, 1);
        timeCalendar.set(Calendar.SECOND, 0);
        timeCalendar.set(Calendar.MILLISECOND, 0);
        endTime.setTime(timeCalendar.getTime().getTime());

        startTime.setTime(in.zalsavio.videocon.restclient.viewmodel.Util.roundTime(startTime, 5).getTime());
        endTime.setTime(in.zalsavio.videocon.restclient.viewmodel.Util.roundTime(endTime, 5).getTime());
        if (sessionStartTime != null && sessionEndTime != null && (startTime.compareTo(sessionStartTime) < 0 || startTime.compareTo(sessionEndTime) > 0)) {
            startTime.setTime(sessionStartTime.getTime());
        }
        if (sessionStartTime != null && sessionEndTime != null && (endTime.compareTo(sessionStartTime) < 0 || endTime.compareTo(sessionEndTime) > 0)) {
            endTime.setTime(sessionEndTime.getTime());
        }

        Util.lockOrientation(getActivity());

        final AppointmentMultiActionDialog dialog = new AppointmentMultiActionDialog();
        dialog.mTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        dialog.setDateRange(startTime, endTime);
        dialog.mAction = action;
        dialog.mActionListener = createAppointmentMultiActionDialogListener();
        dialog.show(getParentFragmentManager(), "");
    }

    void showBookAppointmentDialog(final BaseUser currentUser, final int appointmentType, int fromScreenId) {
        // Builds dialog params from the view model's current selection. The stored login id is
        // passed as the queue label.
        final int selectedPracticeId = mMyPatientsViewModel.getSelectedPracticeId();
        final int currentTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        final List<PracticeCharge> services = mMyPatientsViewModel.getServiceList(mMyPatientsViewModel.getSelectedPractice());
        final List<FamilyMemberShortInfo> familyMembers = mAddToLineViewModel.getFamilyMemberShortInfoList(currentUser);
        final List<FamilyMember> familyMembersDetails = Collections.emptyList();
        final QueueSlot queueSlot = mMyPatientsViewModel.getSelectedQueueSlot();

        final String queueLabel = mMyPatientsViewModel.getLoginId();
        final Validator validator = mMyPatientsViewModel.getValidator();
        final Queue queue = mMyPatientsViewModel.getSelectedQueue();
        final boolean todayOrFutureAppointment = mMyPatientsViewModel.isAppointmentDateToday();
        BookAppointmentDialogParams params = Util.getAppointmentDialogParams(appointmentType,
                fromScreenId,
                selectedPracticeId,
                mMyPatientsViewModel.getBookingType(),
                todayOrFutureAppointment,
                mMyPatientsViewModel.canWaitList(),
                queueLabel, -1, services,
                currentTimeZoneOffset,
                familyMembers, familyMembersDetails,
                queueSlot, queue,
                mMyPatientsViewModel.getIdentificationType(), validator,
                "", mMyPatientsViewModel.getUserFollowUpDates(),
                mMyPatientsViewModel.getSelectedPractice());
        showBookAppointmentDialog(params);
    }

    /**
     * Phones or booking form 1 use the compact dialog; forms 2 and 3 on tablets use the hospital
     * dialog with payers, sales channels, transfer queues and doctors. A missing practice address
     * counts as form 1, and other form ids show nothing.
     */
    void showBookAppointmentDialog(final BookAppointmentDialogParams params) {
        if (!Util.isFragmentAttached(this)){
            return;
        }
        Practice practice = null;
        if (null != mMyPatientsViewModel) {
            practice = mMyPatientsViewModel.getSelectedPractice();
        }
        int bookingFormId;
        if (null != practice && practice.address != null) {
            bookingFormId = practice.address.getBookingFormId();
        } else {
            bookingFormId = 1;
        }
        if (getResources().getBoolean(R.bool.isMobile) || bookingFormId == 1) {
            final BookApptDialog dialog = new BookApptDialog();
            // The target fragment lets the dialog call back this fragment's
            // OnBookAppointmentListener methods.
            dialog.setTargetFragment(this, 0);
            dialog.mParams = params;
            dialog.show(getParentFragmentManager(), BookApptDialog.TAG_NAME);
        } else if (bookingFormId == 2 || bookingFormId == 3) {
            boolean newPatient = mMyPatientsViewModel.isNewPatient();
            List<Address> payers = mMyPatientsViewModel.getPayers();
            List<SalesChannel> salesChannels = mMyPatientsViewModel.getSalesChannels();
            List<SalesChannelCategory> salesChannelCategories = mMyPatientsViewModel.getSalesChannelCategories();

            params.newPatient = newPatient;
            params.reviewVisit = mMyPatientsViewModel.isReviewVisit();
            params.lastVisitDetails = mMyPatientsViewModel.getLastVisitDetails();

            params.payers = payers;
            params.salesChannels = salesChannels;
            params.salesChannelCategories = salesChannelCategories;
            params.sendNextQueues = mMyPatientsViewModel.getSelectedPracticeTransferQueues();
            params.consultantDoctors = mMyPatientsViewModel.getQueueDoctors();
            // The hospital dialog is kept in a field so errors and sales-channel updates can reach
            // it while it is visible.
            mBookAppointmentHospitalDialog = new BookAppointmentHospitalDialog();
            mBookAppointmentHospitalDialog.setTargetFragment(this, 0);
            mBookAppointmentHospitalDialog.mParams = params;
            mBookAppointmentHospitalDialog.mCallback = mBookAppointmentHospitalDialogCallback;
            mBookAppointmentHospitalDialog.show(getParentFragmentManager(), BookAppointmentHospitalDialog.TAG_NAME);
        }
    }

    void showReserveDialog(QueueSlot queueSlot) {
        // The slot is stored before the reserve dialog opens, and onReserve sends the day, hour
        // and minute from it.
        mMyPatientsViewModel.setSelectedQueueSlot(queueSlot);
        final List<PracticeCharge> services = mMyPatientsViewModel.getServiceList(mMyPatientsViewModel.getSelectedPractice());
        final int currentTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        final Queue queue = mMyPatientsViewModel.getSelectedQueue();

        BookAppointmentDialogParams params = Util.getAppointmentDialogParams(306,
                103,
                mMyPatientsViewModel.isAppointmentDateToday(),
                services, currentTimeZoneOffset,
                queueSlot, queue,
                "", mMyPatientsViewModel.getSelectedPractice());

        showBookAppointmentDialog(params);
    }

    void showModifyAppointmentDialog(List<FamilyMemberShortInfo> familyMembers, List<FamilyMember> familyMembersDetails) {
        final int selectedPracticeId = mMyPatientsViewModel.getSelectedPracticeId();
        final boolean todayFlag = mMyPatientsViewModel.isAppointmentDateToday();
        final List<PracticeCharge> services = mMyPatientsViewModel.getServiceList(mMyPatientsViewModel.getSelectedPractice());
        final int currentTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        final QueueSlot queueSlot = mMyPatientsViewModel.getModifyingQueueSlot();
        final Queue queue = mMyPatientsViewModel.getSelectedQueue();

        // Full family member details, when given, are attached to the slot's user before the
        // params are built.
        if (queueSlot != null && queueSlot.getUser() != null && familyMembersDetails != null
                && familyMembersDetails.size() > 0) {
            queueSlot.getUser().familyMembersList = familyMembersDetails;
        }
        BookAppointmentDialogParams params = Util.getAppointmentDialogParams(301,
                103,
                selectedPracticeId,
                todayFlag,
                services, currentTimeZoneOffset,
                familyMembers, familyMembersDetails,
                queueSlot, queue,
                "", mMyPatientsViewModel.getSelectedPractice());

        showBookAppointmentDialog(params);
    }

    void scheduleNextQueueRefresh() {
        // Align the next run to the next whole interval boundary
        final long now = SystemClock.uptimeMillis();
        // Example: now = 125,000 ms with a 60,000 ms interval gives 125,000 + (60,000 − 5,000) =
        // 180,000. uptimeMillis is the clock postAtTime expects.
        final long nextTime = now + (mIntervalMillis - now % mIntervalMillis);
        if (null == mHandler) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.postAtTime(mQueueRefresh, nextTime);
    }

    void showStartConsultationFragment() {
        // Needs a next slot in the view model, set by onItemClick or get-next, and an attached
        // fragment.
        if (null == mMyPatientsViewModel
                || null == mMyPatientsViewModel.getNextQueueSlot()) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        mMyPatientsViewModel.setFragmentSwitched(true);
        StartConsultationFragment startConsultationFragment = new StartConsultationFragment();
        QueueSlot nextQueueSlot = mMyPatientsViewModel.getNextQueueSlot();
        // A missing user is filled in from the booked users before the consultation screen reads
        // it.
        if (nextQueueSlot.getUser() == null) {
            nextQueueSlot.setUser(mMyPatientsViewModel.findBookedUser(nextQueueSlot));
        }
        startConsultationFragment.setQueueSlot(nextQueueSlot);
        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            manager.beginTransaction()
                    .replace(R.id.container, startConsultationFragment, StartConsultationFragment.TAG_NAME)
                    .addToBackStack(StartConsultationFragment.TAG_NAME)
                    .commit();
        }
    }

    private void showNextAppointmentFragment(final QueueSlot nextQueueSlot) {
        if (mMyPatientsViewModel == null) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null || !Util.isFragmentAttached(this)) {
            return;
        }
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        if (nextQueueSlot == null) {
            return;
        }
        // Unlike the other screens, the switched flag is cleared before the call activity starts.
        mMyPatientsViewModel.setFragmentSwitched(false);
        showCallScreen(nextQueueSlot);
    }

    /**
     * Reuses the PIN dialog layout to ask for four digits of the patient's mobile number. A match
     * opens the adapter's self-service menu for the slot and action.
     */
    void verifyMobileNumber(String mobileNumber, QueueSlot queueSlot, int action) {
        if (mobileNumber == null || mobileNumber.length() == 0) {
            return;
        }
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_unlock_self_service_kiosk);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
        TextInputLayout mobileNumberField = dialog.findViewById(R.id.field_pin);
        mobileNumberField.setHint("Last 4 digits of mobile number");

        InputMethodManager inputMethodManager = imm;
        Button buttonCancel = dialog.findViewById(R.id.cancel_button);
        if (mobileNumberField.getEditText() != null) {
            mobileNumberField.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null && s.length() == 4) {
                        // Input that isInvalidPin rejects shows the confirm error before any match
                        // is tried.
                        if (mMyPatientsViewModel.isInvalidPin(s.toString())) {
                            mobileNumberField.setError(getString(R.string.error_message_self_service_user_confirm));
                            return;
                        } else {
                            mobileNumberField.setError("");
                        }

                        boolean verifyUserStatus = mMyPatientsViewModel.verifySelfServiceUser(s.toString(), mobileNumber);
                        if (verifyUserStatus) {
                            // The dialog closes on a match only when the main adapter exists; a
                            // mismatch keeps it open with an error.
                            if (mMyPatientsAdapter != null) {
                                mMyPatientsAdapter.showSelfServiceUserPopupMenu(queueSlot, action);
                                if (inputMethodManager != null) {
                                    inputMethodManager.hideSoftInputFromWindow(mobileNumberField.getWindowToken(), 0);
                                }
                                dialog.dismiss();
                            }
                        } else {
                            mobileNumberField.setError(getString(R.string.error_message_self_service_user_confirm));
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(mobileNumberField.getWindowToken(), 0);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(mobileNumberField.getWindowToken(), 0);
                }
                Util.unlockOrientation(getActivity());
            }
        });
        Util.lockOrientation(getActivity());
        dialog.show();
    }

    @Override
    public void onReserve(String confirmationMessage, final int day, final int hour, final int minute, boolean showConfirmation, final PracticeCharge practiceCharge, final BookAppointmentDialogResult result) {
        if (mMyPatientsViewModel == null) {
            return;
        }
        // The reservation is sent with the chosen charge id and name, or 0 and an empty name
        // without one.
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        mMyPatientsViewModel.executeReserve(day, hour, minute, mSettings.getLanguage(), showConfirmation, practiceCharge != null ? practiceCharge.getId() : 0, practiceCharge != null ? practiceCharge.getName() : "", confirmationMessage, result);
    }

    void showAvailableTimeSlotsDialog(List<QueueSlot> queueSlotList) {
        // A null list shows nothing. An empty list without wait-listing shows the booking-closed
        // message. Otherwise the slot dialog opens, even when empty.
        if (queueSlotList == null) {
            return;
        } else if (queueSlotList.size() == 0 && !mMyPatientsViewModel.canWaitList()) {
            Util.showError(getActivity(), R.string.error_booking_closed, getString(R.string.error_message_no_slots), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }

        Util.lockOrientation(getActivity());
        final BookAppointmentTimeSlotsDialog dialog = new BookAppointmentTimeSlotsDialog();
        dialog.mTimeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        dialog.setQueueSlots(queueSlotList);
        dialog.setBookAppointmentTimeSlotsDialogListener(mOnBookAppointmentTimeSlotsDialogListener);
        dialog.show(getFragmentManager(), "");
    }

    void openCalendar() {
        // The calendar opens only for a validated user, like the date listener itself.
        if (!mMyPatientsViewModel.isUserValidated()) {
            return;
        }
        // A new popup is created on each call, anchored to the footer bar, full width, with the
        // current and minimum appointment dates.
        mCalendarPopupWindow = new ListPopupWindow(getActivity());
        mCalendarPopupWindow.setAdapter(new MaterialCalendarAdapter(getActivity(),
                mMyPatientsViewModel.getAppointmentDate(),
                mMyPatientsViewModel.getMinAppointmentDate(),
                null,
                mOnDateChangedListener));
        mCalendarPopupWindow.setAnchorView(mBinding.footerButtonBar);
        mCalendarPopupWindow.setModal(true);
        mCalendarPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mCalendarPopupWindow.setHeight(getResources().getDimensionPixelSize(R.dimen.calendar_popup_height));
        mCalendarPopupWindow.show();
    }

    private void changeAppointmentDate() {
        mBinding.dateLabel.setText(mMyPatientsViewModel.getFormattedAppointmentDate());

        // The fab follows canGetNext again because the date may change whether next is allowed.
        mBinding.fabButton.setVisibility(mMyPatientsViewModel.canGetNext() ? View.VISIBLE : View.GONE);
        // The strip is updated only once setupDateButtons has built its adapter.
        if (mDateButtonsAdapter != null) {
            mDateButtonsAdapter.setSelectedDate(mMyPatientsViewModel.getAppointmentDate());
            int position = (int) Util.daysBetween(mMyPatientsViewModel.getAppointmentDate(), Calendar.getInstance());
            mBinding.recyclerViewDateButtons.getLayoutManager().scrollToPosition(position);
        }
    }

    void setupDateButtons() {
        // The adapter survives resumes; the layout manager and listener are set again each time.
        if (mDateButtonsAdapter == null) {
            mDateButtonsAdapter = new DateButtonsAdapter(mMyPatientsViewModel.getAppointmentDate(), getActivity(), mBinding.recyclerViewDateButtons);
        }
        mBinding.recyclerViewDateButtons.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mDateButtonsAdapter.setDateButtonsEventListener(mOnDateButtonsEventListener);
        mBinding.recyclerViewDateButtons.setAdapter(mDateButtonsAdapter);
    }

    void showRunningLateDialog() {
        RunningLateDialogFragment runningLateDialogFragment = new RunningLateDialogFragment();
        Date minExpectedTimeOfArrival = mMyPatientsViewModel.getMinExpectedTimeOfArrival();
        // The dialog starts at the earliest allowed arrival time. A copy is passed so the dialog's
        // own value is a separate object from the minimum.
        runningLateDialogFragment.mExpectedTimeOfArrival = new Date(minExpectedTimeOfArrival.getTime());
        runningLateDialogFragment.mMinExpectedTimeOfArrival = minExpectedTimeOfArrival;
        runningLateDialogFragment.mRunningDialogListener = mOnRunningLateDialogFragmentLIstener;
        FragmentManager fragmentManager = getFragmentManager();
        runningLateDialogFragment.show(fragmentManager, RunningLateDialogFragment.TAG_NAME);
    }

    void showSetMessageDialog() {
        SetMessageDialogFragment setMessageDialogFragment = new SetMessageDialogFragment();
        setMessageDialogFragment.mDialogEventListener = new SetMessageDialogFragment.SetMessageDialogEventListener() {
            @Override
            public void onSetMessage(String message, int validity) {
                mMyPatientsViewModel.executeSetMessage(mSettings.getLanguage(), message, validity);
            }
        };
        // An existing message and its validity prefill the dialog.
        if (mMyPatientsViewModel.isMessageSet()) {
            setMessageDialogFragment.mValidity = mMyPatientsViewModel.getMessageValidity();
            setMessageDialogFragment.mMessage = mMyPatientsViewModel.getMessage();
        }
        FragmentManager fragmentManager = getParentFragmentManager();
        setMessageDialogFragment.show(fragmentManager, SetMessageDialogFragment.TAG_NAME);
    }

    void showClearMessageConfirmation() {
        final String message = mMyPatientsViewModel.getMessage();
        final String confirmationMessage = String.format(getString(R.string.clear_message_confirmation),
                message);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mMyPatientsViewModel.executeClearMessage(mSettings.getLanguage());
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };

        AlertDialog alertDialog = Util.buildConfirmationAlertDialog(getActivity(), confirmationMessage,
                getString(R.string.yes), okListener, getString(R.string.no), cancelListener);
        // When no alert can be built, an error snackbar shows instead.
        if (alertDialog == null) {
            Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.error_title));
        } else {
            alertDialog.show();
        }
    }

    void onChangeSessionTime() {
        String[] prompts = {getString(R.string.doc_pract_start_time), getString(R.string.doc_pract_end_time)};
        // Returns without a dialog when the view model has no session timing.
        Date[] multiTime = mMyPatientsViewModel.getSessionTiming();
        if (multiTime == null) {
            return;
        }
        MultiTimePickerDialog timePickerDialog = new MultiTimePickerDialog(getContext(), multiTime, prompts);
        timePickerDialog.mOnCompleteListener = new MultiTimePickerDialog.OnCompleteListener() {
            @Override
            public void onComplete(Date[] multiTime) {
                if (multiTime == null || multiTime.length < 2) {
                    return;
                }
                // The end must come after the start; equal times are rejected too.
                if (multiTime[1].getTime() <= multiTime[0].getTime()) {
                    Util.showError(getContext(), R.string.error_title,
                            getString(R.string.error_invalid_session_time));
                    return;
                }

                Calendar localDate = Calendar.getInstance();
                int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;

                // Both times are converted from local to UTC in place before sending.
                for (int i = 0; i < multiTime.length; i++) {
                    multiTime[i] = in.zalsavio.videocon.restclient.viewmodel.Util
                            .localToUtcDate(localDate, multiTime[i], timeZoneOffset);
                }
                mMyPatientsViewModel.executeChangeSessionTime(mSettings.getLanguage(),
                        multiTime[0], multiTime[1]);
            }
        };
        timePickerDialog.show();
    }

    /**
     * Stores the follow-up date and slot for billing. If the family head is not loaded, action 3
     * loads it and onGetFamilyMembers opens billing.
     */
    void executeBilling(QueueSlot queueSlot, int invokeFrom) {
        BaseUser baseUser = mMyPatientsViewModel.findMyPatient(queueSlot.getFamilyHeadUserId());
        mMyPatientsViewModel.setBillingInvokeFrom(invokeFrom);
        mMyPatientsViewModel.setModifyingQueueSlot(queueSlot);
        mMyPatientsViewModel.setFollowUpDate(queueSlot.followUpDate);
        if (baseUser == null) {
            mMyPatientsViewModel.setAction(3);
            mMyPatientsViewModel.executeGetFamilyMembers(mSettings.getLanguage(),
                    queueSlot.getFamilyHeadUserId());
        } else {
            openBillingScreen(baseUser);
        }
    }

    void openBillingScreen(BaseUser baseUser) {
        mMyPatientsViewModel.setFragmentSwitched(true);
        openBillingScreen(baseUser, mMyPatientsViewModel, getResources(), getParentFragmentManager());
    }

    /**
     * Phones get BillingFragment with the user; tablets get the two-pane screen with params built
     * by the view model.
     */
    static void openBillingScreen(BaseUser baseUser, MyPatientsViewModel myPatientsViewModel,
                                  Resources resources, FragmentManager fragmentManager) {
        String tag;
        BaseFragment fragment;

        if (resources.getBoolean(R.bool.isMobile)) {
            tag = BillingFragment.TAG_NAME;
            BillingFragment billingFragment = new BillingFragment();
            billingFragment.reset = true;
            billingFragment.mViewMode = 1;
            billingFragment.mPrimaryUser = baseUser;
            fragment = billingFragment;
        } else {
            tag = BillingFragmentTwoPane.TAG_NAME;
            BillingFragmentTwoPane billingFragment = new BillingFragmentTwoPane();
            billingFragment.reset = true;
            billingFragment.mViewModelParams = myPatientsViewModel.makeParams(1, baseUser);
            fragment = billingFragment;
        }
        fragmentManager.beginTransaction().replace(R.id.container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    void showAddToLineFragment() {
        FragmentManager fragmentManager = getFragmentManager();

        AddToLineFragment addToLineFragment = new AddToLineFragment();

        mMyPatientsViewModel.setFragmentSwitched(true);

        fragmentManager.beginTransaction().replace(R.id.container, addToLineFragment)
                .addToBackStack(AddToLineFragment.TAG_NAME)
                .commit();
    }

    boolean onBackPressed() {
        // Back is consumed only when the adapter had a row menu to hide.
        return mMyPatientsAdapter != null && mMyPatientsAdapter.hideMenu();
    }

    void acceptDemographyDetails(int action, User user) {
        acceptDemographyDetails(action, user, false);

    }

    /**
     * Opens demography only when a request is pending for this action. The pending state is
     * cleared before the enabled and completed checks, so a skipped request is not retried. always
     * skips the completed check.
     */
    void acceptDemographyDetails(int action, User user, boolean always) {
        if (!mMyPatientsViewModel.isAcceptDemographyDetails() ||
                action != mMyPatientsViewModel.getAcceptDemographyDetailsAction()) {
            return;
        }
        mMyPatientsViewModel.setAcceptDemographyDetails(false);
        mMyPatientsViewModel.setAcceptDemographyDetailsAction(0);
        if (!mMyPatientsViewModel.acceptDemographyDetailsEnabled()) {
            return;
        }
        if (!always && mMyPatientsViewModel.isDemographyDetailsCompleted()) {
            return;
        }
        FragmentManager fragmentManager = getParentFragmentManager();
        DemographyFragment demographyFragment = new DemographyFragment();
        demographyFragment.mUpdatedBy = 1;
        demographyFragment.mInvokeFrom = action;
        demographyFragment.mSelectedPractice = mMyPatientsViewModel.getSelectedPractice();
        demographyFragment.mSelectedQueue = mMyPatientsViewModel.getSelectedQueue();
        demographyFragment.mPatientUserId = mMyPatientsViewModel.getPatientUserId();
        demographyFragment.mForm = mMyPatientsViewModel.getDemographyForm();
        if (user != null) {
            demographyFragment.mPatient = user;
        }

        mMyPatientsViewModel.setFragmentSwitched(true);

        fragmentManager.beginTransaction().replace(R.id.container, demographyFragment)
                .addToBackStack(DemographyFragment.TAG_NAME)
                .commit();
    }

    void endConsultation(QueueSlot queueSlot) {
        if (queueSlot == null || mMyPatientsViewModel == null) {
            return;
        }
        // With billing enabled, an unpaid or unbilled slot, or a defined charge group 2, goes to
        // billing first with invoke-from 2.
        if (mMyPatientsViewModel.isBillingEnabled() &&
                (queueSlot.getPaymentStatus() == 0 || queueSlot.getBillingStatus() == 0 ||
                        mMyPatientsViewModel.isChargeGroupDefined(2))) {
            executeBilling(queueSlot, 2);
        } else {
            // Otherwise the pen record is closed, the slot is closed after worker choice, and the
            // closing slot is cleared.
            closeModifyingRecord(queueSlot.getUserId());

            close(mMyPatientsViewModel, queueSlot, mSettings, getFragmentManager());

            mMyPatientsViewModel.setClosingQueueSlot(null);
        }
    }

    void showFollowUpDaySelectorDialog(Date selectedFollowUpDay, BaseUser baseUser) {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        Calendar selectedDay = null;
        // A null date or the invalid-date sentinel means no day is preselected.
        if (selectedFollowUpDay != null && selectedFollowUpDay.getTime() != QueueTiming.INVALID_DATE.getTime()) {
            selectedDay = Calendar.getInstance();
            selectedDay.setTime(selectedFollowUpDay);
        }

        mFollowUpDateSelectorDialog = new FollowUpDateSelectorDialog();
        mFollowUpDateSelectorDialog.mListener = mOnFollowUpDateSelectorDialogListener;
        mFollowUpDateSelectorDialog.mAppointment = mMyPatientsViewModel.getAppointmentDate();
        mFollowUpDateSelectorDialog.mSelectedFollowUp = selectedDay;
        mFollowUpDateSelectorDialog.mUser = baseUser;
        mFollowUpDateSelectorDialog.mEnableAppointmentBooking = mMyPatientsViewModel.isFollowUpDateAppointmentEnabled();
        mFollowUpDateSelectorDialog.show(getParentFragmentManager(), FollowUpDateSelectorDialog.TAG_NAME);
    }

    void connectInputDevice() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        int inputType = mEpisodesAndEncounterViewModel.getInputType();
        int deviceTypeId = mEpisodesAndEncounterViewModel.getDeviceTypeId();
        // The pen buttons show only when connectSmartPen reports a connection.
        boolean connected = connectSmartPen(inputType, deviceTypeId);
        if (!connected) {
            showSmartPenButtons(false);
        } else {
            showSmartPenButtons(true);
            connectSmartPen(false);
        }
    }

    @Override
    void onSmartPenButtonClick() {
        super.onSmartPenButtonClick();
        if (!Util.isFragmentAttached(this) || mMyPatientsViewModel == null) {
            return;
        }
        // The button closes the in-consultation slot or starts the next one through
        // getNextOnSmartPenButtonClick.
        QueueSlot queueSlot = mMyPatientsViewModel.getInConsultationQueueSlot();
        int languageId = mSettings.getLanguage();
        getNextOnSmartPenButtonClick(mMyPatientsViewModel, queueSlot, languageId);
    }

    void showEpisodesAndEncounterScreen(QueueSlot queueSlot) {
        // if queue details viewer i.e show episodes action is hidden then phr screen should not open
        if (mMyPatientsViewModel.isEpisodesHidden()) {
            return;
        }
        // Show-episodes is reset before the remaining checks, so it is cleared even when no screen
        // opens.
        mMyPatientsViewModel.setShowEpisodes(false);
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null || queueSlot == null || queueSlot.isReservedSlot()) {
            return;
        }

        if (queueSlot.getUser() == null) {
            queueSlot.setUser(mMyPatientsViewModel.findBookedUser(queueSlot));
        }

        int practiceId = mMyPatientsViewModel.getSelectedPracticeId();
        int queueId = mMyPatientsViewModel.getSelectedQueueId();
        Calendar appointment = mMyPatientsViewModel.getAppointmentDate();
        // The slot becomes the closing slot so a later end of consultation has it.
        mMyPatientsViewModel.setClosingQueueSlot(queueSlot);
        mMyPatientsViewModel.setQueueSlotLiveData(queueSlot);
        PhrParams phrParams = new PhrParams(queueSlot,
                queueSlot.getUser(), practiceId, queueId, appointment, 1,
                1);
        EpisodesAndEncounterFragment episodesAndEncounterFragment = new EpisodesAndEncounterFragment();
        episodesAndEncounterFragment.mPhrParams = phrParams;

        fragmentManager.beginTransaction().replace(R.id.container, episodesAndEncounterFragment,
                EpisodesAndEncounterFragment.TAG_NAME)
                .addToBackStack(EpisodesAndEncounterFragment.TAG_NAME)
                .commit();

    }

    void showSmartPenInfoFragment() {
        int inputType = mEpisodesAndEncounterViewModel.getInputType();
        // Only pen input opens the device info screen; other types get a toast.
        if (inputType != 1) {
            Toast.makeText(getActivity(), "Update input type as 'Pen' from preferences.", Toast.LENGTH_SHORT).show();
            return;
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        SmartPenDeviceInfoFragment smartPenDeviceInfoFragment = new SmartPenDeviceInfoFragment();

        fragmentManager.beginTransaction()
                .replace(R.id.container, smartPenDeviceInfoFragment, SmartPenDeviceInfoFragment.TAG_NAME)
                .addToBackStack(SmartPenDeviceInfoFragment.TAG_NAME).commit();

    }

    @Override
    void showSmartPenConnectionStatus(boolean isConnected) {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        // The icon changes only while the status button is visible.
        if (mBinding == null || mBinding.smartPenConnStatusButton == null ||
                mBinding.smartPenConnStatusButton.getVisibility() != View.VISIBLE) {
            return;
        }

        if (isConnected) {
            mBinding.smartPenConnStatusButton.setImageResource(R.drawable.bluetooth_connected_1);
        } else {
            mBinding.smartPenConnStatusButton.setImageResource(R.drawable.ic_bluetooth_not_connected_1);
        }
    }

    void showSmartPenButtons(boolean show) {
        final int visibility = show ? View.VISIBLE : View.GONE;
        mBinding.smartPenConnStatusButton.setVisibility(visibility);
        mBinding.footerSeparatorTwo.setVisibility(visibility);
        mBinding.smartPenConnStatusButton.setEnabled(show);
    }

    void closeModifyingRecord(int patientUserId) {
        if (mEpisodesAndEncounterViewModel == null) {
            return;
        }

        int inputType = mEpisodesAndEncounterViewModel.getInputType();
        // Only pen input, type 1, keeps records that need closing.
        if (inputType != 1) {
            return;
        }
        final int practiceId = mMyPatientsViewModel.getSelectedPracticeId();

        mEpisodesAndEncounterViewModel.closeLastOpenedRecord(patientUserId, practiceId);
    }

    void processEndConsultation(QueueSlot queueSlot) {
        // The flag is cleared first so the end is processed once, even when the fragment is
        // detached.
        mMyPatientsViewModel.setProcessEndConsultation(false);
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        mMyPatientsViewModel.setClosingQueueSlot(queueSlot);
        final boolean showFollowup = showFollowupDialog(queueSlot);
        if (showFollowup) {
            return;
        }
        endConsultation(queueSlot);
    }

    boolean showFollowupDialog(QueueSlot queueSlot) {
        // Returns true only when the dialog opens: follow-up enabled, a slot that is not reserved,
        // and follow-up not yet configured.
        if (queueSlot == null || queueSlot.isReservedSlot() || !mMyPatientsViewModel.isFollowUpDateEnabled()) {
            return false;
        }
        if (!mMyPatientsViewModel.isFollowUpConfigured()) {
            showFollowUpDaySelectorDialog(queueSlot.followUpDate, mMyPatientsViewModel.findBookedUser(queueSlot));
            return true;
        }
        return false;
    }

    private void getMyPatients() {
        final String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionResult permissionResult = new PermissionResult(R.string.perm_deny_local_store,
                R.string.perm_desc_local_store, permission) {
            @Override
            public void onPermissionResult(int requestCode, String[] permissionsGranted, String[] permissionsDenied) {
                // The patient list loads whatever the user answers; the answer only affects the
                // prompt.
                mMyPatientsViewModel.executeGetMyPatients(false);
            }
        };
        checkPermission(permissionResult, false);
    }

    void checkRequiredPermissions() {
        if (!mAskPermission) {
            realOnResume();
            return;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final String[] localStorage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        final String[] locationAndBleScan = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        final String[] locationBleAndLocalStorage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        String[] permissions = localStorage;
        int title = R.string.perm_deny_local_store;
        int description = R.string.perm_desc_local_store;
        int inputType = mEpisodesAndEncounterViewModel.getInputType();
        boolean isPermitted = false;

        // Pen input needs location and storage; other input needs storage. Example: pen with
        // location granted and storage missing matches no branch and asks for storage alone.
        boolean locationAndBlePermission = PermissionHelper.hasPermission(activity, locationAndBleScan);
        boolean localStoragePermission = PermissionHelper.hasPermission(activity, localStorage);

        // input type 1 is the smart pen, which also needs location for BLE scanning
        if (inputType == 1 && locationAndBlePermission && localStoragePermission) {
            isPermitted = true;
        } else if (inputType == 1 && !locationAndBlePermission && !localStoragePermission) {
            permissions = locationBleAndLocalStorage;
            title = R.string.perm_deny_generic;
            description = R.string.perm_desc_local_store_ble_location;
        } else if (inputType == 1 && !locationAndBlePermission) {
            permissions = locationAndBleScan;
            title = R.string.perm_deny_location;
            description = R.string.perm_desc_smart_pen_ble_location;
        } else if (inputType != 1 && localStoragePermission) {
            isPermitted = true;
        }
        if (isPermitted) {
            realOnResume();
            return;
        }
        PermissionResult permissionResult = new PermissionResult(title, description, permissions) {
            @Override
            public void onPermissionResult(int requestCode, String[] permissionsGranted, String[] permissionsDenied) {
                realOnResume();
            }
        };
        // realOnResume runs after any answer, granted or denied.
        checkPermission(permissionResult, false);

    }

    void realOnResume() {
        String fetchType = "";
        // Online: after a switch, a plain fetch; with a notification, its appointments; otherwise
        // a refreshing fetch. Offline: refreshOnLoad or unfetched slots fetch, otherwise cached
        // slots are drawn.
        if (mMyPatientsViewModel.isConnected()) {
            if (mMyPatientsViewModel.isFragmentSwitched()) {
                mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), false);
                fetchType = "Get default appointments Fragment switched";
            } else if (mMyPatientsViewModel.getNotification() == null) {
                if (!mMyPatientsViewModel.isSlotsFetched()) {
                    mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), true);
                    fetchType = "Get default appointments";
                } else {
                    mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), true);
                    fetchType = "Get specific appointments";
                }
            } else {
                mMyPatientsViewModel.getAppointmentsForNotification(mSettings.getLanguage());
            }
        } else {
            if (mMyPatientsViewModel.refreshOnLoad()) {
                mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), true);
            } else {
                if (mMyPatientsViewModel.isSlotsFetched()) {
                    updateAdapter();
                } else {
                    mMyPatientsViewModel.executeGetAppointments(mSettings.getLanguage(), false);
                }
            }
        }
        // The switched flag is cleared after the fetch choice, so only the first resume after
        // leaving takes that path.
        mMyPatientsViewModel.setFragmentSwitched(false);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
        // Starts the minute-aligned refresh chain that onPause removes.
        scheduleNextQueueRefresh();
        changeLockState(false);
        connectInputDevice();
        Log.d(TAG_NAME, "onResume " + fetchType);
    }

    private void showEditUser(User user, QueueSlot queueSlot) {
        // Orientation stays locked until the dialog's onDismiss callback.
        EditAppointmentBookedUserDialog dialog = new EditAppointmentBookedUserDialog();
        dialog.setListener(mOnEditUserDialogListener);
        dialog.setUser(user, mMyPatientsViewModel.getUserMobileNumber(user));
        dialog.setQueueSlot(queueSlot);
        dialog.setValidator(mMyPatientsViewModel.getValidator());
        dialog.mPracticeId = mMyPatientsViewModel.getSelectedPracticeId();
        dialog.mIdentificationTypes = mMyPatientsViewModel.getIdentificationTypes();
        dialog.mSessionData = mSessionData;
        dialog.show(getParentFragmentManager(), "");
        Util.lockOrientation(getActivity());
    }

    private void showCallScreen(QueueSlot nextQueueSlot) {
        // A missing user is filled in from the booked users before the call message is built.
        if (nextQueueSlot.getUser() == null) {
            nextQueueSlot.setUser(mMyPatientsViewModel.findBookedUser(nextQueueSlot));
        }
        User user = nextQueueSlot.getUser();
        Intent intent = new Intent(getActivity(), CallScreenActivity.class);
        ConferenceMessage message = new ConferenceMessage();
        UserInfo info = new UserInfo();
        info.copyFrom(user);
        // The slot is stored as the pending pick in the view model before the call activity
        // starts.
        mMyPatientsViewModel.setPendingPickQueueSlot(nextQueueSlot);
        message.setOtherParty(info);
        if (mSessionData != null && mSessionData.getUser() != null) {
            message.setCallerUserId(mSessionData.getUser().getUserId());
            message.setOwnerUserId(mSessionData.getUser().getUserId());
        }
        message.setCalleeUserId(user.getUserId());
        message.setCallFeature(2);
        message.setCallPriority(1);
        message.setAnonymous(false);
        message.setUuid(UUID.randomUUID().toString());
        int orientation = getResources().getConfiguration().orientation;
        // The extra keys match the argument keys this fragment reads in onCreateView.
        intent.putExtra("callInfo", message);
        intent.putExtra("isOutgoingCall", true);
        intent.putExtra("prId", mMyPatientsViewModel.getSelectedPracticeId());
        intent.putExtra("qId", mMyPatientsViewModel.getSelectedQueueId());
        intent.putExtra("sId", mMyPatientsViewModel.getSelectedSessionId());
        intent.putExtra("orientation", orientation);
        startActivity(intent);
    }

    private void setVideoCallListener(VideoCallListener videoCallListener) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The listener is set on the application object, so it reaches beyond this fragment.
        VideoconApp application = (VideoconApp) activity.getApplication();
        if (application != null) {
            application.setVideoCallListener(videoCallListener);
        }
    }

    /**
     * Listeners on the adapters are cleared so they hold no callbacks into a destroyed view. The
     * filter popup, recognizer and speech recognizer are kept and survive a view rebuild; the
     * speech recognizer stops listening.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopSpeechRecognition();
        if (mMyPatientsAdapter != null) {
            mMyPatientsAdapter.setAdapterClickListener(null);
        }
        if (mMyPatientsWaitListAdapter != null) {
            mMyPatientsWaitListAdapter.setAdapterClickListener(null);
        }
        if (mDateButtonsAdapter != null) {
            mDateButtonsAdapter.setDateButtonsEventListener(null);
        }
        // All view-bound fields are dropped; updateAdapter builds new adapters for the next view.
        mBinding = null;
        mCalendarPopupWindow = null;
        mNotification = null;
        mQueueSlotInfoDialog = null;
        mDateButtonsAdapter = null;
        mBookAppointmentHospitalDialog = null;
        mFollowUpDateSelectorDialog = null;
        mMyPatientsAdapter = null;
        mMyPatientsWaitListAdapter = null;
    }

    void getFollowupQueues() {
        // Queues in use are fetched once. Later calls answer from the cache, and the first answers
        // through onQueuesInUseFetched.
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
        // Stores the follow-up context in the view model, then opens booking with action 307 and
        // type 201. onCancel ignores 307.
        mMyPatientsViewModel.setShowMessageOnBookAppointDialog(true);
        mMyPatientsViewModel.setReviewVisit(queueSlot.reviewVisit);
        mMyPatientsViewModel.setFollowUpApptQueueSession(queueSession);
        mMyPatientsViewModel.setFollowUpApptDate(followupDate);
        mMyPatientsViewModel.setFollowUpApptQueueSlot(queueSlot);
        mMyPatientsViewModel.setFollowUpApptUser(user);
        int practiceId = queueSession.getPracticeId();
        int timeZoneOffset = mSessionData != null ? mSessionData.timeZoneOffset : 0;
        List<PracticeCharge> serviceList = mMyPatientsViewModel.getServiceList(queueSession.practice);
        List<FamilyMemberShortInfo> familyMemberShortInfoList = mAddToLineViewModel
                .getFamilyMemberShortInfoList(user);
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

    void filterAppointments() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        if (mBinding != null && mBinding.filterTextWritingView != null) {
            // The status filter applies only to the main slots; search text applies to all three
            // lists.
            String searchText = in.zalsavio.smartpen.base.Util.removeTextNullCharacters(
                    mBinding.filterTextWritingView.getText());
            final List<QueueSlotStatus> selectedStatuses = mFilterByStatusPopup == null ? null : mFilterByStatusPopup
                    .getSelectedSlotStatusList();
            int selectedFilterOptionsCount = selectedStatuses != null ? selectedStatuses.size() : 0;
            changeFilterButtonBackground(selectedFilterOptionsCount);
            // Empty text and no statuses show the full lists.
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

    void changeFilterButtonBackground(int selectedFilterOptionsCount) {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        // The label text and visibility are set again below, so both branches end in the same
        // label state.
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
        // Wiring runs once per resume. The field starts in pen mode with the stroke recognizer
        // attached.
        if (mFilterInitialized) {
            return;
        }
        mBinding.filterTextWritingView.setTextAlignment(Layout.Alignment.ALIGN_NORMAL);
        mBinding.filterTextWritingView.setRecognizer(getBackgroundStrokeRecognizer());
        mBinding.filterTextWritingView.mListener = mFilterWritingViewListener;
        mBinding.voiceInputButton.setOnClickListener(v -> {
            mMyPatientsViewModel.setSearchInputMode(4);
            setFilterInputMode();
            startSpeechRecognition();
        });
        mBinding.penInputButton.setOnClickListener(v -> {
            mMyPatientsViewModel.setSearchInputMode(1);
            setFilterInputMode();
        });
        mBinding.clearButton.setOnClickListener(v -> {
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
        mMyPatientsViewModel.setSearchInputMode(1);
        setFilterInputMode();
        mBinding.filterButton.setOnClickListener(v -> showFilterByStatusPopup());
        mFilterInitialized = true;
    }

    public void clearFilterField() {
        if (mBinding == null || mBinding.filterTextWritingView == null) {
            return;
        }
        if (mBinding.filterTextWritingView.getVisibility() == View.VISIBLE) {
            mBinding.filterTextWritingView.clear();
            mBinding.filterTextWritingView.setText(new SpannableString(""));
        }
    }

    void clearFilter() {
        if (mBinding == null) {
            return;
        }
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
        if (queueSlotStatuses == null || queueSlotStatuses.isEmpty()) {
            Util.showSnackBar(context, getView(), getString(R.string.filter_by_status_not_allowed));
        } else {
            // The popup is created once and filters the list again whenever its selection changes.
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
        // The field is cleared on every mode switch. Mode 1 is pen and 4 is voice; other values
        // only clear.
        clearFilterField();
        final int inputMode = mMyPatientsViewModel.getSearchInputMode();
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
        // Built once. It returns null without a context, provider, executor or recognizer, and
        // defaults to 160 dpi without display metrics.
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
                // A denied microphone permission falls back to pen mode.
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
        mSpeechRecognizer.stopListening();
        mSpeechRecognizer.setSpeechRecognizerListener(null);
    }

    void onSpeechRecognitionPermissionGranted() {
        final Context context = getContext();
        // Created once in continuous mode. The listener is attached again on each start because
        // stopSpeechRecognition removes it.
        if (mSpeechRecognizer == null) {
            mSpeechRecognizer = new SpeechRecognizer(context);
            mSpeechRecognizer.setContinuous(true);
            mSpeechRecognizer.initSpeechRecognizer();
        }
        mSpeechRecognizer.setSpeechRecognizerListener(mOnSpeechRecognizerListener);
        mSpeechRecognizer.startListening();
    }

}
