/*
 * Lets the user set up and place a call to one doctor. Dependencies are injected when the view is
 * created, and the layout is bound to the injected DoctorCallViewModel. The inherited peer user,
 * if set, is handed to it before the profile picture and availability are drawn. Three toggle
 * buttons change the view model's call feature, priority and anonymous flag and update their
 * labels. The call button then packs those values, the caller and callee ids and a fresh UUID into
 * a ConferenceMessage and starts CallScreenActivity with it as an outgoing call.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentCallAFreeDoctorBinding;
import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.UserInfo;
import in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel;

import java.util.UUID;

import javax.inject.Inject;

public class CallAFreeDoctorFragment extends BaseCallFragment {
    public static final String TAG_NAME = "CallAFreeDoctorFragment";
    /**
     * Key under which onSaveInstanceState stores mAdImageResId.
     */
    private static final String BUNDLE_KEY_AD_IMAGE_RES_ID = "adImgResId";

    private FragmentCallAFreeDoctorBinding mBinding;
    private int mAdImageResId;

    @Inject
    Settings mSettings;

    @Inject
    SessionData mSessionData;

    @Inject
    DoctorCallViewModel mDoctorCallViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables this fragment's options menu, which onCreateOptionsMenu builds after clearing
        // any existing items.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().setTitle(getString(R.string.call_doctor_title));

        // Injection must happen before the binding below, which reads mDoctorCallViewModel.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_call_a_free_doctor, container, false);
        mBinding = DataBindingUtil.bind(view);
        mBinding.setDoctorCallViewModel(mDoctorCallViewModel);

        if (mPeerUser != null) {
            mDoctorCallViewModel.setPeerUser(mPeerUser);
        }

        if (mDoctorCallViewModel == null) {
            return view;
        }

        // An empty picture string skips Glide and leaves the layout's default image in place.
        if (!mDoctorCallViewModel.getProfilePicture().equals("")) {
            Glide.with(getActivity()).load(mDoctorCallViewModel.getProfilePicture())
                    .apply(new RequestOptions().circleCrop())
                    .into(mBinding.imageViewProfilePicture);
        }

        mBinding.labelStatus.setText(Util.getAvailability(getActivity(), mDoctorCallViewModel.getAvailabilityId()));
        mBinding.labelStatus.setTextColor(Util.setAvailabilityColor(getActivity(),mDoctorCallViewModel.getAvailabilityId()));

        mBinding.imageButtonCallType.setOnClickListener(onCallFeatureChangeClick);
        mBinding.imageButtonEmergencyCall.setOnClickListener(onEmergencyCallClick);
        mBinding.imageButtonAnonymousCall.setOnClickListener(onAnonymousCallClick);
        mBinding.advertisementContainer.setOnClickListener(onAdvContainerClick);
        mBinding.callButton.setOnClickListener(onCallClick);

        // Starts with the audio icon; onCallFeatureChangeClick switches it to the video icon when
        // the feature becomes 2.
        mBinding.callButton.setImageResource(R.drawable.ic_call_white);

        return view;
    }

    @Override
    public void onResume() {
        // Any exception from the base class's onResume is logged at debug level and swallowed, so
        // the fragment keeps running.
        try {
            super.onResume();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_KEY_AD_IMAGE_RES_ID, mAdImageResId);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_call_a_doctor, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        } else if (id == R.id.action_camera_settings) {
            // The camera settings item passes the injected Settings to the inherited
            // configureCameraParams.
            configureCameraParams(mSettings);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 100:
                // Navigates back only when the returned intent carries a "result" extra equal to
                // RESULT_OK; with no intent or no extra, the default 0 does not match and the
                // screen stays.
                if (data != null && data.getIntExtra("result",0) == Activity.RESULT_OK) {
                    Util.navigateBack(getFragmentManager());
                }
                break;
            default:
                break;
        }
    }

    View.OnClickListener onAdvContainerClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    View.OnClickListener onCallClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), CallScreenActivity.class);

            ConferenceMessage callInfo = new ConferenceMessage();
            UserInfo userInfo = new UserInfo();
            // The peer is copied into a new UserInfo for the other party, while the callee id is
            // read from the view model's peer directly.
            userInfo.copyFrom(mDoctorCallViewModel.getPeerUser());
            callInfo.setOtherParty(userInfo);
            callInfo.setCallerUserId(mSessionData.getUser().getUserId());
            callInfo.setCalleeUserId(mDoctorCallViewModel.getPeerUser().getUserId());

            callInfo.setCallFeature(mDoctorCallViewModel.getCallFeature());
            callInfo.setCallPriority(mDoctorCallViewModel.getCallPriority());
            callInfo.setAnonymous(mDoctorCallViewModel.isAnonymous());
            // Each tap creates a new random UUID, so two taps send two different ids.
            callInfo.setUuid(UUID.randomUUID().toString());

            // The current screen orientation is passed as an extra next to the call data.
            final int orientation = getResources().getConfiguration().orientation;
            intent.putExtra("callInfo", callInfo);
            intent.putExtra("isOutgoingCall", true);
            intent.putExtra("orientation", orientation);

            startActivity(intent);
        }
    };

    View.OnClickListener onCallFeatureChangeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int callFeature = mDoctorCallViewModel.getCallFeature();

            // Toggles between 1 and 2, and any other value becomes 1. Example: 1 becomes 2, so the
            // call button shows the video icon, the small type button shows the audio icon and the
            // label reads video.
            callFeature = (callFeature == 1? 2: 1);

            mDoctorCallViewModel.setCallFeature(callFeature);
            if (callFeature == 2) {
                mBinding.callButton.setImageResource(R.drawable.ic_video_call_white);
                mBinding.imageButtonCallType.setImageResource(R.drawable.ic_call_green_small);
                mBinding.textViewCallTypeLabel.setText(R.string.call_feature_video);
            } else {
                mBinding.callButton.setImageResource(R.drawable.ic_call_white);
                mBinding.imageButtonCallType.setImageResource(R.drawable.ic_video_call_green_small);
                mBinding.textViewCallTypeLabel.setText(R.string.call_feature_audio);
            }
        }
    };

    View.OnClickListener onEmergencyCallClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int callPriority = mDoctorCallViewModel.getCallPriority();
            // Toggles between 2 and 1, mapping any value other than 2 to 2; the emergency label is
            // hidden only at priority 1.
            callPriority = (callPriority == 2? 1: 2);
            mDoctorCallViewModel.setCallPriority(callPriority);
            mBinding.textViewEmergencyCallLabel.setVisibility(callPriority == 1? View.GONE: View.VISIBLE);
        }
    };

    View.OnClickListener onAnonymousCallClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean anonymous = mDoctorCallViewModel.isAnonymous();
            // Flips the flag and shows the anonymous label only while it is true.
            anonymous = !anonymous;
            mDoctorCallViewModel.setAnonymous(anonymous);
            mBinding.textViewAnonymousCallLabel.setVisibility(anonymous? View.VISIBLE: View.GONE);
        }
    };
}
