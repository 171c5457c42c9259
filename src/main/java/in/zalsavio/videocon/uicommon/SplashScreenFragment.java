/*
 * Splash screen that hides the action bar and shows a full-screen banner. On failure, showRetry
 * swaps the banner for a logo and an error message with a retry button. Pressing retry restores
 * the banner and, 250 ms later, runs LoginActivity's mSplashCompletionRunnable. Five quick taps on
 * the logo while the error is shown replace this fragment with a ServerEnvironmentsFragment.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.FragmentSplashScreenBinding;

public class SplashScreenFragment extends Fragment {
    static final String TAG_NAME = "SplashScreenFragment";

    FragmentSplashScreenBinding mBinding;

    private int mTapCount = 0;
    private long mTapStartMillis = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash_screen, container, false);

        mBinding = DataBindingUtil.bind(view);

        // The cast requires an AppCompatActivity host; any other host throws ClassCastException
        // here.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        // Decoding the banner can throw OutOfMemoryError, which is caught so the screen still
        // opens. The visibility changes after the failing call are then left unapplied.
        try {
            mBinding.imageViewSplashBanner.setImageDrawable(ContextCompat.getDrawable(getContext(),
                    R.drawable.zalsavio_splash_screen));
            mBinding.imageViewSplashBanner.bringToFront();
            mBinding.imageViewSplashBanner.setVisibility(View.VISIBLE);
            mBinding.messageLayout.setVisibility(View.GONE);
            mBinding.zalsavioLogoView.setVisibility(View.GONE);
        } catch (OutOfMemoryError e) {
            Log.d(TAG_NAME, "OOM caught when loading image");
        }

        mBinding.retryButton.setOnClickListener(mOnClickListener);

        return view;
    }

    /**
     * Maps errorCode to a title and message. Codes 1 and 2 select their string pairs, and any
     * other code shows the error layout with both texts empty.
     */
    void showRetry(int errorCode) {
        String title = "";
        String message = "";

        if (!Util.isFragmentAttached(this)) {
            return;
        }

        // 1: no internet connection, 2: server not available
        if (errorCode == 1) {
            title = getString(R.string.login_no_internet_connection_title);
            message = getString(R.string.login_no_internet_connection_message);
        } else if (errorCode == 2) {
            title = getString(R.string.login_server_not_available_title);
            message = getString(R.string.login_server_not_available_message);
        }

        mBinding.imageViewSplashBanner.setVisibility(View.GONE);
        mBinding.zalsavioLogoView.setVisibility(View.VISIBLE);
        mBinding.messageLayout.setVisibility(View.VISIBLE);
        mBinding.messageLayout.bringToFront();
        mBinding.messageTitleLabel.setText(title);
        mBinding.messageLabel.setText(message);

        // Logo taps only start counting once an error has been shown.
        mBinding.zalsavioLogoView.setOnClickListener(this::onLogoClick);
    }

    /**
     * Counts taps in a 2-second window measured from the first tap, not between taps. Taps at 0,
     * 500, 1000, 1500 and 1900 ms reach 5 and open the environments screen. A tap at 2100 ms
     * instead restarts the count at 1. Within the window the count keeps rising past 5, so a sixth
     * tap does not open the screen again.
     */
    void onLogoClick(@NonNull View v) {
        long now = System.currentTimeMillis();
        if (mTapStartMillis == 0 || (now - mTapStartMillis) > 2000) {
            mTapStartMillis = now;
            mTapCount = 1;
        } else {
            mTapCount++;
        }

        if (mTapCount == 5) {
            showServerEnvironmentsFragment();
        }
    }

    void showServerEnvironmentsFragment() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        ServerEnvironmentsFragment fragment = new ServerEnvironmentsFragment();
        fragment.setInvokeFrom(2);
        // replace removes this splash from R.id.container, and because the transaction is not
        // added to the back stack, Back does not return to it.
        getParentFragmentManager().beginTransaction().replace(
                R.id.container, fragment, ServerEnvironmentsFragment.TAG_NAME)
                .commit();
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FragmentActivity activity = getActivity();
            if (activity == null || !Util.isFragmentAttached(SplashScreenFragment.this)) {
                return;
            }

            // The retry path uses LoginActivity's runnable, so the tap is ignored under any other
            // host.
            if (!(activity instanceof LoginActivity)) {
                return;
            }

            mBinding.imageViewSplashBanner.setVisibility(View.VISIBLE);
            mBinding.messageLayout.setVisibility(View.GONE);
            mBinding.zalsavioLogoView.setVisibility(View.GONE);
            mBinding.imageViewSplashBanner.bringToFront();

            // The completion runnable runs 250 ms later on the UI thread, after the banner has
            // been made visible again.
            view.postDelayed(((LoginActivity) activity).mSplashCompletionRunnable, 250);
        }
    };
}
