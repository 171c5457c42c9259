package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.android.material.textfield.TextInputLayout;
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
 * The doctor edits the personal profile (Profile in the drawer, Personal tab): the education
 * changes and the server keeps it; a profile with a required field emptied is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfessionPersonalProfileFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        PracticeAccounts.completeProfile(mServer);
    }

    @After
    public void tearDown() {
        PracticeScreens.leave();
        SignedInApp.stop(mServer);
    }

    @Test
    public void doctorChangesTheEducation() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openDrawerItem(main, 7);
        ProfessionPersonalProfileFragment profile = PracticeScreens.waitForScreen(main, ProfessionPersonalProfileFragment.class);
        TextInputLayout speciality = PracticeScreens.view(profile, R.id.edit_text_speciality_field);
        SignedInApp.waitFor(() -> "General Physician".equals(speciality.getEditText().getText().toString()));

        PracticeScreens.type(profile, R.id.edit_text_education_field, "MBBS, MD");
        PracticeScreens.tap(profile, R.id.update_button);

        JsonObject doctor = mServer.store().findUserByLogin("+91" + PracticeAccounts.DOCTOR_MOBILE);
        SignedInApp.waitFor(() -> "MBBS, MD".equals(Json.field(doctor, 7)));
        assertEquals("KMC 1234", Json.field(doctor, 10));
    }

    @Test
    public void doctorAddsASpecialityAndAServiceFromTheirEditors() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openDrawerItem(main, 7);
        ProfessionPersonalProfileFragment profile = PracticeScreens.waitForScreen(main, ProfessionPersonalProfileFragment.class);
        TextInputLayout speciality = PracticeScreens.view(profile, R.id.edit_text_speciality_field);
        SignedInApp.waitFor(() -> "General Physician".equals(speciality.getEditText().getText().toString()));

        PracticeScreens.tap(speciality.getEditText());
        ProfileItemDialogFilterable specialities = PracticeScreens.waitForScreen(main, ProfileItemDialogFilterable.class);
        PracticeScreens.tap((android.view.View) PracticeScreens.withText(specialities.requireView(), "Paediatrics").getParent());
        PracticeScreens.tap(specialities, R.id.list_ok_button);
        TextInputLayout service = PracticeScreens.view(profile, R.id.edit_text_service_field);
        PracticeScreens.tap(service.getEditText());
        ListEditorDialogFragment services = PracticeScreens.waitForScreen(main, ListEditorDialogFragment.class);
        PracticeScreens.typeInto(services, R.id.edit_status_text, "Vaccination");
        PracticeScreens.tap(services, R.id.Add);
        PracticeScreens.tap(services, R.id.status_ok_button);
        assertEquals("Consultation, Vaccination", service.getEditText().getText().toString());
        PracticeScreens.tap(profile, R.id.update_button);

        JsonObject doctor = mServer.store().findUserByLogin("+91" + PracticeAccounts.DOCTOR_MOBILE);
        SignedInApp.waitFor(() -> Json.fieldValues(doctor, 12).size() == 2);
        assertEquals("[\"Consultation\",\"Vaccination\"]", Json.fieldValues(doctor, 12).toString());
        assertEquals("[\"1\",\"2\"]", Json.fieldValues(doctor, 8).toString());
    }

    @Test
    public void aProfileWithoutItsTitleIsNotSent() {
        MainActivity main = SignedInApp.signIn(mApp, PracticeAccounts.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        PracticeScreens.openDrawerItem(main, 7);
        ProfessionPersonalProfileFragment profile = PracticeScreens.waitForScreen(main, ProfessionPersonalProfileFragment.class);
        PracticeScreens.type(profile, R.id.edit_text_title_field, "");
        PracticeScreens.type(profile, R.id.edit_text_education_field, "MBBS, MD");

        PracticeScreens.tap(profile, R.id.update_button);
        SignedInApp.idle(java.time.Duration.ofSeconds(1));

        TextInputLayout title = PracticeScreens.view(profile, R.id.edit_text_title_field);
        assertEquals(main.getString(R.string.error_required_field), String.valueOf(title.getError()));
        assertEquals("MBBS", Json.field(mServer.store().findUserByLogin("+91" + PracticeAccounts.DOCTOR_MOBILE), 7));
    }
}
