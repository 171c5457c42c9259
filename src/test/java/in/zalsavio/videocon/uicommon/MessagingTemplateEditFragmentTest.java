package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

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
 * The doctor adds a messaging template for the practice (My practices, the practice, its
 * Messaging templates tab): its name and its first text, which the server keeps for the
 * practice.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingTemplateEditFragmentTest {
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
    public void doctorAddsAPracticeTemplate() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openPractice(main, "City Clinic", main.getString(R.string.messaging_templates_tab_label));
        MessagingTemplateListFragment templates = PracticeScreens.waitForScreen(main, MessagingTemplateListFragment.class);
        // the channels and target types, which the editor's rows are made of, arrive first
        SignedInApp.waitFor(() -> !templates.mViewModel.isBusy() && !templates.mViewModel.getChannelTargetTypePair().isEmpty());
        SignedInApp.idle(java.time.Duration.ofSeconds(1));
        PracticeScreens.tap(templates, R.id.add_button);

        MessagingTemplateEditFragment edit = PracticeScreens.waitForScreen(main, MessagingTemplateEditFragment.class);
        RecyclerView rows = PracticeScreens.view(edit, R.id.recycler_view_template_text);
        SignedInApp.waitFor(() -> rows.getChildCount() > 1);
        EditText name = rows.getChildAt(0).findViewById(R.id.edit_text_template_name_field);
        name.setText("Booked");
        EditText text = rows.getChildAt(1).findViewById(R.id.edit_template_text);
        text.setText("See you at #PracticeName#.");
        PracticeScreens.tap(edit, R.id.update_button);

        SignedInApp.waitFor(() -> mServer.store().table("notificationTemplates", "uniqueId").size() == 1);
        JsonObject kept = mServer.store().table("notificationTemplates", "uniqueId").all().iterator().next();
        assertEquals("Booked", Json.str(kept, "notificationTemplateName"));
        assertEquals(mPracticeId, Json.integer(kept, "enterpriseId"));
    }
}
