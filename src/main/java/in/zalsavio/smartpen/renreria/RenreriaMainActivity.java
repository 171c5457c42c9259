/*
 * Reads the int view-type extra of each intent it receives, both the launch intent in onCreate and
 * later ones in onNewIntent, and either shows the scan fragment, shows the power-on fragment for a
 * pen, or pops the power-on fragment. processIntent checks the intent and the application, then
 * registers the back-stack listener before dispatching. For the unavailable type, acquirePen must
 * run first so that mSmartPen is set before the power-on fragment is built with it. Activity
 * results go to the Bluetooth manager first, and then to the location-settings handling.
 */
package in.zalsavio.smartpen.renreria;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import in.zalsavio.smartpen.R;
import in.zalsavio.smartpen.base.BluetoothManager;
import in.zalsavio.smartpen.base.SmartPen;
import in.zalsavio.smartpen.base.SmartPenApp;
import in.zalsavio.smartpen.base.SmartPenCollection;
import in.zalsavio.smartpen.base.SmartPenScanner;

/**
 * Hosts the Renreria scan and power-on screens; the intent's view type picks the screen, and the
 * activity finishes once its back stack is empty.
 */
public class RenreriaMainActivity extends AppCompatActivity {
    static final String TAG = "RenreriaMainActivity";

    /**
     * These are the values of PARAM_VIEW_TYPE that processIntent handles; any other value matches
     * no case and does nothing.
     */
    static final int TYPE_SCAN = 1;
    static final int TYPE_DEVICE_UNAVAILABLE = 2;
    static final int TYPE_CONFIRM = 3;
    static final int TYPE_DEVICE_AVAILABLE = 4;

    static final String PARAM_VIEW_TYPE = "type";
    static final String PARAM_DEVICE_ID = "deviceId";
    static final String PARAM_DEVICE_TYPE = "devicetype";

    /**
     * Only acquirePen sets this. It stays null until an intent with TYPE_DEVICE_UNAVAILABLE finds
     * a matching pen, and it is handed to the power-on fragment.
     */
    private RenreriaSmartPen mSmartPen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renreria_main);

        processIntent(getIntent());
    }

    private void showScanFragment() {
        FragmentManager fm = getSupportFragmentManager();

        // Start a new FragmentTransaction
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // If entries already exist, the scan fragment is stacked on top so that back returns to
        // them. If the stack is empty, it replaces the container without a back-stack entry, so
        // this commit leaves the count at zero.
        if (fm.getBackStackEntryCount() > 0) {
            fragmentTransaction.add(R.id.renreria_activity_root_container, RenreriaScanFragment.newInstance(), RenreriaScanFragment.TAG).addToBackStack(RenreriaScanFragment.TAG);
        } else {
            fragmentTransaction.replace(R.id.renreria_activity_root_container, RenreriaScanFragment.newInstance(), RenreriaScanFragment.TAG);
        }

        fragmentTransaction.commit();
    }

    private void acquirePen(SmartPenApp app) {
        Intent intent = getIntent();
        if ((intent == null) ||
            !intent.hasExtra(PARAM_DEVICE_TYPE) ||
            !intent.hasExtra(PARAM_DEVICE_ID)) {
            Log.e(TAG, "Intent null or does not contain deviceType and deviceId parameters.");
            throw new RuntimeException("Intent null or does not contain deviceType and deviceId parameters.");
        }

        String deviceId = intent.getStringExtra(PARAM_DEVICE_ID);
        // The -1 default applies only if the extra is not an int, because the presence of both
        // extras is checked above.
        int deviceType = intent.getIntExtra(PARAM_DEVICE_TYPE, -1);

        SmartPenCollection collection = app.getSmartPenCollection();
        // A null collection returns without throwing and leaves mSmartPen as it was, possibly
        // null, for showPowerOnFragment.
        if (collection == null) return;

        SmartPen pen = collection.findSmartPen(deviceType, deviceId);
        if ((pen == null) || !(pen instanceof RenreriaSmartPen)) {
            Log.e(TAG, "Could not create a Renreria pen instance");
            throw new RuntimeException("Could not create a Renreria pen instance.");
        }

        mSmartPen = (RenreriaSmartPen) pen;
    }

    private void showPowerOnFragment() {
        FragmentManager fm = getSupportFragmentManager();

        // Start a new FragmentTransaction
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Unlike the scan fragment, both branches record an entry under TAG_NAME, so
        // removePowerOnFragment can later pop it by name.
        if (fm.getBackStackEntryCount() > 0) {
            fragmentTransaction.add(R.id.renreria_activity_root_container, RenreriaDevicePowerOnFragment.newInstance(mSmartPen), RenreriaDevicePowerOnFragment.TAG_NAME).addToBackStack(RenreriaDevicePowerOnFragment.TAG_NAME);
        } else {
            fragmentTransaction.replace(R.id.renreria_activity_root_container, RenreriaDevicePowerOnFragment.newInstance(mSmartPen), RenreriaDevicePowerOnFragment.TAG_NAME).addToBackStack(RenreriaDevicePowerOnFragment.TAG_NAME);
        }

        fragmentTransaction.commit();
    }

    void removePowerOnFragment() {
        try {
            FragmentManager manager = getSupportFragmentManager();
            // The inclusive flag pops the named entry together with every entry above it. Any
            // exception the pop throws is printed and otherwise ignored.
            manager.popBackStack(RenreriaDevicePowerOnFragment.TAG_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finishes the activity once the back stack becomes empty. For example, an unavailable intent
     * pushes power-on (count 1), and a later available or confirm intent pops it (count 0), so
     * finish() is called.
     */
    FragmentManager.OnBackStackChangedListener mOnBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            FragmentManager manager = getSupportFragmentManager();
            if (manager == null){
                return;
            }
            int bckStackEntryCount = manager.getBackStackEntryCount();
            if (bckStackEntryCount== 0){
                finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the Bluetooth manager returns true, the result is treated as handled and nothing
        // below runs.
        if (BluetoothManager.instance().onActivityResult(requestCode, resultCode)) return;

        // Location settings resolution request
        if (requestCode == 60000)
        {
            // Result codes other than cancelled or OK, and request codes other than 60000, are
            // ignored.
            if (resultCode == RESULT_CANCELED)
            {
                //The user didn't resolve the issue. No access to location -> no scan
                finish();
            }
            else if (resultCode == RESULT_OK)
            {
                // On success the Renreria scanner's location wrapper, if present, is told the
                // settings were resolved.
                SmartPenApp app = (SmartPenApp)this.getApplication();
                SmartPenScanner scanner = app.getSmartPenScanner();

                // If the app's scanner is null or of another implementation, the instanceof check
                // fails and nothing is notified.
                if (scanner instanceof RenreriaSmartPenScanner)
                {
                    RenreriaSmartPenScanner smartPenScanner = (RenreriaSmartPenScanner)scanner;
                    if (smartPenScanner.mScanHelper.mLocationServiceWrapper != null)
                    {
                        smartPenScanner.mScanHelper.mLocationServiceWrapper.onSuccessResolution();
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this call, getIntent() would keep returning the launch intent, and acquirePen
        // would read stale device extras.
        setIntent(intent);
        processIntent(intent);
    }

    private void processIntent(Intent intent) {
        // A missing type fails loudly instead of falling back to the 0 default read below.
        if ((intent == null) || !intent.hasExtra(PARAM_VIEW_TYPE)) {
            Log.e(TAG, "Intent null or does not contain type parameter.");
            throw new RuntimeException("Intent null or does not contain type parameter.");
        }

        Application application = getApplication();
        if (!(application instanceof SmartPenApp)) {
            Log.e(TAG, "Application does not implement SmartPenApp interface.");
            throw new RuntimeException("Application does not implement SmartPenApp interface.");
        }

        getSupportFragmentManager().addOnBackStackChangedListener(mOnBackStackChangedListener);

        SmartPenApp app = (SmartPenApp) application;
        int type = intent.getIntExtra(PARAM_VIEW_TYPE, 0);
        switch (type) {
            case TYPE_SCAN:
                showScanFragment();
                break;

            case TYPE_DEVICE_AVAILABLE:
                // The available and confirm types both only pop the power-on fragment. If that
                // empties the stack, the listener then finishes the activity.
                removePowerOnFragment();
                break;

            case TYPE_DEVICE_UNAVAILABLE:
                // acquirePen() reads the device parameters from getIntent(), which onNewIntent
                // sets to the new intent.
                acquirePen(app);
                showPowerOnFragment();
                break;

            case TYPE_CONFIRM:
                removePowerOnFragment();
                break;
        }
    }
}
