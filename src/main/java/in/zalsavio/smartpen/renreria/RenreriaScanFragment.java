/*
 * Runs the screen where the user finds a Renreria pen over Bluetooth, picks one from the list and
 * names it. It reuses the scan helper that the app's RenreriaSmartPenScanner owns, so the
 * found-devices list, the selected pen and the listener slot are shared with that scanner. On
 * resume it asks BluetoothManager to turn Bluetooth on. When the callback reports a connection and
 * permissions are granted, realStartScan binds the list and starts location checking or scanning.
 * The helper reports back through mScanListener, and setupView rebuilds the layout from the
 * helper's scan state and setup status. A finished setup opens the naming dialog, and its callback
 * hands the pen to the scanner and closes the activity.
 */
package in.zalsavio.smartpen.renreria;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.renreria.cdl.InkDeviceInfo;

import in.zalsavio.smartpen.R;
import in.zalsavio.smartpen.base.BluetoothManager;
import in.zalsavio.smartpen.base.PermissionListener;
import in.zalsavio.smartpen.base.SmartPen;
import in.zalsavio.smartpen.base.SmartPenApp;
import in.zalsavio.smartpen.base.SmartPenScanner;

import java.util.List;
import java.util.Locale;

/**
 * Implements the naming dialog's listener, so the dialog shown by showSetDeviceNameDialog, which
 * targets this fragment, can report a chosen name through onDeviceNameSet.
 */
public class RenreriaScanFragment extends Fragment implements RenreriaSetDeviceNameFragment.SetDeviceNameFragmentListener {
    static final String TAG = RenreriaScanFragment.class.getSimpleName();

    /**
     * Passed to SmartPenApp.requestPermissions with this fragment; the grant or denial comes back
     * through the PermissionListener built in mBluetoothCallback.
     */
    private static final int PERM_REQUEST_CODE = 200;

    Button mConfigureButton;
    ListView mFoundDevicesView;
    ViewGroup mInstructionLayout;
    ViewGroup mDeviceListLayout;
    ProgressBar mScanProgressBar;
    TextView mScanStatusText;
    ProgressBar mConnectProgressBar;
    TextView mConnectionStatusText;
    Button mCancelButton;

    /**
     * Taken in onCreate from the app's scanner. It stays null when the activity is already
     * finishing or the app has no scanner, and the entry points that check it then return early.
     */
    RenreriaScanHelper mScanHelper;

    /**
     * Created on the first realStartScan over the helper's found-devices list, then reused, so
     * later resumes rebind the same adapter.
     */
    private RenreriaDeviceListItemAdapter mFoundDevicesAdapter;

    /**
     * Reruns the same Bluetooth, permission and scan chain that onResume starts.
     */
    View.OnClickListener mOnConfigureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startScan();
        }
    };

    View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final FragmentManager fragmentManager = getFragmentManager();

            if (fragmentManager == null) {
                return;
            }

            // Returns to the previous screen when one is on the back stack; with none, this is the
            // bottom screen, so the host activity is closed.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    };

    AdapterView.OnItemClickListener mOnDeviceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (mScanHelper == null) {
                return;
            }

            // The position indexes straight into the helper's found-devices list, the same list
            // the adapter displays; an out-of-range position or a null entry is ignored.
            List<InkDeviceInfo> deviceInfoList = mScanHelper.getFoundDevices();

            if (i < 0 || i >= deviceInfoList.size()) {
                return;
            }

            final InkDeviceInfo inkDeviceInfo = deviceInfoList.get(i);
            if (inkDeviceInfo == null) {
                return;
            }

            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // The helper carries out the setup. This screen follows its progress only by reading
            // getSetupDeviceStatus in onSetupDeviceStateChange and setupView.
            mScanHelper.setupSelectedDevice(inkDeviceInfo, activity);
        }
    };

    /**
     * Attached by realStartScan and cleared in onPause. Callbacks that touch views post their work
     * with runOnUiThread, so they may be invoked off the main thread; onLocationServiceEnabled
     * instead runs on the calling thread.
     */
    RenreriaScanHelper.Listener mScanListener = new RenreriaScanHelper.Listener() {
        @Override
        public void onDeviceFound() {

            final Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The row refresh comes before setupView, so the layout switches from the
                        // instruction panel to the list when the state becomes device-found.
                        mFoundDevicesAdapter.notifyDataSetChanged();
                        setupView();
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStateChange(int state) {
            final Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the status line changes here; the layout itself is recomputed by
                        // the other callbacks.
                        mScanStatusText.setText(getScanStatusText());
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSetupDeviceStateChange() {
            final Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            try {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The status is read when the runnable runs, not when the callback fired,
                        // so a quick run of changes shows the latest one.
                        final int status = mScanHelper.getSetupDeviceStatus();
                        switch (status) {
                            // Setup has begun: setupView shows the list with the connect spinner,
                            // and the text gives the pen's connection state in black.
                            case RenreriaScanHelper.SETUP_DEVICE_STATUS_INTIATE:
                                setupView();
                                mConnectionStatusText.setText(getConnectionStatusText());
                                mConnectionStatusText.setTextColor(Color.BLACK);
                                break;
                            case RenreriaScanHelper.SETUP_DEVICE_STATUS_ERROR:
                                // Setup failed
                                setupView();
                                // The helper's error message fills the format argument, or an
                                // empty string when it has none. setupView also posts the same
                                // message again after 250 ms, once the spinner is hidden.
                                final String failedText = String.format(Locale.getDefault(), getString(R.string.connection_failed_message),
                                        TextUtils.isEmpty(mScanHelper.getSetupErrorMessage()) ? "" : mScanHelper.getSetupErrorMessage());
                                mConnectionStatusText.setText(failedText);
                                mConnectionStatusText.setTextColor(Color.RED);
                                break;
                            // setupView is not called on completion; the naming dialog opens
                            // instead, and success continues in onDeviceNameSet.
                            case RenreriaScanHelper.SETUP_DEVICE_STATUS_COMPLETE:
                                mConnectionStatusText.setText(getConnectionStatusText());
                                mConnectionStatusText.setTextColor(Color.BLACK);
                                showSetDeviceNameDialog();
                                break;
                        }
                    }
                });
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLocationServiceEnabled(boolean isEnabled) {
            // When enabled, the scan starts with the application context rather than the activity.
            // When disabled, only a toast is shown and no scan starts.
            if (isEnabled) {
                final Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                mScanHelper.startScan(activity.getApplicationContext());

                setupView();
            } else {
                Toast.makeText(getContext(), R.string.turn_on_location_prompt, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * A disconnect closes the whole activity. A connect requests the permissions for the current
     * scanner's device type, and realStartScan runs only if they are granted; a denial leaves the
     * screen unchanged.
     */
    BluetoothManager.Callback mBluetoothCallback = new BluetoothManager.Callback() {
        @Override
        public void OnDeviceStatusChange(boolean isConnected) {
            final Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (!isConnected) {
                activity.finish();
                return;
            }

            final SmartPenApp app = (SmartPenApp) activity.getApplication();
            final SmartPenScanner scanner = app.getSmartPenScanner();
            // Any scanner that is not a RenreriaSmartPenScanner is passed on as device type 0.
            final int deviceType = (scanner instanceof RenreriaSmartPenScanner) ? ((RenreriaSmartPenScanner) scanner).getDeviceTypeId() : 0;

            final PermissionListener permissionListener = new PermissionListener() {
                @Override
                public void onPermissionResult(boolean isGranted) {
                    if (!isGranted) {
                        return;
                    }

                    realStartScan();
                }
            };

            app.requestPermissions(RenreriaScanFragment.this, deviceType, PERM_REQUEST_CODE, permissionListener);
        }
    };

    public static RenreriaScanFragment newInstance() {
        return new RenreriaScanFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so onOptionsItemSelected receives the Home action.
        setHasOptionsMenu(true);

        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final SmartPenApp app = (SmartPenApp) activity.getApplication();
        final SmartPenScanner scanner = app.getSmartPenScanner();
        if (scanner == null) {
            return;
        }

        // Only a Renreria scanner's helper can drive this screen, so any other scanner type stops
        // creation with an exception.
        if (!(scanner instanceof RenreriaSmartPenScanner)) {
            throw new RuntimeException("Unsupported pen type");
        }

        mScanHelper = ((RenreriaSmartPenScanner) scanner).mScanHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_renreria_scan, container, false);

        // All views are bound before the activity check below, so the fields are set even when
        // onCreateView returns early.
        mFoundDevicesView = view.findViewById(R.id.view_found_devices);
        mFoundDevicesView.setOnItemClickListener(mOnDeviceClickListener);
        mConfigureButton = view.findViewById(R.id.configure_button);
        mCancelButton = view.findViewById(R.id.cancel_button);
        mScanProgressBar = view.findViewById(R.id.scan_progress_bar);
        mScanStatusText = view.findViewById(R.id.current_state_text_view);
        mConnectionStatusText = view.findViewById(R.id.connect_state_text_view);
        mConnectProgressBar = view.findViewById(R.id.connect_progress_bar);
        mDeviceListLayout = view.findViewById(R.id.device_list_layout);
        final ImageView descImageView = view.findViewById(R.id.bluetooth_connect_desc_image_view);

        mConfigureButton.setOnClickListener(mOnConfigureClickListener);
        mCancelButton.setOnClickListener(mOnCancelClickListener);

        mInstructionLayout = view.findViewById(R.id.instruction_layout);

        final Activity activity = getActivity();
        if (activity == null) {
            return view;
        }

        // Clears any custom action bar left by a previous screen before the title is set on the
        // next line.
        resetActionBar();

        activity.setTitle(getString(R.string.renreria_bluetooth_connect_title));
        // The drawable is looked up by name at runtime; Resources.getIdentifier returns 0 when no
        // such drawable exists.
        final int imageId = getResources().getIdentifier("renreria_bluetooth_connect_desc", "drawable", activity.getPackageName());
        Glide.with(this).load(imageId).into(descImageView);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home event is consumed even when there is no fragment manager to pop.
        if (item.getItemId() == android.R.id.home) {
            final FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.popBackStack();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering before startScan lets a status change caused by turnOnBluetooth reach
        // mBluetoothCallback.
        BluetoothManager.instance().register(mBluetoothCallback);
        startScan();
    }

    @Override
    public void onPause() {
        if (mScanHelper != null) {
            // Stops the helper from calling into a paused fragment; the listener is attached again
            // only when realStartScan runs after the next resume.
            mScanHelper.mListener = null;
        }

        BluetoothManager.instance().unregister(mBluetoothCallback);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mScanHelper != null) {
            // A scan left running when the screen goes without a chosen pen stops with it.
            mScanHelper.stopScan();
        }
        super.onDestroy();
    }

    /**
     * Only checks preconditions and asks for Bluetooth. The scan itself starts later, through
     * mBluetoothCallback, the permission result and realStartScan.
     */
    void startScan() {
        if (mScanHelper == null) {
            return;
        }

        final Activity activity = getActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (!(activity.getApplication() instanceof SmartPenApp)) {
            return;
        }

        BluetoothManager.instance().turnOnBluetooth(activity);
    }

    /**
     * Derives the whole layout from two helper values, the scan state and the setup status, so it
     * can be called again after any callback.
     */
    void setupView() {
        final Activity activity = getActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (mScanHelper == null) {
            return;
        }

        final int setupStatus = mScanHelper.getSetupDeviceStatus();
        final int scanState = mScanHelper.getCurrentState();

        // The configure button is usable only when the scan is idle and no setup has begun. For
        // example, while scanning it is disabled and INVISIBLE, so it keeps its space in the
        // layout.
        final boolean enabledFlag = (scanState == SmartPenScanner.STATE_IDLE) && (setupStatus == 0);

        mConfigureButton.setFocusableInTouchMode(enabledFlag);
        mConfigureButton.setEnabled(enabledFlag);
        mConfigureButton.setVisibility(enabledFlag ? View.VISIBLE : View.INVISIBLE);

        // Show the device list while devices are being found or one is being set up
        if (mScanHelper.getCurrentState() == SmartPenScanner.STATE_SCANNING_DEVICE_FOUND || setupStatus > 0) {
            mDeviceListLayout.setVisibility(View.VISIBLE);
            mFoundDevicesView.setVisibility(View.VISIBLE);
            mInstructionLayout.setVisibility(View.GONE);
            activity.setTitle(getString(R.string.select_device_title));

            // A setup status above zero means a device has been handed to the helper, whether it
            // is still setting up or has failed.
            if (setupStatus > 0) {
                if (setupStatus == RenreriaScanHelper.SETUP_DEVICE_STATUS_ERROR) {
                    final View localView = getView();

                    if (localView == null) {
                        return;
                    }

                    // The error view is written 250 ms later. The runnable checks again that the
                    // activity and fragment are still alive, because the screen may have gone in
                    // the meantime.
                    localView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity.isFinishing()) {
                                return;
                            }

                            if (activity.isDestroyed()) {
                                return;
                            }

                            if (!isAdded() || isDetached()) {
                                return;
                            }

                            mConnectProgressBar.setVisibility(View.INVISIBLE);
                            mConnectionStatusText.setVisibility(View.VISIBLE);

                            final String failedMessage = String.format(Locale.getDefault(), getString(R.string.connection_failed_message),
                                    TextUtils.isEmpty(mScanHelper.getSetupErrorMessage()) ? "" : mScanHelper.getSetupErrorMessage());
                            mConnectionStatusText.setText(failedMessage);

                            // Raises the list above sibling views and rebinds the adapter only if
                            // another one was set, then refreshes the rows.
                            mFoundDevicesView.bringToFront();
                            if (mFoundDevicesView.getAdapter() != mFoundDevicesAdapter) {
                                mFoundDevicesView.setAdapter(mFoundDevicesAdapter);
                            }

                            if (mFoundDevicesAdapter != null) {
                                mFoundDevicesAdapter.notifyDataSetChanged();
                            }
                        }
                    }, 250);
                    return;
                }

                // The setup is in progress rather than failed: show the spinner and the pen's
                // current connection text.
                mConnectProgressBar.setVisibility(View.VISIBLE);
                mConnectionStatusText.setVisibility(View.VISIBLE);
                mConnectionStatusText.setText(getConnectionStatusText());
            } else {
                // Devices are found but none is being set up, so the connection widgets take no
                // space.
                mConnectionStatusText.setVisibility(View.GONE);
                mConnectProgressBar.setVisibility(View.GONE);
            }
        } else {
            // No devices yet and no setup: show the instructions and scan status in place of the
            // list.
            mFoundDevicesView.setVisibility(View.GONE);
            mInstructionLayout.setVisibility(View.VISIBLE);
            activity.setTitle(getString(R.string.renreria_bluetooth_connect_title));

            mScanStatusText.setText(getScanStatusText());
        }
    }

    /**
     * Clears the custom view, subtitle and title. Any exception from the action bar is swallowed,
     * so a missing support action bar cannot break view creation.
     */
    void resetActionBar() {
        try {
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                ActionBar actionBar = appCompatActivity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowCustomEnabled(false);
                    actionBar.setSubtitle("");
                    actionBar.setCustomView(null);
                }

                appCompatActivity.setTitle("");
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Gives text only for the two scanning states. For example, in the device-found state with 3
     * devices, the found-device string is formatted with 3; every other state gives an empty
     * string.
     */
    CharSequence getScanStatusText() {
        if (mScanHelper == null) {
            return "";
        }

        final int state = mScanHelper.getCurrentState();
        switch (state) {
            case SmartPenScanner.STATE_SCANNING_DEVICE_FOUND:
                return String.format(getString(R.string.state_scanning_found_device), mScanHelper.getFoundDevices().size());
            case SmartPenScanner.STATE_SCANNING:
                return getString(R.string.state_scanning);
        }

        return "";
    }

    /**
     * Unregisters the helper and passes the selected pen to the scanner's callback before the
     * activity checks, so the pen is delivered even if the activity is already finishing.
     */
    void notifySuccess() {
        if (mScanHelper == null) {
            return;
        }

        mScanHelper.unregister();
        mScanHelper.mScanCallback.onDeviceFound(mScanHelper.mSelectedPen);

        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        activity.finish();
    }

    /**
     * Maps the selected pen's connection state to its string; with no helper, no selected pen or
     * an unlisted state, the result is empty.
     */
    CharSequence getConnectionStatusText() {
        if (mScanHelper == null) {
            return "";
        }

        if (mScanHelper.mSelectedPen == null) {
            return "";
        }

        final int connectionState = mScanHelper.mSelectedPen.getConnectionState();
        switch (connectionState) {
            case SmartPen.SmartPenCallback.STATUS_DISCONNECTED:
                return getString(R.string.connection_state_disconnected);
            case SmartPen.SmartPenCallback.STATUS_CONNECTING:
                return getString(R.string.connection_state_connecting);
            case SmartPen.SmartPenCallback.STATUS_CONNECTED:
                return getString(R.string.connection_state_connected);
        }

        return "";
    }

    /**
     * The dialog gets this fragment as its target with request code 100, and is added under its
     * own TAG_NAME.
     */
    void showSetDeviceNameDialog() {
        final FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        RenreriaSetDeviceNameFragment fragment = new RenreriaSetDeviceNameFragment();
        fragment.setTargetFragment(this, 100);
        fragment.show(fragmentManager, RenreriaSetDeviceNameFragment.TAG_NAME);
    }

    @Override
    public void onDeviceNameSet() {
        notifySuccess();
    }

    /**
     * The adapter is bound and the listener attached before any scan starts, so the first found
     * devices and status changes reach the view.
     */
    void realStartScan() {
        final Activity activity = getActivity();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (mFoundDevicesAdapter == null) {
            mFoundDevicesAdapter = new RenreriaDeviceListItemAdapter(mScanHelper.getFoundDevices(), getContext());
        }
        mFoundDevicesView.setAdapter(mFoundDevicesAdapter);

        mScanHelper.mListener = mScanListener;
        setupView();

        // A location request status below 1 means no request has been made yet, so location is
        // checked first; COMPLETE starts the scan directly; any other value does nothing here.
        if (mScanHelper.mLocationServiceRequestStatus < 1) {
            mScanHelper.checkLocationServiceEnabled(activity);
        } else if (mScanHelper.mLocationServiceRequestStatus == RenreriaScanHelper.LOCATION_SERVICE_REQUEST_COMPLETE) {
            mScanHelper.startScan(activity.getApplicationContext());
        }
    }
}
