package in.zalsavio.videocon.uicommon;

import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.click;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.field;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.itemWithText;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.openRecordsFromSearch;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.recordsList;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.save;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.tapText;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.touch;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.waitForPage;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.waitForView;

import android.app.Application;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import in.zalsavio.smart_pen_writing.uicommon.OnScreenWritingView;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.ui.MainActivity;
import stubserver.Server;

/**
 * The widgets of the practice's record forms (the widget definitions of the sign-in, the forms'
 * widget fields), one of each family as the doctor uses it on a new record: it opens from its
 * field, takes the doctor's input and its value is kept once the record is saved and opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordWidgetsTest {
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
    public void anOptionChosenInItsListIsKept() {
        MainActivity main = newClinicalNotes();
        OnScreenWritingView page = waitForPage(main);
        tapField(page, "Severity");
        tapText("Moderate");
        SignedInApp.waitFor(() -> "Moderate".equals(field(page, "Severity").displayText));
        save(main);

        OnScreenWritingView readBack = reopen(main);
        SignedInApp.waitFor(() -> "Moderate".equals(field(readBack, "Severity").displayText));
    }

    /** The doctor's records of Asha, Forms, and Clinical notes. */
    private MainActivity newClinicalNotes() {
        RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        openRecordsFromSearch(main);
        click(main.findViewById(R.id.forms_button));
        RecyclerView forms = waitForView(main, R.id.form_recycelr_view);
        SignedInApp.waitFor(() -> forms.getAdapter() != null && forms.getAdapter().getItemCount() == 2);
        click(itemWithText(forms, "Clinical notes").findViewById(R.id.thumbnail_container));
        return main;
    }

    /** The saved record, the only one of the list, opened again. */
    private static OnScreenWritingView reopen(MainActivity main) {
        RecyclerView records = recordsList(main, 1);
        click(records.getChildAt(0).findViewById(R.id.thumbnail_view));
        return waitForPage(main);
    }

    private static void tapField(OnScreenWritingView page, String name) {
        PdfFieldHolder field = field(page, name);
        touch(page, field.mFieldBounds.centerX(), field.mFieldBounds.centerY(), MotionEvent.TOOL_TYPE_FINGER, 0);
    }
}
