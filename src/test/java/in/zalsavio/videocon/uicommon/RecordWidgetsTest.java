package in.zalsavio.videocon.uicommon;

import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.click;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.stroke;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.field;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.hasText;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.shown;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.tapKey;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.itemWithText;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.openRecordsFromSearch;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.penStroke;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.recordsList;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.save;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.settle;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.tapText;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.tapView;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.touch;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.waitForPage;
import static in.zalsavio.videocon.uicommon.EpisodesAndEncounterFragmentTest.waitForView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;


import in.zalsavio.smart_pen_writing.uicommon.FollowUpDateSelectorDialog;
import in.zalsavio.smart_pen_writing.uicommon.OnScreenWritingView;
import in.zalsavio.smart_pen_writing.uicommon.ToggleWidget;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.restclient.model.Option;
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
        // the person allows what the app asks for (the system's permission dialog)
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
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
        // the last of its options, tapped where the pop-up shows it
        tapText("Severe");
        SignedInApp.waitFor(() -> "Severe".equals(field(page, "Severity").displayText));
        save(main);

        OnScreenWritingView readBack = reopen(main);
        SignedInApp.waitFor(() -> "Severe".equals(field(readBack, "Severity").displayText));
    }

    @Test
    public void aDiagnosisTickedInItsPopupIsKeptWithOk() {
        MainActivity main = newClinicalNotes();
        OnScreenWritingView page = waitForPage(main);
        tapField(page, "Diagnoses");
        // the diagnoses of the dictionary's reference, each a check box in the pop-up's grid
        tapText("Viral fever");
        tapText("Hypertension");
        tapText("OK");
        SignedInApp.waitFor(() -> "Viral fever\nHypertension".equals(field(page, "Diagnoses").displayText));
        save(main);

        OnScreenWritingView readBack = reopen(main);
        PdfFieldHolder diagnoses = field(readBack, "Diagnoses");
        SignedInApp.waitFor(() -> "Viral fever\nHypertension".equals(diagnoses.displayText));
        // the form lays each out on a line of its own, 10 px into the field, whose box holds both
        // lines at least as tall as the text's size
        settle();
        StaticLayout drawn = diagnoses.staticLayout;
        assertTrue(drawn.getLineCount() == 2 && 10 + 2 * drawn.getPaint().getTextSize() <= diagnoses.getScreenRectHeight());
    }

    @Test
    public void aDatePickedInItsGridsIsKept() {
        MainActivity main = newClinicalNotes();
        OnScreenWritingView page = waitForPage(main);
        tapField(page, "Onset date");
        // its day, month and year grids, then OK
        tapText("12");
        tapText("Nov");
        tapText("2026");
        tapText("OK");
        SignedInApp.waitFor(() -> "12-11-2026".equals(field(page, "Onset date").displayText));
        save(main);

        OnScreenWritingView readBack = reopen(main);
        SignedInApp.waitFor(() -> "12-11-2026".equals(field(readBack, "Onset date").displayText));
    }

    @Test
    public void aNumberOutOfItsRangeIsRefusedAndOneWithinItKept() {
        MainActivity main = newClinicalNotes();
        OnScreenWritingView page = waitForPage(main);
        tapField(page, "Pulse");
        KeyboardView keys = waitForView(main, R.id.keyboard_view);
        for (String key : new String[]{"3", "0", "0"}) {
            tapKey(keys, key);
        }
        tapText("OK");
        // the pulse's datagram takes 30 to 250 beats per minute
        String refused = String.format(main.getString(R.string.invalid_range_numeric_key_widget), 30, 250);
        SignedInApp.waitFor(() -> shown(v -> hasText(v, refused)) != null);
        for (String key : new String[]{"DEL", "DEL", "DEL", "7", "2"}) {
            tapKey(keys, key);
        }
        tapText("OK");
        SignedInApp.waitFor(() -> "72 bpm".equals(field(page, "Pulse").displayText));
        save(main);

        OnScreenWritingView readBack = reopen(main);
        SignedInApp.waitFor(() -> "72 bpm".equals(field(readBack, "Pulse").displayText));
    }

    @Test
    public void aValueNotYetSavedStillAsksToBeSavedAfterThePhoneTurns() {
        MainActivity main = newClinicalNotes();
        OnScreenWritingView page = waitForPage(main);
        tapField(page, "Pulse");
        KeyboardView keys = waitForView(main, R.id.keyboard_view);
        tapKey(keys, "7");
        tapKey(keys, "2");
        tapText("OK");
        SignedInApp.waitFor(() -> "72 bpm".equals(field(page, "Pulse").displayText));

        RuntimeEnvironment.setQualifiers("+land");
        main.recreate();
        SignedInApp.idle(Duration.ofSeconds(1));
        MainActivity turned = (MainActivity) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).stream().filter(a -> a instanceof MainActivity && a != main).findFirst().get();
        waitForPage(turned);
        // Back, as the activity hands it to the form on top, still offers to save the pulse
        ((EncounterRecordFormFragment) turned.getSupportFragmentManager().findFragmentByTag(EncounterRecordFormFragment.TAG_NAME)).onBackPressed();
        String ask = turned.getString(R.string.message_save_record_and_back);
        SignedInApp.waitFor(() -> shown(v -> hasText(v, ask)) != null);
    }

    @Test
    public void aFollowUpBookedFromItsFieldIsInTheQueue() {
        RecordsClinic clinic = FollowUps.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        // the doctor is in OPD's session, whose practice the follow-up's queues are of
        click(waitForView(main, R.id.session_one_label));
        newRecord(main, "Clinical notes");
        OnScreenWritingView page = waitForPage(main);
        tapField(page, "Follow-up");
        View followUp = PracticeScreens.waitForScreen(main, FollowUpDateSelectorDialog.class).getDialog().getWindow().getDecorView();
        tapText("1w");
        SignedInApp.waitFor(() -> PracticeScreens.withText(followUp, "OPD") != null);
        tapText("OPD");
        // OPD's first slot a week on, once the dialog lists them
        SignedInApp.waitFor(() -> PracticeScreens.withText(followUp, "12:30 AM") != null);
        // on a phone the slots are below the calendar and queues: the dialog is scrolled to them
        View slot = PracticeScreens.withText(followUp, "12:30 AM");
        slot.requestRectangleOnScreen(new android.graphics.Rect(0, 0, slot.getWidth(), slot.getHeight()), true);
        tapText("12:30 AM");
        BookApptDialog book = PracticeScreens.waitForScreen(main, BookApptDialog.class);
        click(book.getDialog().findViewById(R.id.book_button));

        java.time.LocalDate weekOn = java.time.LocalDate.now().plusDays(7);
        SignedInApp.waitFor(() -> mServer.store().table("queueSessions").first(session ->
                weekOn.toString().equals(session.get("date").getAsString()) && session.getAsJsonArray("slots").toString()
                        .contains("\"userId\":" + clinic.patientId + ",")) != null);
        SignedInApp.waitFor(() -> !TextUtils.isEmpty(field(page, "Follow-up").displayText));
    }

    @Test
    public void aFieldsValueIsDrawnNoTallerThanItsBox() {
        MainActivity main = newClinicalNotes();
        OnScreenWritingView page = waitForPage(main);
        // the read-only Patient field, filled as the form opens
        SignedInApp.waitFor(() -> "Asha Rao".equals(field(page, "Patient").displayText));
        Canvas canvas = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
        page.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent text = drawn.getDrawnTextEvent(i);
            if ("Asha Rao".equals(text.text)) {
                assertTrue(text.paint.getTextSize() <= field(page, "Patient").getScreenRectHeight());
                return;
            }
        }
        fail("Asha Rao is not drawn");
    }

    @Test
    public void ticksInTheCheckBoxListAndTheToggleAreKept() {
        MainActivity main = newClinicalNotes();
        waitForPage(main);
        // once the page is drawn, Smoker's check box and Symptoms' grid of options are in their fields
        SignedInApp.waitFor(() -> {
            settle();
            return shown(RecordWidgetsTest::isSmokerBox) != null;
        });
        View smoker = shown(RecordWidgetsTest::isSmokerBox);
        tapView(smoker);
        tapText("Fever");
        tapText("Cough");
        SignedInApp.waitFor(() -> ticked("Fever") && ticked("Cough") && ((CheckBox) smoker).isChecked());
        save(main);

        reopen(main);
        SignedInApp.waitFor(() -> {
            settle();
            return shown(RecordWidgetsTest::isSmokerBox) != null
                && ((CheckBox) shown(RecordWidgetsTest::isSmokerBox)).isChecked()
                && ticked("Fever") && ticked("Cough") && !ticked("Cold");
        });
    }

    @Test
    public void aNoteTypedAndWrittenInItsWidgetIsKeptWithItsInk() {
        MainActivity main = newClinicalNotes();
        OnScreenWritingView page = waitForPage(main);
        tapField(page, "Notes");
        // recognition is licence-gated and off: the text is typed on the widget's own keyboard
        tapText("Keyboard input");
        KeyboardView keys = waitForView(main, R.id.default_keyboard_view);
        for (String key : new String[]{"r", "e", "s", "t"}) {
            tapKey(keys, key);
        }
        // and the ink written with the pen is kept as it is
        tapText("Pen input");
        penStroke(waitForView(main, R.id.writing_view), 60, 80, 300);
        tapText("OK");
        SignedInApp.waitFor(() -> "rest".equals(field(page, "Notes").displayText));
        save(main);

        OnScreenWritingView readBack = reopen(main);
        SignedInApp.waitFor(() -> "rest".equals(field(readBack, "Notes").displayText)
                && !field(readBack, "Notes").getStrokes().isEmpty());
    }

    @Test
    public void aConditionAndAnAllergyWithTheirSinceAndCommentsAreKept() {
        MainActivity main = newClinicalNotes();
        OnScreenWritingView page = waitForPage(main);
        tapField(page, "Condition");
        tapText("Rash");
        click(waitForView(main, R.id.phr_condition_widget_since_button));
        tapText("2");
        tapText("OK");
        // a number with no unit is refused
        String refused = main.getString(R.string.error_message_since_widget_validation);
        SignedInApp.waitFor(() -> shown(v -> hasText(v, refused)) != null);
        tapText("Days");
        SignedInApp.waitFor(() -> shown(v -> hasText(v, "2 days")) != null);
        typeComment(main, "itchy");
        tapText("OK");
        SignedInApp.waitFor(() -> "Rash since 2 days, itchy.".equals(field(page, "Condition").displayText));

        tapField(page, "Allergies");
        tapText("Penicillin");
        typeComment(main, "hives");
        tapText("OK");
        SignedInApp.waitFor(() -> "Penicillin, hives.".equals(field(page, "Allergies").displayText));
        save(main);

        OnScreenWritingView readBack = reopen(main);
        SignedInApp.waitFor(() -> "Rash since 2 days, itchy.".equals(field(readBack, "Condition").displayText)
                && "Penicillin, hives.".equals(field(readBack, "Allergies").displayText));
    }

    /** The first option's comment: its pop-up's keyboard, the letters, OK. */
    private static void typeComment(MainActivity main, String comment) {
        click(waitForView(main, R.id.phr_condition_widget_instructions_label));
        click(waitForView(main, R.id.keyboard_input_button));
        KeyboardView keys = waitForView(main, R.id.default_keyboard_view);
        for (char letter : comment.toCharArray()) {
            tapKey(keys, String.valueOf(letter));
        }
        tapText("OK");
        SignedInApp.waitFor(() -> shown(v -> hasText(v, comment)) != null);
    }

    @Test
    public void historysRowsShowWholeOnAPhoneAndAnAnswerWithItsSinceIsKept() {
        MainActivity main = newClinicalNotes();
        OnScreenWritingView page = waitForPage(main);
        tapField(page, "History");
        // each condition's row, to its since button (tagged with the condition), shows whole in the pop-up
        for (String condition : new String[]{"Diabetes", "Hypertension"}) {
            SignedInApp.waitFor(() -> option(condition) != null);
            View since = option(condition);
            Rect shownPart = new Rect();
            assertTrue(condition, since.getGlobalVisibleRect(shownPart)
                    && shownPart.width() == since.getWidth() && shownPart.height() == since.getHeight());
        }
        tapView(option("Diabetes: no"));
        tapView(option("Hypertension: yes"));
        tapView(option("Hypertension"));
        tapText("3");
        tapText("Years");
        SignedInApp.waitFor(() -> shown(v -> hasText(v, "3 years")) != null);
        tapText("OK");
        String kept = "No Diabetes, Hypertension since 3 years";
        SignedInApp.waitFor(() -> kept.equals(field(page, "History").displayText));
        save(main);

        OnScreenWritingView readBack = reopen(main);
        SignedInApp.waitFor(() -> kept.equals(field(readBack, "History").displayText));
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp")
    public void onATabletHistorysPopupOpensWholeOnTheScrolledFormAndAnAnswerIsKept() {
        RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        // on a tablet the found patient's row has its own Records
        shadowOf(main).clickMenuItem(R.id.action_search);
        ((EditText) waitForView(main, R.id.edit_text_search_field)).setText("Asha");
        RecyclerView found = waitForView(main, R.id.recycler_view_search_result);
        SignedInApp.waitFor(() -> found.getChildCount() == 1);
        settle();
        click(found.getChildAt(0).findViewById(R.id.health_records_button));
        newForm(main, "Clinical notes");
        OnScreenWritingView page = waitForPage(main);
        // a finger drawn up the form, held still before it is lifted, scrolls it to History
        View form = waitForView(main, R.id.on_screen_form_scroll_view);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            SignedInApp.idle(Duration.ofMillis(i == 10 ? 300 : 20));
            form.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 30, 480 - 40 * Math.min(i, 9), 0));
        }
        settle();
        tapField(page, "History");
        // the pop-up, centred on the shown part of the form, shows whole, to its OK
        View popup = waitForView(main, R.id.popup_widget_layout);
        Rect shownPart = new Rect();
        assertTrue("History's pop-up shows whole", popup.getGlobalVisibleRect(shownPart) && shownPart.height() == popup.getHeight());
        tapView(option("Diabetes: no"));
        tapText("OK");
        SignedInApp.waitFor(() -> "No Diabetes".equals(field(page, "History").displayText));
        save(main);

        OnScreenWritingView readBack = reopen(main);
        SignedInApp.waitFor(() -> "No Diabetes".equals(field(readBack, "History").displayText));
    }

    @Test
    public void investigationsTickedAndOnePickedFromTheSuggestionsAreKept() {
        RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        newRecord(main, "Prescription");
        OnScreenWritingView page = waitForPage(main);
        tapField(page, "Investigations");
        tapText("Chest X-ray");
        tapText("OK");
        SignedInApp.waitFor(() -> "Chest X-ray".equals(field(page, "Investigations").displayText));
        // the written list's first row, tapped with the pen: the page's suggestions box lists the
        // dictionary's investigations
        tapField(page, "Tests written");
        SignedInApp.waitFor(() -> shown(v -> v.getId() == R.id.investigation_name_label && v.getWidth() > 0) != null);
        touch(shown(v -> v.getId() == R.id.investigation_name_label), 100, 48, MotionEvent.TOOL_TYPE_STYLUS, InputDevice.SOURCE_STYLUS);
        tapText("Fasting blood sugar");
        tapText("OK");
        SignedInApp.waitFor(() -> "1. Fasting blood sugar".equals(field(page, "Tests written").displayText));
        save(main);

        OnScreenWritingView readBack = reopen(main);
        SignedInApp.waitFor(() -> "Chest X-ray".equals(field(readBack, "Investigations").displayText)
                && "1. Fasting blood sugar".equals(field(readBack, "Tests written").displayText));
    }

    @Test
    public void aMedicinePickedCellByCellFromTheSuggestionsIsKept() {
        RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        newRecord(main, "Prescription");
        OnScreenWritingView page = waitForPage(main);
        tapField(page, "Medications");
        // the pen's tap on a cell of the first row lists its dictionary's words above the form
        int[] cells = {R.id.medicine_name_label, R.id.medicine_frequency_label, R.id.medicine_duration_label, R.id.medicine_instruction_label};
        String[] words = {"Paracetamol 500 mg tablet", "Twice a day", "5 days", "After food"};
        for (int i = 0; i < words.length; i++) {
            View cell = waitForView(main, cells[i]);
            touch(cell, 20, cell.getHeight() / 2f, MotionEvent.TOOL_TYPE_STYLUS, InputDevice.SOURCE_STYLUS);
            tapText(words[i]);
        }
        tapText("OK");
        String kept = "1. Paracetamol 500 mg tablet - Twice a day - 5 days, After food";
        SignedInApp.waitFor(() -> kept.equals(field(page, "Medications").displayText));
        save(main);

        OnScreenWritingView readBack = reopen(main);
        SignedInApp.waitFor(() -> kept.equals(field(readBack, "Medications").displayText));
    }

    @Test
    public void aChiefComplaintPickedFromItsPagesSuggestionsIsKept() {
        MainActivity main = newClinicalNotes();
        OnScreenWritingView page = nextPage(waitForPage(main));
        tapField(page, "Chief complaint");
        // recognition is licence-gated and off: a pen tap on the first row lists the dictionary's
        // complaints in the page's suggestions box, and one tapped fills the row
        touch(waitForView(main, R.id.sub_field_label), 200, 40, MotionEvent.TOOL_TYPE_STYLUS, InputDevice.SOURCE_STYLUS);
        tapText("Sore throat");
        tapText("OK");
        SignedInApp.waitFor(() -> "1. Sore throat".equals(field(page, "Chief complaint").displayText));
        save(main);

        OnScreenWritingView readBack = nextPage(reopen(main));
        SignedInApp.waitFor(() -> "1. Sore throat".equals(field(readBack, "Chief complaint").displayText));
    }

    @Test
    public void aSinceClearedWithItsClearButtonIsNotKept() {
        MainActivity main = newClinicalNotes();
        OnScreenWritingView page = waitForPage(main);
        tapField(page, "History");
        SignedInApp.waitFor(() -> option("Hypertension: yes") != null);
        tapView(option("Hypertension: yes"));
        tapView(option("Hypertension"));
        tapText("3");
        tapText("Years");
        SignedInApp.waitFor(() -> shown(v -> hasText(v, "3 years")) != null);
        // the since dialog opened again on its saved value, and its clear button
        tapView(option("Hypertension"));
        tapText("Clear");
        SignedInApp.waitFor(() -> shown(v -> hasText(v, "3 years")) == null);
        tapText("OK");
        SignedInApp.waitFor(() -> "Hypertension".equals(field(page, "History").displayText));
    }

    /**
     * RecordsClinic whose queue OPD, a walk-in queue (type 1), books follow-ups as appointments
     * (3), as a service that books them gives it (-Dstubserver.followUpAppointments=true). For
     * AppRunner:
     * -Dfixture='in.zalsavio.videocon.uicommon.RecordWidgetsTest$FollowUps'
     */
    public static final class FollowUps {
        private FollowUps() {
        }

        public static RecordsClinic make(Server server) {
            RecordsClinic clinic = RecordsClinic.make(server);
            synchronized (server.store()) {
                for (JsonObject queue : server.store().table("queues").all()) {
                    queue.addProperty("followUpPolicy", 3);
                    queue.addProperty("queueTypeId", 1);
                }
            }
            return clinic;
        }
    }

    @Test
    public void anImageFieldAsksTheGalleryForImagesAndVideos() {
        MainActivity main = newClinicalNotes();
        waitForPage(main);
        EncounterRecordFormFragment form = (EncounterRecordFormFragment) main.getSupportFragmentManager()
                .findFragmentByTag(EncounterRecordFormFragment.TAG_NAME);
        // what an image field's gallery button asks of the form: the system's document picker
        form.mStylusPdfFormViewCallback.onSelectImageFromGallery();
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertArrayEquals(new String[]{"image/*", "video/*"}, picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
    }

    /** RecordsClinic's doctor signed in, Asha's records, Forms, and Clinical notes. */
    private MainActivity newClinicalNotes() {
        RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        newRecord(main, "Clinical notes");
        return main;
    }

    /** Asha's records from the search, Forms, and that form. */
    private static void newRecord(MainActivity main, String form) {
        openRecordsFromSearch(main);
        newForm(main, form);
    }

    /** Forms of the patient's records, and that form. */
    private static void newForm(MainActivity main, String form) {
        click(waitForView(main, R.id.forms_button));
        RecyclerView forms = waitForView(main, R.id.form_recycelr_view);
        SignedInApp.waitFor(() -> forms.getAdapter() != null && forms.getAdapter().getItemCount() == 2);
        click(itemWithText(forms, form).findViewById(R.id.thumbnail_container));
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

    /**
     * A finger drawn from right to left across the form's top margin, where no field takes it, as
     * a person turns the page; the next page.
     */
    private static OnScreenWritingView nextPage(OnScreenWritingView page) {
        View parent = page;
        while (!(parent instanceof ViewPager)) {
            parent = (View) parent.getParent();
        }
        ViewPager pages = (ViewPager) parent;
        int next = pages.getCurrentItem() + 1;
        stroke(pages, pages.getWidth() * 0.9f, 40, pages.getWidth() * 0.1f, MotionEvent.TOOL_TYPE_FINGER, InputDevice.SOURCE_TOUCHSCREEN);
        SignedInApp.waitFor(() -> {
            settle();
            return pages.getCurrentItem() == next && pages.getScrollX() == next * pages.getWidth();
        });
        return (OnScreenWritingView) shown(v -> v instanceof OnScreenWritingView
                && ((OnScreenWritingView) v).getPdfPageFieldHolder().mPageIndex == next);
    }

    private static boolean isSmokerBox(View view) {
        return view instanceof CheckBox && view.getParent() instanceof ToggleWidget;
    }

    /** The shown view of the pop-up tagged with the option of that value. */
    private static View option(String value) {
        return shown(v -> v.getTag() instanceof Option && value.equals(((Option) v.getTag()).value));
    }

    /** Whether the shown check box of that option is ticked. */
    private static boolean ticked(String option) {
        View box = shown(v -> v instanceof CheckBox && hasText(v, option));
        return box != null && ((CheckBox) box).isChecked();
    }

    @Test
    public void aDayClearedByAShorterMonthIsNotPickedForTheDoctor() {
        MainActivity main = newClinicalNotes();
        OnScreenWritingView page = waitForPage(main);
        tapField(page, "Onset date");
        tapText("2025");
        tapText("Oct");
        tapText("31");
        // November has no 31st: the day is cleared, and stays cleared when the month changes again
        tapText("Nov");
        tapText("Dec");
        tapText("OK");
        settle();
        assertTrue(TextUtils.isEmpty(field(page, "Onset date").displayText));
        // once the message that asks for a day has gone, the day is picked
        SignedInApp.idle(Duration.ofSeconds(4));
        tapText("24");
        tapText("OK");
        SignedInApp.waitFor(() -> "24-12-2025".equals(field(page, "Onset date").displayText));
    }
}
