/*
 * Holds the permissions to request with the resource ids for the denied and rationale messages;
 * subclasses receive the outcome through onPermissionResult.
 */
package in.zalsavio.videocon.restclient.util;

public abstract class PermissionResult {
    private String[] mPermissions;
    private int mPermissionDeniedResId;
    private int mPermissionRationaleResId;

    public PermissionResult(int permissionDeniedResId, int permissionRationaleResId ,String permission) {
        mPermissionDeniedResId = permissionDeniedResId;
        mPermissionRationaleResId = permissionRationaleResId;
        // A single permission is wrapped in a one-element array so getPermissions has the same
        // shape for both constructors.
        mPermissions = new String[]{permission};
    }

    public PermissionResult(int permissionDeniedResId, int permissionRationaleResId, String[] permissions) {
        mPermissionDeniedResId = permissionDeniedResId;
        mPermissionRationaleResId = permissionRationaleResId;
        // The array is kept as given, so later changes by the caller show through getPermissions.
        mPermissions = permissions;
    }

    public int getPermissionDeniedResId() {
        return mPermissionDeniedResId;
    }

    public int getPermissionRationaleResId() {
        return mPermissionRationaleResId;
    }

    public String[] getPermissions() {
        return mPermissions;
    }

    public abstract void onPermissionResult(int resultCode, String[] permissions, String[] results);
}
