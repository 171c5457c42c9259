package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import stubserver.Server;

/**
 * The waiting-room TV as its account uses it: the TV account (role 9 in the practice's team) signs
 * in to TvActivity, saves its settings, shows the queue session of each column (or slides through
 * the sessions of its locations), follows the queue live (the doctor's call shows the patient's
 * name with the notification tone; a changed queue or team reaches it on the practice's topics),
 * plays the videos of its folder between showings of the queue, and signs out. The app runs
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TvActivityTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;
    private WaitingRoomPractice mPractice;
    private final List<DataSource> mPlayed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        mPractice = new WaitingRoomPractice(mServer);
        mPractice.bookPatient();
        // Robolectric plays no media: each sound the app opens is taken as a second long
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            mPlayed.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    @After
    public void tearDown() {
        SignedInApp.stop(mServer);
    }

    @Test
    public void tvSignsInSavesItsSettingsAndShowsTheChosenQueueSession() {
        TvActivity tv = signIn();
        assertTrue(tv.getSupportFragmentManager().findFragmentById(R.id.tv_container) instanceof TvSettingsMainFragment);
        // the header's text: 20 px and 2 px a step
        ((SeekBar) tv.findViewById(R.id.seekbar_text_size)).setProgress(5);
        tv.findViewById(R.id.button_select).performClick();
        SignedInApp.waitFor(() -> tv.findViewById(R.id.session_one_label) != null);

        TvScreenQueueListFragment column = column(tv, 0);
        assertEquals(tv.getString(R.string.prompt_select_practice_queue_session), text(column, R.id.queue_session_label));
        column.getView().findViewById(R.id.session_one_label).performClick();
        SignedInApp.waitFor(() -> text(column, R.id.patients_count_label).length() > 0);

        assertEquals(WaitingRoomPractice.PRACTICE_NAME, text(column, R.id.practice_label));
        assertTrue(text(column, R.id.queue_session_label).startsWith(WaitingRoomPractice.QUEUE_NAME + "\n"));
        assertEquals(WaitingRoomPractice.LOCATION_NAME, text(column, R.id.queue_location_label));
        assertEquals("0 checked in of 1 booked", text(column, R.id.patients_count_label));
        assertEquals("Ravi Kumar", patientRow(column).getText().toString());
        assertEquals(30f, ((TextView) column.getView().findViewById(R.id.practice_label)).getTextSize(), 0f);
        Settings settings = new Settings(mApp);
        settings.load();
        assertEquals(1, settings.getTvQueueFragmentCount());
    }

    @Test
    public void moreColumnsChosenAgainSavesTheCountItsFieldShows() {
        TvActivity tv = signIn();
        tv.findViewById(R.id.radio_button_multiple).performClick();
        ((TextView) tv.findViewById(R.id.edit_text_multiple)).setText("3");
        tv.findViewById(R.id.radio_button_single).performClick();
        tv.findViewById(R.id.radio_button_multiple).performClick();
        tv.findViewById(R.id.button_select).performClick();
        SignedInApp.idle(Duration.ofSeconds(1));

        Settings settings = new Settings(mApp);
        settings.load();
        assertEquals(3, settings.getTvQueueFragmentCount());
    }

    @Test
    public void doctorCallingThePatientShowsTheNameWithTheTone() {
        TvActivity tv = signIn();
        tv.findViewById(R.id.button_select).performClick();
        SignedInApp.waitFor(() -> tv.findViewById(R.id.session_one_label) != null);
        TvScreenQueueListFragment column = column(tv, 0);
        column.getView().findViewById(R.id.session_one_label).performClick();
        SignedInApp.waitFor(() -> mServer.pubSub().topics().stream().anyMatch(t -> t.startsWith("queue/")));

        mPractice.callNext();
        SignedInApp.waitFor(() -> ((ViewGroup) tv.findViewById(R.id.message_label_container)).getChildCount() > 0);

        View popup = ((ViewGroup) tv.findViewById(R.id.message_label_container)).getChildAt(0);
        assertEquals(WaitingRoomPractice.PRACTICE_NAME + " : " + WaitingRoomPractice.QUEUE_NAME,
                ((TextView) popup.findViewById(R.id.label_queue_name)).getText().toString());
        assertEquals("Ravi Kumar", ((TextView) popup.findViewById(R.id.label_next_patient)).getText().toString());
        View upNext = ((ViewGroup) tv.findViewById(R.id.notified_next_container)).getChildAt(0);
        assertEquals("Ravi Kumar", ((TextView) upNext.findViewById(R.id.label_next_patient)).getText().toString());
        assertEquals(1, mPlayed.size());
        SignedInApp.idle(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(tv.mNotificationSound).getState());
        SignedInApp.waitFor(() -> tv.getString(R.string.slot_status_notified_next).equals(patientStatus(column)));
    }

    @Test
    public void queuesSlidingWindowShowsTheBookedPatientFirstAndFollowsTheCheckIn() {
        mPractice.slideWindow(60);
        TvActivity tv = signIn();
        tv.findViewById(R.id.button_select).performClick();
        SignedInApp.waitFor(() -> tv.findViewById(R.id.session_one_label) != null);
        TvScreenQueueListFragment column = column(tv, 0);
        column.getView().findViewById(R.id.session_one_label).performClick();
        SignedInApp.waitFor(() -> mServer.pubSub().topics().stream().anyMatch(t -> t.startsWith("queue/")));

        // the window holds the booked slot alone: the patient is the list's first row
        RecyclerView list = column.getView().findViewById(R.id.recycler_view_my_patients);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Ravi Kumar", patientRow(column).getText().toString());
        mPractice.checkIn();
        SignedInApp.waitFor(() -> "1 checked in of 1 booked".equals(text(column, R.id.patients_count_label)));
        assertEquals("Ravi Kumar", patientRow(column).getText().toString());
    }

    @Test
    public void slidingTvShowsTheLocationsSessionsAndFollowsTheQueuesChanges() {
        TvActivity tv = signIn();
        tv.findViewById(R.id.checkbox_enable_sliding).performClick();
        tv.findViewById(R.id.button_select).performClick();
        SignedInApp.waitFor(() -> mServer.pubSub().topics().contains("practice/" + mPractice.practiceId + "/admin/queue"));

        TvScreenQueueListFragment column = column(tv, 0);
        SignedInApp.waitFor(() -> text(column, R.id.patients_count_label).length() > 0);
        assertTrue(text(column, R.id.queue_session_label).startsWith(WaitingRoomPractice.QUEUE_NAME + "\n"));
        assertEquals("Ravi Kumar", patientRow(column).getText().toString());

        // the menu lists the sessions of the chosen locations, the one on show marked
        menu(tv, R.id.action_tv_sessions);
        SignedInApp.idle(Duration.ofMillis(500));
        TvPracticeQueueSessionDialogFragment sessions = (TvPracticeQueueSessionDialogFragment)
                tv.getSupportFragmentManager().findFragmentByTag(TvPracticeQueueSessionDialogFragment.TAG_NAME);
        assertEquals(1, sessions.mPracticeQueueSessionList.size());
        assertTrue(sessions.mPracticeQueueSessionList.get(0).selected);
        sessions.getView().findViewById(R.id.button_ok).performClick();

        mPractice.renameQueue("OPD 2");
        SignedInApp.waitFor(() -> tv.mTvScreenViewModel.isQueueUpdated());
        SignedInApp.idle(Duration.ofSeconds(tv.mSlidingInterval));
        assertTrue(text(column, R.id.queue_session_label).startsWith("OPD 2\n"));
    }

    @Test
    public void takingTheQueueOffTheTvSignsItInAgainWithItsNewQueues() {
        // "Keep me signed in" is ticked on the sign-in screen as it comes
        TvActivity tv = signIn();
        tv.findViewById(R.id.checkbox_enable_sliding).performClick();
        tv.findViewById(R.id.button_select).performClick();
        String team = "practice/" + mPractice.practiceId + "/admin/team/assign/" + mPractice.tvUserId;
        SignedInApp.waitFor(() -> mServer.pubSub().topics().contains(team));

        mPractice.unassignQueueFromTv();
        SignedInApp.waitFor(tv::isFinishing);
        assertTrue("the TV tells of the change", ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && "Team Update".equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())));
        Intent next = shadowOf(mApp).getNextStartedActivity();
        assertEquals(TvActivity.class.getName(), next.getComponent().getClassName());

        // the new screen has no queue to show, and says so
        Robolectric.buildActivity(TvActivity.class, next).setup();
        SignedInApp.idle(Duration.ofSeconds(1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(mApp.getString(R.string.queue_not_assigned_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void tvPlaysTheVideosOfTheChosenFolderBetweenShowingsOfTheQueue() throws Exception {
        File folder = new File(in.zalsavio.videocon.restclient.viewmodel.Util.getLocalStoragePath(mApp), "videos");
        assertTrue(folder.mkdirs());
        File video = new File(folder, "welcome.mp4");
        assertTrue(video.createNewFile());
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TvActivity tv = signIn();

        // the Videos tab: its folder, chosen in the folder chooser
        ((TabLayout) tv.findViewById(R.id.settings_tabs)).getTabAt(2).select();
        SignedInApp.idle(Duration.ofMillis(500));
        tv.findViewById(R.id.field_video_directory_path).performClick();
        SignedInApp.idle(Duration.ofMillis(500));
        RecyclerView folders = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_directories);
        View row = folders.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("videos", ((TextView) row.findViewById(R.id.label_directory)).getText().toString());
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_select).performClick();
        SignedInApp.idle(Duration.ofMillis(500));
        assertEquals(folder.getAbsolutePath(), ((TextView) tv.findViewById(R.id.field_video_directory_path)).getText().toString());
        tv.findViewById(R.id.button_select).performClick();
        SignedInApp.idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, tv.findViewById(R.id.queue_container).getVisibility());

        // after the queue's minute, the video
        SignedInApp.idle(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, tv.findViewById(R.id.media_container).getVisibility());
        VideoView player = tv.findViewById(R.id.video_player);
        assertEquals(video.getAbsolutePath(), shadowOf(player).getVideoURIString());

        // when it ends, the queue again
        shadowOf(player).getOnCompletionListener().onCompletion(null);
        SignedInApp.idle(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, tv.findViewById(R.id.queue_container).getVisibility());
        assertEquals(View.GONE, tv.findViewById(R.id.media_container).getVisibility());
    }

    @Test
    public void anImageOfTheFolderGivesWayToItsNextVideoOnTheNextShowing() throws Exception {
        File folder = new File(in.zalsavio.videocon.restclient.viewmodel.Util.getLocalStoragePath(mApp), "videos");
        assertTrue(folder.mkdirs());
        assertTrue(new File(folder, "a-poster.jpg").createNewFile());
        File video = new File(folder, "b-welcome.mp4");
        assertTrue(video.createNewFile());
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TvActivity tv = signIn();

        ((TabLayout) tv.findViewById(R.id.settings_tabs)).getTabAt(2).select();
        SignedInApp.idle(Duration.ofMillis(500));
        tv.findViewById(R.id.field_video_directory_path).performClick();
        SignedInApp.idle(Duration.ofMillis(500));
        RecyclerView folders = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_directories);
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_select).performClick();
        SignedInApp.idle(Duration.ofMillis(500));
        tv.findViewById(R.id.button_select).performClick();
        SignedInApp.idle(Duration.ofSeconds(1));

        // after the queue's minute, the picture; after its seconds, the queue again
        SignedInApp.idle(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, tv.findViewById(R.id.advertisement_banner_view).getVisibility());
        SignedInApp.idle(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, tv.findViewById(R.id.queue_container).getVisibility());

        // the next showing plays the video that follows the picture
        SignedInApp.idle(Duration.ofSeconds(60));
        assertEquals(View.VISIBLE, tv.findViewById(R.id.media_container).getVisibility());
        VideoView player = tv.findViewById(R.id.video_player);
        assertEquals(video.getAbsolutePath(), shadowOf(player).getVideoURIString());
    }

    @Test
    public void theTvGoesOnWithTheVideoAfterTheLastOnePlayed() throws Exception {
        File folder = new File(in.zalsavio.videocon.restclient.viewmodel.Util.getLocalStoragePath(mApp), "videos");
        assertTrue(folder.mkdirs());
        File played = new File(folder, "a-welcome.mp4");
        assertTrue(played.createNewFile());
        File next = new File(folder, "b-hygiene.mp4");
        assertTrue(next.createNewFile());
        Settings settings = new Settings(mApp);
        settings.load();
        settings.setLastPlayedVideoTrack(played.getAbsolutePath());
        settings.save();
        shadowOf(mApp).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        TvActivity tv = signIn();

        ((TabLayout) tv.findViewById(R.id.settings_tabs)).getTabAt(2).select();
        SignedInApp.idle(Duration.ofMillis(500));
        tv.findViewById(R.id.field_video_directory_path).performClick();
        SignedInApp.idle(Duration.ofMillis(500));
        RecyclerView folders = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_directories);
        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_select).performClick();
        SignedInApp.idle(Duration.ofMillis(500));
        tv.findViewById(R.id.button_select).performClick();
        SignedInApp.idle(Duration.ofSeconds(61));

        VideoView player = tv.findViewById(R.id.video_player);
        assertEquals(next.getAbsolutePath(), shadowOf(player).getVideoURIString());
    }

    @Test
    public void signingOutFromTheMenuReturnsToTheSignInScreen() {
        TvActivity tv = signIn();
        tv.findViewById(R.id.button_select).performClick();
        SignedInApp.idle(Duration.ofSeconds(1));
        menu(tv, R.id.action_log_out);
        SignedInApp.waitFor(tv::isFinishing);

        assertEquals(LoginActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        Settings settings = new Settings(mApp);
        settings.load();
        assertTrue(settings.isRequireSignIn());
    }

    // ---- steps ----

    private TvActivity signIn() {
        TvActivity tv = WaitingRoomPractice.signIn(mApp, WaitingRoomPractice.TV, TvActivity.class);
        SignedInApp.idle(Duration.ofSeconds(1));
        startMessagingService(tv);
        return tv;
    }

    /**
     * What Android does with the startService of onResume: the bound messaging service gets
     * onStartCommand and opens the pub/sub the queue's changes come on.
     */
    private void startMessagingService(TvActivity tv) {
        Intent started = shadowOf(mApp).getNextStartedService();
        assertNotNull(started);
        tv.mMessagingService.onStartCommand(started, 0, 1);
        SignedInApp.waitFor(() -> mServer.pubSub().topics().stream().anyMatch(t -> t.startsWith("notification/")));
    }

    /** An item of the TV's menu, opened by its button. */
    private static void menu(TvActivity tv, int itemId) {
        tv.findViewById(R.id.menu_button).performClick();
        SignedInApp.idle(Duration.ofMillis(200));
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull("the menu offers it", menu.getMenu().findItem(itemId));
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    private static TvScreenQueueListFragment column(TvActivity tv, int index) {
        List<TvScreenQueueListFragment> columns = new ArrayList<>();
        for (Fragment f : tv.getSupportFragmentManager().getFragments()) {
            if (f instanceof TvScreenQueueListFragment) {
                columns.add((TvScreenQueueListFragment) f);
            }
        }
        return columns.get(index);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The name line of the patient's row, scrolled to in the column's list. */
    private TextView patientRow(TvScreenQueueListFragment column) {
        RecyclerView list = column.getView().findViewById(R.id.recycler_view_my_patients);
        List<QueueSlot> slots = column.mMyPatientsViewModel.getTvQueueSlots();
        int position = -1;
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).getUserId() == mPractice.patientUserId) {
                position = i;
            }
        }
        assertTrue("the patient is in the column's list", position >= 0);
        list.scrollToPosition(position);
        SignedInApp.idle(Duration.ofMillis(200));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_view_name_field);
    }

    private String patientStatus(TvScreenQueueListFragment column) {
        View row = (View) patientRow(column).getParent();
        return ((TextView) row.findViewById(R.id.text_view_travel_time_field)).getText().toString();
    }
}
