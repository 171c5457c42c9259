/*
 * Returns the ICC id of the SIM named by a phone-state broadcast's "subscription" extra, or null.
 * It returns null before API 22, when no SubscriptionManager is available, when READ_PHONE_STATE
 * is not granted, or when no active subscription matches. The handler passes the result to the
 * worker. There it serves as the SIM key whenever the call-log row has no subscription id.
 */
package in.zalsavio.videocon.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import androidx.core.app.ActivityCompat;

public class PhoneUtil {

    public static String getSimNumber(Context context, Intent intent) {
        // A missing extra defaults to -1, which is then looked up like any other id.
        int subscriptionId = intent.getIntExtra("subscription", -1);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return null;
        }
        SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
        if (subscriptionManager == null)
            return null;
        String subscriptionNumber = null;
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            SubscriptionInfo info = subscriptionManager.getActiveSubscriptionInfo(subscriptionId);
            if (info != null) {
                subscriptionNumber = info.getIccId();
            }
        }

        return subscriptionNumber;
    }
}
