package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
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
 * The site administrator opens Admin and its Messaging templates: the site's own templates (level
 * 1) are listed; the administrator renames one, which the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminMainListFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        PracticeAccounts.make(mServer);
        // a template of the site's own (level 1, no practice), as the administrator left it
        JsonObject template = new JsonObject();
        template.addProperty("notificationTemplateLevel", 1);
        template.addProperty("enterpriseId", 0);
        template.addProperty("notificationEventId", 1);
        template.addProperty("notificationTemplateName", "Clinic closed");
        template.addProperty("notificationTemplateTypeId", 1);
        template.add("notificationTemplateTextList", new JsonArray());
        mServer.store().table("notificationTemplates", "uniqueId").insert(template);
    }

    @After
    public void tearDown() {
        PracticeScreens.leave();
        SignedInApp.stop(mServer);
    }

    @Test
    public void adminRenamesASiteMessagingTemplate() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.ADMIN_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openDrawerItem(main, 15);
        AdminMainListFragment admin = PracticeScreens.waitForScreen(main, AdminMainListFragment.class);
        ExpandableListView groups = PracticeScreens.view(admin, R.id.admin_expandable_list);
        SignedInApp.waitFor(() -> groups.getChildCount() == 1);
        groups.performItemClick(groups.getChildAt(0), 0, groups.getItemIdAtPosition(0));
        SignedInApp.idle(java.time.Duration.ofMillis(500));

        MessagingTemplateListFragment templates = PracticeScreens.waitForScreen(main, MessagingTemplateListFragment.class);
        RecyclerView list = PracticeScreens.view(templates, R.id.recycler_view_templates);
        SignedInApp.waitFor(() -> list.getChildCount() > 0);
        assertEquals(java.util.List.of("Clinic closed"), PracticeScreens.rows(list, R.id.text_view_template_name));

        PracticeScreens.tap(list.getChildAt(0).findViewById(R.id.text_view_template_name));
        MessagingTemplateEditFragment edit = PracticeScreens.waitForScreen(main, MessagingTemplateEditFragment.class);
        RecyclerView rows = PracticeScreens.view(edit, R.id.recycler_view_template_text);
        SignedInApp.waitFor(() -> rows.getChildCount() > 0);
        ((EditText) rows.getChildAt(0).findViewById(R.id.edit_text_template_name_field)).setText("Clinic closed today");
        PracticeScreens.tap(edit, R.id.update_button);

        SignedInApp.waitFor(() -> PracticeScreens.find(main.getSupportFragmentManager(), MessagingTemplateEditFragment.class) == null);
        JsonObject kept = mServer.store().table("notificationTemplates", "uniqueId").all().iterator().next();
        assertEquals("Clinic closed today", Json.str(kept, "notificationTemplateName"));
        assertEquals(0, Json.integer(kept, "enterpriseId"));
    }
}
