package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.ui.MainActivity;
import stubserver.Json;
import stubserver.Server;

/**
 * The doctor adds a service to the practice in its Services tab: its description, its duration
 * and its charge, each picked in the service dialog; the tab lists it and the server keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfessionPracticeServicesFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private int mPracticeId;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        mPracticeId = PracticeAccounts.practice(mServer);
    }

    @After
    public void tearDown() {
        PracticeScreens.leave();
        SignedInApp.stop(mServer);
    }

    @Test
    public void doctorAddsAServiceWithItsDurationAndCharge() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openPractice(main, "City Clinic", main.getString(R.string.services));
        ProfessionPracticeServicesFragment services = PracticeScreens.screen(main, ProfessionPracticeServicesFragment.class);
        RecyclerView list = PracticeScreens.view(services, R.id.recycler_view_services);
        addService(main, services, "Consultation");
        SignedInApp.waitFor(() -> services.getChildFragmentManager().getBackStackEntryCount() == 0 && list.getChildCount() == 1);
        assertEquals(Collections.singletonList("Consultation"), PracticeScreens.rows(list, R.id.label_description));

        // a second service: the list shows both
        addService(main, services, "Dressing");
        SignedInApp.waitFor(() -> services.getChildFragmentManager().getBackStackEntryCount() == 0 && list.getAdapter().getItemCount() == 2);
        JsonObject kept = Json.array(Json.obj(mServer.store().table("practices").get(mPracticeId), "practice"), "practiceCharges")
                .get(0).getAsJsonObject();
        assertEquals("Consultation", Json.str(kept, "name"));
        assertEquals(15, Json.integer(kept, "serviceDuration"));
        assertEquals(500, kept.get("chargeAmount").getAsDouble(), 0.001);
    }

    /** Add, the service's description, 15 minutes and 500, then save. */
    private static void addService(MainActivity main, ProfessionPracticeServicesFragment services, String name) {
        PracticeScreens.tap(services, R.id.fab_add);
        ProfessionPracticeServicesAddFragment service = PracticeScreens.waitForScreen(main, ProfessionPracticeServicesAddFragment.class);
        PracticeScreens.type(service, R.id.text_input_description_field, name);
        PracticeScreens.tap(service, R.id.edit_text_duration_field);
        pickInDialog(main, R.id.grid_view_minutes, "15");
        PracticeScreens.tap(service, R.id.edit_text_charges_field);
        pickInDialog(main, R.id.grid_view_minutes, "500");
        PracticeScreens.tap(service, R.id.update_button);
    }

    /** In the duration or charge dialog: the grid's item with that text, then OK. */
    private static void pickInDialog(MainActivity main, int gridId, String value) {
        ProfessionPracticeServiceDialog dialog = PracticeScreens.waitForScreen(main, ProfessionPracticeServiceDialog.class);
        GridView grid = PracticeScreens.view(dialog, gridId);
        SignedInApp.waitFor(() -> PracticeScreens.withText(grid, value) != null);
        PracticeScreens.tap(PracticeScreens.withText(grid, value));
        PracticeScreens.tap(dialog, R.id.ok_button);
    }
}
