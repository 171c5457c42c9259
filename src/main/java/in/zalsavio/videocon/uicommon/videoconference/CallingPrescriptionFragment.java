/*
 * Hosts a BaseCallScreenFragment inside the call view container and resizes that container as the
 * call progresses. While the fragment is resumed, the action bar shows a custom header with the
 * peer user's picture, name and age/gender, and the header is removed again on pause. The child
 * fragment reports clicks, touches and session connection through mCallScreenCallback. On connect,
 * the container shrinks to a 126 by 126 box at the bottom-start corner. After that, each click
 * toggles between the box and full size, and touches drag the box by changing its left and bottom
 * margins. The minimized flag, the drag offsets, the stored margins and one shared LayoutParams
 * object carry the state between these callbacks.
 */
package in.zalsavio.videocon.uicommon.videoconference;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.databinding.FragmentCallingPresciptionBinding;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.videoconference.VideoCallViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.TextBitmap;
import in.zalsavio.videocon.uicommon.Util;

/**
 * Container fragment that hosts the call screen fragment. Once the session is connected the call view
 * is shrunk to a small view that can be dragged around and toggled back to full size with a click.
 */
public class CallingPrescriptionFragment extends BaseFragment {

    public static final String TAG_NAME = CallingPrescriptionFragment.class.getSimpleName();

    FragmentCallingPresciptionBinding mBinding;
    public VideoCallViewModel mVideoCallViewModel;

    BaseCallScreenFragment mCallScreenFragment;
    /**
     * One LayoutParams instance is reused for both the small and the full-size layout. It is
     * created in onCreateView before addViews runs, and it is applied to the container only by
     * onSessionConnected, minimizeCallView and maximizeCallView.
     */
    FrameLayout.LayoutParams mCallViewLayoutParams;

    /**
     * Set to true by onSessionConnected and minimizeCallView, and to false by maximizeCallView. It
     * decides which way a click toggles, and drags are ignored while it is false.
     */
    boolean minimized;
    /**
     * Distance between the raw touch point and the container's margins, captured on ACTION_DOWN so
     * that ACTION_MOVE keeps the same offset and the box follows the finger without jumping.
     */
    int _xDelta;
    int _yDelta;
    /**
     * Last left and bottom margins reached by dragging. minimizeCallView reuses them, so a box
     * that was maximized and then minimized again returns to where it was dragged.
     * onSessionConnected resets both to 8.
     */
    int mLeftMargin;
    int mBottomMargin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs before anything else in the fragment uses its dependencies.
        DaggerHelper.getAppProviderComponent().inject(this);

        View root = inflater.inflate(R.layout.fragment_calling_presciption, container, false);
        mBinding = DataBindingUtil.bind(root);
        // Scoped to the activity, so this fragment shares the same VideoCallViewModel instance
        // with other fragments of that activity.
        mVideoCallViewModel = ViewModelProviders.of(getActivity()).get(VideoCallViewModel.class);
        mCallViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addViews();
        return root;
    }

    @Override
    public void onPause() {
        // Lifecycle work is wrapped so that a failure while editing the action bar is logged at
        // debug level instead of crashing the screen.
        try {
            super.onPause();
            resetActionBar();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            setupActionBar();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume", e);
        }
    }

    /**
     * Returns without changes when there is no activity, no peer user or no AppCompatActivity.
     * When the activity has no support action bar, only the title is cleared.
     */
    void setupActionBar() {
        FragmentActivity activity = getActivity();
        User callingUser = mVideoCallViewModel.getPeerUser();

        if (activity == null || callingUser == null)
            return;

        if (!(activity instanceof AppCompatActivity))
            return;

        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
        if (supportActionBar != null) {
            // Inflated without a parent, so the layout's root layout params are not applied; the
            // action bar sizes the custom view itself.
            View userInfoLayout = LayoutInflater.from(getActivity()).inflate(R.layout.header_phr_call_view, null);
            ImageView profilePicture = userInfoLayout.findViewById(R.id.profile_picture);
            TextView userNameTV = userInfoLayout.findViewById(R.id.name_label);
            TextView ageLabelTV = userInfoLayout.findViewById(R.id.age_gender_label);

            String ageGender = Util.getAgeGender(appCompatActivity, mVideoCallViewModel.getGender(), mVideoCallViewModel.getDob());
            // A null or empty result is turned into an empty string so the label is cleared rather
            // than left with stale text.
            if (TextUtils.isEmpty(ageGender))
                ageGender = "";

            // When no profile picture can be set, a placeholder bitmap is drawn by TextBitmap from
            // the user's display name and name hash code.
            if (!Util.setAdapterProfilePicture(appCompatActivity, profilePicture, callingUser)) {
                TextBitmap textBitmap = new TextBitmap(appCompatActivity, R.dimen.one_dp, R.drawable.ic_user);
                Bitmap defaultPicture = textBitmap.createTextBitmap(
                                                                in.zalsavio.videocon.restclient.viewmodel.Util.makeName(callingUser),
                                                                1,
                                                                Util.getNameHashCode(callingUser),
                                                                14f);
                profilePicture.setImageBitmap(defaultPicture);
            }

            userNameTV.setText(mVideoCallViewModel.getName());
            ageLabelTV.setText(ageGender);

            supportActionBar.setCustomView(userInfoLayout);
            supportActionBar.setDisplayShowCustomEnabled(true);
            supportActionBar.setSubtitle("");
        }
        appCompatActivity.setTitle("");
    }

    /**
     * Reverses setupActionBar by turning off the custom view and detaching it; the subtitle and
     * title are cleared in both methods.
     */
    void resetActionBar() {
        FragmentActivity activity = getActivity();

        if (!(activity instanceof AppCompatActivity))
            return;

        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        ActionBar supportActionBar = appCompatActivity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowCustomEnabled(false);
            supportActionBar.setSubtitle("");
            supportActionBar.setCustomView(null);
        }
        appCompatActivity.setTitle("");
    }

    /**
     * Adds the call screen once. It does nothing when this fragment is not attached or when the
     * child is already added. An existing child instance is re-added rather than recreated, and
     * the callback is set only when the instance is first created.
     */
    void addViews() {
        if (!Util.isFragmentAttached(this))
            return;

        if ((mCallScreenFragment != null) && mCallScreenFragment.isAdded()) {
            return;
        }

        if (mCallScreenFragment == null) {
            mCallScreenFragment = new BaseCallScreenFragment();
            mCallScreenFragment.mFragmentCallback = mCallScreenCallback;
        }
        // The commit is asynchronous. Bringing the container to the front makes it draw above its
        // siblings in the FrameLayout.
        getFragmentManager().beginTransaction().add(R.id.call_view_container, mCallScreenFragment, BaseCallScreenFragment.TAG_NAME).commit();
        mBinding.callViewContainer.bringToFront();
    }

    /**
     * Receives events from the child call screen and moves or resizes the container in this
     * fragment's layout.
     */
    BaseCallScreenFragment.Callback mCallScreenCallback = new BaseCallScreenFragment.Callback() {

        @Override
        public void onClicked() {
            if (minimized)
                maximizeCallView();
            else
                minimizeCallView();
        }

        @Override
        public void onTouched(View view, MotionEvent event) {
            // Only the minimized box can be dragged; at full size, touches are ignored.
            if (!minimized)
                return;

            View callingContainerView = mBinding.callViewContainer;

            // Raw screen coordinates are used because the view itself moves during the drag, which
            // would shift view-relative coordinates.
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) callingContainerView.getLayoutParams();
                    // Example: with the finger down at X=100, Y=1500 and both margins at 8,
                    // _xDelta becomes 92 and _yDelta becomes 1508. A move to X=150, Y=1400 then
                    // gives leftMargin 58 and bottomMargin 108, so moving the finger up raises the
                    // bottom margin.
                    _xDelta = X - lParams.leftMargin;
                    _yDelta = Y + lParams.bottomMargin;
                    break;

                case MotionEvent.ACTION_MOVE:
                    FrameLayout.LayoutParams _layoutParams = (FrameLayout.LayoutParams) callingContainerView.getLayoutParams();
                    mLeftMargin = X - _xDelta;
                    mBottomMargin = _yDelta - Y;
                    _layoutParams.leftMargin = mLeftMargin;
                    _layoutParams.bottomMargin = mBottomMargin;
                    Log.d("MPAndroidChart", "\tMove : Left Margin : " + mLeftMargin);
                    Log.d("MPAndroidChart", "\tMove : Top Margin : " + mBottomMargin);
                    Log.d("MPAndroidChart", "------------------------- ");
                    callingContainerView.setLayoutParams(_layoutParams);
                    break;
            }
            // Invalidates the root so it redraws after each handled event, including events that
            // changed nothing.
            mBinding.getRoot().invalidate();
        }

        @Override
        public void onSessionConnected() {
            getFragmentManager().beginTransaction();
            if (mCallScreenFragment == null)
                return;

            // Shrinks the container to 126 by 126 pixels, because LayoutParams sizes are in
            // pixels. START|BOTTOM gravity makes the left and bottom margins position the box from
            // the bottom-left corner. Any earlier drag position is discarded here.
            mCallScreenFragment.minimizeCallView();
            mCallViewLayoutParams.width = 126;
            mCallViewLayoutParams.height = 126;
            mLeftMargin = 8;
            mBottomMargin = 8;

            mCallViewLayoutParams.rightMargin=8;
            mCallViewLayoutParams.topMargin=8;
            mCallViewLayoutParams.leftMargin = mLeftMargin;
            mCallViewLayoutParams.bottomMargin = mBottomMargin;
            mCallViewLayoutParams.gravity= Gravity.START | Gravity.BOTTOM;
            mBinding.callViewContainer.setLayoutParams(mCallViewLayoutParams);
            mBinding.callViewContainer.bringToFront();
            minimized = true;
        }

        @Override
        public void onSessionDisconnected() { }

    };

    /**
     * Does the same as onSessionConnected, but keeps the margins from the last drag instead of
     * resetting them to 8.
     */
    void minimizeCallView() {
        if (mCallScreenFragment == null)
            return;

        mCallScreenFragment.minimizeCallView();
        mCallViewLayoutParams.width = 126;
        mCallViewLayoutParams.height = 126;
        mCallViewLayoutParams.rightMargin=8;
        mCallViewLayoutParams.topMargin=8;
        mCallViewLayoutParams.leftMargin = mLeftMargin;
        mCallViewLayoutParams.bottomMargin = mBottomMargin;
        mCallViewLayoutParams.gravity= Gravity.START | Gravity.BOTTOM;
        mBinding.callViewContainer.setLayoutParams(mCallViewLayoutParams);
        mBinding.callViewContainer.bringToFront();
        minimized = true;
    }

    /**
     * Clears all margins and fills the parent. Unlike minimizeCallView, it makes no call into the
     * child fragment, and it leaves the gravity at START|BOTTOM.
     */
    void maximizeCallView() {
        if (mCallScreenFragment == null)
            return;

        mCallViewLayoutParams.leftMargin = 0;
        mCallViewLayoutParams.topMargin = 0;
        mCallViewLayoutParams.rightMargin=0;
        mCallViewLayoutParams.bottomMargin = 0;
        mCallViewLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        mCallViewLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        mBinding.callViewContainer.setLayoutParams(mCallViewLayoutParams);
        mBinding.callViewContainer.bringToFront();
        minimized = false;
    }

}
