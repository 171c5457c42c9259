package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.ui.MainActivity;
import stubserver.Json;
import stubserver.Server;

/**
 * The app signed in on the practice of BillingFixture, and the taps of the billing and messaging
 * screens: the doctor's queue and the actions of a slot's row, the billing screens' buttons and
 * lists, the dialogs they open. What Android does around the app is done as AppRunner does it (the
 * storage permission granted, the messaging service started).
 */
final class BillingScreens {
    /** The actions of a queue row (MyPatientsAdapterNew's ids of its action buttons). */
    static final int ACTION_END_CONSULTATION = 7;
    static final int ACTION_BILL = 20;

    final Application app;
    final Server server;
    final BillingFixture fixture;
    MainActivity main;

    BillingScreens(Application app, Server server) {
        this.app = app;
        this.server = server;
        fixture = new BillingFixture(server);
    }

    /** Signs in (the doctor or the patient of the fixture) and starts the app's messaging service. */
    MainActivity signIn(String mobile) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = SignedInApp.signIn(app, mobile, SignedInApp.PASSWORD);
        SignedInApp.waitFor(() -> main.mMessagingService != null);
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            main.mMessagingService.onStartCommand(i, 0, 1);
        }
        return main;
    }

    /** Signs the doctor out through the drawer's action and the patient of the fixture in, past her demography form. */
    void signInAsThePatient() {
        main.onNavigationDrawerItemSelected(11);  // sign out, once the server has answered
        SignedInApp.waitFor(main::isFinishing);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the sign-in screen (SignedInApp starts its own) and what the doctor's screen started
        }
        main = SignedInApp.signIn(app, BillingFixture.PATIENT_MOBILE, SignedInApp.PASSWORD);
        SignedInApp.waitFor(() -> main.findViewById(R.id.skip_button) != null);
        tap(R.id.skip_button);
    }

    /** A finger's tap (down and up) in the middle of a shown view, as the screen hands it on. */
    static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
        }
        QueueScreens.settle();
    }

    /** The doctor's landing screen: taps the queue's session and waits for its slots. */
    MyPatientsQueueFragment openQueue() {
        SignedInApp.waitFor(() -> main.findViewById(R.id.session_one_label) != null);
        main.findViewById(R.id.session_one_label).performClick();
        SignedInApp.waitFor(() -> find(MyPatientsQueueFragment.class) != null
                && find(MyPatientsQueueFragment.class).mMyPatientsViewModel.isSlotsFetched());
        return find(MyPatientsQueueFragment.class);
    }

    /** Taps the bill icon of the row of the patient in consultation, as a tablet's row shows it. */
    void billFromTheQueue() {
        // the queue's requests answered first, its bill's charges among them
        SignedInApp.waitFor(() -> slotRow(fixture.slot) != null && !find(MyPatientsQueueFragment.class).mMyPatientsViewModel.isBusy());
        View button = slotRow(fixture.slot).findViewById(R.id.billing_button);
        assertTrue("the row shows no bill icon", button.isShown());
        button.performClick();
        QueueScreens.settle();
    }

    /** Taps the row of the patient in consultation, then one of the action buttons it opens. */
    void slotAction(int actionId) {
        // the queue's requests answered first (its bill's charges among them): each answer shows
        // its rows again, with no row open
        SignedInApp.waitFor(() -> slotRow(fixture.slot) != null && !find(MyPatientsQueueFragment.class).mMyPatientsViewModel.isBusy());
        slotRow(fixture.slot).findViewById(R.id.container).performClick();
        QueueScreens.settle();
        View button = slotRow(fixture.slot).findViewById(actionId);
        assertNotNull("the row offers no action " + actionId, button);
        assertTrue(button.isShown());
        button.performClick();
        QueueScreens.settle();
    }

    private View slotRow(JsonObject slot) {
        MyPatientsQueueFragment queue = find(MyPatientsQueueFragment.class);
        RecyclerView list = main.findViewById(R.id.recycler_view_my_patients);
        if (queue == null || list == null) {
            return null;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            if (position >= 0 && position < queue.mMyPatientsViewModel.getQueueSlots().size()) {
                QueueSlot s = queue.mMyPatientsViewModel.getQueueSlots().get(position);
                if (s.getUniqueId() == Json.integer(slot, "uniqueId")) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    <T extends Fragment> T find(Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    /** Waits for a fragment of that type to be shown and settled. */
    <T extends Fragment> T shown(Class<T> type) {
        SignedInApp.waitFor(() -> find(type) != null && find(type).isResumed() && find(type).getView() != null);
        QueueScreens.settle();
        return find(type);
    }

    <T extends DialogFragment> Dialog dialog(Class<T> type) {
        SignedInApp.waitFor(() -> find(type) != null && find(type).getDialog() != null && find(type).getDialog().isShowing());
        QueueScreens.settle();
        return find(type).getDialog();
    }

    /** Taps a shown view (of the screen) by id. */
    void tap(int id) {
        tap(main.getWindow().getDecorView(), id);
    }

    static void tap(View root, int id) {
        View v = first(root, c -> c.getId() == id && c.isShown());
        assertNotNull("nothing shown to tap: " + root.getResources().getResourceEntryName(id), v);
        v.performClick();
        QueueScreens.settle();
    }

    /** Taps a shown view by id of a fragment's own view (where screens stack in one container). */
    static void tap(Fragment fragment, int id) {
        tap(fragment.getView(), id);
    }

    /** Taps a shown view that shows that text (or a row holding it) under a fragment's view. */
    static void tapText(Fragment fragment, String text) {
        View v = first(fragment.getView(), c -> c.isShown() && c instanceof TextView
                && text.contentEquals(((TextView) c).getText()));
        assertNotNull("nothing shows " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        QueueScreens.settle();
    }

    /** Opens the drawer and taps its entry of that text, as the drawer's list does it. */
    void drawer(String text) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        QueueScreens.settle();
        AbsListView list = (AbsListView) find(NavigationDrawerFragment.class).getView();
        tapItem(list, text);
    }

    static void tap(Dialog dialog, int id) {
        tap(dialog.getWindow().getDecorView(), id);
    }

    /** Types into a field (a TextInputLayout, or the field itself) of a dialog, as a keyboard does after clearing it. */
    static void type(Dialog dialog, int id, String text) {
        View v = dialog.findViewById(id);
        TextView field = v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : (TextView) v;
        field.setText(text);
    }

    /** Taps the item of a list or grid that shows that text (e.g. a payment mode of a collection screen). */
    void tapItem(int listId, String text) {
        tapItem((AbsListView) main.findViewById(listId), text);
    }

    static void tapItem(AbsListView list, String text) {
        for (int first = -1; first != list.getFirstVisiblePosition(); ) {
            first = list.getFirstVisiblePosition();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (QueueScreens.shownTexts(row).contains(text)) {
                    list.performItemClick(row, first + i, list.getItemIdAtPosition(first + i));
                    QueueScreens.settle();
                    return;
                }
            }
            // The rows past the shown ones: scrolled up as a finger does, then looked at again.
            list.setSelection(list.getLastVisiblePosition());
            QueueScreens.settle();
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The text of a shown view by id, of the screen. */
    String text(int id) {
        View v = first(main.getWindow().getDecorView(), c -> c.getId() == id && c.isShown());
        return v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
    }

    static View first(View v, Predicate<View> test) {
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

    /** The bill the server keeps for the fixture's slot, or null. */
    JsonObject bill() {
        synchronized (server.store()) {
            return server.store().table("bills").first(b -> Json.integer(Json.obj(b, "billSummary"), "slotUniqueId")
                    == Json.integer(fixture.slot, "uniqueId"));
        }
    }
}
