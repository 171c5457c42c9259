/*
 * Hosts the in-call video view for a session that has already been created. onCreateView injects
 * mSessionData and mSettings, binds the layout and takes the activity-scoped VideoCallViewModel.
 * onResume reloads settings, then either resumes the existing CallVideoView or builds one from the
 * view model's session id and token; onPause pauses it. Events from the view come back through
 * mVideoUiCallback, which forwards session connect and disconnect to the optional
 * mFragmentCallback and navigates back when the call ends or fails.
 */
package in.zalsavio.videocon.uicommon.videoconference;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentBaseCallScreenBinding;
import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.videoconference.VideoCallViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.CallVideoView;
import in.zalsavio.videocon.uicommon.Util;

import javax.inject.Inject;

public class BaseCallScreenFragment extends BaseFragment {
    public static final String TAG_NAME = BaseCallScreenFragment.class.getSimpleName();
    /**
     * Null until a session exists at some onResume; after that it is created only once and then
     * resumed or paused with the fragment.
     */
    public CallVideoView mCallVideoUi;
    /**
     * Stays null if onCreateView ran without an activity, and inItCallVideoWidget dereferences it.
     */
    FragmentBaseCallScreenBinding mBinding;
    /**
     * Optional; only the session connect and disconnect events are forwarded to it, each after a
     * null check.
     */
    public Callback mFragmentCallback;
    @Inject
    SessionData mSessionData;
    @Inject
    Settings mSettings;
    VideoCallViewModel mVideoCallViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View rootView = inflater.inflate(R.layout.fragment_base_call_screen, container, false);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return rootView;
        }

        // Scoped to the activity, so the instance outlives this fragment and is shared with
        // anything else that asks the same activity for it.
        mVideoCallViewModel = new ViewModelProvider(activity).get(VideoCallViewModel.class);
        mBinding = (FragmentBaseCallScreenBinding) DataBindingUtil.bind(rootView);

        return rootView;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();

            if (mCallVideoUi != null) {
                mCallVideoUi.onPause();
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // Reloaded on every resume before the video view is created or resumed, so it sees
            // current values.
            mSettings.load();

            if (mCallVideoUi != null) {
                mCallVideoUi.onResume();
            } else {
                inItCallVideoWidget();
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    /**
     * Returns early until the view model reports a session, if a view already exists, or when
     * there is no activity. It is retried only at the next onResume.
     */
    void inItCallVideoWidget() {
        if (!mVideoCallViewModel.isSessionCreated()) {
            return;
        }

        if (mCallVideoUi != null) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        ConferenceMessage conferenceMessage = mVideoCallViewModel.getConferenceMessage();

        mCallVideoUi = new CallVideoView(activity, mSettings, mVideoUiCallback, mVideoCallViewModel.getCallFeature());

        // The view created from the session id and token is placed inside the binding's container.
        mBinding.container.addView(mCallVideoUi.create(LayoutInflater.from(activity), mBinding.container,
                conferenceMessage.getSessionId(), conferenceMessage.getSessionToken()));
    }

    void minimizeCallView() {
        if (mCallVideoUi == null) {
            return;
        }
        mCallVideoUi.minimizeCallView();
    }

    public interface Callback {
        void onClicked();

        void onTouched(View v, MotionEvent event);

        void onSessionConnected();

        void onSessionDisconnected();
    }

    CallVideoView.Callback mVideoUiCallback = new CallVideoView.Callback() {

        @Override
        public void onScreenShare(boolean closeScreenShare) {

        }

        @Override
        public void onPrescription(PrescriptionType prescriptionType) {

        }

        @Override
        public void onApplyBackground(int backgroundId) {
            mBinding.container.setBackgroundResource(backgroundId);
        }

        @Override
        public boolean isSystemUiVisible() {
            // Always reports the system UI as hidden.
            return false;
        }

        @Override
        public void onError(final ErrorInfo errorInfo) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            Util.showError(activity.getApplicationContext(), R.string.error_title,
                    errorInfo.getErrorMessage());

            // An error is shown and then follows the same path as a normal disconnect: leaving the
            // screen.
            onDisconnect();
        }

        @Override
        public void onDisconnect() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            // Pops this screen from the parent fragment manager, unless the fragment has already
            // lost its activity.
            Util.navigateBack(getParentFragmentManager());
        }

        @Override
        public void onShowHealthRecords() {

        }

        @Override
        public void onHideSystemUI() {

        }

        @Override
        public void onShowSystemUI() {

        }

        @Override
        public void onSessionViewChanged() {

        }

        @Override
        public void onSessionConnected() {
            if (mFragmentCallback != null) {
                mFragmentCallback.onSessionConnected();
            }
        }

        @Override
        public void onSessionDisconnected() {
            if (mFragmentCallback != null) {
                mFragmentCallback.onSessionDisconnected();
            }

            // Unlike onDisconnect, this navigates back without checking for an activity, after
            // notifying the fragment callback.
            Util.navigateBack(getParentFragmentManager());
        }
    };
}
