package in.zalsavio.videocon.service.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

/**
 * Schedules the SyncAdapter. The sync framework runs it for an account of the app's own type
 * (see SyncAuthenticatorService) and the authority of the app's file provider, the content
 * provider the app already declares.
 */
public final class SyncUtil {

    static final String ACCOUNT_NAME = "sync";
    static final long SYNC_INTERVAL_SECONDS = TimeUnit.MINUTES.toSeconds(15);

    private SyncUtil() {
    }

    static Account getAccount(Context context) {
        return new Account(ACCOUNT_NAME, context.getPackageName() + ".account");
    }

    static String getAuthority(Context context) {
        return context.getPackageName() + ".provider";
    }

    /**
     * Adds the sync account if it is not there yet and asks for a sync every 15 minutes. Calling
     * it again keeps one account and one periodic sync.
     */
    public static void startPeriodicSync(Context context) {
        Account account = getAccount(context);
        String authority = getAuthority(context);
        // Returns false when the account exists already, which is fine.
        AccountManager.get(context).addAccountExplicitly(account, null, null);
        ContentResolver.setIsSyncable(account, authority, 1);
        ContentResolver.setSyncAutomatically(account, authority, true);
        ContentResolver.addPeriodicSync(account, authority, Bundle.EMPTY, SYNC_INTERVAL_SECONDS);
    }
}
