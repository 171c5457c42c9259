package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import in.zalsavio.videocon.SignedInApp;

/**
 * The signed-in app's screen as a person uses it in the patient's job tests: views found by id or
 * shown text, in the topmost window that has them (a dialog's or a menu's before the screen's),
 * and taps that reach what a finger would.
 */
final class PatientScreen {
    final FragmentActivity mMain;

    PatientScreen(FragmentActivity main) {
        mMain = main;
    }

    Fragment fragment(String tag) {
        return mMain.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A view of the screen (the activity's window) by id, or null. */
    View view(int id) {
        return mMain.findViewById(id);
    }

    boolean shown(int id) {
        View v = view(id);
        return v != null && v.isShown();
    }

    String text(int id) {
        return String.valueOf(((TextView) view(id)).getText());
    }

    void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    void click(int id) {
        click(view(id));
    }

    /**
     * A tap: the first clickable view from the one tapped up to its window's root gets the click;
     * in a list (a menu's) the list hands on the tap of its item.
     */
    void click(View v) {
        assertNotNull(v);
        assertTrue("not shown: " + v, v.isShown());
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                assertTrue(list.performItemClick(target, position, list.getItemIdAtPosition(position)));
                SignedInApp.idle(Duration.ofMillis(500));
                return;
            }
            target = (View) target.getParent();
        }
        // a check box or a radio button toggles itself and tells no click listener
        target.performClick();
        SignedInApp.idle(Duration.ofMillis(500));
    }

    /** A shown view of the topmost window that has one. */
    View dialogView(int id) {
        return windowView(v -> v.getId() == id);
    }

    /** A shown text (not a field's) of the topmost window that has it. */
    View withText(String text) {
        return windowView(v -> v instanceof TextView && !(v instanceof EditText) && text.contentEquals(((TextView) v).getText()));
    }

    View windowView(Predicate<View> test) {
        WindowManagerGlobal wmg = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : wmg.getViewRootNames()) {
            roots.add(wmg.getRootView(name));
        }
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = BillingScreens.first(roots.get(i), c -> c.isShown() && test.test(c));
            if (v != null) {
                return v;
            }
        }
        return null;
    }
}
