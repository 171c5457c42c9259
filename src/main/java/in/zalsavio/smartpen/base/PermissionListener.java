/*
 * Callback that carries whether a requested permission was granted.
 */
package in.zalsavio.smartpen.base;

public interface PermissionListener {
    void onPermissionResult(boolean permissionGranted);
}
