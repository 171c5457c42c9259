/*
 * Receives the outcome of the front-desk permission request made by the preferences screen and
 * adjusts that screen's call processing card to match. It holds the fragment it reports to and
 * changes that fragment's bound views directly. Unless phone state was denied, it finishes by
 * calling the fragment's showFrontDeskLocalDevicePreferences.
 */
package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.view.View;

import in.zalsavio.videocon.app.PermissionResult;

class FrontDeskPermissionResult extends PermissionResult {
    /**
     * Fragment whose views this result changes; mBinding is used without a null check, so the
     * fragment must already have a bound view.
     */
    final PreferencesFragment fragment;

    FrontDeskPermissionResult(final PreferencesFragment fragment, int permissionDeniedResId, int permissionRationaleResId, String[] permissionArray) {
        super(permissionDeniedResId, permissionRationaleResId, permissionArray);
        this.fragment = fragment;
    }

    @Override
    public void onPermissionResult(int requestCode, String[] grantedPermissions, String[] deniedPermissions) {
        // Acts on each of the three permissions it recognises. A phone state denial
        // hides the whole card and returns before showFrontDeskLocalDevicePreferences. A call log
        // or SMS denial unchecks that setting for both SIMs.
        if (deniedPermissions != null && deniedPermissions.length > 0) {
            for (String permission : deniedPermissions) {
                if (permission != null) {
                    if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permission)) {
                        fragment.mBinding.callProcessingCard.setVisibility(View.GONE);
                        return;
                    } else if (Manifest.permission.READ_CALL_LOG.equalsIgnoreCase(permission)) {
                        fragment.mBinding.sim1CallProcessingEnabled.setChecked(false);
                        fragment.mBinding.sim2CallProcessingEnabled.setChecked(false);
                    } else if (Manifest.permission.RECEIVE_SMS.equalsIgnoreCase(permission)) {
                        fragment.mBinding.sim1SmsProcessingEnabled.setChecked(false);
                        fragment.mBinding.sim2SmsProcessingEnabled.setChecked(false);
                    }
                }
            }

        }
        // Reached when nothing was denied, and also after call log or SMS denials.
        fragment.showFrontDeskLocalDevicePreferences();
    }
}
