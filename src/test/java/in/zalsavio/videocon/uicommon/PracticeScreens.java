package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputLayout;

import java.time.Duration;

import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.ui.MainActivity;

/**
 * What the tests of the practice and account screens do as a person: open a drawer item, find a
 * screen (a fragment, also one in a tab or a child container), type into its fields, pick a
 * drop-down item and tap its buttons.
 */
final class PracticeScreens {
    private PracticeScreens() {
    }

    /** The drawer item of that id, as NavigationDrawerFragment hands it on. */
    static void openDrawerItem(MainActivity main, int itemId) {
        main.onNavigationDrawerItemSelected(itemId);
        SignedInApp.idle(Duration.ofMillis(500));
    }

    /** My practices, the practice of that name, then its tab of that title; returns the practice's tabs. */
    static ProfessionPracticeMainFragment openPractice(MainActivity main, String name, String tab) {
        openDrawerItem(main, 8);
        ProfessionPracticeListFragment list = waitForScreen(main, ProfessionPracticeListFragment.class);
        androidx.recyclerview.widget.RecyclerView practices = view(list, in.zalsavio.videocon.R.id.recycler_view_practices);
        SignedInApp.waitFor(() -> practices.getChildCount() > 0);
        for (int i = 0; i < practices.getChildCount(); i++) {
            TextView label = practices.getChildAt(i).findViewById(in.zalsavio.videocon.R.id.label_practice_short_name);
            if (name.contentEquals(label.getText())) {
                tap(practices.getChildAt(i));
            }
        }
        ProfessionPracticeMainFragment tabs = waitForScreen(main, ProfessionPracticeMainFragment.class);
        com.google.android.material.tabs.TabLayout titles = view(tabs, in.zalsavio.videocon.R.id.profile_tabs);
        SignedInApp.waitFor(() -> titles.getTabCount() > 0);
        for (int i = 0; i < titles.getTabCount(); i++) {
            if (tab.contentEquals(titles.getTabAt(i).getText())) {
                titles.getTabAt(i).select();
                SignedInApp.idle(Duration.ofMillis(500));
                return tabs;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    /** The added fragment of that class, in the activity or any fragment's child manager. */
    static <T extends Fragment> T screen(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager(), type);
        assertNotNull(type.getSimpleName() + " is not shown", found);
        return found;
    }

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && f.isAdded() && f.getView() != null) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    static <T extends Fragment> T waitForScreen(FragmentActivity activity, Class<T> type) {
        SignedInApp.waitFor(() -> find(activity.getSupportFragmentManager(), type) != null);
        return screen(activity, type);
    }

    static <T extends View> T view(Fragment screen, int id) {
        T v = screen.requireView().findViewById(id);
        assertNotNull("no view " + screen.getResources().getResourceEntryName(id), v);
        return v;
    }

    static void type(Fragment screen, int textInputLayoutId, String text) {
        TextInputLayout field = view(screen, textInputLayoutId);
        field.getEditText().setText(text);
    }

    static void typeInto(Fragment screen, int textViewId, String text) {
        TextView field = view(screen, textViewId);
        field.setText(text);
    }

    static void tap(Fragment screen, int id) {
        tap(view(screen, id));
    }

    static void tap(View v) {
        v.performClick();
        SignedInApp.idle(Duration.ofMillis(300));
    }

    /** Picks the drop-down item shown with that text. */
    static void pick(Fragment screen, int spinnerId, String text) {
        pick(view(screen, spinnerId), text);
    }

    static void pick(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (String.valueOf(spinner.getItemAtPosition(i)).equals(text)) {
                spinner.setSelection(i);
                SignedInApp.idle(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** The first shown view under root whose text is that text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tapText(Fragment screen, String text) {
        View v = withText(screen.requireView(), text);
        assertNotNull("no view shows " + text, v);
        tap(v);
    }

    /** The texts of a list's rows, each row's first text view of that id. */
    static java.util.List<String> rows(androidx.recyclerview.widget.RecyclerView list, int labelId) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(labelId);
            texts.add(label.getText().toString());
        }
        return texts;
    }

    /** In the pop-up menu just shown, the item of that id. */
    static void chooseFromMenu(int itemId) {
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        assertNotNull("no menu shown", menu);
        menu.getMenu().performIdentifierAction(itemId, 0);
        SignedInApp.idle(Duration.ofMillis(300));
    }

    /**
     * After a test: what the process keeps of the screens goes back to how a new process starts
     * (the team tab, once created, points fragment replacement at its own container until it
     * pauses).
     */
    static void leave() {
        Util.setFragmentContainerViewId(in.zalsavio.videocon.R.id.container);
    }

    /**
     * The messaging service the app started (at sign-in) gets its onStartCommand on the instance
     * the activity is bound to, as Android does (AppRunner does it for the runner).
     */
    static void startMessagingService(MainActivity main) {
        for (android.content.Intent i; (i = org.robolectric.Shadows.shadowOf(main.getApplication()).getNextStartedService()) != null; ) {
            in.zalsavio.videocon.service.MessagingService service = ((BaseMainActivity) main).getMessagingService();
            if (service != null && i.getComponent() != null
                    && i.getComponent().getClassName().equals(in.zalsavio.videocon.service.MessagingService.class.getName())) {
                service.onStartCommand(i, 0, 1);
            }
        }
        SignedInApp.idle(Duration.ofMillis(300));
    }
}
