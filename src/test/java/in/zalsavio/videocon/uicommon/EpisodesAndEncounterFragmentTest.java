package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.zip.GZIPInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPopupMenu;

import in.zalsavio.smart_pen_writing.uicommon.AttachmentPdfFormView;
import in.zalsavio.smart_pen_writing.uicommon.OnScreenWritingView;
import in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker.ImageMarkerView;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.restclient.UrnBuilder;
import in.zalsavio.videocon.ui.MainActivity;
import stubserver.Json;
import stubserver.Server;

/**
 * A patient's health records (EpisodesAndEncounterFragment and the screens it opens) as the doctor
 * and the patient use them, against the backend stand-in: the doctor finds the patient in the
 * search and opens the records, writes a new record on one of the practice's PDF forms with the
 * on-screen keyboard or with the pen, attaches a recording, a document from the device or a
 * picture from the gallery (and marks the picture with strokes), saves, reads it back, opens an
 * attached document, clears the cache, sends a record to the patient and deletes it; the patient
 * reads it under My records and filters them by file type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EpisodesAndEncounterFragmentTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        // the person allows what the app asks for (the system's permission dialog)
        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        SignedInApp.stop(mServer);
    }

    @Test
    public void doctorWritesARecordOnAPracticeFormAndReadsItBack() {
        RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        openRecordsFromSearch(main);

        click(main.findViewById(R.id.forms_button));
        RecyclerView forms = waitForView(main, R.id.form_recycelr_view);
        SignedInApp.waitFor(() -> forms.getAdapter() != null && forms.getAdapter().getItemCount() == 2);
        click(itemWithText(forms, "Prescription").findViewById(R.id.thumbnail_container));
        OnScreenWritingView page = waitForPage(main);
        type(main, page, "Diagnosis", "acute pharyngitis");
        save(main);

        RecyclerView records = recordsList(main, 1);
        click(records.getChildAt(0).findViewById(R.id.thumbnail_view));
        page = waitForPage(main);
        OnScreenWritingView readBack = page;
        SignedInApp.waitFor(() -> "acute pharyngitis".equals(field(readBack, "Diagnosis").displayText));
    }

    @Test
    public void doctorWritesWithThePenAndTheStrokesAreSaved() throws IOException {
        // a tablet whose model the site lists among those with a pen (value list 47)
        ShadowBuild.setModel("SM-P610");
        RecordsClinic.make(mServer, RecordsClinic.INPUT_PEN, RecordsClinic.PEN_S_PEN);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        openRecordsFromSearch(main);
        click(main.findViewById(R.id.fab_button));
        OnScreenWritingView page = waitForPage(main);

        PdfFieldHolder diagnosis = field(page, "Diagnosis");
        penStroke(page, diagnosis.mFieldBounds.left + 40, diagnosis.mFieldBounds.centerY(), diagnosis.mFieldBounds.centerX());
        // no licence key for the recognition engine reaches the app: the field keeps the strokes
        assertEquals(1, diagnosis.getDisplayContentType());
        assertEquals(1, diagnosis.strokes.size());
        save(main);

        recordsList(main, 1);
        JsonObject ink = gunzipJson(Json.str(Json.obj(onlyRecord(), "pdfFormData"), "inkData"));
        JsonObject saved = Json.array(Json.array(ink, "sections").get(0).getAsJsonObject(), "flds").get(0).getAsJsonObject();
        assertEquals("/prescription/diagnosis", Json.str(saved, "dgid"));
        assertEquals(1, Json.array(saved, "s").size());
    }

    @Test
    public void doctorSendsARecordToThePatient() {
        RecordsClinic clinic = RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        writeDefaultFormRecord(main, "viral fever");

        RecyclerView records = recordsList(main, 1);
        longClick(records.getChildAt(0).findViewById(R.id.thumbnail_view));
        tapText("Send");
        SignedInApp.waitFor(() -> !mServer.store().table("notifications", "uniqueId")
                .where(n -> Json.integer(n, "toUserId") == clinic.patientId).isEmpty());
        JsonObject sent = mServer.store().table("notifications", "uniqueId").where(n -> Json.integer(n, "toUserId") == clinic.patientId).get(0);
        assertEquals(33, Json.integer(sent, "notificationTypeId"));
        assertTrue(sent.toString().contains(Json.str(onlyRecord(), "uuid")));
    }

    @Test
    public void doctorDeletesARecord() {
        RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        writeDefaultFormRecord(main, "viral fever");

        RecyclerView records = recordsList(main, 1);
        longClick(records.getChildAt(0).findViewById(R.id.thumbnail_view));
        tapText("More options");
        tapText("Delete");
        tapText("OK");
        recordsList(main, 0);
        assertEquals(3, Json.integer(onlyRecord(), "lastActionId"));
    }

    @Test
    public void doctorAttachesARecording() {
        RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        openRecordsFromSearch(main);

        click(main.findViewById(R.id.attachments_button));
        tapText("Record audio");
        tapText("Record");
        SignedInApp.idle(Duration.ofSeconds(2));
        tapText("Stop");
        click(waitForView(null, R.id.select_button));

        RecyclerView records = recordsList(main, 1);
        assertEquals(View.VISIBLE, records.getChildAt(0).findViewById(R.id.attachment_type_view).getVisibility());
        JsonObject record = onlyRecord();
        assertEquals(3, Json.integer(record, "recordTypeId"));
        assertTrue(Json.str(record, "attachmentFileUrn").contains("mime=audio/"));
    }

    @Test
    public void doctorAttachesADocumentFromTheDevice() throws IOException {
        RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        openRecordsFromSearch(main);
        attachDocument(main);

        recordsList(main, 1);
        JsonObject record = onlyRecord();
        assertEquals(3, Json.integer(record, "recordTypeId"));
        assertTrue(Json.str(record, "attachmentFileUrn").contains("mime=application/pdf"));
    }

    @Test
    public void doctorOpensAnAttachedDocumentAndClearsTheCache() throws IOException {
        RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        openRecordsFromSearch(main);
        attachDocument(main);
        File attachments = new File(UrnBuilder.getAttachmentDirectory(main));
        // uploaded: the server keeps the file and, its answer in, the app has deleted the file it sent
        File sent = new File(mApp.getFilesDir(), "lab-report.pdf");
        SignedInApp.waitFor(() -> !mServer.store().table("phrFiles").all().isEmpty() && !sent.exists());

        // the document comes from the server and opens on its first page
        openDocument(main);
        assertNull(shown(v -> hasText(v, mApp.getString(R.string.error_message_phr_attachment_view_failed))));
        assertTrue(Arrays.stream(attachments.list()).anyMatch(name -> name.endsWith("lab-report.pdf")));

        main.getOnBackPressedDispatcher().onBackPressed();
        recordsList(main, 1);
        shadowOf(main).clickMenuItem(R.id.action_clear_cache);
        assertTrue(Arrays.stream(attachments.list()).noneMatch(name -> name.endsWith("lab-report.pdf")));
        openDocument(main);
    }

    @Test
    public void doctorAttachesAPictureFromTheGallery() throws IOException {
        RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        openRecordsFromSearch(main);
        attachPictureFromTheGallery(main);

        recordsList(main, 1);
        JsonObject record = onlyRecord();
        assertEquals(3, Json.integer(record, "recordTypeId"));
        assertTrue(Json.str(record, "attachmentFileUrn").contains("mime=image/jpeg"));
        assertEquals(1, Json.integer(record, "documentClassId"));
    }

    @Test
    public void doctorMarksAnAttachedPictureAndThePatientSeesTheMarks() throws IOException {
        RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        openRecordsFromSearch(main);
        attachPictureFromTheGallery(main);
        RecyclerView records = recordsList(main, 1);
        // uploaded: the server keeps the photo and, its answer in, the app has deleted the copy it sent
        File sent = new File(UrnBuilder.getAttachmentDirectory(main), "rash.jpg");
        SignedInApp.waitFor(() -> !mServer.store().table("phrFiles").all().isEmpty() && !sent.exists());
        click(records.getChildAt(0).findViewById(R.id.thumbnail_view));

        // Edit, two strokes over the picture, Save
        ImageMarkerView picture = waitForPicture(main, 0);
        shadowOf(main).clickMenuItem(R.id.action_edit);
        SignedInApp.idle(Duration.ofMillis(300));
        penStroke(picture, picture.getWidth() * 0.2f, picture.getHeight() * 0.3f, picture.getWidth() * 0.8f);
        penStroke(picture, picture.getWidth() * 0.2f, picture.getHeight() * 0.6f, picture.getWidth() * 0.7f);
        save(main);

        waitForSavedMarks("");
        click(recordsList(main, 1).getChildAt(0).findViewById(R.id.thumbnail_view));
        picture = waitForPicture(main, 2);

        // Edit again, a third stroke, Save: the record keeps all three
        String firstInk = Json.str(Json.obj(onlyRecord(), "pdfFormData"), "inkData");
        shadowOf(main).clickMenuItem(R.id.action_edit);
        SignedInApp.idle(Duration.ofMillis(300));
        penStroke(picture, picture.getWidth() * 0.3f, picture.getHeight() * 0.8f, picture.getWidth() * 0.6f);
        save(main);
        waitForSavedMarks(firstInk);
        click(recordsList(main, 1).getChildAt(0).findViewById(R.id.thumbnail_view));
        waitForPicture(main, 3);

        // the patient sees the three, and the doctor who made the record under her name
        MainActivity patient = patientsRecords(main);
        click(recordsList(patient, 1).getChildAt(0).findViewById(R.id.thumbnail_view));
        waitForPicture(patient, 3);
        assertEquals("Ravi Kumar", ((TextView) patient.findViewById(R.id.doctor_name_label)).getText().toString());
    }

    /** The server keeps new strokes (other than those before) and the list's new thumbnail, which the app has uploaded. */
    private void waitForSavedMarks(String before) {
        SignedInApp.waitFor(() -> {
            synchronized (mServer.store()) {
                JsonObject pdfFormData = Json.obj(onlyRecord(), "pdfFormData");
                JsonArray thumbnails = Json.array(pdfFormData, "thumbnails");
                return !Json.isEmpty(Json.str(pdfFormData, "inkData")) && !Json.str(pdfFormData, "inkData").equals(before) && thumbnails.size() == 1
                        && mServer.store().table("phrFiles").first(f -> thumbnails.get(0).getAsString().equals(Json.str(f, "urn"))) != null;
            }
        });
    }

    @Test
    public void patientFiltersMyRecordsByFileType() throws IOException {
        RecordsClinic.make(mServer);
        MainActivity doctor = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        writeDefaultFormRecord(doctor, "viral fever");
        recordsList(doctor, 1);
        attachDocument(doctor);
        recordsList(doctor, 2);

        MainActivity patient = patientsRecords(doctor);
        recordsList(patient, 2);
        // view by file type, then the attachments only
        Spinner filterType = waitForView(patient, R.id.filter_type_spinner);
        filterType.setSelection(1);
        settle();
        Spinner values = waitForView(patient, R.id.practices_spinner);
        assertEquals(mApp.getString(R.string.record_type_attachment), values.getAdapter().getItem(1).toString());
        values.setSelection(1);
        settle();
        RecyclerView records = recordsList(patient, 1);
        assertEquals(View.VISIBLE, records.getChildAt(0).findViewById(R.id.attachment_type_view).getVisibility());
    }

    @Test
    public void myRecordsKeepTheirViewByFileTypeAfterARecordIsRead() {
        RecordsClinic.make(mServer);
        MainActivity doctor = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        writeDefaultFormRecord(doctor, "viral fever");
        recordsList(doctor, 1);

        MainActivity patient = patientsRecords(doctor);
        recordsList(patient, 1);
        Spinner filterType = waitForView(patient, R.id.filter_type_spinner);
        filterType.setSelection(1);
        settle();
        click(recordsList(patient, 1).getChildAt(0).findViewById(R.id.thumbnail_view));
        waitForPage(patient);
        patient.getOnBackPressedDispatcher().onBackPressed();
        recordsList(patient, 1);
        settle();
        Spinner filterTypeAgain = waitForView(patient, R.id.filter_type_spinner);
        assertEquals(mApp.getString(R.string.filter_my_records_view_by_file_type), filterTypeAgain.getSelectedItem().toString());
    }

    @Test
    public void patientReadsTheRecordUnderMyRecords() {
        RecordsClinic.make(mServer);
        MainActivity doctor = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        writeDefaultFormRecord(doctor, "viral fever");
        recordsList(doctor, 1);

        MainActivity patient = patientsRecords(doctor);
        RecyclerView records = recordsList(patient, 1);
        click(records.getChildAt(0).findViewById(R.id.thumbnail_view));
        OnScreenWritingView page = waitForPage(patient);
        SignedInApp.waitFor(() -> "viral fever".equals(field(page, "Diagnosis").displayText));
    }

    // ---- the steps of the jobs ----

    /** Queue sessions' search, the patient found by name, and Records of the result's menu. */
    static void openRecordsFromSearch(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_search);
        EditText search = waitForView(main, R.id.edit_text_search_field);
        search.setText("Asha");
        RecyclerView results = waitForView(main, R.id.recycler_view_search_result);
        SignedInApp.waitFor(() -> results.getChildCount() == 1);
        click(results.getChildAt(0).findViewById(R.id.overflow_menu_button));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        menu.getMenu().performIdentifierAction(R.id.action_records, 0);
        SignedInApp.waitFor(() -> {
            Fragment records = main.getSupportFragmentManager().findFragmentByTag(EpisodesAndEncounterFragment.TAG_NAME);
            return records != null && records.isResumed() && main.findViewById(R.id.forms_button) != null;
        });
    }

    /** The doctor signs out and the patient signs in and opens My records. */
    private MainActivity patientsRecords(MainActivity doctor) {
        while (shown(v -> hasText(v, "Open the menu")) == null) {
            doctor.getOnBackPressedDispatcher().onBackPressed();
            SignedInApp.idle(Duration.ofMillis(500));
        }
        tapText("Open the menu");
        tapText("More");
        tapText("Sign out");
        // signed out once the server has answered: the screen closes and starts the sign-in screen,
        // which SignedInApp.signIn starts afresh
        SignedInApp.waitFor(doctor::isFinishing);
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            SignedInApp.idle(Duration.ofMillis(10));
        }
        MainActivity patient = SignedInApp.signIn(mApp, RecordsClinic.PATIENT_MOBILE, SignedInApp.PASSWORD);
        tapText("Skip");
        tapText("Open the menu");
        tapText("My records");
        return patient;
    }

    /** A new record on the doctor's default form (the new-record button), the diagnosis typed in, saved. */
    private void writeDefaultFormRecord(MainActivity main, String diagnosis) {
        openRecordsFromSearch(main);
        click(main.findViewById(R.id.fab_button));
        OnScreenWritingView page = waitForPage(main);
        type(main, page, "Diagnosis", diagnosis);
        save(main);
    }

    /** On the records screen: Attach, Document, and a PDF report on the device picked in the system's file picker. */
    private void attachDocument(MainActivity main) throws IOException {
        // the phone knows the type by the file's extension
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        File report = new File(mApp.getFilesDir(), "lab-report.pdf");
        Files.copy(new File("stubs/server/forms/clinical-notes.pdf").toPath(), report.toPath());

        click(main.findViewById(R.id.attachments_button));
        tapText("Document");
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
    }

    /** On the records screen: Attach, Gallery, a photo on the device picked in the system's picker, then Attach. */
    private void attachPictureFromTheGallery(MainActivity main) throws IOException {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        File photo = new File(mApp.getFilesDir(), "rash.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        click(main.findViewById(R.id.attachments_button));
        tapText("Gallery");
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the picture's properties: the class and type the site lists first
        click(waitForView(null, R.id.attach_button));
    }

    /** The opened picture, shown with that many strokes over it. */
    private static ImageMarkerView waitForPicture(MainActivity main, int strokes) {
        SignedInApp.waitFor(() -> {
            ImageMarkerView picture = find(main.getWindow().getDecorView(), ImageMarkerView.class);
            return picture != null && picture.getDrawable() != null && picture.getWidth() > 0
                    && picture.getWrittenStrokes().size() == strokes;
        });
        return find(main.getWindow().getDecorView(), ImageMarkerView.class);
    }

    /** The only record of the list, an attached PDF, opened on its first page. */
    private static void openDocument(MainActivity main) {
        click(recordsList(main, 1).getChildAt(0).findViewById(R.id.thumbnail_view));
        SignedInApp.waitFor(() -> {
            AttachmentPdfFormView pdf = (AttachmentPdfFormView) shown(AttachmentPdfFormView.class::isInstance);
            return pdf != null && pdf.isFirstPage();
        });
    }

    /** Taps the field, then the keys of the app's on-screen keyboard, then its Done key. */
    private static void type(MainActivity main, OnScreenWritingView page, String fieldName, String text) {
        PdfFieldHolder field = field(page, fieldName);
        touch(page, field.mFieldBounds.centerX(), field.mFieldBounds.centerY(), MotionEvent.TOOL_TYPE_FINGER, 0);
        KeyboardView keyboard = waitForView(main, R.id.default_keyboard_view);
        for (char c : text.toCharArray()) {
            tapKey(keyboard, c == ' ' ? "SPACE" : String.valueOf(c));
        }
        tapKey(keyboard, "DONE");
        assertEquals(text, field.displayText);
    }

    static void save(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_save);
        SignedInApp.idle(Duration.ofMillis(500));
    }

    static OnScreenWritingView waitForPage(MainActivity main) {
        SignedInApp.waitFor(() -> {
            OnScreenWritingView page = find(main.getWindow().getDecorView(), OnScreenWritingView.class);
            return page != null && page.getPdfPageFieldHolder() != null && page.getWidth() > 0;
        });
        return find(main.getWindow().getDecorView(), OnScreenWritingView.class);
    }

    static PdfFieldHolder field(OnScreenWritingView page, String name) {
        for (PdfFieldHolder field : page.getPdfPageFieldHolder()) {
            if (name.equals(field.fieldName)) {
                return field;
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The records screen's list once it holds that many records. */
    static RecyclerView recordsList(MainActivity main, int count) {
        SignedInApp.waitFor(() -> {
            RecyclerView list = main.findViewById(R.id.documents_recycler_view);
            Fragment records = main.getSupportFragmentManager().findFragmentByTag(EpisodesAndEncounterFragment.TAG_NAME);
            int items = list == null || list.getAdapter() == null || !list.isShown() ? 0 : list.getAdapter().getItemCount();
            return records != null && records.isResumed() && list != null && items == count
                    && (count == 0 || list.getChildCount() == count);
        });
        return main.findViewById(R.id.documents_recycler_view);
    }

    private JsonObject onlyRecord() {
        synchronized (mServer.store()) {
            List<JsonObject> records = new ArrayList<>(mServer.store().table("phrRecords", "serverUniqueId").all());
            assertEquals(1, records.size());
            return records.get(0);
        }
    }

    // ---- a person's hands ----

    static void click(View view) {
        assertNotNull(view);
        view.performClick();
        SignedInApp.idle(Duration.ofMillis(300));
    }

    private static void longClick(View view) {
        view.performLongClick();
        SignedInApp.idle(Duration.ofMillis(300));
    }

    static void touch(View view, float x, float y, int toolType, int source) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(event(t, action, x, y, toolType, source));
            SignedInApp.idle(Duration.ofMillis(50));
        }
        settle();
    }

    /**
     * Lets the clock run while the windows are drawn every frame, as on a device (and AppRunner):
     * what moves while drawn, such as the drawer sliding open, moves on.
     */
    static void settle() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (int i = 0; i < 8; i++) {
            SignedInApp.idle(Duration.ofMillis(50));
            for (String name : windows.getViewRootNames()) {
                View root = windows.getRootView(name);
                if (root != null && root.isShown()) {
                    Picture frame = new Picture();
                    root.draw(frame.beginRecording(Math.max(1, root.getWidth()), Math.max(1, root.getHeight())));
                    frame.endRecording();
                }
            }
        }
    }

    /** A pen stroke from (x1, y) to (x2, y) over the page, with a little waviness. */
    static void penStroke(View page, float x1, float y, float x2) {
        stroke(page, x1, y, x2, MotionEvent.TOOL_TYPE_STYLUS, InputDevice.SOURCE_STYLUS);
    }

    /** A stroke of that tool from (x1, y) to (x2, y) over the view, with a little waviness. */
    static void stroke(View view, float x1, float y, float x2, int toolType, int source) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(event(t + i * 20, action, x1 + (x2 - x1) * i / 10, y + (i % 2) * 8, toolType, source));
            SignedInApp.idle(Duration.ofMillis(20));
        }
        SignedInApp.idle(Duration.ofMillis(300));
    }

    private static MotionEvent event(long time, int action, float x, float y, int toolType, int source) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties()};
        properties[0].id = 0;
        properties[0].toolType = toolType;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].x = x;
        coords[0].y = y;
        coords[0].pressure = 0.5f;
        return MotionEvent.obtain(time, time, action, 1, properties, coords, 0, 0, 1, 1, 0, 0, source, 0);
    }

    static void tapKey(KeyboardView keyboard, String label) {
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.label != null && label.equalsIgnoreCase(key.label.toString())) {
                touch(keyboard, keyboard.getPaddingLeft() + key.x + key.width / 2f,
                        keyboard.getPaddingTop() + key.y + key.height / 2f, MotionEvent.TOOL_TYPE_FINGER, 0);
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    /** Taps the shown view of that text or description in the topmost window that has one, as AppRunner does. */
    static void tapText(String text) {
        for (int i = 0; i < 50 && shown(v -> hasText(v, text)) == null; i++) {
            SignedInApp.idle(Duration.ofMillis(100));
        }
        View view = shown(v -> hasText(v, text));
        if (view == null) {
            List<String> texts = new ArrayList<>();
            shown(v -> {
                if (v instanceof TextView || v.getContentDescription() != null) {
                    texts.add(v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "[" + v.getContentDescription() + "]");
                }
                return false;
            });
            throw new AssertionError("no '" + text + "' among " + texts);
        }
        tapView(view);
    }

    /** A finger's tap on the view's centre, given to its window as a person's tap is. */
    static void tapView(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        touch(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, MotionEvent.TOOL_TYPE_FINGER, 0);
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) v).getText()))) {
            return true;
        }
        return v.getContentDescription() != null && text.equalsIgnoreCase(v.getContentDescription().toString());
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T waitForView(FragmentActivity activity, int id) {
        SignedInApp.waitFor(() -> shown(v -> v.getId() == id) != null);
        return (T) shown(v -> v.getId() == id);
    }

    static View itemWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (first(list.getChildAt(i), v -> hasText(v, text)) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** The first shown view that passes, topmost window first. */
    static View shown(Predicate<View> test) {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null && root.isShown()) {
                roots.add(root);
            }
        }
        Collections.reverse(roots);
        for (View root : roots) {
            View v = first(root, test);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View first(View v, Predicate<View> test) {
        if (!v.isShown()) {
            return null;
        }
        if (test.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends View> T find(View v, Class<T> type) {
        View found = first(v, type::isInstance);
        return type.cast(found);
    }

    private static JsonObject gunzipJson(String base64) throws IOException {
        byte[] zipped = Base64.getMimeDecoder().decode(base64);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            JsonElement json = Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return json.getAsJsonObject();
        }
    }
}
