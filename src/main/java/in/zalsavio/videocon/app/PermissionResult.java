/*
 * Binds the app package to the restclient PermissionResult, and passes the denial and rationale
 * message ids and one or more permissions unchanged to the parent.
 */
package in.zalsavio.videocon.app;

public abstract class PermissionResult extends in.zalsavio.videocon.restclient.util.PermissionResult {

	public PermissionResult(int permissionDeniedResId, int permissionRationaleResId, String permission) {
		super(permissionDeniedResId, permissionRationaleResId, permission);
	}

	public PermissionResult(int permissionDeniedResId, int permissionRationaleResId, String[] permissions) {
		super(permissionDeniedResId, permissionRationaleResId, permissions);
	}


}
