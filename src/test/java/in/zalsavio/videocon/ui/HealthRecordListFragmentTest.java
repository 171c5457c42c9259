package in.zalsavio.videocon.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.AppProviderModule;
import in.zalsavio.videocon.app.DaggerDefaultAppProviderComponent;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.User;

/**
 * The health records of a user chosen in the search, opened as SearchFragment opens them, lead
 * to the allergies screen, which lists what AllergyViewModel holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HealthRecordListFragmentTest {

    @Test
    public void healthRecordsOpenTheAllergiesOfTheViewModel() throws IOException {
        // What VideoconApp.createComponent does, for an application that is not VideoconApp.
        Context context = RuntimeEnvironment.getApplication();
        DaggerHelper.setTestModules(DaggerDefaultAppProviderComponent.builder()
                .appProviderModule(new AppProviderModule("http://127.0.0.1:9/v1",
                        context.getResources().openRawResource(R.raw.validation_rules), context,
                        "ws://127.0.0.1:9/v1/pubsub"))
                .build());

        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.container);
        activity.setContentView(container);

        User user = new User();
        user.setFirstName("Asha");
        user.setLastName("Rao");
        HealthRecordListFragment healthRecordListFragment = new HealthRecordListFragment();
        healthRecordListFragment.mUser = user;
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, healthRecordListFragment, HealthRecordListFragment.TAG_NAME)
                .addToBackStack(HealthRecordListFragment.TAG_NAME)
                .commit();
        shadowOf(Looper.getMainLooper()).idle();

        TextView userName = healthRecordListFragment.getView().findViewById(R.id.health_record_user_name);
        assertEquals("Asha Rao", userName.getText().toString());

        ListView modules = healthRecordListFragment.getView().findViewById(R.id.health_record_module_list);
        assertEquals("Allergies", modules.getAdapter().getItem(1));
        modules.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        AllergyListFragment allergies = (AllergyListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AllergyListFragment.TAG_NAME);
        ListAdapter rows = ((ListView) allergies.getView().findViewById(R.id.allergy_list)).getAdapter();
        assertEquals(3, rows.getCount());
        assertTrue(rows.getItem(0).toString().startsWith("Skin: Allergic Purpura"));
        assertTrue(rows.getItem(2).toString().startsWith("Eye: Allergic Conjuctivitis"));
    }
}
