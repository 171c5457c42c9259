package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import stubserver.Json;
import stubserver.Server;

/**
 * The doctor's messages (the drawer's Messages: CommunicationCentreViewPagerFragment): a message
 * template added in the Templates tab (and one deleted from its menu), a bulk message sent from it to all the patients, and the
 * sent message's delivery report and a delivery's details; the message sent to the patients with
 * appointments today, and to the patients of a gender.
 */
@RunWith(RobolectricTestRunner.class)
public class BulkMessagingJobsTest {
    private static final String MESSAGE = "Dear #PatientName#, #PracticeName# is closed on Friday.";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private BillingScreens mScreens;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        mScreens = new BillingScreens(mApp, mServer);
        mScreens.signIn(BillingFixture.DOCTOR_MOBILE);
        mScreens.drawer(mApp.getString(R.string.navigation_menu_send_bulk_messages));
        mScreens.shown(CommunicationCentreViewPagerFragment.class);
    }

    @After
    public void tearDown() {
        SignedInApp.stop(mServer);
    }

    @Test
    public void bulkMessageFromANewTemplateReachesThePatient() {
        sendHolidayMessage();

        synchronized (mServer.store()) {
            JsonObject pushed = mServer.store().table("notifications", "uniqueId").first(n ->
                    Json.integer(n, "toUserId") == mScreens.fixture.patientId);
            assertNotNull(pushed);
            assertEquals("Dear Asha Rao, City Clinic is closed on Friday.", Json.str(pushed, "message"));
        }
    }

    @Test
    public void deliveryReportListsTheDeliveredMessages() {
        sendHolidayMessage();

        BulkMessagingSelectTargetFragment target = mScreens.shown(BulkMessagingSelectTargetFragment.class);
        BillingScreens.tap(target, R.id.history_button);
        BulkMessagingHistoryListFragment history = mScreens.shown(BulkMessagingHistoryListFragment.class);
        SignedInApp.waitFor(() -> QueueScreens.shownTexts(history.getView()).contains("Holiday"));
        BillingScreens.tapText(history, "Holiday");

        BulkMessagingDeliveryReportFragment report = mScreens.shown(BulkMessagingDeliveryReportFragment.class);
        SignedInApp.waitFor(() -> QueueScreens.shownTexts(report.getView()).contains("Asha Rao"));
        assertTrue(QueueScreens.shownTexts(report.getView()).contains(mApp.getString(R.string.notificaiton_view)));

        BillingScreens.tapText(report, "Asha Rao");
        Dialog delivered = mScreens.dialog(BulkMessagingDeliveryReportDialog.class);
        assertEquals("Dear Asha Rao, City Clinic is closed on Friday.", ((com.google.android.material.textfield.TextInputLayout)
                delivered.findViewById(R.id.message_field)).getEditText().getText().toString());
    }

    @Test
    public void patientsWithAppointmentsTodayAreSent() {
        sendHolidayMessage(R.id.patients_with_appointments_target_radio_button, () -> {
            BulkMessagingCriteriaFragment criteria = mScreens.shown(BulkMessagingCriteriaFragment.class);
            BillingScreens.tap(criteria, R.id.today_button);
            BillingScreens.tap(criteria, R.id.next_button);
        });

        assertEquals(1, pushedToThePatient());
    }

    @Test
    public void patientsOfAGenderAreSent() {
        sendHolidayMessage(R.id.patients_with_demography_target_radio_button, () -> {
            BulkMessagingDemographyFragment demography = mScreens.shown(BulkMessagingDemographyFragment.class);
            BillingScreens.tap(demography, R.id.gender_male_button);
            BillingScreens.tap(demography, R.id.next_button);
        });

        assertEquals(1, pushedToThePatient());
    }

    @Test
    public void templateIsDeletedFromItsMenu() {
        OnDemandMessageTemplatesFragment templates = addHolidayTemplate();
        BillingScreens.tap(templates, R.id.over_flow_menu);
        PopupMenu actions = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(actions).getOnMenuItemClickListener().onMenuItemClick(actions.getMenu().findItem(R.id.action_delete));

        SignedInApp.waitFor(() -> !QueueScreens.shownTexts(templates.getView()).contains(MESSAGE));
        synchronized (mServer.store()) {
            assertEquals(0, mServer.store().table("onDemandTemplates", "uniqueId").all().size());
        }
    }

    @Test
    public void allChannelsAfterOneChannelChecksTheOther() {
        addHolidayTemplate();
        tab(1);
        BulkMessagingSelectTargetFragment target = mScreens.shown(BulkMessagingSelectTargetFragment.class);
        SignedInApp.waitFor(() -> target.getView().findViewById(R.id.form_container).isShown());
        BillingScreens.tap(target, R.id.channel_notification_checkbox);
        BillingScreens.tap(target, R.id.select_all_checkbox);

        assertTrue(((android.widget.CheckBox) target.getView().findViewById(R.id.channel_sms_checkbox)).isChecked());
    }

    private int pushedToThePatient() {
        synchronized (mServer.store()) {
            return mServer.store().table("notifications", "uniqueId").where(n ->
                    Json.integer(n, "toUserId") == mScreens.fixture.patientId).size();
        }
    }

    private void sendHolidayMessage() {
        sendHolidayMessage(R.id.all_my_patients_target_radio_button, () -> { });
    }

    /**
     * The Holiday template added in the Templates tab, then sent by every channel to the patients
     * of the target chosen (its own step, if any, done by the runnable).
     */
    private void sendHolidayMessage(int targetRadio, Runnable targetStep) {
        addHolidayTemplate();
        tab(1);
        BulkMessagingSelectTargetFragment target = mScreens.shown(BulkMessagingSelectTargetFragment.class);
        SignedInApp.waitFor(() -> target.getView().findViewById(R.id.form_container).isShown());
        BillingScreens.tap(target, targetRadio);
        BillingScreens.tap(target, R.id.select_all_checkbox);
        BillingScreens.tap(target, R.id.next_button);
        targetStep.run();
        BulkMessagingPracticeSessionFragment practices = mScreens.shown(BulkMessagingPracticeSessionFragment.class);
        // the practices listed (all my patients) or the days of the appointments asked for, each with its sessions
        SignedInApp.waitFor(() -> BillingScreens.first(practices.getView(), v -> v.isShown() && v instanceof ViewGroup
                && (v.getId() == R.id.recycler_view_practice || v.getId() == R.id.list_view_practice_queue_session)
                && ((ViewGroup) v).getChildCount() > 0) != null);
        BillingScreens.tap(practices, R.id.next_button);
        BulkMessagingTemplateSelectionFragment selection = mScreens.shown(BulkMessagingTemplateSelectionFragment.class);
        SignedInApp.waitFor(() -> QueueScreens.shownTexts(selection.getView()).contains("Holiday"));
        BillingScreens.tapText(selection, "Holiday");

        BulkMessagingConfirmationFragment confirmation = mScreens.shown(BulkMessagingConfirmationFragment.class);
        SignedInApp.waitFor(() -> QueueScreens.shownTexts(confirmation.getView()).contains("Dear Asha Rao, City Clinic is closed on Friday."));
        BillingScreens.tap(confirmation, R.id.confirm_button);
        SignedInApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        QueueScreens.settle();
    }

    /** The Holiday template, added in the Templates tab. */
    private OnDemandMessageTemplatesFragment addHolidayTemplate() {
        tab(2);
        OnDemandMessageTemplatesFragment templates = mScreens.shown(OnDemandMessageTemplatesFragment.class);
        BillingScreens.tap(templates, R.id.add_button);
        OnDemandMessageTemplateViewFragment edit = mScreens.shown(OnDemandMessageTemplateViewFragment.class);
        type(edit, R.id.name_field, "Holiday");
        type(edit, R.id.message_field, MESSAGE);
        BillingScreens.tap(edit, R.id.save_button);
        // saved once the server has answered: the editor (in the tab's own container, showing the
        // typed message) goes back to the list, which shows the template
        SignedInApp.waitFor(() -> templates.getChildFragmentManager().getBackStackEntryCount() == 0
                && QueueScreens.shownTexts(templates.getView()).contains(MESSAGE));
        return templates;
    }

    private void tab(int index) {
        TabLayout tabs = mScreens.main.findViewById(R.id.tab_layout);
        SignedInApp.waitFor(() -> tabs.getTabCount() > index);
        tabs.getTabAt(index).select();
        QueueScreens.settle();
    }

    private static void type(androidx.fragment.app.Fragment fragment, int textInputLayoutId, String text) {
        com.google.android.material.textfield.TextInputLayout field = fragment.getView().findViewById(textInputLayoutId);
        field.getEditText().setText(text);
    }
}
