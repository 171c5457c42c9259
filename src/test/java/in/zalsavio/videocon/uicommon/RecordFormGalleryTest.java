package in.zalsavio.videocon.uicommon;

import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.click;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.itemWithText;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.openRecordsFromSearch;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.waitForPage;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.waitForView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.ui.MainActivity;
import stubserver.Server;

/** A record form's image field asks for a picture from the gallery: the system's document picker is asked for images and videos. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordFormGalleryTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        // the person allows what the app asks for (the system's permission dialog)
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        SignedInApp.stop(mServer);
    }

    @Test
    public void theGalleryPickerIsAskedForImagesAndVideos() {
        RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        openRecordsFromSearch(main);
        click(waitForView(main, R.id.forms_button));
        RecyclerView forms = waitForView(main, R.id.form_recycelr_view);
        SignedInApp.waitFor(() -> forms.getAdapter() != null && forms.getAdapter().getItemCount() == 2);
        click(itemWithText(forms, "Clinical notes").findViewById(R.id.thumbnail_container));
        waitForPage(main);
        EncounterRecordFormFragment form = (EncounterRecordFormFragment) main.getSupportFragmentManager()
                .findFragmentByTag(EncounterRecordFormFragment.TAG_NAME);

        // what an image field's gallery button asks of the form
        form.mStylusPdfFormViewCallback.onSelectImageFromGallery();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertArrayEquals(new String[]{"image/*", "video/*"}, picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
    }
}
