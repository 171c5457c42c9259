/*
 * Finds the activities that can handle an intent when constructed, then grants a Uri permission to
 * each of their packages and can later revoke it. The Uri and flags from the latest grant are kept
 * so that revokeUriPermissions undoes that grant, so a revoke should follow a grant.
 */
package in.zalsavio.videocon.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;

import java.util.List;

public class IntentResolveHelper {

    private List<ResolveInfo> mResolveInfoList;
    private Uri mTargetUri;
    private int mUriPermissions;

    public IntentResolveHelper(Context context, Intent intent) {

        PackageManager packageManager = context.getPackageManager();

        // Flag 0 does not limit the result to MATCH_DEFAULT_ONLY activities; the list stays fixed
        // for the helper's lifetime.
        mResolveInfoList = packageManager.queryIntentActivities(intent, 0);
    }

    public void revokeUriPermissions(Context context) {
        context.revokeUriPermission(mTargetUri, mUriPermissions);
    }

    public int getResolveIntentSize() {
        return mResolveInfoList == null ? 0 : mResolveInfoList.size();
    }

    public void grantUriPermission(Context context, Uri uri, int uriPermissions) {

        // With no resolved activities, the Uri and flags are not stored either.
        if (mResolveInfoList == null || mResolveInfoList.size() == 0) {
            return;
        }

        mTargetUri = uri;
        mUriPermissions = uriPermissions;

        for (ResolveInfo resolveInfo : mResolveInfoList) {

            context.grantUriPermission(resolveInfo.activityInfo.packageName, uri,
                    uriPermissions);
        }
    }

    public ResolveInfo getResolveInfo(int i) {

        if (mResolveInfoList == null || mResolveInfoList.size() == 0) return null;

        // An out-of-range index returns null instead of throwing.
        if (i < 0 || i > mResolveInfoList.size() - 1) return null;
        return mResolveInfoList.get(i);
    }

    public Parcelable[] makeResolveInfoArray() {

        if (mResolveInfoList == null || mResolveInfoList.size() == 0) return null;

        Parcelable[] parcels = new Parcelable[mResolveInfoList.size()];
        // ResolveInfo implements Parcelable, so toArray fills the Parcelable array directly.
        mResolveInfoList.toArray(parcels);
        return parcels;
    }
}
