package in.zalsavio.videocon.service.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.PeriodicSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * When the messaging service stops, SyncUtil adds the sync account and schedules the periodic
 * sync on it; starting again keeps one account and one schedule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SyncUtilTest {

    @Test
    public void schedulesOnePeriodicSyncOnTheSyncAccount() {
        Context context = RuntimeEnvironment.getApplication();

        SyncUtil.startPeriodicSync(context);
        SyncUtil.startPeriodicSync(context);

        Account[] accounts = AccountManager.get(context).getAccountsByType("in.zalsavio.videocon.account");
        assertEquals(1, accounts.length);
        Account account = accounts[0];
        String authority = "in.zalsavio.videocon.provider";
        assertEquals(1, ContentResolver.getIsSyncable(account, authority));
        assertTrue(ContentResolver.getSyncAutomatically(account, authority));

        List<PeriodicSync> periodicSyncs = ContentResolver.getPeriodicSyncs(account, authority);
        assertEquals(1, periodicSyncs.size());
        assertEquals(15 * 60, periodicSyncs.get(0).period);
    }
}
