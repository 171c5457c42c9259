/*
 * Drives the power-on and connect screen through three buttons. Configure forwards a request to
 * the pen, and disable turns the pen off and closes the host. Connect asks SmartPenApp for
 * permissions; once granted, it installs a scanner whose helper checks location services and then
 * reports to mScanListener. If location is on, the pen starts a forced connection with the default
 * timeout. The pen callback is attached only in onResume and removed in onPause. Connection-state
 * changes, errors and a self-reposting one-second timer update the status label until the pen
 * connects or the time runs out.
 */
package in.zalsavio.smartpen.renreria;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import in.zalsavio.smartpen.R;
import in.zalsavio.smartpen.base.PermissionListener;
import in.zalsavio.smartpen.base.SmartPen;
import in.zalsavio.smartpen.base.SmartPenApp;

/**
 * Asks the user to power on the pen and connect. While a connection attempt is pending it shows a
 * countdown. It leaves through RenreriaMainActivity once the pen connects or the last failure was not
 * a timeout.
 */
public class RenreriaDevicePowerOnFragment extends Fragment {
    public static final String TAG_NAME = RenreriaDevicePowerOnFragment.class.getSimpleName();

    /**
     * Request code passed to SmartPenApp.requestPermissions by the connect flow.
     */
    private static final int PERM_REQUEST_CODE = 100;

    /**
     * Set only by newInstance. The scan listener and pen callback use it without null checks,
     * because they are reached only after paths that already checked it.
     */
    RenreriaSmartPen mSmartPen;

    Button mConnectButton;
    TextView mConnectionStatus;
    ProgressBar mConnectionProgress;
    /**
     * Created lazily on the first countdown tick and reused, so every one-second post schedules
     * this same Runnable.
     */
    Runnable mConnCountdown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_renreria_device_power_on, container, false);
        setHasOptionsMenu(true);

        Activity activity = getActivity();
        Button configureButton = (Button) view.findViewById(R.id.renreria_configure_button);
        mConnectButton = (Button) view.findViewById(R.id.renreria_connect_button);
        Button disableButton = (Button) view.findViewById(R.id.renreria_disable_button);
        ImageView renreriaPowerOnDescImageView = (ImageView) view.findViewById(R.id.renreria_power_on_desc_image_view);
        TextView deviceNameTextView = (TextView) view.findViewById(R.id.renreria_device_name);
        TextView deviceIdTextView = (TextView) view.findViewById(R.id.renreria_device_id);
        mConnectionStatus = (TextView) view.findViewById(R.id.renreria_connection_status);
        mConnectionProgress = (ProgressBar) view.findViewById(R.id.renreria_connection_progress);

        // Stays hidden until onLocationServiceEnabled starts an attempt. INVISIBLE keeps its
        // layout space so the screen does not shift.
        mConnectionProgress.setVisibility(View.INVISIBLE);
        Context ctx = getContext();
        if (ctx != null) {
            // Tints the spinner white; the tint is skipped when no context is attached.
            mConnectionProgress.getIndeterminateDrawable().setColorFilter(
                    ContextCompat.getColor(ctx, android.R.color.white), PorterDuff.Mode.SRC_IN);
        }

        configureButton.setOnClickListener(mOnConfigureClickListener);
        mConnectButton.setOnClickListener(mOnConnectClickListener);
        disableButton.setOnClickListener(mOnDisableClickListener);

        // The click listeners are attached before this return so the buttons work even then. The
        // title, labels and image all need the activity.
        if (activity == null) {
            return view;
        }

        // Must run before setTitle below, because it blanks the title after clearing the custom
        // action-bar view.
        resetActionBar();
        activity.setTitle(getString(R.string.renreria_power_on_fragment_title));

        if (mSmartPen != null) {
            if (deviceNameTextView != null) {
                deviceNameTextView.setText(mSmartPen.getDeviceName());
            }

            // The id label is made visible only for a non-empty id; otherwise it keeps the
            // layout's visibility.
            if (deviceIdTextView != null && !TextUtils.isEmpty(mSmartPen.getDeviceId())) {
                deviceIdTextView.setVisibility(View.VISIBLE);
                deviceIdTextView.setText(mSmartPen.getDeviceId());
            }
        }

        if (deviceNameTextView != null && mSmartPen != null) {
            deviceNameTextView.setText(mSmartPen.getDeviceName());
        }

        // getIdentifier yields 0 if the drawable is absent, and that 0 goes to Glide as is.
        int renreriaPowerOnDescResId = getResources().getIdentifier("renreria_power_on_desc", "drawable", activity.getPackageName());
        Glide.with(this).load(renreriaPowerOnDescResId).into(renreriaPowerOnDescImageView);

        return view;
    }

    public static RenreriaDevicePowerOnFragment newInstance(RenreriaSmartPen smartPen) {
        RenreriaDevicePowerOnFragment fragment = new RenreriaDevicePowerOnFragment();
        fragment.mSmartPen = smartPen;
        return fragment;
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            if (mSmartPen != null) {
                // Drops this fragment's callback while paused; onResume attaches it again only
                // when a timed-out attempt is still pending.
                mSmartPen.mCallbackDelegate = null;
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // Resets the progress and status each time the screen comes back, before deciding
            // whether to stay.
            mConnectionProgress.setVisibility(View.INVISIBLE);
            mConnectionStatus.setText("");

            if (mSmartPen != null) {
                // -1002: last connection attempt timed out
                if (mSmartPen.isConnected() || mSmartPen.getLastConnectionError() != -1002) {
                    removePowerOnFragment();
                } else {
                    mSmartPen.mCallbackDelegate = mSmartPenCallback;
                    showConnectionTimer();
                }
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every menu item while this screen is shown; the home/up item is still handled
        // below.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled here, and it acts like the back key.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
        return true;
    }

    View.OnClickListener mOnConfigureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mSmartPen != null) {
                // Only forwards the request; this fragment's callback ignores
                // onConfigureRequested.
                mSmartPen.requestConfigure();
            }
        }
    };

    View.OnClickListener mOnConnectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (mSmartPen == null) {
                Toast.makeText(getActivity(), R.string.cannot_connect_message,
                        Toast.LENGTH_SHORT).show();
                Log.d(TAG_NAME, "Smart Pen is null onClickListener");
                return;
            }

            // Permissions and the scanner are managed by SmartPenApp, so under any other
            // application type the button does nothing.
            if (!(activity.getApplication() instanceof SmartPenApp)) {
                return;
            }

            final SmartPenApp penApp = (SmartPenApp) activity.getApplication();
            PermissionListener listener = new PermissionListener() {
                @Override
                public void onPermissionResult(boolean result) {
                    // On denial nothing happens and no message is shown.
                    if (!result) {
                        return;
                    }

                    // set device type for scanner after user grants permission
                    RenreriaSmartPenScanner scanner = new RenreriaSmartPenScanner(mSmartPen.getDeviceType());
                    // The listener is set before the location check so that check's result reaches
                    // mScanListener.
                    scanner.mScanHelper.mListener = mScanListener;
                    penApp.setSmartPenScanner(scanner);

                    scanner.mScanHelper.checkLocationServiceEnabled(activity);
                }
            };

            // The fragment is passed so the permission request is tied to this screen; the result
            // arrives through listener.
            penApp.requestPermissions(RenreriaDevicePowerOnFragment.this, mSmartPen.getDeviceType(),
                    PERM_REQUEST_CODE, listener);
        }
    };

    View.OnClickListener mOnDisableClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mSmartPen != null) {
                // The pen is disabled first, then the host activity is finished; exceptions from
                // finish are ignored.
                mSmartPen.disable();

                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    try {
                        activity.finish();
                    } catch (Exception e) {
                    }
                }
            }
        }
    };

    RenreriaScanHelper.Listener mScanListener = new RenreriaScanHelper.Listener() {
        @Override
        public void onLocationServiceEnabled(boolean result) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // With location off, the user is prompted and no connection is attempted.
            if (!result) {
                Toast.makeText(getContext(), R.string.turn_on_location_prompt,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            mConnectionProgress.setVisibility(View.VISIBLE);
            mConnectionStatus.setText("");
            // Starts the attempt. The countdown later reads the start time and timeout back from
            // the pen instead of keeping them here.
            mSmartPen.forceConnect(SmartPen.DEF_CONNECT_TIMEOUT_MILLIS);
        }

        @Override
        public void onStateChange(int stateId) {}

        @Override
        public void onDeviceFound() {}

        @Override
        public void onSetupDeviceStateChange() {}
    };

    SmartPen.SmartPenCallback mSmartPenCallback = new SmartPen.SmartPenCallback() {
        @Override
        public void onBatteryLevel(int perc) { }

        @Override
        public void onBatteryCharging(boolean charging) { }

        @Override
        public void onButtonClick(final int button) { }

        @Override
        public void onPropertySet(int param) { }

        @Override
        public void onConnectionStateChange(int state) {
            // 1: connected
            if (state == STATUS_CONNECTED) {
                // Leaving is posted to the host, but the timer call below still runs and returns
                // early because the pen is connected.
                removePowerOnFragment();
            }

            // Called for every state. It only restarts the countdown while the state is still
            // connecting.
            showConnectionTimer();
        }

        @Override
        public void onConfigureRequested() { }

        @Override
        public void onDisableDevice() { }

        @Override
        public void onError(int code, final String message) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            final String msg;
            // -1002: connection timed out
            if (code == -1002) {
                // The timeout message is built from a string resource and the device name; every
                // other code shows the pen's message unchanged.
                msg = String.format(getString(R.string.connect_timeout),
                        mSmartPen.getDeviceName());
            } else {
                msg = message;
            }

            // The view changes are posted to the UI thread, so they work whichever thread calls
            // onError.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mConnectionProgress.setVisibility(View.INVISIBLE);
                    mConnectionStatus.setText(msg);
                    // Red marks the failure; the next countdown tick sets the colour back to
                    // black.
                    mConnectionStatus.setTextColor(ContextCompat.getColor(
                            getActivity(), android.R.color.holo_red_dark));
                }
            });
        }
    };

    void resetActionBar() {
        try {
            FragmentActivity ctx = getActivity();
            // Only AppCompat hosts have a support action bar to reset.
            if (ctx == null || !(ctx instanceof AppCompatActivity)) {
                return;
            }

            AppCompatActivity activity = (AppCompatActivity) ctx;
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // Removes the custom view and subtitle so a plain title can be shown.
                actionBar.setDisplayShowCustomEnabled(false);
                actionBar.setSubtitle("");
                actionBar.setCustomView(null);
            }

            activity.setTitle("");
        } catch (Exception e) { }
    }

    /**
     * Runs when the pen connects, or from onResume when the last error was not a timeout.
     */
    void removePowerOnFragment() {
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Removal is delegated to RenreriaMainActivity. Under any other host this does nothing.
        if (!(activity instanceof RenreriaMainActivity)) {
            return;
        }

        // Posted so the host's removal runs on the UI thread whichever thread reaches here.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((RenreriaMainActivity)activity).removePowerOnFragment();
            }
        });
    }

    void showConnectionTimer() {
        final Activity activity = getActivity();
        // The isAdded check stops a queued tick from calling getString on a detached fragment,
        // which would throw.
        if (activity == null || !isAdded() || activity.isFinishing()) {
            return;
        }

        if (mSmartPen == null || mSmartPen.isConnected()) {
            return;
        }

        // 3: connection requested, waiting for the pen
        if (mSmartPen.getConnectionState() != SmartPen.SmartPenCallback.STATUS_CONNECTING) {
            return;
        }

        // The remaining time is recomputed from the pen's own start time on every tick, so missed
        // or late ticks do not drift.
        long startTime = mSmartPen.getConnectionStartTime();
        long time = System.currentTimeMillis() - startTime;
        // Remaining whole seconds, truncated. Example: a 30000 ms timeout started 12400 ms ago
        // gives (30000-12400)/1000 = 17. With less than 1000 ms left the result is 0 and the
        // countdown stops.
        long elapsed = (mSmartPen.getConnectionTimeoutMillis() - time) / 1000;

        // At zero the chain ends without changing the label.
        if (elapsed <= 0) {
            return;
        }

        String status = String.format(getString(R.string.connecting_state), elapsed);

        // recursive runnable every second till timeout is reached
        // or pen is connected/disconnected
        if (mConnCountdown == null) {
            mConnCountdown = new Runnable() {
                @Override
                public void run() {
                    showConnectionTimer();
                }
            };
        }

        View parentView = getView();
        if (parentView != null) {
            // Each tick schedules one more tick a second later; the chain ends as soon as any
            // guard above returns.
            parentView.postDelayed(mConnCountdown, 1000);
        }

        // Black replaces any red error colour set by onError.
        mConnectionStatus.setText(status);
        mConnectionStatus.setTextColor(ContextCompat.getColor(
                getActivity(), android.R.color.black));
    }
}
