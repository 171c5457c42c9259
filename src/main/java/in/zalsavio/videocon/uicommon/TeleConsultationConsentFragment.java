/*
 * Shows a teleconsultation consent screen with the doctor and the patient (name, detail lines,
 * round picture), a consent checkbox, a proceed button and a cancel-appointment button. Code in
 * the package sets the appointment, practice, queue, session id and patient fields before the view
 * is created. onCreateView copies the fields that are set into a view model, wires its LiveData
 * observers and starts the queue-doctors request. The doctor block is drawn at once and again when
 * the doctors arrive. Proceeding needs the ticked checkbox, and both a successful consent and a
 * cancel response go back to the previous screen.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentTeleConsultationConsentBinding;
import in.zalsavio.videocon.restclient.model.MyAppointment;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.TeleConsultationConsentViewModel;

import java.util.Locale;

import javax.inject.Inject;

public class TeleConsultationConsentFragment extends BaseFragment {
    static final String TAG_NAME = TeleConsultationConsentFragment.class.getSimpleName();

    /**
     * Filled through DaggerHelper's component in onCreateView; every request sent from this screen
     * passes its language.
     */
    @Inject Settings mSettings;

    private FragmentTeleConsultationConsentBinding mBinding;

    private TeleConsultationConsentViewModel mViewModel;
    /**
     * Initials bitmaps are kept after the first draw, so later calls to updateFields reuse them
     * instead of redrawing. Each one is also the placeholder while the matching photo loads.
     */
    private Bitmap mDoctorBitmap;
    private Bitmap mPatientBitmap;

    /**
     * Inputs set from outside before the view is created; they only reach the view model in
     * onCreateView, so changes made after that are not seen until the view is created again.
     */
    MyAppointment mAppointment;

    Practice mPractice;
    Queue mQueue;
    /**
     * -1 marks the session id as unset; onCreateView copies it only when it is zero or more.
     */
    int mQueueSessionId = -1;
    User mPatient;

    public TeleConsultationConsentFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tele_consultation_consent, container, false);
        // Binds the view that was just inflated, so mBinding and the returned view share one
        // hierarchy.
        mBinding = DataBindingUtil.bind(view);

        // Inject mSettings.
        DaggerHelper.getAppProviderComponent().inject(this);

        final FragmentActivity thisActivity = getActivity();
        // With no activity the view is returned bare: no view model, observers or click handlers
        // are set up, and mViewModel stays null.
        if (thisActivity == null) {
            return view;
        }

        // Initialize viewModel.
        mViewModel = ViewModelProviders.of(this).get(TeleConsultationConsentViewModel.class);
        // Each input is copied only when set, so a view model that already holds a value from an
        // earlier view of this fragment keeps it instead of taking null or -1.
        if (mPatient != null)
            mViewModel.patientUser = mPatient;
        if (mPractice != null)
            mViewModel.practice = mPractice;
        if (mQueue != null)
            mViewModel.queue = mQueue;
        if (mQueueSessionId >= 0)
            mViewModel.queueSessionId = mQueueSessionId;
        if (mAppointment != null)
            mViewModel.appointment = mAppointment;

        setBaseObserver(mViewModel.getBusyIndicator(), mViewModel.getResponseException(), mViewModel.isResultNotFetched());

        // Handle observables.
        mViewModel.cancelResponseLiveData.observe(this, response -> {
            Util.navigateBack(getFragmentManager());
        });

        mViewModel.queueDoctorsLiveData.observe(this, response -> {
            // Redraws only once the view model has picked a doctor; passing false makes
            // updateFields return early while the doctors list has no value.
            if (mViewModel.doctorUser != null) {
                updateFields(false);
            }
        });

        mViewModel.setConsentLiveData.observe(this, response -> {
            // A null response is treated like success and also goes back.
            if (response == null || response.isSuccessful()) {
                Util.navigateBack(getFragmentManager());
            } else {
                String errorMsg = getString(R.string.default_error_message);
                // The server's message replaces the default only when it is present and not empty.
                if (response.errorInfo != null && response.errorInfo.getErrorMessage() != null && !response.errorInfo.getErrorMessage().isEmpty()) {
                    errorMsg = response.errorInfo.getErrorMessage();
                }
                Util.showError(getContext(), R.string.error_title, errorMsg);
            }
        });

        // Draws the patient details and any doctor data the view model already has before the
        // doctors request starts; true skips the check for loaded doctors.
        updateFields(true);
        mViewModel.executeGetEnterpriseQueueDoctors(mSettings.getLanguage());

        String content = getString(R.string.consent_msg);
        mBinding.consentMessageLabel.setText(content);

        // Needed for onCreateOptionsMenu to be called, and that method empties the menu.
        setHasOptionsMenu(true);
        resetActionBar();
        thisActivity.setTitle(getString(R.string.telecon_consent_title));

        mBinding.actionProceed.setOnClickListener((View v) -> {
            Context context = getContext();
            // Sending is blocked until consent is accepted; the state is read from the view model,
            // which the checkbox listener keeps updated.
            if (!mViewModel.isConsentAccepted()) {
                Util.showError(context, R.string.telecon_consent_title, getString(R.string.err_consent_not_accepted));
                return;
            }
            // The result arrives through setConsentLiveData above.
            mViewModel.executeSetConsent(mSettings.getLanguage(), 1, true, 0);
        });

        mBinding.actionCancelAppointment.setOnClickListener((View v) -> {
            cancelAppointment();
        });

        // The stored state is applied before the listener is attached, so restoring it does not
        // call setConsentAccepted again.
        mBinding.consentCheckbox.setChecked(mViewModel.isConsentAccepted());
        mBinding.consentCheckbox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            mViewModel.setConsentAccepted(isChecked);
        });

        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu, so this screen shows none.
        menu.clear();
    }

    /**
     * Handles the home (up) button by going back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up button is reported as handled even when no activity is attached.
        if (id == android.R.id.home) {
            Activity thisActivity = getActivity();
            if (thisActivity != null) {
                thisActivity.onBackPressed();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fills the doctor and patient blocks from the view model. With isDoctorMandatory false it
     * returns at once while the doctors list has no value, so the observer does not draw before
     * the data exists. With true it always draws.
     */
    private void updateFields(boolean isDoctorMandatory) {
        if (!isDoctorMandatory && mViewModel.queueDoctorsLiveData.getValue() == null) {
            return;
        }

        String doctorName = mViewModel.getDoctorName();
        String firstName = mViewModel.getDoctorFirstName();
        mBinding.doctorProfileName.setText(doctorName);
        TeleConsultationConsentFragment.setTextViewText(mBinding.doctorProfileLine1, mViewModel.getDoctorLine1());
        TeleConsultationConsentFragment.setTextViewText(mBinding.doctorProfileLine2, mViewModel.getDoctorLine2(getString(R.string.doctor_registration_info)));
        try {

            // Create initials for doctor picture.
            if (firstName != null && !firstName.isEmpty()) {
                mDoctorBitmap = TeleConsultationConsentFragment.createNameBitmap(getActivity(), mDoctorBitmap, firstName, 1);
            }
            // With no picture URL the initials are shown; if there are no initials either, the
            // view keeps whatever image it had.
            if (mViewModel.doctorUser == null || mViewModel.doctorUser.profilePicture == null || mViewModel.doctorUser.profilePicture.isEmpty()) {
                if (mDoctorBitmap != null) {
                    mBinding.doctorProfilePicture.setImageBitmap(mDoctorBitmap);
                }
            } else {
                // Photos are cropped round and fade in, and the initials circle stands in until
                // the load finishes.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
                if (mDoctorBitmap != null) {
                    requestOptions.placeholder(new BitmapDrawable(getResources(), mDoctorBitmap));
                }
                Glide.with(this)
                        .load(mViewModel.doctorUser.profilePicture)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(requestOptions)
                        .into(mBinding.doctorProfilePicture);
            }
        } catch(Exception ex) {

        }

        try {
            // Get patient name, line1, line2, profile pic, etc.
            String patientName = mViewModel.getPatientName();
            if (patientName != null && !patientName.isEmpty()) {
                mPatientBitmap = TeleConsultationConsentFragment.createNameBitmap(getActivity(), mPatientBitmap, patientName, 2);
            }
            String patientNameLabel = String.format(Locale.getDefault(), "Patient: %1$s", patientName);
            mBinding.patientProfileName.setText(patientNameLabel);
            TeleConsultationConsentFragment.setTextViewText(mBinding.patientProfileLine1, mViewModel.getPatientLine1());
            TeleConsultationConsentFragment.setTextViewText(mBinding.patientProfileLine2, mViewModel.getPatientLine2());
            if (mViewModel.patientUser == null || mViewModel.patientUser.profilePicture == null || mViewModel.patientUser.profilePicture.isEmpty()) {
                if (mPatientBitmap != null) {
                    mBinding.patientProfilePicture.setImageBitmap(mPatientBitmap);
                }
            } else {
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
                if (mPatientBitmap != null) {
                    requestOptions.placeholder(new BitmapDrawable(getResources(), mPatientBitmap));
                }
                Glide.with(this)
                        .load(mViewModel.patientUser.profilePicture)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(requestOptions)
                        .into(mBinding.patientProfilePicture);
            }
        } catch(Exception ex) {

        }
    }

    /**
     * Returns the given bitmap unchanged when there is one, so a name change after the first draw
     * does not update the initials. Returns null when there is no activity. A new TextBitmap is
     * made on each call so that doctor and patient get separate bitmaps, because one TextBitmap
     * redraws into a single shared bitmap. Only the first character is drawn: a name starting with
     * 'K' gives a 'K' on palette entry 1, the second color, for the doctor.
     */
    static Bitmap createNameBitmap(Activity activity, Bitmap bitmap, String name, int quadrant) {
        if (bitmap != null) {
            return bitmap;
        }
        if (activity == null) {
            return null;
        }
        // The drawable only sets the bitmap's size and pixel format; its pixels are not drawn.
        TextBitmap initials = new TextBitmap(activity, R.dimen.one_dp, R.drawable.ic_user_female);
        return initials.createTextBitmap(name,
                1,
                quadrant,
                activity.getResources().getDimensionPixelSize(R.dimen.name_bitmap_text_size),
                Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
    }

    /**
     * Asks for confirmation first, and only Yes sends the cancel request; its response then goes
     * back through cancelResponseLiveData. The attach check keeps the dialog from opening for a
     * fragment that has left its activity, and any exception while building the dialog is dropped.
     */
    private void cancelAppointment() {
        try {
            Activity thisActivity = getActivity();
            if (thisActivity != null && Util.isFragmentAttached(this)) {
                Util.buildConfirmationAlertDialog(thisActivity,
                        thisActivity.getString(R.string.cancel_appointment_confirmation_message),
                        thisActivity.getString(R.string.yes),
                        (DialogInterface dialog, int which) -> {
                            mViewModel.executeCancelAppointment(mSettings.getLanguage());
                            dialog.cancel();
                        },
                        thisActivity.getString(R.string.no),
                        (DialogInterface dialog, int which) -> {
                            dialog.cancel();
                        }).show();
            }
        } catch(Exception ex) {
        }
    }

    /**
     * Null or empty text hides the view with GONE so it takes no space. The else branch makes the
     * view visible again, because a view hidden by an earlier call would otherwise stay hidden.
     */
    static void setTextViewText(TextView textView, String text) {
        if (text == null || text.isEmpty()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
