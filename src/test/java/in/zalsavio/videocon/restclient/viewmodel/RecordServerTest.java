package in.zalsavio.videocon.restclient.viewmodel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.DownloadAttachmentResult;
import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.dto.FormDataApplicationCreateResponse;
import in.zalsavio.videocon.restclient.dto.SaveRecordResponse;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.model.EpisodeSummary;
import in.zalsavio.videocon.restclient.model.EpisodeSummaryByPractice;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FormInstanceLog;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.PhrConstants;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.phr.viewmodel.RecordEditorViewModel;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.repository.PhrRepository;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.viewmodel.corebanking.FormDataViewModel;
import in.zalsavio.videocon.restclient.viewmodel.corebanking.FormInstanceLogViewModel;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormField;
import stubserver.Json;
import stubserver.Server;
import stubserver.Store;

/**
 * Health records and PDF forms through the app's own view models and repositories (SelectFormViewModel,
 * RecordEditorViewModel, EpisodesAndEncounterViewModel and the EpisodesRemoteRepository behind them),
 * built by the app's RestClient for the backend stand-in. The doctor, the patient and the practice
 * are kept in the server's store as its account and practice parts keep them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RecordServerTest {
    private static final String DOCTOR_MOBILE = "9100000001";
    private static final String PATIENT_MOBILE = "9100000002";
    private static final String STRANGER_MOBILE = "9100000003";

    private Server server;
    private RestClient restClient;
    private int doctorId;
    private int patientId;
    private int practiceId;

    @Before
    public void start() throws IOException {
        server = new Server().start(0, 0);
        keepPracticeAndPatient();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void practiceFormsAreListedAndDownloaded() throws IOException {
        signIn(DOCTOR_MOBILE);
        SelectFormViewModel forms = new SelectFormViewModel();
        forms.setSelectedPracticeId(practiceId);
        forms.setFormGroupId(1);
        List<PdfForm> list = next(forms.getPdfFormsMutableLiveData(), () -> forms.getForms(1, ""));
        assertEquals(2, list.size());
        PdfForm prescription = list.get(1);
        assertEquals("Prescription", prescription.name);
        assertEquals(practiceId, prescription.practiceId);
        PdfFormField diagnosis = prescription.getPdfFormPage(0).pdfFormFields.get(3);
        assertEquals("/prescription/diagnosis", diagnosis.pdfFormFieldDefinition.fieldId);
        assertTrue(diagnosis.recognitionEnabled());

        await(() -> prescription.state == 8 && list.get(0).state == 8);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/forms/prescription.pdf")),
                Files.readAllBytes(Paths.get(prescription.localFilePath)));
        PdfReader reader = new PdfReader();
        reader.open(prescription.localFilePath, RuntimeEnvironment.getApplication());
        assertEquals(1, reader.getPageCount());
        assertEquals(595, reader.getPageWidth(0));
        reader.close();
    }

    @Test
    public void filledRecordWithAttachmentIsInThePatientsHistory() throws IOException {
        signIn(DOCTOR_MOBILE);
        RecordEditorViewModel editor = new RecordEditorViewModel();
        EpisodesAndEncounterViewModel episodes = new EpisodesAndEncounterViewModel();
        EncounterRecord form = saveFormRecord(editor, "Acute pharyngitis");
        EncounterRecord attachment = saveAttachment(episodes, SWAB_REPORT);
        await(() -> form.status == 3 && attachment.status == 3);

        signIn(PATIENT_MOBILE);
        EpisodesAndEncounterViewModel history = new EpisodesAndEncounterViewModel();
        EpisodeSummaryByPractice records = next(history.getUserRecordsLiveData(), history::getPatientEpisodeSummary);
        assertEquals(uuids(form.uuid, attachment.uuid), recordUuids(records.completeRecords));
        assertEquals("City Clinic", records.practices.get(1).getName());

        RecordEditorViewModel viewer = new RecordEditorViewModel();
        File copy = File.createTempFile("swab", ".png");
        DownloadAttachmentResult downloaded = next(viewer.getDownloadAttachmentLiveData(),
                () -> viewer.executeDownloadAttachment(attachment.attachmentFileUrn, copy.getPath(), "r1", attachment.uuid));
        assertEquals(copy.getPath(), downloaded.savePath);
        assertArrayEquals(SWAB_REPORT, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void sentRecordReachesThePatient() {
        signIn(DOCTOR_MOBILE);
        RecordEditorViewModel editor = new RecordEditorViewModel();
        EncounterRecord form = saveFormRecord(editor, "Viral fever");
        assertNotNull(next(editor.getSendRecordResponseLiveData(), editor::executeSendCurrentRecord));

        signIn(PATIENT_MOBILE);
        NotificationsViewModel notifications = restClient.getNotificationsViewModel();
        AtomicReference<Integer> fetched = new AtomicReference<>();
        notifications.setEventListener(new NotificationsViewModel.EventListener() {
            @Override public void onNotificationFetched(int direction) { fetched.set(direction); }
            @Override public void onError(RestClientException e) { fail(e.getMessage()); }
            @Override public void onBusyStateChange(boolean busy) { }
        });
        notifications.getNextNotifications();
        await(() -> fetched.get() != null);
        Notification sent = notifications.getNotifications().get(0);
        assertEquals(Notification.NOTIFICATION_TYPE_PRESCRIPTION_GENERATED, sent.notificationTypeId);
        String shared = notifications.getKeyValue(sent, "encounterRecordUuids");
        assertEquals(form.uuid, shared);

        EpisodesAndEncounterViewModel records = new EpisodesAndEncounterViewModel();
        records.setSharedEncounterRecordUuids(shared);
        EpisodeSummaryByPractice got = next(records.getUserRecordsLiveData(), records::getPatientEpisodeSummary);
        assertEquals(uuids(form.uuid), recordUuids(got.completeRecords));
    }

    @Test
    public void deletedRecordLeavesTheHistory() {
        signIn(DOCTOR_MOBILE);
        RecordEditorViewModel editor = new RecordEditorViewModel();
        EpisodesAndEncounterViewModel episodes = new EpisodesAndEncounterViewModel();
        EncounterRecord form = saveFormRecord(editor, "Acute bronchitis");
        EncounterRecord attachment = saveAttachment(episodes, SWAB_REPORT);
        episodes.setPatient(patient());
        EpisodeSummaryResponse summary = next(episodes.getSummaryResponseLiveData(), () -> episodes.executeGetEpisodeSummary(1));
        assertEquals(uuids(form.uuid, attachment.uuid), recordUuids(episodes.getRecordSummaryList()));
        assertEquals(1, summary.episodesSummary.size());

        next(episodes.getSummaryResponseLiveData(), () -> episodes.executeDeleteRecords(uuids(attachment.uuid)));
        assertEquals(uuids(form.uuid), recordUuids(episodes.getRecordSummaryList()));

        EpisodesAndEncounterViewModel again = new EpisodesAndEncounterViewModel();
        again.setPatient(patient());
        again.setSelectedPracticeId(practiceId, 1, false);
        next(again.getSummaryResponseLiveData(), () -> again.executeGetEpisodeSummary(1));
        assertEquals(uuids(form.uuid), recordUuids(again.getRecordSummaryList()));
    }

    @Test
    public void secondDeviceSyncReceivesTheRecord() {
        signIn(DOCTOR_MOBILE);
        RecordEditorViewModel firstDevice = new RecordEditorViewModel();
        saveFormRecord(firstDevice, "Hypertension");

        signIn(DOCTOR_MOBILE);
        EpisodesAndEncounterViewModel secondDeviceEpisodes = new EpisodesAndEncounterViewModel();
        secondDeviceEpisodes.setPatient(patient());
        secondDeviceEpisodes.setSelectedPracticeId(practiceId, 1, false);
        next(secondDeviceEpisodes.getSummaryResponseLiveData(), () -> secondDeviceEpisodes.executeGetEpisodeSummary(1));
        RecordEditorViewModel secondDevice = new RecordEditorViewModel();

        EncounterRecord later = saveFormRecord(firstDevice, "Type 2 diabetes mellitus");
        synchronized (server.store()) {
            Json.array(server.store().table("phrRecords", "serverUniqueId").get((int) later.serverUniqueId), "datagramInstances")
                    .get(0).getAsJsonObject().addProperty("doubleValue", 36.6);
        }
        SaveRecordResponse synced = saveFormRecordResponse(secondDevice, "Hypertension, diabetes");
        EncounterRecord received = synced.episodeSummaryResponse.findRecord(later.uuid);
        assertNotNull(received);
        assertEquals("Type 2 diabetes mellitus", received.datagramInstances.get(0).stringValue);
        assertEquals(36.6, received.datagramInstances.get(0).doubleValue, 0);
        assertEquals(later.serverUniqueId, received.serverUniqueId);
    }

    @Test
    public void recordOnAPrivateFormIsPrivate() {
        signIn(DOCTOR_MOBILE);
        synchronized (server.store()) {
            server.store().table("pdfForms", "uniqueId").get(prescriptionFormId()).addProperty("formSecurityId", PhrConstants.SECURITY_ID_PRIVATE);
        }
        signIn(DOCTOR_MOBILE);
        saveFormRecord(new RecordEditorViewModel(), "Generalised anxiety disorder");
        EpisodesAndEncounterViewModel episodes = new EpisodesAndEncounterViewModel();
        episodes.setPatient(patient());
        episodes.setSelectedPracticeId(practiceId, 1, false);
        next(episodes.getSummaryResponseLiveData(), () -> episodes.executeGetEpisodeSummary(1));
        assertTrue(episodes.getRecordSummaryList().get(0).isPrivateForm());
    }

    @Test
    public void patientsEpisodesComeThroughTheRecordsRepository() {
        signIn(DOCTOR_MOBILE);
        EncounterRecord form = saveFormRecord(new RecordEditorViewModel(), "Acute pharyngitis");
        JsonObject older;
        synchronized (server.store()) {
            older = server.store().table("phrEpisodes", "serverUniqueId").first(e -> form.episodeUuid.equals(Json.str(e, "uuid"))).deepCopy();
            older.addProperty("uuid", UUID.randomUUID().toString());
            older.addProperty("episodeDate", "2020-01-06 10:00:00");
            server.store().table("phrEpisodes", "serverUniqueId").insert(older);
        }
        signIn(DOCTOR_MOBILE);
        PhrRepository records = new DiagnosisViewModel().mPhrRepository;
        EpisodeSummaryResponse first = episodes(records, 0);
        assertEquals(form.episodeUuid, first.episodesSummary.get(0).episode.uuid);
        assertEquals(Json.str(older, "uuid"), episodes(records, first.lastEpisodeId).episodesSummary.get(0).episode.uuid);
        assertEquals(form.episodeUuid, episodes(records, 0).episodesSummary.get(0).episode.uuid);
    }

    @Test
    public void recordsAreClosedToDoctorsOutsideThePractice() {
        signIn(DOCTOR_MOBILE);
        saveFormRecord(new RecordEditorViewModel(), "Acute pharyngitis");

        signIn(STRANGER_MOBILE);
        EpisodesAndEncounterViewModel episodes = new EpisodesAndEncounterViewModel();
        episodes.setPatient(patient());
        episodes.setSelectedPracticeId(practiceId, 1, false);
        RestClientException refused = next(episodes.getResponseException(), () -> episodes.executeGetEpisodeSummary(1));
        assertEquals(1, refused.getErrorType());
        assertEquals(10006, refused.getErrorInfo().getErrorCode());
        assertNull(episodes.getSummaryResponseLiveData().getValue());
    }

    @Test
    public void formApplicationIsOpenedCancelledAndLogged() {
        signIn(DOCTOR_MOBILE);
        FormDataViewModel application = new FormDataViewModel();
        application.setPdfForm(restClient.getSessionData().getPdfForms(1).get(0));
        FormDataApplicationCreateResponse opened = next(application.getCreateApplicationLiveData(), application::executeCreateApplication);
        assertEquals(FormInstanceLog.STATUS_CREATED, opened.formInstanceLog.statusId);
        assertEquals(opened.encounter.uuid, opened.episode.encounterUuids.get(0));

        FormInstanceLogViewModel logs = new FormInstanceLogViewModel();
        List<FormInstanceLog> pending = next(logs.getFormInstanceLogLiveData(), logs::executeGetFormInstancePendingLogs);
        assertEquals(opened.formInstanceLog.uniqueId, pending.get(0).uniqueId);

        next(application.getCancelApplicationLiveData(), () -> application.executeCancelApplication(opened.formInstanceLog.uniqueId));
        assertTrue(next(logs.getFormInstanceLogLiveData(), logs::executeGetFormInstancePendingLogs).isEmpty());
        FormInstanceLog cancelled = next(logs.getFormInstanceLogLiveData(), logs::executeGetFormInstanceLogs).get(0);
        assertEquals(FormInstanceLog.STATUS_CANCELLED, cancelled.statusId);
        assertEquals("Clinical notes", cancelled.formName);
    }

    @Test
    public void formApplicationIsSubmitted() {
        signIn(DOCTOR_MOBILE);
        FormDataViewModel application = new FormDataViewModel();
        application.setPdfForm(restClient.getSessionData().getPdfForms(1).get(0));
        FormDataApplicationCreateResponse opened = next(application.getCreateApplicationLiveData(), application::executeCreateApplication);

        application.executeSubmitApplication(opened.formInstanceLog.uniqueId);
        AtomicReference<Boolean> busy = new AtomicReference<>();
        application.getBusyIndicator().observeForever(indicator -> busy.set(indicator.isBusy()));
        await(() -> !busy.get());
        FormInstanceLogViewModel logs = new FormInstanceLogViewModel();
        assertEquals(FormInstanceLog.STATUS_SUBMITTED, next(logs.getFormInstanceLogLiveData(), logs::executeGetFormInstanceLogs).get(0).statusId);
    }

    @Test
    public void aDeletedEpisodesVisitsLeaveTheVisitList() {
        signIn(DOCTOR_MOBILE);
        VisitViewModel visits = restClient.getVisitViewModel();
        Episode episode = new Episode();
        Encounter visit = new Encounter();
        visit.setEpisodeUuid(episode.getUuid());
        visits.getEncounterList().add(visit);
        visits.deleteEncounter(episode);
        assertTrue(visits.getEncounterList().isEmpty());
    }

    // ---- the app's steps ----

    private static final byte[] SWAB_REPORT = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 'r', 'e', 'p', 'o', 'r', 't'};

    /** A new record on the practice's prescription form, written and saved as RecordEditorFragment does; the saved record. */
    private EncounterRecord saveFormRecord(RecordEditorViewModel editor, String diagnosis) {
        saveFormRecordResponse(editor, diagnosis);
        return editor.getActiveRecord().activeRecord;
    }

    private SaveRecordResponse saveFormRecordResponse(RecordEditorViewModel editor, String diagnosis) {
        editor.setPatient(patient());
        editor.setSelectedPracticeId(practiceId);
        editor.setPdfFormId(prescriptionFormId());
        editor.setAction(1);
        next(editor.getRecordInstancesLiveData(), () -> editor.initRecord(1));
        assertEquals("Prescription", editor.getPdfForm().name);
        DatagramInstance value = new DatagramInstance();
        value.uuid = UUID.randomUUID().toString();
        value.dgPath = "/prescription/diagnosis";
        value.stringValue = diagnosis;
        value.modified = true;
        List<DatagramInstance> values = new ArrayList<>();
        values.add(value);
        Bitmap thumbnail = Bitmap.createBitmap(42, 60, Bitmap.Config.ARGB_8888);
        return next(editor.getSummaryResponseLiveData(),
                () -> editor.savePdfFormRecord("strokes", "{}", thumbnail, values, "save"));
    }

    /** A picture attached to the patient's record of the day, as EpisodesAndEncounterFragment does; the saved record. */
    private EncounterRecord saveAttachment(EpisodesAndEncounterViewModel episodes, byte[] data) {
        File file;
        try {
            file = File.createTempFile("swab-report", ".png");
            Files.write(file.toPath(), data);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        episodes.setPatient(patient());
        episodes.setSelectedPracticeId(practiceId, 1, false);
        EpisodeSummaryResponse saved = next(episodes.getSummaryResponseLiveData(),
                () -> episodes.uploadAttachmentEncounterRecord(file, "image/png", "Throat swab report", 1, "medicus", 0, 0));
        for (EpisodeSummary s : saved.episodesSummary) {
            for (Encounter e : s.encounters) {
                for (EncounterRecord r : e.encounterRecords) {
                    if (file.getPath().equals(r.attachmentFilePath)) {
                        return r;
                    }
                }
            }
        }
        throw new AssertionError("the attachment is not in the saved encounter");
    }

    /** A page of the patient's episodes at the practice, as PhrRepository gives it. */
    private EpisodeSummaryResponse episodes(PhrRepository records, int lastEpisodeId) {
        AtomicReference<EpisodeSummaryResponse> got = new AtomicReference<>();
        records.getEpisodeSummary(1, practiceId, patientId, 1, lastEpisodeId, new BaseRepository.Callback<EpisodeSummaryResponse>() {
            @Override public void success(EpisodeSummaryResponse response) { got.set(response); }
            @Override public void failure(RepositoryError error) { fail(error.getMessage()); }
        });
        await(() -> got.get() != null);
        return got.get();
    }

    private User patient() {
        return Util.createGson().fromJson(Json.GSON.toJson(server.store().user(patientId)), User.class);
    }

    private int prescriptionFormId() {
        for (PdfForm form : restClient.getSessionData().getPdfForms(1)) {
            if ("Prescription".equals(form.name)) {
                return form.uniqueId;
            }
        }
        throw new AssertionError("no prescription form at sign-in");
    }

    private static List<String> uuids(String... uuids) {
        List<String> list = new ArrayList<>();
        for (String u : uuids) {
            list.add(u);
        }
        list.sort(null);
        return list;
    }

    private static List<String> recordUuids(List<EncounterRecordSummary> summaries) {
        List<String> list = new ArrayList<>();
        for (EncounterRecordSummary s : summaries) {
            if (!s.isDeleted()) {
                list.add(s.uuid);
            }
        }
        list.sort(null);
        return list;
    }

    private void signIn(String mobile) {
        try {
            Context context = RuntimeEnvironment.getApplication();
            restClient = new RestClient(server.restUrl(),
                    context.getResources().openRawResource(R.raw.validation_rules), server.pubSubUrl(), context);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        AtomicReference<String> result = new AtomicReference<>();
        SignInViewModel signIn = restClient.getSignInViewModel();
        signIn.setValidatorCallback((field, code) -> { });
        signIn.setSignInViewModelEventListener(new SignInViewModel.SignInViewModelEventListener() {
            @Override public void onSignInComplete(ErrorInfo errorInfo) { result.set("signIn " + errorInfo.getErrorCode()); }
            @Override public void onSignInPinCompleted(ErrorInfo errorInfo) { }
            @Override public void onForgotPassword(ErrorInfo errorInfo) { }
            @Override public void onVerifyAdminAccessPinCompleted(ErrorInfo errorInfo) { }
            @Override public void onVerifyAdminAccessPinFailed(RestClientException ex) { onError(ex); }
            @Override public void onBusyStateChange(boolean busy) { }
            @Override public void onError(RestClientException e) { result.set("error " + e.getMessage()); }
        });
        signIn.setLoginTypeId(1);
        signIn.setLoginId(mobile);
        signIn.setPassword("secret1");
        signIn.setLastSessionId("");
        signIn.validate(true);
        signIn.execute(0, "");
        await(() -> result.get() != null);
        assertEquals("signIn 0", result.get());
    }

    /** Runs the action and returns the next value the live data takes, running the main looper until it comes. */
    private static <T> T next(LiveData<T> data, Runnable action) {
        AtomicReference<T> seen = new AtomicReference<>();
        AtomicInteger count = new AtomicInteger();
        androidx.lifecycle.Observer<T> observer = v -> {
            seen.set(v);
            count.incrementAndGet();
        };
        data.observeForever(observer);
        int before = count.get();
        action.run();
        await(() -> count.get() > before);
        data.removeObserver(observer);
        return seen.get();
    }

    /** Runs the main looper (where Retrofit delivers) until the condition holds. */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no answer from the server");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // ---- the doctor, the patient and the practice, as the server's account and practice parts keep them ----

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private void keepPracticeAndPatient() {
        Store store = server.store();
        synchronized (store) {
            doctorId = Json.integer(store.addUser(json("{\"firstName\":\"Ravi\",\"lastName\":\"Kumar\",\"userTypeId\":2,"
                    + "\"accountStatusId\":1,\"password\":\"secret1\",\"fields\":[{\"id\":1,\"values\":[\"" + DOCTOR_MOBILE + "\"]}]}")), "userId");
            patientId = Json.integer(store.addUser(json("{\"firstName\":\"Asha\",\"lastName\":\"Rao\",\"userTypeId\":3,\"genderId\":2,"
                    + "\"accountStatusId\":1,\"password\":\"secret1\",\"fields\":[{\"id\":1,\"values\":[\"" + PATIENT_MOBILE + "\"]}],"
                    + "\"practicePatientIds\":[]}")), "userId");
            store.addUser(json("{\"firstName\":\"Mohan\",\"lastName\":\"Das\",\"userTypeId\":2,"
                    + "\"accountStatusId\":1,\"password\":\"secret1\",\"fields\":[{\"id\":1,\"values\":[\"" + STRANGER_MOBILE + "\"]}]}"));
            JsonObject practice = store.table("practices").insert(json("{\"ownerUserId\":" + doctorId
                    + ",\"practice\":{\"address\":{\"name\":\"City Clinic\",\"addressTypeId\":1}}}"));
            practiceId = Json.integer(practice, "id");
            Json.obj(Json.obj(practice, "practice"), "address").addProperty("id", practiceId);
            store.table("groups").insert(json("{\"groupTypeId\":3,\"ownerUserId\":" + doctorId + ",\"enterpriseId\":" + practiceId
                    + ",\"memberUserId\":" + patientId + "}"));
        }
    }
}
