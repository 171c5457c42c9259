/*
 * Holds smart-pen state for a screen, reading user preferences and paired pen devices from an
 * injected SessionData. The constructor injects SessionData and keeps its generalPreference
 * reference, which the preference getters read. Flags for disconnection, scan start and
 * location-request status are plain fields set and read by the caller. The attached
 * SmartPenManagerBase is stopped and dropped when onCleared runs. The preference and device
 * getters fall back to 0, "", false or null when session data or preferences are missing.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.model.GeneralPreference;
import in.zalsavio.videocon.restclient.model.PenDevice;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.util.SmartPenManagerBase;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartPenViewModel extends AndroidArchBaseViewModel {

    @Inject
    SessionData mSessionData;
    private int mLocationServiceRequestStatus;
    private SmartPenManagerBase mSmartPenManagerBase;
    private boolean mDisconnected;
    private boolean mScanInitiated;
    private GeneralPreference mGeneralPreference;

    public SmartPenViewModel() {
        // Injection has to run first, because the next line reads mSessionData.
        RestClient.getClientProviderComponent().inject(this);
        // The preference reference is taken once; if SessionData later replaces its
        // generalPreference object, this view model keeps the earlier one.
        mGeneralPreference = mSessionData != null ? mSessionData.generalPreference : null;
    }

    public SmartPenManagerBase getSmartPenManagerBase() {
        return mSmartPenManagerBase;
    }

    public void setSmartPenManagerBase(SmartPenManagerBase value) {
        mSmartPenManagerBase = value;
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        if (mSmartPenManagerBase == null) {
            return;
        }

        mSmartPenManagerBase.stop();
        // Nulling after stop makes a repeated onCleared a no-op and makes isPenConnected report
        // false.
        mSmartPenManagerBase = null;
    }

    public boolean smartPenDisabled() {
        return mGeneralPreference != null && mGeneralPreference.smartPenDisabled;
    }

    public int getInputType() {
        if(mGeneralPreference == null)
            return 0;
        return mGeneralPreference.preferredInputMethod;
    }

    public int getInputDeviceType() {
        if(mGeneralPreference == null)
            return 0;
        return mGeneralPreference.preferredPen;
    }

    public String getLastConfiguredDeviceJson() {
        // Returns "" when preferences are missing, but the stored value itself may still be null;
        // the caller below uses TextUtils.isEmpty, which covers both.
        return mGeneralPreference != null ? mGeneralPreference.lastConfiguredDevice : "";
    }

    public String getConfiguredDeviceId() {
        String configuredDeviceJson = getLastConfiguredDeviceJson();
        if(TextUtils.isEmpty(configuredDeviceJson)) {
            return "";
        }

        String deviceId = "";
        try {
            JSONObject jsonObject = new JSONObject(configuredDeviceJson);
            // Example: {"address":"X"} yields "X"; malformed JSON or a missing "address" key
            // throws JSONException, which is printed and leaves "".
            deviceId = jsonObject.getString("address");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceId;
    }

    public boolean isDisconnected() {
        return mDisconnected;
    }

    public String getLicenseKey() {
        if(mSessionData == null){
            return "";
        }
        // Returns "" when session data is absent or when no device comes back for 1.
        PenDevice penDevice = mSessionData.getPenDevice(1);
        return penDevice != null ? penDevice.licenseKey : "";
    }

    public void setDisconnected(boolean disconnected) {
        mDisconnected = disconnected;
    }

    public boolean isPenConnected() {
        return mSmartPenManagerBase != null && mSmartPenManagerBase.isPenConnected();
    }

    public boolean isScanInitiated() {
        return mScanInitiated;
    }

    public void setScanInitiated(boolean scanInitiated) {
        this.mScanInitiated = scanInitiated;
    }

    public int getLocationServiceRequestStatus() {
        return mLocationServiceRequestStatus;
    }

    public void setLocationServiceRequestStatus(int mLocationServiceRequestStatus) {
        this.mLocationServiceRequestStatus = mLocationServiceRequestStatus;
    }

    public void setActiveForm(boolean isActiveForm) {
        if (mSmartPenManagerBase == null) {
            return;
        }
        mSmartPenManagerBase.setActiveForm(isActiveForm);
    }

    public PenDevice getPenDevice() {
        // Returns null unless session data is present, reports a valid instance state and has a
        // non-empty device list.
        if (mSessionData == null || !mSessionData.isInstanceStateValid() || mSessionData.penDevices == null
                || mSessionData.penDevices.size() == 0)
            return null;
        for (PenDevice penDevice : mSessionData.penDevices) {
            if (penDevice == null)
                continue;
            // Returns the first non-null device whose uniqueId equals preferredPen; for example,
            // with preferredPen 3 and devices with ids 1 and 3, the second is returned. With no
            // preferences, nothing matches and null results.
            if (mGeneralPreference != null && mGeneralPreference.preferredPen == penDevice.uniqueId) {
                return penDevice;
            }
        }
        return null;
    }
}
