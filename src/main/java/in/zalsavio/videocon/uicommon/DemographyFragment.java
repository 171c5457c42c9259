/*
 * Hosts the demography screen. It creates the view model and binding, copies caller-set fields
 * into the view model, and delegates the form itself to a DemographyDetails helper built on the
 * inner layout. It handles the skip and update buttons and shows request errors in a text view.
 * Each resume reloads settings and refetches the demography details, unless an advertisement is
 * pending, in which case only the advertisement is shown on that resume.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.DemographyFragmentBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.DemographyAndroidViewModel;

import javax.inject.Inject;

public class DemographyFragment extends BaseFragment {
    public static final String TAG_NAME = "DemographyFragment";

    DemographyAndroidViewModel mViewModel;
    DemographyFragmentBinding mBinding;
    TextView mErrorMsgView;
    /**
     * When true, the next onResume shows the advertisement, clears the flag and skips the detail
     * fetch for that resume.
     */
    boolean mShowAdvertisement;

    @Inject
    Settings mSettings;

    /**
     * Public fields set by the caller before the view is created. init treats null and 0 as not
     * set and forwards only the others.
     */
    public User mPatient;
    public int mPatientUserId;
    public Queue mSelectedQueue;
    public BaseUser mPatientUser;
    public Practice mSelectedPractice;
    public int mUpdatedBy;
    public BaseUser mPatientBaseUser;
    public int mInvokeFrom;
    Form mForm;

    DemographyDetails mDemographyDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must run first because mSettings is read when the helper is built and on every
        // resume.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.demography_fragment, container, false);

        setTitle(R.string.demography);
        setHasOptionsMenu(true);
        // Scoping the provider to this fragment lets the view model outlive view re-creation
        // within the fragment's lifetime.
        mViewModel = new ViewModelProvider(this).get(DemographyAndroidViewModel.class);
        mBinding = DataBindingUtil.bind(view);
        // init runs after the view model exists and before DemographyDetails is constructed, so
        // the helper starts with the caller's values already in place.
        init();

        mBinding.setClickListener(mOnClickListeners);

        // On devices where the isMobile resource is true, the screen is locked to portrait.
        if (getResources().getBoolean(R.bool.isMobile)) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        // The skip button is shown only for a logged-in user.
        mBinding.skipButton.setVisibility(mViewModel.isUserLogin() ? View.VISIBLE : View.GONE);

        setBaseObserver(mViewModel.getBusyIndicator(),
                mViewModel.getResponseException(), mViewModel.isResultNotFetched());

        // The activity is passed both as the Context and as the FragmentActivity, and this
        // fragment serves as the lifecycle owner for the helper's observers.
        mDemographyDetails = new DemographyDetails(getActivity(), mBinding.demographyDetailsContainer,
                mViewModel, this, getParentFragmentManager(), getActivity(), mSettings.getLanguage());

        mErrorMsgView = (TextView) view.findViewById(R.id.text_view_error_message);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mShowAdvertisement) {
            Util.showAdvertisement(this, getParentFragmentManager());
            mShowAdvertisement = false;
            return;
        }

        // Settings are reloaded so the fetch uses the current language.
        mSettings.load();

        mViewModel.executeGetDemographyDetails(mSettings.getLanguage());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the menu so this screen shows no option items.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Util.navigateBack(getParentFragmentManager());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void init() {
        if (mUpdatedBy != 0) {
            mViewModel.setUpdatedBy(mUpdatedBy);
        }

        if (mInvokeFrom != 0) {
            mViewModel.setInvokeFrom(mInvokeFrom);
        }

        if (mSelectedPractice != null) {
            mViewModel.setSelectedPractice(mSelectedPractice);
        }

        if (mSelectedQueue != null) {
            mViewModel.setSelectedQueue(mSelectedQueue);
        }

        if (mPatientBaseUser != null) {
            mViewModel.setPatientBaseUser(mPatientBaseUser);
        }

        if (mPatientUserId != 0) {
            mViewModel.setPatientUserId(mPatientUserId);
        }

        // mForm and mPatient are nulled after the handoff, so a later init does not push them
        // again. The other fields are forwarded on every call.
        if (mForm != null) {
            mViewModel.setForm(mForm);
            mForm = null;
        }

        if (mPatient != null) {
            mViewModel.setPatient(mPatient);
            mPatient = null;
        }
    }

    @Override
    protected void showError(RestClientException ex) {
        hideProgress();

        // A nonzero result from checkSessionExpired ends handling before any message is shown.
        if (checkSessionExpired(ex) != 0) {
            return;
        }

        String message = Util.getErrorMessage(ex, getContext(), new int[]{0});

        if (mErrorMsgView != null) {
            mErrorMsgView.setVisibility(View.VISIBLE);
            mErrorMsgView.setText(message);
        }
    }

    /**
     * Skip hides the keyboard before navigating back. Update only starts the request; the
     * navigation after success happens in the helper's form observer.
     */
    ClickListeners mOnClickListeners = new ClickListeners() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.skip_button) {
                Util.hideKeyboard(getActivity());
                Util.navigateBack(getParentFragmentManager());
                return;
            }

            if (id == R.id.update_button) {
                mViewModel.executeUpdateDemographyDetails(mSettings.getLanguage());
            }
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

        }
    };

    /**
     * Callbacks bound through setClickListener to both this fragment's layout and the details
     * layout: clicks by view id and RadioGroup check changes.
     */
    public interface ClickListeners {
        void onClick(View v);

        void onCheckedChanged(RadioGroup group, int checkedId);
    }
}
