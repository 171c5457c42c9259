/*
 * A dialog collects one appointment's details and passes them to a listener: patient, service,
 * walk-in or video type, duration, check-in flag and appointment count. The caller sets the public
 * fields and setters before showing it. onCreateView then reads them, builds the service and
 * patient spinners and the hour and minute grids, and applies the view type, the action and any
 * queue slot, in that order. The book and wait-list buttons check the duration, pick one listener
 * callback from mAction, then hide the keyboard and dismiss. The instance is retained, so its
 * fields and duration selections survive re-creation of the view.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.DialogAddToQueueBinding;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.BookAppointmentDialogResult;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Each view built in onCreateView is driven by fields set before showing. The listener is taken
 * from the target fragment, so that fragment must implement OnBookAppointmentListener or the cast
 * in onCreateView throws.
 */
public class BookAppointmentDialog extends DialogFragment {

    static final String TAG_NAME = "BookAppointmentDialog";
    /**
     * Dialog width in dp, used by onResume only when the smallest screen width is at least 600dp.
     * It is scaled by display density, so a density of 2.0 gives 1100 pixels.
     */
    static final int DIALOG_WIDTH_SW600DP = 550;
    /**
     * VIEW_TYPE_* values are compared against mViewType in setView and setButtonText, and passed
     * to both grid adapters.
     */
    public static final int VIEW_TYPE_USER = 102;
    public static final int VIEW_TYPE_PRACTICE_ADMIN = 103;
    public static final int VIEW_TYPE_SELF_SERVICE_KIOSK = 104;
    /**
     * ACTION_* values are matched against mAction. They are distinct from the listener's own
     * ACTION_BOOK and ACTION_WAIT_LIST codes, which describe the pressed button.
     */
    public static final int ACTION_EDIT = 301;
    public static final int ACTION_BOOK = 302;
    public static final int ACTION_REGISTER_AND_BOOK = 303;
    public static final int ACTION_ADD_FAMILY_AND_BOOK = 304;
    public static final int ACTION_WAIT_LIST = 305;
    public static final int ACTION_RESERVE = 306;
    /**
     * Booking types are passed through to the listener. BOOK_AN_AVAILABLE_SLOT also makes
     * onCreateView clear the check-in box.
     */
    public static final int BOOK_SELECTED_SLOT = 201;
    public static final int BOOK_AN_AVAILABLE_SLOT = 202;
    /**
     * Index of the selected patient row, with -1 meaning none. A value set by the caller is raised
     * by one the first time loadAndSelectPatient runs.
     */
    public int mSelectedUserPosition = -1;
    /**
     * Lets the one-time shift of mSelectedUserPosition happen only once. A view re-created on the
     * retained instance does not move the selection again.
     */
    private boolean mSelectedUserPositionLoaded = false;
    public static final int SIXTY_MINUTES = 60;
    /**
     * A limit of 240 minutes, used wherever the queue reports no positive maximum consultation
     * duration.
     */
    public static final int DEFAULT_MAX_DURATION = SIXTY_MINUTES * 4;
    public Queue mQueue;
    public boolean mCheckInAllowed;
    public QueueSlot mQueueSlot;
    /**
     * Chooses the branch taken by the book click. That click can overwrite it with
     * ACTION_ADD_FAMILY_AND_BOOK when a new family member row is picked.
     */
    public int mAction;
    public boolean mCanWaitList;
    public List<FamilyMember> mFamilyMembers;
    public List<FamilyMemberShortInfo> mFamilyMembersShortInfo;
    public int mViewType;
    public String mPatientId;
    /**
     * Offset handed to utcToLocalDate when showing the slot's time.
     */
    public int mTimeZoneOffset;
    public List<PracticeCharge> mServices;
    /**
     * In edit mode the first service selection callback is ignored, and that callback sets this to
     * true so later picks are handled.
     */
    public boolean mSelectService = false;
    public int mPracticeId;
    /**
     * Consultation type code: 1 is walk-in and 2 is video, matching the radio click mapping.
     * onCreateView resets values of zero or below to 1.
     */
    public int mAppointmentType = 1;
    public int mBookingType;
    GridViewAdapter mDurationHoursAdapter;
    GridViewAdapter mDurationMinutesAdapter;
    TextView mErrorText;
    ArrayAdapter<PracticeCharge> mServicesSpinnerAdapter;
    ArrayAdapter<FamilyMemberShortInfo> mPatientsShortInfoSpinnerAdapter;
    ArrayAdapter<FamilyMember> mPatientsSpinnerAdapter;
    TextInputLayout mFieldMobileNumber;
    /**
     * Calendar handed to utcToLocalDate when converting the slot's appointment time.
     */
    Calendar mAppointmentDate = Calendar.getInstance();
    TextView mAppointmentDuration;
    TextInputLayout mFieldName;
    RadioButton mRadioVideoCall;
    RadioButton mRadioWalkIn;
    CheckBox mCheckInCheckBox;
    Spinner mSpinnerServices;
    Spinner mSpinnerPatientNames;
    TextView mTitleLabelPatientName;
    TextView mTitleLabelService;
    RelativeLayout mDurationContainer;

    InputMethodManager mInputMethodManager;

    public LoginType mIdentificationType;
    public String mLoginId;
    public PracticeCharge mService;
    public FamilyMemberShortInfo mSelectedUser;
    public Validator mValidator;
    /**
     * Count chosen from the four labels tagged 1 to 4; onCreateView starts it at 1 when it is not
     * positive.
     */
    public int mNumberOfAppointments;
    DialogAddToQueueBinding mBinding;
    /**
     * Stays null when there is no target fragment; the buttons then only dismiss the dialog.
     */
    OnBookAppointmentListener mOnBookAppointmentListener;
    /**
     * Each count label carries its number as an Integer tag set in onCreateView. A view without a
     * tag is ignored, so no count change happens.
     */
    View.OnClickListener mOnPatientCountClickListener = new View.OnClickListener( ) {
        @Override
        public void onClick(View v) {
            if( v == null || v.getTag() == null ) {
                return;
            }
            int selectedAppointmentCount = (int) v.getTag();
            selectNumberOfAppointments( selectedAppointmentCount );
        }
    };
    /**
     * Only stores the code; the radio checked state is set once in onCreateView from
     * mAppointmentType.
     */
    View.OnClickListener mOnAppointmentTypeClick = new View.OnClickListener( ) {
        @Override
        public void onClick(View v) {
            switch( v.getId() ) {
                case R.id.radio_appointment_type_video:
                    changeAppointmentType( 2 );
                    break;

                case R.id.radio_appointment_type_walk_in:
                    changeAppointmentType( 1 );
                    break;
            }
        }
    };
    /**
     * Reads the grids, rejects a zero duration, and maps the pressed button to the listener action
     * code. It then calls the one callback that matches mAction.
     */
    View.OnClickListener mOnBookButtonClick = new View.OnClickListener( ) {
        @Override
        public void onClick(View v) {
            // A missing adapter counts as zero. When the hour grid was never built, only minutes
            // are sent.
            int durationHours = 0;
            int durationMinutes = 0;
            if( mDurationHoursAdapter != null ) {
                durationHours = mDurationHoursAdapter.getSelectedValue( );
            }
            if( mDurationMinutesAdapter != null ) {
                durationMinutes = mDurationMinutesAdapter.getSelectedValue( );
            }
            // Returns before any callback or dismiss, so the dialog stays open with the error
            // shown.
            if( durationHours == 0 && durationMinutes == 0 ) {
                mErrorText.setVisibility( View.VISIBLE );
                mErrorText.setText( R.string.error_appointment_duration_unspecified );
                return;
            }
            int action;
            // The book button maps to 1 and the wait-list button to 2. Any other view returns
            // without acting.
            switch( v.getId( ) ) {
                case R.id.book_button:
                    action = OnBookAppointmentListener.ACTION_BOOK;
                    break;
                case R.id.wait_list_button:
                    action = OnBookAppointmentListener.ACTION_WAIT_LIST;
                    break;
                default:
                    return;
            }
            // A selected row with memberUserId 0 and a visible name field is a new family member.
            // This promotes any action, including edit and reserve, to the add-family branch.
            if( mSelectedUser != null && mSelectedUser.memberUserId == 0 && mFieldName.isShown( ) ) {
                mAction = ACTION_ADD_FAMILY_AND_BOOK;
            }
            if( mAction == ACTION_EDIT ) {
                if( mOnBookAppointmentListener != null ) {
                    boolean checkedInStatus = mCheckInCheckBox.isChecked( );
                    mOnBookAppointmentListener.onEditAppointment( action, mAppointmentType, durationHours, durationMinutes, checkedInStatus, mSelectedUser, mService, mQueueSlot, null );
                }
            } else if( mAction == ACTION_REGISTER_AND_BOOK ) {
                // Name, login id and patient id are read before validate. A failed check, or a
                // null validator, returns and keeps the dialog open.
                String patientName = Util.textInputLayoutGetText( mFieldName );
                String mobileNumber = Util.textInputLayoutGetText( mFieldMobileNumber );
                mPatientId = Util.textInputLayoutGetText( mBinding.fieldPid );
                if( !validate( ) ) {
                    return;
                }
                if( mOnBookAppointmentListener != null ) {
                    boolean checkedInStatus = mCheckInCheckBox.isChecked( );
                    mOnBookAppointmentListener.onRegisterAndBookAppointment( action, mBookingType, mAppointmentType, durationHours, durationMinutes, checkedInStatus, patientName, mobileNumber, mService, mPatientId, mNumberOfAppointments, null );
                }
            } else if( mAction == ACTION_ADD_FAMILY_AND_BOOK ) {
                // Only a new member (memberUserId 0) needs a name check and a family registration.
                // An existing member is booked directly with the selected user.
                if( mSelectedUser != null && mSelectedUser.memberUserId == 0 ) {
                    String patientName = Util.textInputLayoutGetText( mFieldName );
                    mPatientId = Util.textInputLayoutGetText( mBinding.fieldPid );
                    if( !validate( ) ) {
                        return;
                    }
                    if( mOnBookAppointmentListener != null ) {
                        boolean checkedInStatus = mCheckInCheckBox.isChecked( );

                        mOnBookAppointmentListener.onRegisterFamilyAndBookAppointment( action, mBookingType, mAppointmentType, durationHours, durationMinutes, checkedInStatus, patientName, mService, mPatientId, mNumberOfAppointments, null );
                    }
                } else if( mOnBookAppointmentListener != null ) {
                    boolean checkedInStatus = mCheckInCheckBox.isChecked( );
                    mOnBookAppointmentListener.onBookAppointment( action, mBookingType, mAppointmentType, durationHours, durationMinutes, checkedInStatus, mSelectedUser, mService, mNumberOfAppointments, null );
                }
            } else if( mAction == ACTION_BOOK || mAction == ACTION_WAIT_LIST ) {
                if( mOnBookAppointmentListener != null ) {
                    boolean checkedInStatus = mCheckInCheckBox.isChecked( );
                    mOnBookAppointmentListener.onBookAppointment( action, mBookingType, mAppointmentType, durationHours, durationMinutes, checkedInStatus, mSelectedUser, mService, mNumberOfAppointments, null );
                }
            } else if( mAction == ACTION_RESERVE ) {
                if( mOnBookAppointmentListener != null ) {
                    // In reserve mode the name field holds the reason, as set up by setButtonText.
                    String reason = Util.textInputLayoutGetText( mFieldName );
                    mOnBookAppointmentListener.onReserve( reason, mAppointmentType, durationHours, durationMinutes, mCheckInCheckBox.isChecked( ), mService, null );
                }
            }
            // Runs after every branch, including when the listener is null or mAction matches no
            // branch. Only the validation and zero-duration returns skip the dismiss.
            mInputMethodManager.hideSoftInputFromWindow( mFieldName.getWindowToken( ), 0 );
            dismiss( );
        }
    };
    /**
     * Edit and reserve close without onCancel. The listener's onDismiss still fires through the
     * onDismiss override.
     */
    View.OnClickListener mOnBackClickListener = new View.OnClickListener( ) {
        @Override
        public void onClick(View v) {
            mInputMethodManager.hideSoftInputFromWindow( mFieldName.getWindowToken( ), 0 );
            dismiss( );
            if( mAction == ACTION_EDIT || mAction == ACTION_RESERVE ) {
                return;
            }
            if( mOnBookAppointmentListener != null ) {

                mOnBookAppointmentListener.onCancel( mAction );
            }
        }
    };
    /**
     * Shows the selected duration text on every change. A change reported with type 1, the type
     * given to the hours adapter, also caps the minutes grid.
     */
    GridViewAdapter.GridViewAdapterEventListener mOnGridViewAdapterEventListener = new GridViewAdapter.GridViewAdapterEventListener( ) {
        @Override
        public void onDurationChanged(int type) {
            int hours = 0;
            int minutes = 0;
            int maxDuration;
            if( mDurationHoursAdapter != null ) {
                hours = mDurationHoursAdapter.getSelectedValue( );
            }
            if( mDurationMinutesAdapter != null ) {
                minutes = mDurationMinutesAdapter.getSelectedValue( );
            }
            mAppointmentDuration.setText( Util.formatSlotDuration( hours, minutes, getResources( ) ) );
            if( type != 1 || mDurationMinutesAdapter == null ) {
                return;
            }
            // With a limit of 150 minutes, choosing hour 2 caps minutes at 30, and any lower hour
            // leaves the cap at 55. With the default of 240, hour 4 caps minutes at 0.
            if( mQueue != null && mQueue.getMaxConsultationDuration( ) > 0 ) {
                maxDuration = mQueue.getMaxConsultationDuration( );
            } else {
                maxDuration = DEFAULT_MAX_DURATION;
            }
            if( maxDuration == 0 ) {
                return;
            }
            // Limit the minutes only when the last allowed hour is selected
            int maxMinutes = 55;
            if( hours == ( maxDuration / 60 ) ) {
                maxMinutes = maxDuration % 60;
            }
            mDurationMinutesAdapter.setMaxMinute( maxMinutes );
            mDurationMinutesAdapter.notifyDataSetChanged( );
        }
    };
    /**
     * Copies the chosen service's duration, in minutes, into the label and both grids. For
     * example, 90 minutes selects hour 1 and minute 30.
     */
    AdapterView.OnItemSelectedListener mOnServiceSelected = new AdapterView.OnItemSelectedListener( ) {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Skip first selection for ACTION_EDIT
            if( mAction == ACTION_EDIT && !mSelectService ) {
                mSelectService = true;
                return;
            }
            mService = (PracticeCharge) mSpinnerServices.getSelectedItem( );
            if( mService == null ) {
                return;
            }
            long duration = mService.getServiceDuration( );
            mAppointmentDuration.setText( Util.formatStatDuration( duration, getResources( ) ) );
            if( mDurationHoursAdapter != null ) {
                mDurationHoursAdapter.setSelectedValue( (int) TimeUnit.MINUTES.toHours( duration ) );
            }
            if( mDurationMinutesAdapter != null ) {
                mDurationMinutesAdapter.setSelectedValue( (int) ( duration % TimeUnit.HOURS.toMinutes( 1 ) ) );
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    /**
     * Records the row, turns the chosen item into mSelectedUser, and fills the patient id field.
     * It also shows or hides the name field depending on whether the row is a new member.
     */
    AdapterView.OnItemSelectedListener mOnPatientSelected = new AdapterView.OnItemSelectedListener( ) {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // The manager is created here when missing, because the branches below use it to show
            // or hide the keyboard.
            if( mInputMethodManager == null ) {
                mInputMethodManager = (InputMethodManager) getActivity( ).getSystemService( Context.INPUT_METHOD_SERVICE );
            }
            Object item = mSpinnerPatientNames.getSelectedItem( );
            // The position is stored before the null check, so the dropdown highlight follows the
            // row even when no item is returned.
            mSelectedUserPosition = i;
            if( item == null ) {
                return;
            }
            if( item instanceof FamilyMemberShortInfo ) {
                mSelectedUser = (FamilyMemberShortInfo) mSpinnerPatientNames.getSelectedItem( );
                mPatientId = Util.getPracticePatientId( mSelectedUser.practicePatientIds, mPracticeId );
                // notifyDataSetChanged redraws the dropdown, so the highlighted row matches the
                // new mSelectedUserPosition.
                if( mPatientsShortInfoSpinnerAdapter != null ) {
                    mPatientsShortInfoSpinnerAdapter.notifyDataSetChanged( );
                }
            } else if( item instanceof FamilyMember ) {
                // The existing mSelectedUser object is reused and its fields are overwritten, not
                // replaced with a fresh copy.
                if( mSelectedUser == null ) {
                    mSelectedUser = new FamilyMemberShortInfo( );
                }
                FamilyMember member = (FamilyMember) item;
                BaseUser user = member.memberUser;
                mSelectedUser.uniqueId = member.uniqueId;
                mSelectedUser.memberUserId = member.memberUserId;
                mSelectedUser.firstName = user.getFirstName( );
                mSelectedUser.middleName = user.getMiddleName( );
                mSelectedUser.lastName = user.getLastName( );
                mSelectedUser.practicePatientIds = user.getPracticePatientIds( );
                mPatientId = Util.getPracticePatientId( mSelectedUser.practicePatientIds, mPracticeId );
                if( mPatientsSpinnerAdapter != null ) {
                    mPatientsSpinnerAdapter.notifyDataSetChanged( );
                }
            }
            Util.textInputLayoutSetText( mBinding.fieldPid, mPatientId );
            // memberUserId 0 marks the new member row. The name field is shown with a forced
            // keyboard, and the patient id becomes editable.
            if( mSelectedUser.memberUserId == 0 ) {
                mFieldName.setVisibility( View.VISIBLE );
                mFieldName.requestFocus( );
                mInputMethodManager.toggleSoftInput( InputMethodManager.SHOW_FORCED, 0 );
                Util.textInputLayoutSetEnabled( mBinding.fieldPid, true );
            } else {
                mInputMethodManager.hideSoftInputFromWindow( mFieldName.getWindowToken( ), 0 );
                mFieldName.setVisibility( View.GONE );
                Util.textInputLayoutSetEnabled( mBinding.fieldPid, false );
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and listeners are wired first. Spinners and grids are then built before setView,
        // setButtonText and setQueueSlotView, which change visibility, text and selections on
        // them.
        View view = inflater.inflate( R.layout.dialog_add_to_queue, container );
        mBinding = DataBindingUtil.bind( view );
        mInputMethodManager = (InputMethodManager) getActivity( ).getSystemService( Context.INPUT_METHOD_SERVICE );
        mErrorText = view.findViewById( R.id.text_view_error_message );
        mCheckInCheckBox = view.findViewById( R.id.checkbox_check_in );
        mRadioVideoCall = view.findViewById( R.id.radio_appointment_type_video );
        mRadioWalkIn = view.findViewById( R.id.radio_appointment_type_walk_in );
        mAppointmentDuration = view.findViewById( R.id.label_appointment_duration );
        mSpinnerServices = view.findViewById( R.id.spinner_services );
        mSpinnerPatientNames = view.findViewById( R.id.spinner_patient_names );
        mTitleLabelPatientName = view.findViewById( R.id.title_label_patient_names );
        mTitleLabelService = view.findViewById( R.id.title_label_services );
        mFieldMobileNumber = view.findViewById( R.id.field_mobile_number );
        mFieldName = view.findViewById( R.id.field_name );
        mDurationContainer = view.findViewById( R.id.duration_container );
        int buttonTextResourceId;
        // When waiting is possible, the wait-list button reads as wait list; otherwise it reads as
        // book.
        if( mCanWaitList ) {
            buttonTextResourceId = R.string.wait_list_button;
        } else {
            buttonTextResourceId = R.string.book_button;
        }
        mBinding.waitListButton.setText( getString( buttonTextResourceId ) );
        Util.textInputLayoutSetText( mBinding.fieldPid, mPatientId );
        changeAppointmentType( mAppointmentType );
        mBinding.waitListButton.setOnClickListener( mOnBookButtonClick );
        mBinding.bookButton.setOnClickListener( mOnBookButtonClick );
        mBinding.backButton.setOnClickListener( mOnBackClickListener );
        mRadioVideoCall.setOnClickListener( mOnAppointmentTypeClick );
        mRadioWalkIn.setOnClickListener( mOnAppointmentTypeClick );
        mSpinnerServices.setOnItemSelectedListener( mOnServiceSelected );
        mSpinnerPatientNames.setOnItemSelectedListener( mOnPatientSelected );
        if( !mCheckInAllowed ) {
            mCheckInCheckBox.setEnabled( false );
            mCheckInCheckBox.setVisibility( View.GONE );
        }
        if( mBookingType == BOOK_AN_AVAILABLE_SLOT ) {
            mCheckInCheckBox.setChecked( false );
        }
        // The cast fails if the target fragment does not implement the listener.
        if( getTargetFragment( ) != null ) {
            mOnBookAppointmentListener = (OnBookAppointmentListener) getTargetFragment( );
        }
        if( mAction == ACTION_REGISTER_AND_BOOK || mAction == ACTION_ADD_FAMILY_AND_BOOK ) {
            mBinding.fieldPid.setHint( getString( R.string.registration_patient_id_hint ) );
        }
        mBinding.patientCountLayout.setVisibility( View.VISIBLE );
        mBinding.patientCountLabelOne.setTag( 1 );
        mBinding.patientCountLabelTwo.setTag( 2 );
        mBinding.patientCountLabelThree.setTag( 3 );
        mBinding.patientCountLabelFour.setTag( 4 );
        mBinding.patientCountLabelOne.setOnClickListener( mOnPatientCountClickListener );
        mBinding.patientCountLabelTwo.setOnClickListener( mOnPatientCountClickListener );
        mBinding.patientCountLabelThree.setOnClickListener( mOnPatientCountClickListener );
        mBinding.patientCountLabelFour.setOnClickListener( mOnPatientCountClickListener );
        // A count that is not positive starts at 1.
        selectNumberOfAppointments( mNumberOfAppointments > 0 ? mNumberOfAppointments : 1 );
        // loadDurationSelector must run before setQueueSlotView, which sets the minutes adapter's
        // selection without a null check.
        loadServices( );
        loadAndSelectPatient( );
        loadDurationSelector( );
        // setButtonText runs after setView, so its patient id enabled state replaces the one set
        // by setView.
        setView( );
        setButtonText( );
        // Runs last, so its button visibility choices override those set by setButtonText.
        setQueueSlotView( );
        // setQueueSlotView may have replaced the type with the slot's consultation type, so the
        // default and the radio states are applied only after it.
        if( this.mAppointmentType <= 0 ) {
            this.mAppointmentType = 1;
        }
        // The video option is hidden unless the queue's video policy id is 1. It stays visible
        // when no queue is set.
        if( this.mQueue != null && this.mQueue.getVideoConsultationPolicyId( ) != 1 ) {
            this.mRadioVideoCall.setEnabled( false );
            this.mRadioVideoCall.setVisibility( View.GONE );
        }
        this.mRadioWalkIn.setChecked( this.mAppointmentType == 1 );
        this.mRadioVideoCall.setChecked( this.mAppointmentType == 2 );
        return view;
    }

    /**
     * Highlights the label whose position (1 to 4) equals the count, in white on the pressed
     * background. A count outside 1 to 4 leaves none highlighted.
     */
    void selectNumberOfAppointments(int numberOfAppointments) {
        FragmentActivity activity = getActivity( );
        // When the fragment is detached it returns before storing the count, so
        // mNumberOfAppointments stays unchanged.
        if( activity == null ) {
            return;
        }
        this.mNumberOfAppointments = numberOfAppointments;
        TextView[] appointmentTextViews = new TextView[]{mBinding.patientCountLabelOne, mBinding.patientCountLabelTwo, mBinding.patientCountLabelThree, mBinding.patientCountLabelFour};
        int textViewIndex = 1;
        for( TextView textView : appointmentTextViews ) {
            int bgDrawable;
            int fgColor;
            boolean pressed = ( textViewIndex == numberOfAppointments );
            if( pressed ) {
                bgDrawable = R.drawable.background_pressed_prescritpion_duration;
                fgColor = R.color.white;
            } else {
                bgDrawable = R.drawable.background_prescription_duration;
                fgColor = R.color.black;
            }
            textView.setTextColor( ContextCompat.getColor( activity, fgColor ) );
            textView.setBackgroundResource( bgDrawable );
            textViewIndex++;
        }
    }

    /**
     * The no-title feature is requested on the new dialog before any content is set. Retaining the
     * instance keeps all fields across configuration changes.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog( savedInstanceState );
        Window window = dialog.getWindow( );
        if( window != null ) {
            window.requestFeature( Window.FEATURE_NO_TITLE );
            window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );
        }
        setRetainInstance( true );
        return dialog;
    }

    /**
     * Hides the keyboard for whatever view has focus, then clears the dismiss message of a
     * retained dialog. This stops the view's teardown from delivering a dismiss for a dialog that
     * is kept. Exceptions are only logged, so super may be skipped if an earlier step throws.
     */
    @Override
    public void onDestroyView() {
        try {
            View focussedView = getActivity( ).getCurrentFocus( );
            if( focussedView != null ) {
                mInputMethodManager.hideSoftInputFromWindow( focussedView.getWindowToken( ), 0 );
            }
            if( getDialog( ) != null && getRetainInstance( ) ) {
                getDialog( ).setDismissMessage( null );
            }
            super.onDestroyView( );
        } catch( Exception e ) {
            Log.d( TAG_NAME, "onDestroyView", e );
        }
    }

    /**
     * Adds a fade animation to the dialog window. It returns early when there is no dialog, and
     * logs any exception.
     */
    @Override
    public void onStart() {
        try {
            super.onStart( );
            Dialog dialog = getDialog( );
            if( dialog == null ) {
                return;
            }
            Window window = dialog.getWindow( );
            if( window != null ) {
                window.setWindowAnimations( R.style.dialog_animation_fade );
            }
        } catch( Exception e ) {
            Log.d( TAG_NAME, "onStart", e );
        }
    }

    /**
     * Runs for every dismissal, including after a successful booking. It unlocks orientation and
     * then tells the listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss( dialog );
            Util.unlockOrientation( getActivity( ) );
            if( mOnBookAppointmentListener != null ) {

                mOnBookAppointmentListener.onDismiss( );
            }
        } catch( Exception e ) {
            Log.d( TAG_NAME, "onDismiss", e );
        }
    }

    /**
     * Only records the code; the radio checked state is not touched here.
     */
    protected void changeAppointmentType(int type) {

        this.mAppointmentType = type;
    }

    public void setQueueSlot(QueueSlot slot) {

        this.mQueueSlot = slot;
    }

    public void setQueue(Queue queue) {

        this.mQueue = queue;
    }

    public void setCheckInAllowed(boolean allowed) {

        this.mCheckInAllowed = allowed;
    }

    public void setValidator(Validator validator) {

        this.mValidator = validator;
    }

    public void setLoginId(String loginId) {

        this.mLoginId = loginId;
    }

    /**
     * On screens of at least 600dp the window width is set to 550dp in pixels. A missing dialog or
     * activity throws NullPointerException, which is swallowed so super.onResume still runs.
     */
    @Override
    public void onResume() {
        try {
            Window window = getDialog( ).getWindow( );
            if( window != null ) {
                ViewGroup.LayoutParams params = window.getAttributes( );
                int smallestWidthDp = getActivity( ).getResources( ).getConfiguration( ).smallestScreenWidthDp;
                if( smallestWidthDp >= 600 ) {
                    params.width = (int) ( DIALOG_WIDTH_SW600DP * getActivity( ).getResources( ).getDisplayMetrics( ).density );
                    getDialog( ).getWindow( ).setAttributes( (android.view.WindowManager.LayoutParams) params );
                }
            }
        } catch( NullPointerException e ) {
        }
        super.onResume( );
    }

    /**
     * Both lists back spinners built later in onCreateView, so they must be set before the dialog
     * is shown.
     */
    public void setPatientsServices(List<PracticeCharge> services, List<FamilyMemberShortInfo> patients) {
        this.mServices = services;
        this.mFamilyMembersShortInfo = patients;
    }

    /**
     * Returns the first index whose id matches. It returns -1 for an empty or null list or when
     * nothing matches.
     */
    int getServicePosition(int serviceId) {
        if( mServices == null || mServices.size( ) == 0 ) {
            return -1;
        }
        int index = 0;
        for( PracticeCharge c : mServices ) {
            if( c.getId( ) == serviceId ) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * userId 0 maps to row 0. Otherwise it searches the short-info list when it has entries, else
     * the full member list. For example, ids [5, 9] with userId 9 give 1, and an unknown id gives
     * -1.
     */
    int getPatientPosition(int userId) {
        if( userId == 0 ) {
            return 0;
        }
        int index = 0;
        if( mFamilyMembersShortInfo != null && mFamilyMembersShortInfo.size( ) > 0 ) {
            for( FamilyMemberShortInfo p : mFamilyMembersShortInfo ) {
                if( p.memberUserId == userId ) {
                    return index;
                }
                index++;
            }
        } else if( mFamilyMembers != null && mFamilyMembers.size( ) > 0 ) {
            for( FamilyMember fm : mFamilyMembers ) {
                if( fm.memberUserId == userId ) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    /**
     * Checks only the name field against the rule named field.name. A null validator makes it
     * return false, which blocks register and add-family bookings.
     */
    boolean validate() {
        boolean valid;
        if( mValidator == null ) {
            return false;
        }
        ValidationRuleCache validationRuleCache = new ValidationRuleCache( );
        String patientName = Util.textInputLayoutGetText( mFieldName );
        int errorCode = mValidator.validateField( patientName, "field." + "name", validationRuleCache, null );
        valid = ( errorCode == 0 );
        if( valid ) {
            // An empty string clears the error shown by a previous failed check.
            mFieldName.setError( "" );
        } else {
            mFieldName.setError( getString( R.string.name_error_message ) );
        }
        return valid;
    }

    /**
     * Sets the soft input mode visible again once the activity exists, matching onCreateDialog.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState );
        if( getDialog( ) == null ) {
            return;
        }
        Window window = getDialog( ).getWindow( );
        if( window == null ) {
            return;
        }
        window.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );
    }

    /**
     * Fills the patient spinner, preferring short-info records over full family members, and
     * selects the known row. For register-and-book the spinner and its title are hidden instead.
     */
    void loadAndSelectPatient() {
        if( this.mAction != ACTION_REGISTER_AND_BOOK ) {
            // With no caller index, the row comes from the queue slot's user. It stays -1 when
            // there is no slot.
            if( this.mSelectedUserPosition == -1 ) {
                if( this.mQueueSlot != null ) {
                    this.mSelectedUserPosition = getPatientPosition( this.mQueueSlot.getUserId( ) );
                }
            } else if( !mSelectedUserPositionLoaded ) {
                this.mSelectedUserPosition = this.mSelectedUserPosition + 1;
            }
            mSelectedUserPositionLoaded = true;
            if( mFamilyMembersShortInfo != null && mFamilyMembersShortInfo.size( ) > 0 ) {
                mTitleLabelPatientName.setVisibility( View.VISIBLE );
                this.mSpinnerPatientNames.setVisibility( View.VISIBLE );
                // Dropdown rows for a new member (memberUserId 0) are italic in the dark primary
                // colour, and the selected row gets the tab background. Other rows are built
                // without convertView, so a recycled highlighted or italic view cannot leak its
                // styling into them.
                mPatientsShortInfoSpinnerAdapter = new ArrayAdapter<FamilyMemberShortInfo>( this.getActivity( ), R.layout.book_appointment_spinner_item, mFamilyMembersShortInfo ) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        FamilyMemberShortInfo member;
                        int viewPatientId;
                        if( mFamilyMembersShortInfo != null && mFamilyMembersShortInfo.size( ) > 0 ) {
                            member = mFamilyMembersShortInfo.get( position );
                            if( member != null ) {
                                viewPatientId = member.memberUserId;
                            } else {
                                viewPatientId = -1;
                            }
                        } else {
                            viewPatientId = -1;
                        }
                        View view;
                        if( viewPatientId == 0 ) {
                            view = super.getDropDownView( position, convertView, parent );
                            TextView textView = (TextView) view.findViewById( R.id.text_view_item );
                            if( textView != null ) {
                                textView.setTextColor( ContextCompat.getColor( getContext( ), R.color.colorPrimaryDark ) );
                                textView.setTypeface( null, Typeface.ITALIC );
                            }
                        } else if( mSelectedUserPosition != -1 && position == mSelectedUserPosition ) {
                            view = super.getDropDownView( position, convertView, parent );
                            view.setBackgroundColor( ContextCompat.getColor( getContext( ), R.color.colorTab ) );
                        } else {
                            view = super.getDropDownView( position, null, parent );
                        }
                        return view;
                    }
                };
                mSpinnerPatientNames.setAdapter( mPatientsShortInfoSpinnerAdapter );
            } else if( mFamilyMembers != null && mFamilyMembers.size( ) > 0 ) {
                mTitleLabelPatientName.setVisibility( View.VISIBLE );
                this.mSpinnerPatientNames.setVisibility( View.VISIBLE );
                mPatientsSpinnerAdapter = new ArrayAdapter<FamilyMember>( this.getActivity( ), R.layout.book_appointment_spinner_item, mFamilyMembers ) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        FamilyMember member;
                        int viewPatientId;
                        if( mFamilyMembers != null && mFamilyMembers.size( ) > 0 ) {
                            member = mFamilyMembers.get( position );
                            if( member != null ) {
                                viewPatientId = member.memberUserId;
                            } else {
                                viewPatientId = -1;
                            }
                        } else {
                            viewPatientId = -1;
                        }
                        View view;
                        if( viewPatientId == 0 ) {
                            view = super.getDropDownView( position, convertView, parent );
                            TextView textView = (TextView) view.findViewById( R.id.text_view_item );
                            if( textView != null ) {
                                textView.setTextColor( ContextCompat.getColor( getContext( ), R.color.colorPrimaryDark ) );
                                textView.setTypeface( null, Typeface.ITALIC );
                            }
                        } else if( mSelectedUserPosition != -1 && position == mSelectedUserPosition ) {
                            view = super.getDropDownView( position, convertView, parent );
                            view.setBackgroundColor( ContextCompat.getColor( getContext( ), R.color.colorTab ) );
                        } else {
                            view = super.getDropDownView( position, null, parent );
                        }
                        return view;
                    }
                };
                mSpinnerPatientNames.setAdapter( mPatientsSpinnerAdapter );
            }
            // No selection is set while the index is -1, so the spinner shows its default first
            // row.
            if( this.mSelectedUserPosition != -1 ) {
                this.mSpinnerPatientNames.setSelection( this.mSelectedUserPosition );
            }
        } else {
            mTitleLabelPatientName.setVisibility( View.GONE );
            this.mSpinnerPatientNames.setVisibility( View.GONE );

        }
    }

    /**
     * With no services, the spinner and its title are hidden. Otherwise the name field is hidden
     * here, though setButtonText may show it again for register or reserve.
     */
    void loadServices() {

        if( mServices == null || mServices.size( ) == 0 ) {
            this.mSpinnerServices.setVisibility( View.GONE );
            mTitleLabelService.setVisibility( View.GONE );
        } else {
            this.mFieldName.setVisibility( View.GONE );
            this.mSpinnerServices.setVisibility( View.VISIBLE );
            mTitleLabelService.setVisibility( View.VISIBLE );
            mServicesSpinnerAdapter = new ArrayAdapter<>( this.getActivity( ), R.layout.book_appointment_spinner_item, mServices );
            mSpinnerServices.setAdapter( mServicesSpinnerAdapter );
        }
    }

    /**
     * Builds the minute grid and, for limits of an hour or more, the hour grid from the queue's
     * maximum duration or the default of 240.
     */
    void loadDurationSelector() {
        int maxDuration;
        List<Integer> minuteList = new ArrayList<>( );
        List<Integer> hourList = null;
        if( mQueue != null && mQueue.getMaxConsultationDuration( ) > 0 ) {
            maxDuration = mQueue.getMaxConsultationDuration( );
        } else {
            maxDuration = DEFAULT_MAX_DURATION;
        }

        // Limits up to 10 list every minute, so a limit of 8 gives 1 to 8 with no hour grid.
        if( maxDuration <= 10 ) {
            for( int minute = 1; minute <= maxDuration; minute++ ) {
                minuteList.add( minute );
            }
        } else if( maxDuration < 60 ) {
            int minute = 0;
            for( int i = 1; i <= maxDuration; i++ ) {
                if( minute >= maxDuration ) {
                    break;
                }
                if( i > 10 ) {
                    minute = ( i - 8 ) * 5;
                } else {
                    minute = i;
                }
                if( minute > maxDuration ) {
                    break;
                }
                minuteList.add( minute );
            }
        } else {
            // From an hour up, hours run from 0 to the whole hours in the limit and minutes from 0
            // to 55 in steps of 5. A limit of 240 gives hours 0 to 4.
            hourList = new ArrayList<>( );
            int hours = maxDuration / 60;
            for( int h = 0; h <= hours; h++ ) {
                hourList.add( h );
            }
            for( int minute = 0; minute < 60; minute += 5 ) {
                minuteList.add( minute );
            }
        }
        int[] minuteUniq = ArrayUtils.toPrimitive( minuteList.toArray( new Integer[minuteList.size( )] ) );
        // The adapters are rebuilt with the current activity for each view. Because the instance
        // is retained, a recreated view keeps its selected durations.
        GridViewAdapter previousMinutesAdapter = mDurationMinutesAdapter;
        mDurationMinutesAdapter = new GridViewAdapter( getActivity( ), minuteUniq, 2, mViewType, 55 );
        mDurationMinutesAdapter.setGridViewAdapterEventListener( mOnGridViewAdapterEventListener );
        // The old adapter's selection is copied into the new one, so a re-created view on the
        // retained instance keeps the chosen minutes.
        if( previousMinutesAdapter != null ) {
            mDurationMinutesAdapter.setSelectedValue( previousMinutesAdapter.getSelectedValue( ) );
        }
        mBinding.gridViewMinutesDuration.setExpanded( true );
        mBinding.gridViewMinutesDuration.setAdapter( mDurationMinutesAdapter );
        // Without an hour grid the hours adapter is not rebuilt, and the book click treats hours
        // as 0.
        if( hourList == null ) {
            mBinding.gridViewHoursDuration.setVisibility( View.GONE );
            mBinding.titleHours.setVisibility( View.GONE );
        } else {
            int[] hourUniq = ArrayUtils.toPrimitive( hourList.toArray( new Integer[hourList.size( )] ) );
            GridViewAdapter previousHoursAdapter = mDurationHoursAdapter;
            mDurationHoursAdapter = new GridViewAdapter( getActivity( ), hourUniq, 1, mViewType, 55 );
            mDurationHoursAdapter.setGridViewAdapterEventListener( mOnGridViewAdapterEventListener );
            if( previousHoursAdapter != null ) {
                mDurationHoursAdapter.setSelectedValue( previousHoursAdapter.getSelectedValue( ) );
            }
            mBinding.gridViewHoursDuration.setExpanded( true );
            mBinding.gridViewHoursDuration.setAdapter( mDurationHoursAdapter );
        }
    }

    /**
     * Kiosk mode shows only the book button, hides the duration controls, forces check-in on and
     * locks the patient id. User mode hides the durations and check-in. The hidden grids still
     * hold the values the book click sends.
     */
    void setView() {
        if( mViewType == VIEW_TYPE_SELF_SERVICE_KIOSK ) {
            mBinding.bookButton.setVisibility( View.VISIBLE );
            mBinding.waitListButton.setVisibility( View.GONE );
            mBinding.gridViewHoursDuration.setVisibility( View.GONE );
            mBinding.gridViewMinutesDuration.setVisibility( View.GONE );
            mDurationContainer.setVisibility( View.GONE );

            mCheckInCheckBox.setChecked( true );
            Util.textInputLayoutSetEnabled( mBinding.fieldPid, false );
        } else if( mViewType == VIEW_TYPE_USER ) {
            mBinding.gridViewHoursDuration.setVisibility( View.GONE );
            mBinding.gridViewMinutesDuration.setVisibility( View.GONE );

            mDurationContainer.setVisibility( View.GONE );
            mCheckInCheckBox.setEnabled( false );
            mCheckInCheckBox.setVisibility( View.GONE );
            Util.textInputLayoutSetEnabled( mBinding.fieldPid, false );
        }
    }

    /**
     * Sets whether the patient id is editable and the fields and button labels for register, edit
     * and reserve. Other actions only get the patient id state.
     */
    void setButtonText() {
        boolean patientIdEnabled;
        // The patient id is editable only for register-and-book, or for add-family when an admin
        // is using the dialog.
        if( mAction == ACTION_REGISTER_AND_BOOK || ( mAction == ACTION_ADD_FAMILY_AND_BOOK && mViewType == VIEW_TYPE_PRACTICE_ADMIN ) ) {
            patientIdEnabled = true;
        } else {
            patientIdEnabled = false;
        }
        Util.textInputLayoutSetEnabled( mBinding.fieldPid, patientIdEnabled );
        mBinding.fieldPid.setClickable( patientIdEnabled );
        if( mAction == ACTION_REGISTER_AND_BOOK ) {
            mBinding.patientCountLayout.setVisibility( View.VISIBLE );
            mFieldMobileNumber.setVisibility( View.VISIBLE );
            mFieldName.setVisibility( View.VISIBLE );
            mFieldName.requestFocus( );
            mInputMethodManager.toggleSoftInput( InputMethodManager.SHOW_FORCED, 0 );
            // Login type 0 is used when no identification type is set. Type 1 first prefixes the
            // stored login id with a country code before it fills the field.
            int loginTypeId = 0;
            if( mIdentificationType != null ) {
                loginTypeId = mIdentificationType.id;
            }
            String hintText = "";
            if( mIdentificationType != null ) {
                hintText = mIdentificationType.name;
            }
            mBinding.fieldMobileNumber.setHint( hintText );
            int inputType = Util.getLoginTypeInputType( loginTypeId );
            if( loginTypeId == 1 ) {
                formatMobileNumber( );
            }
            Util.textInputLayoutSetInputType( mBinding.fieldMobileNumber, inputType );
            if( this.mLoginId != null ) {
                Util.textInputLayoutSetText( mBinding.fieldMobileNumber, this.mLoginId );
            }
        } else if( mAction == ACTION_EDIT ) {
            mBinding.patientCountLayout.setVisibility( View.GONE );
            mBinding.bookButton.setText( getString( R.string.update_button_string ) );
            mBinding.backButton.setText( getString( R.string.cancel_button ) );
        } else if( mAction == ACTION_RESERVE ) {
            mBinding.patientCountLayout.setVisibility( View.GONE );
            mBinding.waitListButton.setVisibility( View.GONE );
            mBinding.bookButton.setVisibility( View.VISIBLE );
            mBinding.bookButton.setText( getString( R.string.reserve_button_string ) );
            mBinding.backButton.setText( getString( R.string.cancel_button ) );
            mSpinnerPatientNames.setVisibility( View.GONE );
            mTitleLabelPatientName.setVisibility( View.GONE );
            mFieldName.setHint( getString( R.string.reason_for_reserve ) );
            mFieldName.setVisibility( View.VISIBLE );
            Util.showKeyboard( getContext( ) );
        }
    }

    /**
     * With a slot, it copies the slot's type, check-in, time, duration, service and patient into
     * the controls and hides the wait-list button. Without one, it shows only the wait-list button
     * and preselects the queue's typical duration.
     */
    void setQueueSlotView() {
        if( mQueueSlot != null ) {
            DateFormat timeFormat = SimpleDateFormat.getTimeInstance( SimpleDateFormat.SHORT );

            changeAppointmentType( mQueueSlot.getConsultationType( ) );
            mCheckInCheckBox.setChecked( mQueueSlot.isCheckedIn( ) );
            mAppointmentDuration.setText( Util.formatSlotDuration( mQueueSlot.getModifiedAppointmentDuration( ), getResources( ) ) );
            String timeStr = timeFormat.format( in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate( mAppointmentDate, mQueueSlot.getModifiedAppointmentTime( ), mTimeZoneOffset ) );
            mBinding.labelAppointmentTime.setText( timeStr );

            // The slot duration is in microseconds. 5,400,000,000 µs is 90 minutes, so hour 1 and
            // minute 30 are selected.
            long duration = mQueueSlot.getModifiedAppointmentDuration( );

            if( mDurationHoursAdapter != null ) {
                mDurationHoursAdapter.setSelectedValue( (int) TimeUnit.MICROSECONDS.toHours( duration ) );
            }
            mDurationMinutesAdapter.setSelectedValue( (int) ( TimeUnit.MICROSECONDS.toMinutes( duration ) % TimeUnit.HOURS.toMinutes( 1 ) ) );
            if( mQueueSlot.getServiceId( ) != 0 ) {
                // An unknown service id gives -1 from getServicePosition, which is passed on to
                // setSelection as is.
                mSpinnerServices.setSelection( getServicePosition( mQueueSlot.getServiceId( ) ) );
            }
            if( mQueueSlot.getUserId( ) != 0 ) {
                mSpinnerPatientNames.setSelection( getPatientPosition( mQueueSlot.getUserId( ) ) );
            }
            mBinding.waitListButton.setVisibility( View.GONE );
            mBinding.footerSeparator.setVisibility( View.GONE );

        } else {
            mBinding.waitListButton.setVisibility( View.VISIBLE );
            mBinding.bookButton.setVisibility( View.GONE );
            mBinding.footerSeparator.setVisibility( View.GONE );

            // The typical duration is in minutes, so 75 selects hour 1 and minute 15. It is
            // converted to microseconds for the label formatter.
            if( mQueue != null ) {
                if( mDurationHoursAdapter != null ) {
                    mDurationHoursAdapter.setSelectedValue( (int) TimeUnit.MINUTES.toHours( mQueue.getTypicalConsultationDuration( ) ) );
                }
                mDurationMinutesAdapter.setSelectedValue( (int) ( mQueue.getTypicalConsultationDuration( ) % TimeUnit.HOURS.toMinutes( 1 ) ) );
                mAppointmentDuration.setText( Util.formatSlotDuration( TimeUnit.MINUTES.toMicros( this.mQueue.getTypicalConsultationDuration( ) ), getResources( ) ) );
            }
        }
    }

    /**
     * A 10-character login id without a leading plus gets the site's default country code, or +91
     * when none is stored. For example, 9876543210 becomes +919876543210. The result then starts
     * with a plus, so a second call leaves it unchanged.
     */
    void formatMobileNumber() {
        if( TextUtils.isEmpty( this.mLoginId ) ) {
            return;
        }
        if( this.mLoginId.length( ) == 10 && ( !this.mLoginId.startsWith( "+" ) ) ) {
            Settings settings = new Settings( getActivity( ) );
            String countryCode = settings.getSiteDefaultsCountryCode( );
            if( countryCode == null || countryCode.isEmpty( ) ) {
                countryCode = "+91";
            }
            this.mLoginId = countryCode + this.mLoginId;
        }
    }

    /**
     * Implemented by the target fragment. Its ACTION_BOOK and ACTION_WAIT_LIST values (1 and 2)
     * name the pressed button, and every call from this dialog passes null as the result.
     */
    interface OnBookAppointmentListener {
        int ACTION_BOOK = 1;
        int ACTION_WAIT_LIST = 2;

        void onBookAppointment(int action, int bookingType, int appointmentType, int durationHours, int durationMinutes, boolean checkedInStatus, FamilyMemberShortInfo selectedUser, PracticeCharge service, int numberOfAppointments, BookAppointmentDialogResult result);

        void onRegisterAndBookAppointment(int action, int bookingType, int appointmentType, int durationHours, int durationMinutes, boolean checkedIn, String patientName, String mobileNumber, PracticeCharge service, String patientId, int numberOfAppointments, BookAppointmentDialogResult result);

        void onRegisterFamilyAndBookAppointment(int action, int bookingType, int appointmentType, int durationHours, int durationMinutes, boolean checkedIn, String patientName, PracticeCharge service, String patientId, int numberOfAppointments, BookAppointmentDialogResult result);

        void onBookFollowupAppointment(int action, int bookingType, int appointmentType, int durationHours, int durationMinutes, boolean checkedInStatus, FamilyMemberShortInfo selectedUser, PracticeCharge service, int numberOfAppointments, BookAppointmentDialogResult result);

        void onEditAppointment(int action, int appointmentType, int durationHours, int durationMinutes, boolean checkInStatus, FamilyMemberShortInfo selectedUser, PracticeCharge service, QueueSlot queueSlot, BookAppointmentDialogResult result);

        void onCancel(int action);

        void onDismiss();

        void onReserve(String reason, int appointmentType, int hours, int minutes, boolean checkedIn, PracticeCharge service, BookAppointmentDialogResult result);

    }
}
