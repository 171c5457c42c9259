/*
 * Shows information about the configured smart pen and actions for it, building on
 * SmartPenBaseFragment's connect flow and shared view model. updateView reads the device type,
 * configured id, disabled flag and shared manager, then picks one of several layouts: a plain
 * message, a disabled state, not connected, or live status. For live status it delegates to
 * showConnectionStatusAndBattery, which re-posts itself every second while a connection attempt
 * counts down. The pen callback is attached in onResume and detached in onPause together with the
 * countdown, so pen events redraw this screen only while it is resumed. The configure, connect and
 * enable buttons all first re-enable a disabled pen, then scan, toggle the connection or
 * reconnect.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentSmartPenDeviceInfoBinding;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SmartPenViewModel;
import in.zalsavio.videocon.uicommon.phr.SmartPenManager;

import java.util.Locale;

import javax.inject.Inject;

public class SmartPenDeviceInfoFragment extends SmartPenBaseFragment {

    /**
     * Stays null when onCreateView had no activity; updateView returns early in that case.
     */
    FragmentSmartPenDeviceInfoBinding mBinding;
    public static final String TAG_NAME = "SmartPenDeviceInfoFragment";

    EpisodesAndEncounterViewModel mEpisodesAndEncounterViewModel;

    @Inject
    Settings mSettings;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must happen before onResume, which calls mSettings.load().
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_smart_pen_device_info, container, false);
        // Combined with menu.clear() in onCreateOptionsMenu, this leaves only home navigation from
        // the toolbar.
        setHasOptionsMenu(true);
        final Activity activity = getActivity();
        if (activity == null) {
            return view;
        }
        mBinding = DataBindingUtil.bind(view);
        // Both view models use the activity scope, so this screen sees the same manager and
        // request status as other fragments of the activity.
        mEpisodesAndEncounterViewModel = ViewModelProviders.of(getActivity()).get(EpisodesAndEncounterViewModel.class);
        mSmartPenViewModel = ViewModelProviders.of(getActivity()).get(SmartPenViewModel.class);
        activity.setTitle(getString(R.string.title_smart_pen_info));
        mBinding.backButton.setOnClickListener(mOnBackClickListener);
        mBinding.connectionButton.setOnClickListener(mOnConnectClickListener);
        mBinding.configureButton.setOnClickListener(mOnConfigureClickListener);
        mBinding.enableButton.setOnClickListener(mOnEnableClickListener);

        updateView();
        return view;
    }

    @Override
    public void onPause() {
        // Any exception here is only logged, never rethrown.
        try {
            super.onPause();
            // Detaches the callback so pen events stop redrawing this screen while it is paused.
            setSmartPenManagerCallback(null);
            final View view = getView();
            // Removes a pending countdown tick so it does not keep re-posting itself while the
            // screen is paused.
            if (view != null && mConnCountdown != null) {
                view.removeCallbacks(mConnCountdown);
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            mSettings.load();
            // Re-attaches the callback cleared in onPause and redraws from the current manager
            // state.
            setSmartPenManagerCallback(mOnSmartPenManagerCallback);
            updateView();

        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume : " + e.getLocalizedMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final FragmentActivity activity = getActivity();
        // A missing or finishing activity still reports the item as handled.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        int id = item.getItemId();

        if (id == android.R.id.home) {
            Util.navigateBack(getFragmentManager());
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
    }

    /**
     * Checks are ordered: an unsupported type, then a missing device id, then the disabled state,
     * then a missing manager; only after all of these does it show live status.
     */
    void updateView() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!Util.isFragmentAttached(this) || mSmartPenViewModel == null || mBinding == null) {
            return;
        }
        int inputDeviceType = mSmartPenViewModel.getInputDeviceType();
        String deviceId = mSmartPenViewModel.getConfiguredDeviceId();
        boolean disabledState = mSmartPenViewModel.smartPenDisabled();
        // Only device types 1 and 2 are handled; any other type shows the not-configured message
        // in place of the content.
        if (inputDeviceType != 1 && inputDeviceType != 2) {
            showErrorMessage(getString(R.string.msg_smart_pen_not_configured));
            return;
        }
        // Without a configured id only configuration is offered, plus the enable button when the
        // pen is disabled.
        if (TextUtils.isEmpty(deviceId)) {
            showErrorMessage(disabledState ?
                    getString(R.string.msg_smart_pen_disabled) : getString(R.string.msg_smart_pen_not_configured));
            mBinding.configureButton.setVisibility(View.VISIBLE);
            mBinding.connectionButton.setVisibility(View.GONE);
            mBinding.enableButton.setVisibility(disabledState ? View.VISIBLE : View.GONE);
            mBinding.footerButtonDivider.setVisibility(View.GONE);
            return;

        }
        // An empty message hides the message label and shows the content layout again.
        showErrorMessage("");
        mBinding.labelDeviceId.setVisibility(View.VISIBLE);
        mBinding.labelDeviceId.setText(String.format("Device Id - %s", deviceId));
        // Only type 1 loads a device image, looked up by drawable name at run time.
        if (inputDeviceType == 1) {
            final Resources resources = getResources();
            final String imageResourceName = "smart_pen_renreria_clipboard";
            int resourceId = resources.getIdentifier(imageResourceName, "drawable", activity.getPackageName());
            Glide.with(activity).load(resourceId).into(mBinding.imageViewDevice);
            mBinding.imageViewDevice.setVisibility(View.VISIBLE);
        }
        // A disabled pen hides the connect button and offers enable and configure.
        if (disabledState) {
            final String messageSmartPenDisabled =  getString(R.string.msg_smart_pen_disabled);
            mBinding.labelConnectionStatus.setText(messageSmartPenDisabled);
            mBinding.labelConnectionStatus.setVisibility(View.VISIBLE);
            mBinding.enableButton.setVisibility(View.VISIBLE);
            mBinding.configureButton.setVisibility(View.VISIBLE);
            mBinding.footerButtonDivider.setVisibility(View.VISIBLE);
            mBinding.connectionButton.setVisibility(View.GONE);
            return;
        }
        mBinding.configureButton.setVisibility(View.VISIBLE);
        mBinding.footerButtonDivider.setVisibility(View.VISIBLE);
        mBinding.connectionButton.setVisibility(View.VISIBLE);
        mBinding.enableButton.setVisibility(View.GONE);
        SmartPenManager smartPenManager = (SmartPenManager) mSmartPenViewModel.getSmartPenManagerBase();
        // Without a manager, no device name or battery is shown, only the not-connected label.
        if (smartPenManager == null) {
            final String messageSmartPenNotConnected = getString(R.string.msg_smart_pen_not_connected);
            mBinding.labelConnectionStatus.setText(messageSmartPenNotConnected);
            mBinding.labelConnectionStatus.setVisibility(View.VISIBLE);
            return;
        }

        String deviceName = smartPenManager.getSmartPenName();
        showConnectionStatusAndBattery();
        mBinding.labelDeviceName.setText(deviceName);
        mBinding.labelDeviceName.setVisibility(TextUtils.isEmpty(deviceName) ? View.GONE : View.VISIBLE);
    }

    /**
     * Requires mSmartPenViewModel and mBinding to be set. The connected state wins; otherwise
     * connection state 3 with a positive elapsed time shows a countdown; every other case falls
     * back to the not-connected texts.
     */
    void showConnectionStatusAndBattery() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        SmartPenManager smartPenManager = (SmartPenManager) mSmartPenViewModel.getSmartPenManagerBase();
        if (smartPenManager == null) {
            return;
        }
        boolean connectedState = smartPenManager.isPenConnected();
        int batterLevel = smartPenManager.getSmartPenBatteryLevel();
        boolean chargingState = smartPenManager.isCharging();
        int batteryVisibility = View.GONE;
        String connectionStateMessage = "";
        String connectionActionTitle = "";
        String batteryLevelMessage = "";
        // Defaults mean that any case not matched below leaves an empty message, which switches to
        // the red not-connected texts further down.
        int messageColor = android.R.color.black;
        if (connectedState) {
            mBinding.connectionProgress.setVisibility(View.GONE);
            connectionStateMessage = getString(R.string.smart_pen_connected);
            messageColor = R.color.colorGreen;
            connectionActionTitle = getString(R.string.disconnect);
            String chargingStateMessage = chargingState ? getString(R.string.smart_pen_charging) : "";
            // The format "%d%%%s" gives, for level 80 and not charging, "80%"; when charging, the
            // charging string follows the percent sign.
            batteryLevelMessage = String.format(Locale.getDefault(),"%d%%%s", batterLevel, chargingStateMessage);
            batteryVisibility = View.VISIBLE;
        } else if (smartPenManager.getConnectionState() == 3) {
            // With zero elapsed time no countdown is set up, the message stays empty and the
            // not-connected texts are shown.
            long connectDuration = smartPenManager.getElapsedConnectDuration();
            if (connectDuration > 0) {
                long timeLeft = smartPenManager.getConnectionTimeoutMillis();
                // Remaining whole seconds, for example timeout 30000 and elapsed 12500 give 17500,
                // and integer division turns that into 17.
                timeLeft = timeLeft - connectDuration;
                timeLeft /= 1000;
                mBinding.connectionProgress.setVisibility(View.VISIBLE);
                final String connectingState = getString(R.string.connecting_state);
                connectionStateMessage = String.format(connectingState, timeLeft);
                // The Runnable is created once so that removeCallbacks and onPause can find it by
                // identity.
                if (mConnCountdown == null) {
                    mConnCountdown = new Runnable() {
                        @Override
                        public void run() {
                            showConnectionStatusAndBattery();
                        }
                    };
                }
                final View view = getView();
                if (view != null) {
                    // Removing before posting keeps at most one tick queued; each tick reruns this
                    // method, which posts again only while still connecting.
                    view.removeCallbacks(mConnCountdown);
                    view.postDelayed(mConnCountdown, 1000);
                }
            }
        }
        // An empty message means neither connected nor counting down, so the red not-connected
        // state and the connect action are used.
        if (TextUtils.isEmpty(connectionStateMessage)) {
            connectionStateMessage = getString(R.string.smart_pen_not_connected);
            messageColor = R.color.colorRed;
            connectionActionTitle = getString(R.string.connect);
            mBinding.connectionProgress.setVisibility(View.GONE);
            batteryVisibility = View.GONE;
        }

        mBinding.labelConnectionStatus.setText(connectionStateMessage);
        mBinding.labelBatteryLevel.setText(batteryLevelMessage);
        mBinding.connectionButton.setText(connectionActionTitle);
        mBinding.labelConnectionStatus.setVisibility(TextUtils.isEmpty(connectionStateMessage) ? View.GONE : View.VISIBLE);
        mBinding.batteryInfoContainer.setVisibility(batteryVisibility);
        mBinding.labelConnectionStatus.setTextColor(ContextCompat.getColor(activity,
                messageColor));
        // The battery image is set only when the battery label is visible, using the raw battery
        // level as the drawable level.
        if (mBinding.labelBatteryLevel.getVisibility() == View.VISIBLE) {
            mBinding.imageBatterLevel.setImageResource(chargingState ?
                    R.drawable.renreria_batter_level_on_charging : R.drawable.renreria_batter_level);
            mBinding.imageBatterLevel.setImageLevel(batterLevel);
        }

    }

    /**
     * Countdown task shared between showConnectionStatusAndBattery and onPause.
     */
    Runnable mConnCountdown;

    /**
     * A non-empty message replaces the content layout; an empty one restores it. This requires
     * mBinding to be set.
     */
    void showErrorMessage(String message) {
        mBinding.labelMessage.setText(message);
        if (!TextUtils.isEmpty(message)) {
            mBinding.contentLayout.setVisibility(View.GONE);
            mBinding.labelMessage.setVisibility(View.VISIBLE);
        } else {
            mBinding.contentLayout.setVisibility(View.VISIBLE);
            mBinding.labelMessage.setVisibility(View.GONE);
        }

    }

    View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Util.navigateBack(getFragmentManager());
        }
    };

    /**
     * Resetting the status to 0 makes the location gate run again if scan() has to fall back to
     * connectSmartPen.
     */
    View.OnClickListener mOnConfigureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            enableSmartPen();
            mSmartPenViewModel.setLocationServiceRequestStatus(0);
            scan();
        }
    };

    /**
     * Toggles the connection: a connected pen is disconnected; otherwise the location gate is
     * reset and a forced, user-initiated connect starts.
     */
    View.OnClickListener mOnConnectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            enableSmartPen();
            SmartPenManager smartPenManager = getSmartPenManager();
            // Without a manager, the gate is reset and the full forced connect path runs, which
            // creates the manager.
            if (smartPenManager == null) {
                mSmartPenViewModel.setLocationServiceRequestStatus(0);
                connectSmartPen(true, true);
                return;
            }
            boolean connected = smartPenManager.isPenConnected();
            if (connected) {
                smartPenManager.disconnectPen();
            } else {
                mSmartPenViewModel.setLocationServiceRequestStatus(0);
                connectSmartPen(true, true);
            }
            // Records true only when the pen was connected before this click, which makes the base
            // connectSmartPen skip later connect attempts.
            mSmartPenViewModel.setDisconnected(connected);
            // The override below ignores this value and redraws from the manager's own state.
            showSmartPenConnectionStatus(connected);
        }
    };

    View.OnClickListener mOnEnableClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            enableSmartPen();
            final SmartPenManager smartPenManager = getSmartPenManager();
            // Without a manager, the full connect path runs, including the location gate; with
            // one, a forced reconnect runs and the screen is redrawn right away.
            if (smartPenManager == null) {
                connectSmartPen(true);
            } else {
                smartPenManager.connectPen(true);
                updateView();
            }
        }
    };

    @Override
    void bindView() {
        super.bindView();
        updateView();
    }

    @Override
    void showSmartPenBatterLevel() {
        super.showSmartPenBatterLevel();
        if (!Util.isFragmentAttached(this)) {
            return;
        }
        // Nothing is drawn until the manager has a pen object.
        SmartPenManager smartPenManager = (SmartPenManager) mSmartPenViewModel.getSmartPenManagerBase();
        if (smartPenManager == null || smartPenManager.getSmartPen() == null) {
            return;
        }
        showConnectionStatusAndBattery();
    }

    @Override
    void showSmartPenConnectionStatus(boolean connectionState) {
        super.showSmartPenConnectionStatus(connectionState);
        updateView();
    }
}
