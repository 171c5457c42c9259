package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;

import android.app.Application;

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

/** The doctor adds a location (a room) to the practice in its Locations tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfessionPracticeLocationListFragmentTest {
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
    public void doctorAddsALocation() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openPractice(main, "City Clinic", main.getString(R.string.team_locations_label));
        ProfessionPracticeLocationListFragment locations = PracticeScreens.screen(main, ProfessionPracticeLocationListFragment.class);
        PracticeScreens.tap(locations, R.id.button_add);

        ProfessionPracticeLocationFragment location = PracticeScreens.waitForScreen(main, ProfessionPracticeLocationFragment.class);
        PracticeScreens.type(location, R.id.text_input_name_field, "Room 2");
        PracticeScreens.tap(location, R.id.update_button);

        RecyclerView list = PracticeScreens.view(locations, R.id.recycler_view_location_list);
        SignedInApp.waitFor(() -> locations.getChildFragmentManager().getBackStackEntryCount() == 0 && list.getChildCount() == 1);
        assertEquals(Collections.singletonList("Room 2"), PracticeScreens.rows(list, R.id.label_name));
        JsonObject kept = mServer.store().table("locations").all().iterator().next();
        assertEquals("Room 2", Json.str(kept, "name"));
        assertEquals(mPracticeId, Json.integer(kept, "enterpriseId"));
    }
}
