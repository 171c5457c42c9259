/*
 * Builds the in-call control panel from a CallViewModel. create inflates and binds the layout,
 * loads the peer's picture or a fallback icon, fills the anonymous, emergency and call-type
 * labels, and can show a sliding accept/decline widget. Sliding a tab to its end reports accept or
 * reject to the Callback and fades the widget out. create must run before the other methods, since
 * they use the binding and widget it sets up.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.CallControlBinding;
import in.zalsavio.videocon.restclient.viewmodel.CallViewModel;
import in.zalsavio.videocon.uicommon.widget.slidingtab.SlidingTab;

public class CallControlView {
    /**
     * Fade-out length of the incoming call widget in milliseconds, as passed to
     * Animation.setDuration.
     */
    private static final int IN_CALL_WIDGET_TRANSITION_TIME = 250;

    private Context                 mContext;
    private CallControlBinding      mBinding;
    private SlidingTab mIncomingCallWidget;
    private Callback                mCallback;
    private CallViewModel           mViewModel;

    public CallControlView(Context context, CallViewModel viewModel, Callback callback) {
        mContext = context;
        mViewModel = viewModel;
        mCallback = callback;
    }

    public View create(LayoutInflater inflater, ViewGroup container, boolean showCallWidget) {
        View view = inflater.inflate(R.layout.call_control, container, false);
        mBinding = DataBindingUtil.bind(view);
        mBinding.setViewModel(mViewModel);

        // A null or empty picture string falls back to the anonymous icon for anonymous calls and
        // to the generic user icon otherwise.
        if (mViewModel.getProfilePicture() != null && mViewModel.getProfilePicture().length() != 0) {
            Glide.with(mContext).load(mViewModel.getProfilePicture())
                    .apply(new RequestOptions().circleCrop())
                    .into(mBinding.imageViewProfilePicture);
        } else {
            mBinding.imageViewProfilePicture.setImageResource(mViewModel.isAnonymous()
                    ? R.drawable.ic_anonymous_call_small
                    : R.drawable.ic_user);
        }

        mBinding.setViewModel(mViewModel);
        mIncomingCallWidget = view.findViewById(R.id.incoming_call_widget);

        mIncomingCallWidget.setOnTriggerListener(mOnTriggerListener);
        // The left tab uses the answer drawables and the right tab the decline ones, matching the
        // hint texts set below.
        mIncomingCallWidget.setLeftTabResources(
                R.drawable.ic_jog_dial_answer,
                R.drawable.jog_tab_target_green,
                R.drawable.jog_tab_bar_left_answer,
                R.drawable.jog_tab_left_answer);

        mIncomingCallWidget.setRightTabResources(
                R.drawable.ic_jog_dial_decline,
                R.drawable.jog_tab_target_red,
                R.drawable.jog_tab_bar_right_decline,
                R.drawable.jog_tab_right_decline);

        mIncomingCallWidget.setLeftHintText(R.string.slide_to_answer_hint);
        mIncomingCallWidget.setRightHintText(R.string.slide_to_decline_hint);

        showCallInfo();

        if (showCallWidget) {
            showIncomingCallWidget();
        }

        return view;
    }

    /*
     * Slide has finished: handle 1 accepts, handle 2 rejects
     */
    private SlidingTab.OnTriggerListener mOnTriggerListener = new SlidingTab.OnTriggerListener() {
        @Override
        public void onTrigger(View v, int whichAction) {
            // Any other action value calls neither method, but the widget is still faded out.
            if (whichAction == 2) {
                mCallback.onReject();
            } else if (whichAction == 1) {
                mCallback.onAccept();
            }

            hideIncomingCallWidget();
        }

        @Override
        public void onGrabbedStateChange(View v, int grabbedState) {
        }
    };

    void showCallInfo() {
        // Labels are only ever made visible here, never hidden, so the layout's defaults apply
        // when a flag is off.
        if (mViewModel.isAnonymous()) {
            mBinding.textViewAnonymousCallLabel.setVisibility(View.VISIBLE);
        }

        if (mViewModel.getCallPriority() == 2) {
            mBinding.textViewEmergencyCallLabel.setVisibility(View.VISIBLE);
        }

        // Feature 2 shows the video text and 1 the audio text; any other value keeps the layout's
        // text.
        if (mViewModel.getCallFeature() == 2) {
            mBinding.textViewCallTypeLabel.setText(R.string.call_feature_video);
        } else if (mViewModel.getCallFeature() == 1) {
            mBinding.textViewCallTypeLabel.setText(R.string.call_feature_audio);
        }
    }

    /**
     * Activate incoming call widget
     */
    void showIncomingCallWidget() {
        // A fade-out still attached from hideIncomingCallWidget is reset and removed first, so the
        // shown widget does not keep an old fade.
        Animation anim = mIncomingCallWidget.getAnimation();
        if (anim != null) {
            anim.reset();
            mIncomingCallWidget.clearAnimation();
        }

        mIncomingCallWidget.reset(false);
        mIncomingCallWidget.setVisibility(View.VISIBLE);
    }

    /**
     * Hide incoming call widget
     */
    void hideIncomingCallWidget() {
        // Returns early when the widget is already hidden or an animation is attached, so repeated
        // triggers start only one fade.
        if (mIncomingCallWidget.getVisibility() != View.VISIBLE
                || mIncomingCallWidget.getAnimation() != null) {
            return;
        }

        final AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(IN_CALL_WIDGET_TRANSITION_TIME);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIncomingCallWidget.clearAnimation();
                // INVISIBLE keeps the widget's space in the layout, unlike GONE.
                mIncomingCallWidget.setVisibility(View.INVISIBLE);
            }
        });
        mIncomingCallWidget.startAnimation(alpha);
    }

    /**
     * Receives the user's choice from the sliding widget: onAccept for action 1 and onReject for
     * action 2.
     */
    interface Callback {
        void onAccept();
        void onReject();
    }
}
