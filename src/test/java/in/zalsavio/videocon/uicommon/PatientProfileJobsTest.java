package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.Spinner;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;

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
 * The patient's own details as a person keeps them: the demography form the app asks a new patient
 * to fill in, and the profile's personal, contacts and bank details tabs, each saved on the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientProfileJobsTest {
    private static final String PATIENT_MOBILE = "9876543210";
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private int mPatientId;
    private PatientScreen mScreen;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        mPatientId = SignedInApp.register(mServer, PATIENT_MOBILE, 3).get("userId").getAsInt();
        mScreen = new PatientScreen(SignedInApp.signIn(mApp, PATIENT_MOBILE, SignedInApp.PASSWORD));
        SignedInApp.waitFor(() -> mScreen.fragment(DemographyFragment.TAG_NAME) != null && mScreen.shown(R.id.update_button));
    }

    @After
    public void tearDown() {
        SignedInApp.stop(mServer);
    }

    @Test
    public void fillsInTheDemographyForm() {
        // the form comes with what the account holds
        assertEquals("Asha", field(R.id.name_field));
        ((TextInputLayout) mScreen.view(R.id.edit_text_email_field)).getEditText().setText("asha@example.com");
        mScreen.click(R.id.female_radio_button);
        mScreen.click(R.id.dob_edit_text);
        SignedInApp.waitFor(() -> mScreen.withText("Mar") != null);
        mScreen.click(mScreen.withText("10"));
        mScreen.click(mScreen.withText("Mar"));
        mScreen.click(mScreen.withText("1980"));
        mScreen.click(mScreen.withText("1987"));
        mScreen.click(mScreen.dialogView(R.id.ok_button));
        select(R.id.marital_status_spinner, "Married");
        mScreen.click(R.id.update_button);

        // saved, the app goes on to the landing screen
        SignedInApp.waitFor(() -> mScreen.fragment(MyDoctorsFragment.TAG_NAME) != null);
        JsonObject form = null;
        for (JsonObject kept : mServer.store().table("demography").where(d -> d.get("userId").getAsInt() == mPatientId)) {
            form = kept.getAsJsonObject("form");
        }
        assertEquals("asha@example.com", datagram(form, "/demography/email"));
        assertEquals("1", datagram(form, "/demography/gender"));
        assertEquals("1987-03-10", datagram(form, "/demography/dateOfbirth"));
        assertEquals("2", datagram(form, "/demography/maritalStatus"));
    }

    @Test
    public void savesThePersonalDetails() {
        openProfile();
        UserPersonalProfileFragment personal = page(UserPersonalProfileFragment.class);
        select(personal.getView().findViewById(R.id.spinner_gender_field), "Female");
        mScreen.click(personal.getView().findViewById(R.id.update_button));
        SignedInApp.waitFor(() -> mServer.store().user(mPatientId).has("genderId")
                && mServer.store().user(mPatientId).get("genderId").getAsInt() == 1);
    }

    @Test
    public void savesTheContacts() {
        openProfile();
        mScreen.click(mScreen.withText("Contacts"));
        View contacts = page(UserContactsProfileFragment.class).getView();
        ((TextInputLayout) contacts.findViewById(R.id.edit_text_land_line_field)).getEditText().setText("08023456789");
        mScreen.click(contacts.findViewById(R.id.update_button));
        SignedInApp.waitFor(() -> "08023456789".equals(fieldOf(mPatientId, 3)));
    }

    @Test
    public void aFacebookNameInPlaceOfItsLinkIsRefused() {
        openProfile();
        mScreen.click(mScreen.withText("Contacts"));
        View contacts = page(UserContactsProfileFragment.class).getView();
        TextInputLayout facebook = contacts.findViewById(R.id.edit_text_facebook_field);
        facebook.getEditText().setText("asha.rao");
        mScreen.click(contacts.findViewById(R.id.update_button));
        SignedInApp.idle(Duration.ofSeconds(1));
        assertEquals(mApp.getString(R.string.invalid_url_error_message), String.valueOf(facebook.getError()));
        assertNull(fieldOf(mPatientId, 4));
    }

    @Test
    public void savesTheBankDetails() {
        openProfile();
        saveBankDetails();
        assertEquals("SBIN0000001", fieldOf(mPatientId, 18));
    }

    @Test
    public void eachTabKeepsItsValuesAfterTheOthersAreSaved() {
        openProfile();
        UserPersonalProfileFragment personal = page(UserPersonalProfileFragment.class);
        ((TextInputLayout) personal.getView().findViewById(R.id.edit_text_account_email_field)).getEditText().setText("asha@example.com");
        select(personal.getView().findViewById(R.id.spinner_gender_field), "Female");
        mScreen.click(personal.getView().findViewById(R.id.update_button));
        SignedInApp.waitFor(() -> "asha@example.com".equals(fieldOf(mPatientId, 2)));
        saveBankDetails();
        mScreen.click(mScreen.withText("Contacts"));
        View contacts = page(UserContactsProfileFragment.class).getView();
        ((TextInputLayout) contacts.findViewById(R.id.edit_text_land_line_field)).getEditText().setText("08023456789");
        mScreen.click(contacts.findViewById(R.id.update_button));
        SignedInApp.waitFor(() -> "08023456789".equals(fieldOf(mPatientId, 3)));

        // left and opened again: each tab shows what it saved
        mScreen.mMain.getOnBackPressedDispatcher().onBackPressed();
        openProfileFromLanding();
        View shown = page(UserPersonalProfileFragment.class).getView();
        assertEquals("asha@example.com", String.valueOf(((TextInputLayout) shown.findViewById(R.id.edit_text_account_email_field)).getEditText().getText()));
        assertEquals("Female", String.valueOf(((Spinner) shown.findViewById(R.id.spinner_gender_field)).getSelectedItem()));
        mScreen.click(mScreen.withText("Bank details"));
        View bank = page(UserBankProfileFragment.class).getView();
        assertEquals("123456789", String.valueOf(((TextInputLayout) bank.findViewById(R.id.doc_acc_number_edittext)).getEditText().getText()));
    }

    // ---- steps ----

    /** The bank details tab, filled in and saved. */
    private void saveBankDetails() {
        mScreen.click(mScreen.withText("Bank details"));
        View bank = page(UserBankProfileFragment.class).getView();
        ((TextInputLayout) bank.findViewById(R.id.doc_acc_holder_name_edittext)).getEditText().setText("Asha Rao");
        ((TextInputLayout) bank.findViewById(R.id.doc_acc_number_edittext)).getEditText().setText("123456789");
        ((TextInputLayout) bank.findViewById(R.id.doc_acc_bank_name_edittext)).getEditText().setText("State Bank");
        ((TextInputLayout) bank.findViewById(R.id.doc_acc_branch_name_edittext)).getEditText().setText("MG Road");
        ((TextInputLayout) bank.findViewById(R.id.doc_acc_ifsc_edittext)).getEditText().setText("SBIN0000001");
        mScreen.click(bank.findViewById(R.id.doc_profile_bank_update_button));
        SignedInApp.waitFor(() -> "123456789".equals(fieldOf(mPatientId, 15)));
    }

    /** Past the demography form, the drawer's Profile. */
    private void openProfile() {
        mScreen.click(R.id.skip_button);
        openProfileFromLanding();
    }

    private void openProfileFromLanding() {
        SignedInApp.waitFor(() -> mScreen.fragment(MyDoctorsFragment.TAG_NAME) != null);
        ((DrawerLayout) mScreen.view(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        SignedInApp.idle(Duration.ofMillis(500));
        mScreen.click(mScreen.withText(mApp.getString(R.string.navigation_menu_profile)));
        SignedInApp.waitFor(() -> mScreen.fragment(ProfileFragment.TAG_NAME) != null && mScreen.withText("Contacts") != null);
    }

    /** The profile's page (tab) of that class. */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : mScreen.fragment(ProfileFragment.TAG_NAME).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private String field(int textInputLayoutId) {
        return String.valueOf(((TextInputLayout) mScreen.view(textInputLayoutId)).getEditText().getText());
    }

    private void select(int spinnerId, String item) {
        select(mScreen.view(spinnerId), item);
    }

    /** A drop-down's item, picked as a person picks it. */
    private void select(View view, String item) {
        Spinner spinner = (Spinner) view;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                SignedInApp.idle(Duration.ofMillis(300));
                return;
            }
        }
        throw new AssertionError("no " + item + " to pick");
    }

    private static String datagram(JsonObject form, String datagramId) {
        assertTrue("no form kept", form != null);
        for (JsonElement e : form.getAsJsonArray("datagrams")) {
            JsonObject d = e.getAsJsonObject();
            if (datagramId.equals(d.get("datagramId").getAsString())) {
                return d.has("currentValue") && !d.get("currentValue").isJsonNull() ? d.get("currentValue").getAsString() : null;
            }
        }
        return null;
    }

    /** The first value of a user's field (FieldsBase), as the server keeps it. */
    private String fieldOf(int userId, int fieldId) {
        synchronized (mServer.store()) {
            JsonObject user = mServer.store().user(userId);
            if (!user.has("fields")) {
                return null;
            }
            for (JsonElement e : user.getAsJsonArray("fields")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("id").getAsInt() == fieldId && f.has("values") && f.getAsJsonArray("values").size() > 0) {
                    return f.getAsJsonArray("values").get(0).getAsString();
                }
            }
            return null;
        }
    }
}
