package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.ui.MainActivity;
import stubserver.Server;

/**
 * The doctor of QueueFixture signed in on the app, and the taps of the queue screens: the landing
 * (the day's queue sessions), the queue of a session with its slot rows and their action buttons,
 * the session actions menu and the dialogs they open. What Android does around the app is done as
 * AppRunner does it: the storage permission the queue asks for is granted, and the messaging
 * service the app starts (its pub/sub connection) gets its start command.
 */
final class QueueScreens {
    final Application app;
    final Server server;
    final int doctorId;
    MainActivity main;

    QueueScreens(Application app, Server server) throws Exception {
        this.app = app;
        this.server = server;
        doctorId = QueueFixture.make(server);
    }

    /** Signs the doctor in and waits for the landing screen's sessions. */
    MainActivity signIn() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = SignedInApp.signIn(app, DoctorWithQueue.MOBILE, SignedInApp.PASSWORD);
        await(() -> main.mMessagingService != null);
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            main.mMessagingService.onStartCommand(i, 0, 1);
        }
        await(() -> main.findViewById(R.id.session_one_label) != null);
        return main;
    }

    /** Taps the first session of the landing screen and waits for its slots. */
    MyPatientsQueueFragment openSession() {
        main.findViewById(R.id.session_one_label).performClick();
        await(() -> queue() != null && queue().mMyPatientsViewModel.isSlotsFetched() && slots().getChildCount() > 0);
        return queue();
    }

    MyPatientsQueueFragment queue() {
        return find(MyPatientsQueueFragment.class);
    }

    RecyclerView slots() {
        return main.findViewById(R.id.recycler_view_my_patients);
    }

    /** The shown row of the slot that starts at that time (e.g. "12:30 AM") or is the patient's (by name), scrolled into view. */
    View row(String time) {
        RecyclerView list = slots();
        int count = list.getAdapter().getItemCount();
        for (int position = 0; position < count; position += Math.max(1, list.getChildCount() - 1)) {
            list.scrollToPosition(position);
            settle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (shows(row, time)) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row at " + time);
    }

    /**
     * Taps a row (its details): a free slot books, another opens its action buttons. The app's own
     * request is answered first: each answer shows the queue's rows again, with no row open.
     */
    void tapRow(String time) {
        await(() -> !queue().mMyPatientsViewModel.isBusy());
        row(time).findViewById(R.id.container).performClick();
        settle();
    }

    /** Taps one of the action buttons of a row (the QuickActionBar gives them the action's id). */
    void tapAction(String time, int actionId) {
        View button = row(time).findViewById(actionId);
        if (button == null) {
            // the queue's live update came after the tap and showed the rows again: the row is tapped again
            tapRow(time);
            button = row(time).findViewById(actionId);
        }
        assertNotNull("no action " + actionId + " on the row at " + time, button);
        assertTrue(button.isShown());
        button.performClick();
        settle();
    }

    /** Opens the session actions (the more button) and picks an item, which must be offered. */
    void sessionAction(int itemId) {
        main.findViewById(R.id.more_button).performClick();
        settle();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = popup.getMenu().findItem(itemId);
        assertNotNull("the session actions offer no " + main.getResources().getResourceEntryName(itemId), item);
        assertTrue(item.isVisible());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        settle();
    }

    <T extends DialogFragment> T dialog(Class<T> type) {
        await(() -> find(type) != null && find(type).getDialog() != null && find(type).getDialog().isShowing());
        settle();
        return find(type);
    }

    <T extends Fragment> T find(Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Answers the confirmation the app asks (an AlertDialog) with its positive button. */
    void confirm() {
        settle();
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue(latest instanceof AlertDialog && latest.isShowing());
        ((AlertDialog) latest).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    static void type(Dialog dialog, int textInputLayoutId, String text) {
        TextInputLayout field = dialog.findViewById(textInputLayoutId);
        field.getEditText().setText(text);
    }

    static void tap(Dialog dialog, int id) {
        View v = dialog.findViewById(id);
        assertTrue(v.isShown());
        v.performClick();
    }

    /** Books the free slot at that time for the patient of that mobile number, as the front desk does. */
    void book(String time, String mobile) {
        book(time, mobile, false);
    }

    /** The same, a video consultation when video is true (the booking dialog's Video). */
    void book(String time, String mobile, boolean video) {
        tapRow(time);
        BookAppointmentFindUserDialog find = dialog(BookAppointmentFindUserDialog.class);
        type(find.getDialog(), R.id.field_mobile_number, mobile);
        tap(find.getDialog(), R.id.book_button);
        BookApptDialog book = dialog(BookApptDialog.class);
        if (video) {
            tap(book.getDialog(), R.id.radio_appointment_type_video);
        }
        tap(book.getDialog(), R.id.book_button);
        await(() -> slotStatus(time) == QueueSlot.SLOT_STATUS_BOOKED);
    }

    /** The status of the slot at that time (or the patient's, by name), as the queue screen's view model has it. */
    int slotStatus(String time) {
        QueueSlot slot = slot(time);
        return slot == null ? 0 : slot.getSlotStatus();
    }

    QueueSlot slot(String time) {
        View found = null;
        for (int i = 0; i < slots().getChildCount() && found == null; i++) {
            View row = slots().getChildAt(i);
            found = shows(row, time) ? row : null;
        }
        if (found == null) {
            // off screen: the queue scrolls to the present time when it is fetched again
            try {
                found = row(time);
            } catch (AssertionError e) {
                return null;
            }
        }
        int position = slots().getChildAdapterPosition(found);
        // no bill-pending rows here: the adapter position is the slot's index
        return position < 0 ? null : queue().mMyPatientsViewModel.getQueueSlots().get(position);
    }

    private static boolean shows(View row, String timeOrName) {
        return timeOrName.equals(text(row, R.id.appointment_time_label)) || timeOrName.equals(text(row, R.id.first_line_label));
    }

    static String text(View root, int id) {
        View v = root == null ? null : root.findViewById(id);
        return v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
    }

    /** Every text shown under a view, for assertions on what a person sees. */
    static String shownTexts(View v) {
        StringBuilder all = new StringBuilder();
        collect(v, all);
        return all.toString();
    }

    private static void collect(View v, StringBuilder all) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            all.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), all);
            }
        }
    }

    /**
     * Lets the clock run until the condition holds (the app's answers come from other threads), for
     * 40 s of the app's time and at least 30 s of the machine's.
     */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        for (int i = 0; (i < 400 || System.currentTimeMillis() < end) && !condition.getAsBoolean(); i++) {
            SignedInApp.idle(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets the app's answers (from other threads) arrive. */
    static void settle() {
        for (int i = 0; i < 5; i++) {
            SignedInApp.idle(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
