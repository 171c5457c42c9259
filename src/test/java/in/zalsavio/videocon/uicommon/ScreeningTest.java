package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.time.Duration;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.ui.MainActivity;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerFeverFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerHeadAcheFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerListFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisCancerResultFragment;
import in.zalsavio.videocon.ui.phr.DiagnosisListFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Json;
import stubserver.Server;

/**
 * The doctor screens a patient of the practice (the patient's row in the search, its menu,
 * Screening): a screening of the dictionary kept by Preference, answers on two of its pages,
 * Diagnose, and the result the server gives, which Save keeps in the patient's health record.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreeningTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
    }

    @After
    public void tearDown() {
        SignedInApp.stop(mServer);
    }

    @Test
    public void doctorScreensAPatientAndKeepsTheResult() {
        RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.startMessagingService(main);
        PracticeScreens.openDrawerItem(main, 9);
        PreferencesFragment preferences = PracticeScreens.waitForScreen(main, PreferencesFragment.class);
        SignedInApp.waitFor(() -> !preferences.mViewModel.isBusy());
        SignedInApp.idle(Duration.ofSeconds(1));
        PracticeScreens.tap(preferences, R.id.update_button);
        // saved: the screen goes back (the search lists the default practice's patients)
        SignedInApp.waitFor(() -> !preferences.isAdded());

        shadowOf(main).clickMenuItem(R.id.action_search);
        PatientSearchFragment search = PracticeScreens.waitForScreen(main, PatientSearchFragment.class);
        RecyclerView results = PracticeScreens.view(search, R.id.recycler_view_search_result);
        // the practice's patients are listed before the search filters them
        SignedInApp.waitFor(() -> results.getChildCount() > 0);
        PracticeScreens.typeInto(search, R.id.edit_text_search_field, "Asha");
        SignedInApp.waitFor(() -> results.getChildCount() == 1);
        PracticeScreens.tap(results.getChildAt(0).findViewById(R.id.overflow_menu_button));
        PracticeScreens.chooseFromMenu(R.id.action_screening);

        DiagnosisListFragment screenings = PracticeScreens.waitForScreen(main, DiagnosisListFragment.class);
        SignedInApp.waitFor(() -> PracticeScreens.withText(screenings.requireView(), "Paediatric cancer") != null);
        PracticeScreens.tapText(screenings, "Paediatric cancer");
        PracticeScreens.tapText(PracticeScreens.waitForScreen(main, DiagnosisCancerListFragment.class), "Fever");
        DiagnosisCancerFeverFragment fever = PracticeScreens.waitForScreen(main, DiagnosisCancerFeverFragment.class);
        PracticeScreens.tapText(fever, "A viral cause found");
        PracticeScreens.tap(fever, R.id.next_button);
        DiagnosisCancerHeadAcheFragment headache = PracticeScreens.waitForScreen(main, DiagnosisCancerHeadAcheFragment.class);
        PracticeScreens.tapText(headache, "Continuous");
        PracticeScreens.tap(headache, R.id.diagnose_button);

        DiagnosisCancerResultFragment result = PracticeScreens.waitForScreen(main, DiagnosisCancerResultFragment.class);
        assertEquals("A viral cause found: Yes\nContinuous: Yes", QueueScreens.text(result.requireView(), R.id.severity));
        PracticeScreens.tap(result, R.id.save_button);
        PracticeScreens.waitForScreen(main, DiagnosisListFragment.class);
        SignedInApp.waitFor(() -> !mServer.store().table("phrEncounters", "serverUniqueId").all().isEmpty());
        JsonObject encounter = mServer.store().table("phrEncounters", "serverUniqueId").all().iterator().next();
        assertEquals("Paediatric cancer screening - Asha Rao", Json.str(encounter, "encounterDescription"));
    }
}
