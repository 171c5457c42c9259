/*
 * Shows a read-only popup describing one queue slot: the patient's profile, identifiers, service,
 * times, status and token. The caller hands over the slot with setQueueSlot before the view is
 * created, because onCreateView injects the session data, looks up every view and then calls
 * updateView once to fill them. updateView passes identifier rows to updateLoginTypeDetails, the
 * profile placeholder to createNameBitmap and the waiting time to calculateTimeDifference. Times
 * are converted from UTC with the time zone offset and shown in the short time format; the OK
 * button dismisses the popup, and dismissal releases the orientation lock.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.databinding.DialogQueueSlotInfoBinding;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserShortInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class QueueSlotInfoDialog extends DialogFragment
{
    // Static Data members
    // Logging tag name
    static final String TAG_NAME = "QueueSlotInfoDialog";

    /**
     * calculateTimeDifference multiplies its millisecond difference by this factor before
     * formatting, so a 90000 ms difference reaches the formatter as 90000000.
     */
    private static final int MILLIS_PER_MICRO_SECOND = 1000;

    // Instance variables

    // Queue slot to display
    QueueSlot mQueueSlot;

    // Practice Id
    int mPracticeId;

    /**
     * Binding for the inflated layout; only its identification details container is used, as the
     * parent of the identifier rows built at runtime.
     */
    DialogQueueSlotInfoBinding mBinding;

    // Views
    ImageView mImageProfilePicture;
    ImageView mImageAppointmentType;
    LinearLayout mUserDetailsLayout;
    TextView mLabelPatientName;
    TextView mLabelPatientAgeGender;
    TextView mLabelPatientMobileNumber;
    TextView mLabelPatientId;

    TextView mLabelTicketNo;
    TextView mLabelBookedBy;
    TextView mTitleBookedBy;
    TextView mLabelServiceName;
    TextView mLabelAppointmentTime;
    TextView mLabelAppointmentDuration;
    TextView mLabelCurrentStatus;
    TextView mLabelCheckInStatus;
    TextView mTitleCheckInTime;
    TextView mLabelCheckInTime;
    TextView mTitleWaitingTime;
    TextView mLabelWaitingTime;
    TextView mLabelWaitListStatus;
    TextView mTitleTokenNo;
    TextView mLabelTokenNo;
    Button mButtonOk;

    // Day time formatter
    DateFormat mTimeFormatter = SimpleDateFormat.getTimeInstance(DateFormat.SHORT);
    // Calendar
    Calendar mCalendar = Calendar.getInstance();

    // Time zone offset
    int mTimeZoneOffset;

    /**
     * The token row is shown only when this is true and the slot's token number is above zero.
     */
    boolean mDisplayTokenNumber;

    @Inject
    SessionData mSessionData;

    // Cached object
    TextBitmap mTextBitmap;

    /**
     * Login types whose identifiers are listed; when null or empty, no rows are built and the
     * container keeps the visibility the layout gives it.
     */
    List<LoginType> mIdentificationTypes;

    /**
     * OK click listener
     */
    View.OnClickListener mOnOkClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick (View view)
        {
            // Dismissal then runs onDismiss, which releases the orientation lock.
            dismiss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inject the data
        DaggerHelper.getAppProviderComponent().inject(this);

        //Inflate the layout managed by this fragment
        View view = inflater.inflate(R.layout.dialog_queue_slot_info, container);
        mBinding = DataBindingUtil.bind(view);

        // Get all views
        mUserDetailsLayout = view.findViewById(R.id.layout_user_details);
        mImageProfilePicture = view.findViewById(R.id.image_view_profile_picture);
        mLabelPatientName = view.findViewById(R.id.label_name);
        mLabelPatientAgeGender = view.findViewById(R.id.label_age_gender);
        mLabelPatientMobileNumber = view.findViewById(R.id.label_mobile_number);
        mLabelTicketNo = view.findViewById(R.id.label_ticket_number);
        mLabelBookedBy = view.findViewById(R.id.label_booked_by);
        mTitleBookedBy = view.findViewById(R.id.title_booked_by);
        mLabelServiceName = view.findViewById(R.id.label_service_name);
        mLabelAppointmentTime = view.findViewById(R.id.label_appointment_time);
        mLabelAppointmentDuration = view.findViewById(R.id.label_appointment_duration);
        mLabelCurrentStatus = view.findViewById(R.id.label_current_status);
        mLabelCheckInStatus = view.findViewById(R.id.label_check_in_status);
        mTitleCheckInTime = view.findViewById(R.id.title_check_in_time);
        mLabelCheckInTime = view.findViewById(R.id.label_check_in_time);
        mTitleWaitingTime = view.findViewById(R.id.title_waiting_time);
        mLabelWaitingTime = view.findViewById(R.id.label_waiting_time);
        mLabelWaitListStatus = view.findViewById(R.id.label_wait_list_status);
        mTitleTokenNo = view.findViewById(R.id.title_token_number);
        mLabelTokenNo = view.findViewById(R.id.label_token_number);
        mImageAppointmentType = view.findViewById(R.id.image_view_consultation_type);
        mButtonOk = view.findViewById(R.id.ok_button);
        mLabelPatientId = view.findViewById(R.id.label_patient_id);

        // Update the view
        updateView ();

        // Set click listener for ok button
        mButtonOk.setOnClickListener(mOnOkClickListener);
        return view;
    }

    // Update the view
    void updateView ()
    {
        // With no slot, every view keeps the content the layout gives it.
        if (mQueueSlot == null)
        {
            return;
        }

        User user = mQueueSlot.getUser();
        if (user == null)
        {
            // Without a user the whole profile block is hidden and no identifier rows are built.
            mUserDetailsLayout.setVisibility(View.GONE);
        }
        else
        {
            // Display the login type details
            updateLoginTypeDetails(user);

            // Display the profile data
            mUserDetailsLayout.setVisibility(View.VISIBLE);

            // Profile Name
            String patientName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user.getSalutation(),
                                               user.getFirstName(), user.getMiddleName(), user.getLastName());

            String ageGender = Util.getAgeGender(getActivity(), user.getGenderId(), user.getDateOfBirth());
            String patientId = Util.getPracticePatientId(user, mPracticeId);

            // When the helper reports false, a bitmap generated from the name and its hash code is
            // used instead; if that bitmap is null, the image is cleared.
            if (!Util.setAdapterProfilePicture(getActivity(), mImageProfilePicture, user))
            {
                mImageProfilePicture.setImageBitmap(createNameBitmap(patientName, Util.getNameHashCode(user)));
            }

            mLabelPatientAgeGender.setText(ageGender);
            mLabelPatientName.setText(patientName);
            mLabelPatientId.setText(patientId);
            mLabelPatientAgeGender.setVisibility( (ageGender == null || TextUtils.isEmpty(ageGender)) ? View.GONE : View.VISIBLE );
            mLabelPatientId.setVisibility( (patientId == null || TextUtils.isEmpty(patientId)) ? View.GONE : View.VISIBLE );
        }

        // Black text and an empty string stay for any status other than 6, 4, 5 and 2, so the
        // status label is blank for those.
        int statusColor = getResources().getColor(R.color.textColorFullBlack);
        String currentStatus = "";

        // Get the slot status details.
        switch (mQueueSlot.getSlotStatus())
        {
            case 6:
                currentStatus = getString(R.string.slot_status_wait_listed);
                statusColor = getResources().getColor(R.color.textColorFullRed);
                break;

            case 4:
                currentStatus = getString(R.string.notified_next);
                statusColor = getResources().getColor(R.color.textColorYellow);
                break;

            case 5:
                currentStatus = getString(R.string.slot_status_in_consultation);
                statusColor = getResources().getColor(R.color.textColorGreen);
                break;

            case 2:
                currentStatus = getString(R.string.slot_status_confirmed);
                statusColor = getResources().getColor(R.color.textColorFullBlack);
                break;
        }

        // Get the service name
        String textValue = mQueueSlot.getServiceName();
        if (textValue != null && textValue.length() > 0)
        {
            mLabelServiceName.setText(textValue);
        }
        else
        {
            // Dashes stand in for a null or empty service name, the same placeholder used for a
            // missing booked-by name.
            mLabelServiceName.setText("- - - -");
        }
        // Ticket no
        mLabelTicketNo.setText(String.valueOf(mQueueSlot.getUniqueId()));

        // The modified appointment time is converted from UTC with the offset and the shared
        // calendar, then formatted as a short time.
        mLabelAppointmentTime.setText(mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar,
                                                                               mQueueSlot.getModifiedAppointmentTime(),
                                                                               mTimeZoneOffset)));

        mLabelAppointmentDuration.setText(Util.formatSlotDuration (mQueueSlot.getModifiedAppointmentDuration(),
                                                                   getResources()));

        // Current status of the appointment
        mLabelCurrentStatus.setText(currentStatus);
        mLabelCurrentStatus.setTextColor(statusColor);

        // Check in status
        mLabelCheckInStatus.setText(getStatus(mQueueSlot.isCheckedIn()));

        // Wait list status
        mLabelWaitListStatus.setText(getStatus(mQueueSlot.isWaitListed()));

        // Appointment type icon
        mImageAppointmentType.setImageResource(Util.getConsultationTypeIcon(mQueueSlot.getConsultationType()));

        // If the patient has checked in
        if (mQueueSlot.isCheckedIn())
        {
            mLabelCheckInTime.setText(mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar,
                                                                                mQueueSlot.getCheckinTime(),
                                                                                mTimeZoneOffset)));

            // An empty result means the check-in is not in the past; both waiting-time views are
            // then hidden instead of showing a zero duration.
            textValue = calculateTimeDifference (mQueueSlot.getCheckinTime());
            if (textValue != null && textValue.length() > 0)
            {
                // Calculate the waiting time
                mLabelWaitingTime.setText(calculateTimeDifference(mQueueSlot.getCheckinTime()));
            }
            else
            {
                mTitleWaitingTime.setVisibility(View.GONE);
                mLabelWaitingTime.setVisibility(View.GONE);
            }
        }
        else
        {
            // Without a check-in, both the check-in time row and the waiting time row are hidden.
            mTitleCheckInTime.setVisibility(View.GONE);
            mLabelCheckInTime.setVisibility(View.GONE);
            mTitleWaitingTime.setVisibility(View.GONE);
            mLabelWaitingTime.setVisibility(View.GONE);
        }

        // Set the token no. of the appointment (if available)
        int tokenNo = mQueueSlot.getCurrentTokenNumber();
        // A token number of zero or below hides the row even when display is enabled.
        if (mDisplayTokenNumber && tokenNo > 0)
        {
            mTitleTokenNo.setVisibility(View.VISIBLE);
            mLabelTokenNo.setVisibility(View.VISIBLE);
            mLabelTokenNo.setText(String.valueOf(tokenNo));
        }
        else
        {
            mTitleTokenNo.setVisibility(View.GONE);
            mLabelTokenNo.setVisibility(View.GONE);
        }
    }

    /**
     * Set the slot object
     * @param queueSlot Queue slot object
     */
    public void setQueueSlot (QueueSlot queueSlot)
    {
        mQueueSlot = queueSlot;
    }

    // Get yes/no depending on the value
    String getStatus (boolean status)
    {
        if (status)
        {
            return getString(R.string.yes);
        }
        else
        {
            return getString(R.string.no);
        }
    }

    /**
     * Create the dialog
     * @param savedInstanceState Previous state if any
     * @return Returns  Dialog object
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // requestFeature has to come before the dialog's content is set; the base class only
        // creates the dialog here and the content is attached afterwards, so removing the title at
        // this point is still allowed.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null)
        {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    /**
     * On destroy view
     */
    @Override
    public void onDestroyView()
    {
        try
        {
            // Clear the dismiss message of a retained dialog
            if (getDialog() != null && getRetainInstance())
            {
                getDialog().setDismissMessage(null);
            }

            super.onDestroyView();
        }
        catch (Exception exception)
        {
            // Failures during teardown are logged at debug level and swallowed, the same as in
            // onStart and onDismiss.
            Log.d(TAG_NAME, "onDestroyView", exception);
        }
    }

    /**
     * On start
     */
    @Override
    public void onStart()
    {
        try
        {
            // The base call shows the dialog; the fade animation is set on its window afterwards,
            // and nothing is set if the dialog or its window is missing.
            super.onStart();

            Dialog dialog = getDialog();
            if (dialog == null)
            {
                return;
            }

            Window window = dialog.getWindow();
            if (window == null)
            {
                return;
            }

            window.setWindowAnimations(R.style.dialog_animation_fade);
        }
        catch (Exception exception)
        {
            Log.d(TAG_NAME, "onStart", exception);
        }
    }

    /**
     * Dialog dismissed
     * @param dialogInterface Dialog instance
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface)
    {
        try
        {
            // Base dismissal runs before the orientation unlock; if either throws, the exception
            // is logged and dismissal goes no further.
            super.onDismiss(dialogInterface);
            // Unlock the orientation
            Util.unlockOrientation(getActivity());
        }
        catch (Exception exception)
        {
            Log.d(TAG_NAME, "onDismiss", exception);
        }
    }

    // Create name bitmap to display
    Bitmap createNameBitmap (String name, int nameHashCode)
    {
        FragmentActivity activity;

        // The first creation is cached; without an activity, or when detached, null is returned
        // and nothing is cached, so a later call tries again.
        if (mTextBitmap == null)
        {
            activity = getActivity();
            if (activity == null || !Util.isFragmentAttached(this))
            {
                return null;
            }
            mTextBitmap = new TextBitmap(activity, R.dimen.one_dp, R.drawable.ic_user_female);
        }

        // Every placeholder uses the same fixed arguments 1 and 20.0f; only the name and hash code
        // vary.
        return mTextBitmap.createTextBitmap(name, 1, nameHashCode, 20.0f);
    }

    /**
     * @param checkInTime Checked in time
     * @return Returns the formatted time elapsed since check in, or an empty string if none
     */
    String calculateTimeDifference (Date checkInTime)
    {
        // The current time is read before the calendar is passed to the conversion, so "now" is
        // fixed whatever the conversion does with that calendar.
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        Date checkInDate = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(calendar, checkInTime,
                                                                                          mTimeZoneOffset);
        // Milliseconds between now and the local check-in; a check-in at 10:00 seen at 10:25 gives
        // 1500000.
        long timeDifference = date.getTime() - checkInDate.getTime();

        // Time difference should be greater than 0 to display
        if (timeDifference <= 0)
        {
            return "";
        }
        else
        {
            return Util.formatSlotDuration(timeDifference * MILLIS_PER_MICRO_SECOND, getResources());
        }
    }

    /**
     * Update views with user info
     * @param bookedByUser    Booked by user
     * @param cancelledByUser Cancelled by user
     * @param familyHeadUser  Family head user
     * @param primaryUser     Primary user
     * @param servicedByUser  Serviced by user
     */
    void updateUserInfo(UserShortInfo bookedByUser, UserShortInfo cancelledByUser, UserShortInfo familyHeadUser,
                        UserShortInfo primaryUser, UserShortInfo servicedByUser)
    {
        String userName;

        // Nothing is written unless both booked-by views were found in the layout.
        if (mTitleBookedBy != null && mLabelBookedBy != null)
        {
            userName = "";
            // A null booked-by user, or a name that comes out empty, leaves the label showing
            // dashes.
            if (bookedByUser != null)
            {
                userName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(bookedByUser);
            }

            if (userName.length() > 0)
            {
                mLabelBookedBy.setText(userName);
            }
            else
            {
                mLabelBookedBy.setText("- - - -");
            }
        }
    }

    /**
     * @param user User information
     */
    void updateLoginTypeDetails (User user)
    {
        // Rows are built in list order; each login type with a non-empty identifier for this user
        // adds one header and one value view.
        if (mIdentificationTypes != null && mIdentificationTypes.size() != 0)
        {
            LoginType userLoginType;
            String identifierValue;

            int identifiersAdded = 0;
            for (int index = 0; index < mIdentificationTypes.size(); ++index)
            {
                userLoginType = mIdentificationTypes.get(index);
                if (userLoginType != null)
                {
                    int loginTypeId = userLoginType.id;
                    // The identifier value is resolved from the login type id, the session data
                    // and the user.
                    identifierValue = in.zalsavio.videocon.restclient.viewmodel.Util.getIdentifier(loginTypeId,
                                                                                                    mSessionData, user);

                    // If identifier exists then only create the identification info
                    if (!TextUtils.isEmpty(identifierValue))
                    {
                        TextView labelHeader, labelValue;

                        // Create label header
                        labelHeader = createTextView (index);

                        // Create label value
                        labelValue =  createTextView(loginTypeId);

                        // Both views are null when the fragment has no context; the pair is then
                        // skipped and not counted.
                        if (labelHeader != null && labelValue != null)
                        {
                            // Set the values
                            labelHeader.setText(userLoginType.name);

                            // For login type 1 make the value clickable
                            labelValue.setText(identifierValue);
                            // Only login type 1 has its value linkified, using mode 4.
                            if (loginTypeId == 1)
                            {
                                Util.linkifyTextView(4, labelValue);
                            }

                            // Add view to container
                            mBinding.identificationDetailsContainer.addView(labelHeader);
                            mBinding.identificationDetailsContainer.addView(labelValue);

                            ++identifiersAdded;
                        }
                    }
                }
            }

            // If no identification is added then hide the container
            mBinding.identificationDetailsContainer.setVisibility(identifiersAdded == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Create text view with the passed in id
     * @param viewId        Id for the text view
     * @return Returns the created text view object
     */
    private TextView createTextView(int viewId)
    {
        Context context = getContext();
        // Callers treat a null return as "skip this row".
        if (context == null) return null;

        TextView textView = new TextView(context, null, 0, R.style.FormLabel);
        textView.setId (viewId);
        // These padding values are raw pixels, not density-independent units.
        textView.setPadding(8, 0, 8, 8);
        textView.setTextColor(ContextCompat.getColor(context, R.color.textColorFullBlack));
        textView.setSingleLine(true);
        // Text size given without a unit is in scaled pixels, so 12 sp here.
        textView.setTextSize(12.0f);
        return textView;
    }
}
