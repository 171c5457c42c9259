package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import stubserver.Server;

/**
 * The doctor's bills (BrowseBillsFragment, item 2 of the drawer's callbacks): the list with its
 * summary block, and a bill opened by a long press (ViewBillFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseBillsFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private BillingScreens mScreens;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        mScreens = new BillingScreens(mApp, mServer);
        mScreens.signIn(BillingFixture.DOCTOR_MOBILE);
    }

    @After
    public void tearDown() {
        SignedInApp.stop(mServer);
    }

    @Test
    public void aLongPressedBillOpensTheBill() {
        mScreens.main.onNavigationDrawerItemSelected(2);
        BrowseBillsFragment bills = mScreens.shown(BrowseBillsFragment.class);
        BillingScreens.tap(bills, R.id.browse_bills_summary_container);
        assertTrue(bills.getView().findViewById(R.id.browse_bills_total_bills_number).isShown());

        RecyclerView list = bills.getView().findViewById(R.id.recycler_view_browse_bills);
        assertTrue(list.getChildAt(0).performLongClick());
        QueueScreens.settle();
        mScreens.shown(ViewBillFragment.class);
        assertEquals("AT-245871", mScreens.text(R.id.billing_bill_number));
    }
}
