package in.zalsavio.videocon.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to handle run-time permissions on Android M or higher, managing permissions
 * requests and checks.
 *
 */
public class PermissionHelper {

	/**
	 * Zero is never a valid resource ID, so it marks that no rationale is given.
	 */
	static final int RATIONALE_RESOURCE_ID_NONE = 0;

	/**
	 * Check the permissions for a requested action for an Activity
	 *
	 * @param activity the Activity requesting the permission
	 * @param permissions the permissions required for the requested action (see {@link android.Manifest})
	 * @param rationaleResourceId resource ID to retrieve a rationale to be shown to the user if the permission
     *                            is denied
	 * @param requestCode the request code to be used when requesting the permission
	 * @param askPermission TRUE if the app can ask for the user permission;
	 *                         FALSE otherwise
	 * @return 0 if all the permissions required for the requested action are already
	 *            granted by the user; -1 otherwise
     */
	public static int checkPermission(final AppCompatActivity activity, final String[] permissions, int rationaleResourceId, View rootView, final int requestCode, boolean askPermission) {

		// Below Android M permissions are granted at install time, so the action is treated as
		// allowed without any check.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

			return 0;
		}

		// get the permissions that need to be asked and determine if the rationale dialog
		// should be shown
		final List<String> permissionsToBeAsked = new ArrayList<>();
		boolean showRationale = false;
		boolean allGranted = false;
		for (int i=0; i<permissions.length; i++) {
			boolean isGranted = ActivityCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_GRANTED;
			// Stays true only while every permission so far is granted; i == 0 seeds it. An empty
			// permissions array leaves it false.
			allGranted = isGranted && (i==0 || allGranted);

			// Set if any of the permissions wants a rationale, including ones already granted.
			showRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]) || showRationale;

			if (!isGranted) {

				permissionsToBeAsked.add(permissions[i]);
			}
		}

		// if all the permissions are granted, then return
		// 0 without asking for permissions
		if (allGranted) {
			return 0;
		}

		// Reports the permissions as not granted without prompting the user.
		if (!askPermission) {
			return -1;
		}

		// Only the missing permissions are requested; for two permissions with one granted, the
		// array holds just the other.
		final String[] permissionsArrayToBeAsked = new String[permissionsToBeAsked.size()];
		permissionsToBeAsked.toArray(permissionsArrayToBeAsked);

		// show the rationale if needed, and ask permissions
		// if rationale is not needed, directly request the permissions
		if (rationaleResourceId != RATIONALE_RESOURCE_ID_NONE && showRationale) {
			// With a rationale, the request is made only when the user confirms the dialog, and
			// the result arrives later through onRequestPermissionsResult with requestCode.
			DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int i) {
					ActivityCompat.requestPermissions(activity, permissionsArrayToBeAsked, requestCode);
				}
			};

			Util.showError(activity, R.string.perm_dialog_title, activity.getString(rationaleResourceId), activity.getString(R.string.ok), clickListener, false);
		} else {
			ActivityCompat.requestPermissions(activity, permissionsArrayToBeAsked, requestCode);
		}

		// Always -1 once a request has started; callers must wait for the permission result
		// instead of proceeding.
		return -1;
	}

	public static int checkPermission(final Fragment fragment, final String[] permissions, int rationaleResourceId, View rootView, final int requestCode, boolean askPermission) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return 0;
		}

		if (fragment == null) {
			return -1;
		}

		final Activity activity = fragment.getActivity();
		// A detached fragment has no activity; both that case and a finishing activity return -1
		// without prompting.
		if (activity == null || activity.isFinishing()) {
			return -1;
		}

		// get the permissions that need to be asked and determine if the rationale dialog
		// should be shown
		final List<String> permissionsToBeAsked = new ArrayList<>();
		boolean showRationale = false;
		boolean allGranted = false;
		for (int i=0; i<permissions.length; i++) {
			boolean isGranted = ContextCompat.checkSelfPermission(activity, permissions[i])
				== PackageManager.PERMISSION_GRANTED;
			allGranted = isGranted && (i==0 || allGranted);

			showRationale = ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), permissions[i])
				|| showRationale;

			if (!isGranted) {

				permissionsToBeAsked.add(permissions[i]);
			}
		}

		// if all the permissions are granted, then return
		// 0 without asking for permissions
		if (allGranted) {
			return 0;
		}

		if (!askPermission) {
			return -1;
		}

		final String[] permissionsArrayToBeAsked = new String[permissionsToBeAsked.size()];
		permissionsToBeAsked.toArray(permissionsArrayToBeAsked);

		// show the rationale if needed, and ask permissions
		// if rationale is not needed, directly request the permissions
		if (rationaleResourceId != RATIONALE_RESOURCE_ID_NONE && showRationale) {
			DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int i) {
					// Requesting through the fragment delivers the result to the fragment's
					// onRequestPermissionsResult rather than the activity's.
					fragment.requestPermissions(permissionsArrayToBeAsked, requestCode);
				}
			};

			Util.showError(
				activity,
				R.string.perm_dialog_title,
				activity.getString(rationaleResourceId),
				activity.getString(R.string.ok),
				clickListener,
				false);
		} else {
			fragment.requestPermissions(permissionsArrayToBeAsked, requestCode);
		}

		return -1;
	}

	/**
	 * Return the flag of granted permissions for a requested action
	 *
	 * @param activity the Activity requesting the permission
	 * @param permissions the permissions required for the requested action (see {@link android.Manifest})
     * @return TRUE if all the permissions required for the requested action are already
     *            granted by the user; FALSE otherwise
     */

	public static boolean hasPermission(Activity activity, String[] permissions) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}

		// Stops at the first missing permission; an empty array returns true, unlike
		// checkPermission.
		for (String permission : permissions) {
			// this method is used to check permission
			final int permissionState = ContextCompat.checkSelfPermission(activity, permission);
			if (permissionState != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
