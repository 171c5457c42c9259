/*
 * Shows one advertisement full screen through a data-bound layout backed by
 * AdvertisementViewModel, and blocks skipping until a countdown of the view model's duration ends.
 * onCreateView injects Settings, binds the view, starts observing the live advertisement and
 * starts the timer. The timer's tick and finish callbacks toggle the skip controls and the canSkip
 * flag that onBackPressed checks. Clicks and the observer report numbered actions to the view
 * model, onPause sends an update with the language from Settings and stores the shown ad id, and
 * onResume and onPause switch the window into and out of full screen.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentAdvertisementBinding;
import in.zalsavio.videocon.restclient.model.Advertisement;
import in.zalsavio.videocon.restclient.viewmodel.AdvertisementViewModel;

import javax.inject.Inject;

public class AdvertisementFragment extends BaseFragment {
    public static final String TAG_NAME = "AdvertisementFragment";

    /**
     * Filled by the injection call in onCreateView; onPause and getLanguageId check it for null,
     * while onResume does not and falls into its catch block instead.
     */
    @Inject
    Settings mSettings;

    AdvertisementViewModel mViewModel;
    FragmentAdvertisementBinding mBinding;

    public AdvertisementFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // Injection runs before anything reads mSettings, so onPause and onResume see the injected
        // value once the view has been created.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_advertisement, container, false);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called on this fragment.
        setHasOptionsMenu(true);

        if (getActivity() != null) {
            getActivity().setTitle(getString(R.string.zalsavio));
        }

        // Scoped to this fragment, so the same view model instance survives configuration changes
        // such as rotation.
        mViewModel = ViewModelProviders.of(this).get(AdvertisementViewModel.class);
        mBinding = DataBindingUtil.bind(view);
        mBinding.setViewModel(mViewModel);
        mBinding.setClickListener(mOnClickListener);

        // The observer is tied to this view's lifecycle and still checks for attachment itself.
        mViewModel.getLiveAdvertisement().observe(getViewLifecycleOwner(), mLiveDataObserver);

        // Ad cannot be skipped until the countdown finishes.
        new CountDownTimer(mViewModel.getDurationInMillis(), 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // No reference to the timer is kept, so it keeps running after the view is
                // destroyed; this check stops its callbacks from touching a detached fragment.
                if (!Util.isFragmentAttached(AdvertisementFragment.this)) {
                    return;
                }

                // Integer division truncates, so 4500 ms left shows as 4 seconds in the label.
                long seconds = millisUntilFinished / 1000L;
                mViewModel.setDurationFinished(seconds);
                // Reapplied on every tick so the container stays disabled and unclickable for the
                // whole countdown.
                mBinding.container.setEnabled(false);
                mBinding.container.setClickable(false);
                mViewModel.setCanSkip(false);
                mBinding.labelTimer.setVisibility(View.VISIBLE);
                mBinding.labelTimer.setText(String.format(getString(R.string.advertisement_skip_message), seconds));
            }

            @Override
            public void onFinish() {
                if (!Util.isFragmentAttached(AdvertisementFragment.this)) {
                    return;
                }

                // Once canSkip is true, onBackPressed will navigate back, and the close button and
                // footer buttons appear.
                mViewModel.setCanSkip(true);
                mBinding.container.setEnabled(true);
                mBinding.container.setClickable(true);
                mBinding.labelTimer.setVisibility(View.GONE);
                mBinding.colseButton.setVisibility(View.VISIBLE);
                mBinding.footerButtonBar.setVisibility(View.VISIBLE);
            }
        }.start();

        return view;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            Activity activity = getActivity();
            // A configuration change recreates the activity, so the update and the saved ad id are
            // written only when the pause is not caused by one.
            if ((activity != null) && !activity.isChangingConfigurations()) {
                // Without settings there is no language to send, so the update is skipped; this
                // return also skips exitFullScreen below.
                if (mSettings == null) return;
                mViewModel.executeUpdate(mSettings.getLanguage());
                mSettings.setLastAdId(mViewModel.getAdId());
                mSettings.save();
            }

            // Runs on every pause, including configuration changes, so the window leaves full
            // screen whenever the fragment pauses.
            exitFullScreen();
        } catch (Exception exception) {
            Log.d(TAG_NAME, "onPause : " + exception.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Reloads stored settings on each resume; a null mSettings throws here, and the catch
            // then also skips makeFullScreen.
            mSettings.load();
            makeFullScreen();
        } catch (Exception exception) {
            Log.d(TAG_NAME, "onResume : " + exception.getLocalizedMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up button is handled here, and it is routed to the activity's back
        // handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        getActivity().onBackPressed();
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items the activity or other fragments added, so the ad screen shows an empty
        // options menu.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    void makeFullScreen() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        // SYSTEM_UI_FLAG_FULLSCREEN exists from API 16 on; older devices only get the action bar
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setUiOptions(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Replaces the decor view's whole system UI visibility mask with flags, so passing 0 clears
     * every flag set before.
     */
    void setUiOptions(int flags) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if ((window == null) || (window.getDecorView() == null)) {
            return;
        }

        window.getDecorView().setSystemUiVisibility(flags);
    }

    ActionBar getActionBar() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        // Only an AppCompatActivity has a support action bar; any other host yields null and
        // callers skip the action bar step.
        return (activity instanceof AppCompatActivity) ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    void exitFullScreen() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }

        setUiOptions(0);
    }

    int getLanguageId() {
        // Falls back to language 0 when injection has not run.
        if (mSettings == null) {
            return 0;
        }

        return mSettings.getLanguage();
    }

    void openWebsite() {
        String url = mViewModel.getAdUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // startActivity throws when no app can handle the intent; the catch swallows it and action
        // 4 is then not recorded.
        try {
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
            mViewModel.setAction(4);
        } catch (Exception exception) {
        }
    }

    void onBackPressed() {
        // Before the countdown finishes canSkip is false, so a back press does nothing.
        if (!mViewModel.canSkip()) {
            return;
        }

        if (!Util.isFragmentAttached(this)) {
            return;
        }

        Util.navigateBack(getFragmentManager());
    }

    /**
     * Runs whenever the view model publishes an advertisement, only while the view lifecycle is at
     * least started.
     */
    Observer<Advertisement> mLiveDataObserver = new Observer<Advertisement>() {
        @Override
        public void onChanged(final Advertisement item) {
            if (!Util.isFragmentAttached(AdvertisementFragment.this)) {
                return;
            }

            if (item == null) {
                return;
            }

            // Records action 3 for every non-null advertisement delivered, before the binding is
            // checked.
            mViewModel.setAction(3);

            if (mBinding == null) {
                return;
            }

            // Setting the view model again makes the binding re-read its values for the new
            // advertisement.
            mBinding.setViewModel(mViewModel);
        }
    };

    ClickListener mOnClickListener = new ClickListener() {
        @Override
        public void onClick(View view) {
            if (view == null) {
                return;
            }

            int id = view.getId();

            switch (id) {
                case R.id.container :
                    // Tapping the ad area, enabled only after the countdown, requests the next
                    // advertisement, passing the language and the current ad id.
                    mViewModel.executeGetNext(getLanguageId(), mViewModel.getAdId());
                    break;
                case R.id.colse_button :
                    // The close and interested buttons each record their own action number, 2 and
                    // 1, before leaving the screen.
                    mViewModel.setAction(2);
                    Util.navigateBack(getFragmentManager());
                    break;
                case R.id.im_interested_button :
                    mViewModel.setAction(1);
                    Util.navigateBack(getFragmentManager());
                    break;
                case R.id.more_button :
                    openWebsite();
                    break;
            }
        }
    };

    /**
     * Lets the layout binding pass the clicked view back to this fragment's click handling.
     */
    public interface ClickListener {
        void onClick(View view);
    }
}
