/*
 * Resolves the activities that can handle an Intent once, at construction, and serves that list by
 * count, by index and as a Parcelable array. grantUriPermission grants a URI to every resolved
 * package and stores the URI and flags that revokeUriPermissions later reuses, so a revoke should
 * follow a grant.
 */
package in.zalsavio.smart_pen_writing.util;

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

        PackageManager manager = context.getPackageManager();
        // Flags 0 applies no match filter such as MATCH_DEFAULT_ONLY, so activities without the
        // DEFAULT category are listed too.
        mResolveInfoList = manager.queryIntentActivities(intent, 0);
    }

    public int getResolveIntentSize() {

        return null == mResolveInfoList ? 0 : mResolveInfoList.size();
    }

    public void grantUriPermission(Context context, Uri targetUri, int uriPermissions) {


        // With nothing resolved, the URI and flags are not stored, and revoke keeps any earlier or
        // unset values.
        if (null == mResolveInfoList || mResolveInfoList.size() == 0) {
            return;
        }
        mTargetUri = targetUri;
        mUriPermissions = uriPermissions;
        for (ResolveInfo resolveInfo : mResolveInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, targetUri, uriPermissions);
        }
    }

    public void revokeUriPermissions(Context context) {

        // Revokes the stored URI and flags in one call rather than package by package.
        context.revokeUriPermission(mTargetUri, mUriPermissions);
    }

    public ResolveInfo getResolveInfo(int position) {

        if (null == mResolveInfoList || mResolveInfoList.size() == 0) {
            return null;
        }
        // Indices outside 0..size-1 return null instead of throwing.
        if (position < 0 || position > (mResolveInfoList.size() - 1)) {
            return null;
        }
        return mResolveInfoList.get(position);
    }

    public Parcelable[] makeResolveInfoArray() {
        // Returns null, not an empty array, when nothing resolved.
        if (null == mResolveInfoList || mResolveInfoList.size() == 0) {
            return null;
        }
        Parcelable[] resolveInfoArray = new Parcelable[mResolveInfoList.size()];
        mResolveInfoList.toArray(resolveInfoArray);
        return resolveInfoArray;
    }
}
