/*
 * Shows the amount a patient owes for a teleconsultation, lets them pay it or cancel the
 * appointment, and finishes the payment when a gateway activity returns a result. onCreateView
 * copies the patient, practice, queue, session and appointment fields into a
 * TeleConsultationConsentViewModel, observes its live data and starts the bill and doctor
 * requests. Tapping pay asks the view model to initiate a payment, and the response names a
 * gateway by its ppreqPgId. That id is stored on the application object before the gateway starts,
 * and onActivityResult reads it back to rebuild the same gateway and decode the result. The two
 * static methods take the fragment, view, view model and back-stack depth as parameters instead of
 * reading this instance's fields.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.app.VideoconApp;
import in.zalsavio.videocon.databinding.FragmentPatientPaymentBinding;
import in.zalsavio.videocon.pg.PGException;
import in.zalsavio.videocon.pg.PGGatewayBase;
import in.zalsavio.videocon.pg.PGGatewayFactory;
import in.zalsavio.videocon.pg.PGPaymentResult;
import in.zalsavio.videocon.restclient.dto.InitiatePGPaymentResponse;
import in.zalsavio.videocon.restclient.model.MyAppointment;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.TeleConsultationConsentViewModel;

import java.util.Locale;

import javax.inject.Inject;

public class PatientPaymentFragment extends BaseFragment
{
    static final String TAG_NAME = PatientPaymentFragment.class.getSimpleName();

    /**
     * Filled by the app component in onCreateView, and only after that point; it supplies the
     * language passed to every view model request made here.
     */
    @Inject
    Settings mSettings;

    private FragmentPatientPaymentBinding mBinding;
    private TeleConsultationConsentViewModel mViewModel;
    /**
     * Bitmap returned by createNameBitmap for the doctor's first name. It is passed back in on the
     * next call and shown as the picture, or as the Glide placeholder when a profile picture
     * exists.
     */
    private Bitmap mDoctorBitmap;

    /**
     * Set by the caller before the view is created. Each field is copied into the view model only
     * when it is set, so an unset field keeps the value the view model already holds.
     */
    User mPatient;
    Practice mPractice;
    Queue mQueue;
    /**
     * -1 means no session was given; any value of 0 or more, including 0, is copied into the view
     * model.
     */
    int mQueueSessionId = -1;
    MyAppointment mAppointment;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_patient_payment,
                container,
                false);
        
        mBinding = DataBindingUtil.bind(view);
        // Injection must run before mSettings is read by the requests further down in this method.
        DaggerHelper.getAppProviderComponent().inject(this);
        
        Activity activity = getActivity();
        // Without an activity the bare view is returned, with no view model, observers or click
        // handlers.
        if (activity == null) {
            return view;
        }
        
        // setup the view model
        mViewModel = ViewModelProviders.of(this).get(TeleConsultationConsentViewModel.class);
        if (mPatient != null) {
            mViewModel.patientUser = mPatient;
        }
        if (mPractice != null) {
            mViewModel.practice = mPractice;
        }
        if (mQueue != null) {
            mViewModel.queue = mQueue;
        }
        if (mQueueSessionId >= 0) {
            mViewModel.queueSessionId = mQueueSessionId;
        }
        if (mAppointment != null) {
            mViewModel.appointment = mAppointment;
        }
        
        // The cancel request is sent from the confirmation dialog; when its response arrives the
        // screen closes.
        mViewModel.cancelResponseLiveData.observe(this, appointmentResponse -> {
            Util.navigateBack(getFragmentManager());
        });
        
        mViewModel.queueDoctorsLiveData.observe(this, response -> {
            // The header is refreshed only once the doctor user has been resolved from the doctor
            // list.
            if (mViewModel.doctorUser != null) {
                updateFields(false);
            }
        });
        
        mViewModel.billItemsLiveData.observe(this, response -> {
            // A bill of zero or less closes the screen from here, as soon as the bill items
            // arrive.
            updateBillAmount();
        });
        
        // The gateway is started only when the initiate-payment response arrives, not when the
        // button is tapped. A response the view model already holds when the view is created was
        // handled before, so it is not handled again.
        Util.observeNewValues(mViewModel.initiatePGPaymentLiveData, this, this::processInitPayment);
        
        resetActionBar();
        activity.setTitle(getString(R.string.telecon_payment_title));
        // Wires the view model's busy flag, error and not-fetched state to the shared handling in
        // BaseFragment.
        setBaseObserver(mViewModel.getBusyIndicator(),
                mViewModel.getResponseException(),
                mViewModel.isResultNotFetched());
        
        // Forced so the header is filled at once from whatever the view model already holds,
        // before the doctor list has arrived.
        updateFields(true);
        mViewModel.executeGetBillParams(mSettings.getLanguage());
        mViewModel.executeGetEnterpriseQueueDoctors(mSettings.getLanguage());
        
        mBinding.actionMakePayment.setOnClickListener(view1 -> {
            makePayment();
        });
        
        mBinding.actionCancelAppointment.setOnClickListener(view1 -> {
            cancelAppointment();
        });
        
        // Needed for onCreateOptionsMenu to run at all, which then removes every item from the
        // menu.
        setHasOptionsMenu(true);
        return view;
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        /** CLear all the menus **/
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Activity parentActivity;
        parentActivity = getActivity();
        // With no live activity the item is reported as handled without navigating.
        if(parentActivity == null || parentActivity.isFinishing()) {
            return true;
        }
        switch(item.getItemId()) {
            case android.R.id.home:
                Util.navigateBack(getFragmentManager());
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fills the doctor's name, two detail lines and picture from the view model. Without force it
     * does nothing until the doctor list has arrived; the picture steps are wrapped so any
     * exception there leaves the text already set.
     */
    private void updateFields(boolean force)
    {
        if (!force) {
            if (mViewModel.queueDoctorsLiveData.getValue() == null) {
                return;
            }
        }

        String name = mViewModel.getDoctorName();
        mBinding.doctorProfileName.setText(name);

        TeleConsultationConsentFragment.setTextViewText(mBinding.doctorProfileLine1,
                mViewModel.getDoctorLine1());

        String registrationInfo = getString(R.string.doctor_registration_info);
        TeleConsultationConsentFragment.setTextViewText(mBinding.doctorProfileLine2,
                mViewModel.getDoctorLine2(registrationInfo));

        try {
            String doctorFirstName = mViewModel.getDoctorFirstName();
            // An empty or missing first name keeps the previous bitmap, which may still be null.
            if (doctorFirstName != null && !doctorFirstName.isEmpty()) {
                mDoctorBitmap = TeleConsultationConsentFragment.createNameBitmap(getActivity(),
                        mDoctorBitmap,
                        doctorFirstName,
                        1);
            }

            // With no profile picture URL the name bitmap is shown directly; with one, Glide loads
            // the URL circle-cropped, cross-fades it in and shows the name bitmap until it loads.
            if (mViewModel.doctorUser == null || mViewModel.doctorUser.profilePicture == null || mViewModel.doctorUser.profilePicture.isEmpty()) {
                if (mDoctorBitmap != null) {
                    mBinding.doctorProfilePicture.setImageBitmap(mDoctorBitmap);
                }
            }
            else {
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
        }
        catch (Exception exp) {
        }
    }

    /**
     * Asks for confirmation first; only "yes" sends the cancel request, whose response closes the
     * screen through the observer set in onCreateView.
     */
    private void cancelAppointment()
    {
        try {
            Activity activity = getActivity();
            if (activity == null || !Util.isFragmentAttached(this)) {
                return;
            }

            Util.buildConfirmationAlertDialog(activity,
                    activity.getString(R.string.cancel_appointment_confirmation_message),
                    activity.getString(R.string.yes),
                    (dialogInterface, i) -> {
                        // cancel the appointment
                        mViewModel.executeCancelAppointment(mSettings.getLanguage());
                        dialogInterface.cancel();
                    },
                    activity.getString(R.string.no),
                    (dialogInterface, i) -> {
                        dialogInterface.cancel();
                    }).show();
        }
        catch(Exception exp) {
        }
    }
    
    private void updateBillAmount()
    {
        // For example, an amount of 0.0 shows the no-amount message and leaves, while 150.5 is
        // shown as "150.50", with the decimal separator of the default locale.
        if (mViewModel.getBillAmount() <= 0d) {
            Util.showSnackBar(getContext(),
                    mBinding.rootLayout,
                    getString(R.string.no_amount_due));
            Util.navigateBack(getFragmentManager());
        }
        else {
            mBinding.textViewBillAmount.setText(String.format(Locale.getDefault(), "%1$.2f", mViewModel.getBillAmount()));
        }
    }
    
    private void makePayment()
    {
        // The same zero check as for display, so a tap with nothing due just leaves the screen.
        if (mViewModel.getBillAmount() <= 0d) {
            Util.navigateBack(getFragmentManager());
        }
        else {
            // The response comes back through the observer on initiatePGPaymentLiveData, which
            // calls processInitPayment.
            mViewModel.executeInitiatePayment(mSettings.getLanguage());
        }
    }
    
    private void processInitPayment(InitiatePGPaymentResponse response)
    {
        processInitPayment(response,
                this,
                mBinding.rootLayout,
                mViewModel
        );
    }
    
    /**
     * Starts the gateway named in an initiate-payment response. The checks run in order: fragment,
     * attached activity, application, a non-empty key list, a gateway id of 0 or more, then
     * creating the gateway. The first three fail silently and the rest show a message on hostView.
     */
    static void processInitPayment(InitiatePGPaymentResponse response,
                                   Fragment fragment,
                                   View hostView,
                                   TeleConsultationConsentViewModel viewModel)
    {
        if (fragment == null) {
            return;
        }
        
        Activity activity = fragment.getActivity();
        if (activity == null || !Util.isFragmentAttached(fragment)) {
            return;
        }
        
        VideoconApp app = (VideoconApp) activity.getApplication();
        if (app == null) {
            return;
        }
        
        if (response == null || response.keyValuePairs == null || response.keyValuePairs.size() == 0) {
            Util.showSnackBar(activity,
                    hostView,
                    activity.getString(R.string.err_payment_init_failed));
            return;
        }
        
        // A negative result from extractIntKey is treated as no usable gateway id.
        int ppreqPgId = viewModel.extractIntKey(response.keyValuePairs, "ppreqPgId");
        if (ppreqPgId < 0) {
            Util.showSnackBar(activity,
                    hostView,
                    activity.getString(R.string.err_payment_init_invalid_gateway));
            return;
        }
        
        PGGatewayBase pgGateway;
        try {
            pgGateway = PGGatewayFactory.createPGGateway(ppreqPgId);
        }
        catch(PGException exp) {
            // Creation failures are reported to Crashlytics as well as shown, since the user can
            // only retry.
            FirebaseCrashlytics.getInstance().recordException(exp);
            Util.showSnackBar(activity,
                    hostView,
                    activity.getString(R.string.err_payment_init_gateway_create_err));
            return;
        }
        
        try {
            // Stored before the gateway starts so that onActivityResult, which receives no
            // response data, can rebuild the same gateway from this id.
            app.setCurrentPGGatewayId(ppreqPgId);
            pgGateway.initiatePayment(activity,
                    response.keyValuePairs);
        }
        catch(PGException exp) {
            FirebaseCrashlytics.getInstance().recordException(exp);
            Util.showSnackBar(activity,
                    hostView,
                    activity.getString(R.string.err_payment_init_gateway_load_err));
        }
    }
    
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data)
    {
        // A depth of 0 makes a successful payment pop this screen once.
        onActivityResult(getActivity(),
                mBinding.rootLayout,
                getFragmentManager(),
                0,
                requestCode,
                resultCode,
                data);
    }
    
    /**
     * Rebuilds the gateway from the id stored on the application and turns the activity result
     * into a message. On success it pops one level when popBackStackLevel is 0 or less, otherwise
     * that many levels; for example, 2 calls navigateBack(fragmentManager, 2).
     */
    static void onActivityResult(Activity activity,
                                 View hostView,
                                 FragmentManager fragmentManager,
                                 int popBackStackLevel,
                                 int requestCode,
                                 int resultCode,
                                 Intent data)
    {
        if (activity == null) {
            return;
        }
        
        VideoconApp app = (VideoconApp) activity.getApplication();
        if (app == null) {
            return;
        }
        
        int ppreqPgId = app.getCurrentPGGatewayId();
        // An id of zero or less ends handling here without any message.
        if (ppreqPgId <= 0) {
            return;
        }
        
        PGGatewayBase pgGateway;
        try {
            pgGateway = PGGatewayFactory.createPGGateway(ppreqPgId);
        }
        catch(PGException exp) {
            FirebaseCrashlytics.getInstance().recordException(exp);
            Util.showSnackBar(activity,
                    hostView,
                    activity.getString(R.string.err_payment_init_gateway_create_err));
            return;
        }

        // The gateway decodes the request code, result code and intent into a success flag plus a
        // transaction status and message.
        PGPaymentResult paymentResult = pgGateway.buildResult(requestCode,
                resultCode,
                data);
        if (paymentResult.isSuccessfull) {
            Util.showSnackBar(activity,
                    hostView,
                    activity.getString(R.string.msg_payment_successfull));
            if (popBackStackLevel <= 0) {
                Util.navigateBack(fragmentManager);
            }
            else {
                Util.navigateBack(fragmentManager,
                        popBackStackLevel);
            }
        }
        else {
            // The failure text fills err_pg_payment_resp with the transaction status first and the
            // message second.
            Util.showSnackBar(activity,
                    hostView,
                    String.format(activity.getString(R.string.err_pg_payment_resp),
                            paymentResult.txStatus,
                            paymentResult.txMsg));
        }
    }
}
