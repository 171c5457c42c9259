package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Html;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.ui.MainActivity;
import stubserver.Server;

/** The doctor reads About the app (More, About the app), its version, and the licences from there. */
@RunWith(RobolectricTestRunner.class)
public class AboutZalsaVioFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        PracticeAccounts.Validated.make(mServer);
    }

    @After
    public void tearDown() {
        PracticeScreens.leave();
        SignedInApp.stop(mServer);
    }

    @Test
    public void doctorReadsTheVersionAndTheLicences() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openDrawerItem(main, 10);
        AboutZalsaVioFragment about = PracticeScreens.waitForScreen(main, AboutZalsaVioFragment.class);
        TextView version = PracticeScreens.view(about, R.id.version_text_view);
        assertTrue(version.getText().toString().startsWith("Version "));

        PracticeScreens.tap(about, R.id.licenses_button);

        LicenseFragment licences = PracticeScreens.waitForScreen(main, LicenseFragment.class);
        String text = Html.fromHtml(main.getString(R.string.ui_licenses_text)).toString();
        assertTrue(PracticeScreens.withText(licences.requireView(), text) != null);
    }
}
