package in.zalsavio.smart_pen_writing.uicommon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import in.zalsavio.smart_pen_writing.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyboardCustomViewTest {

    @Test
    public void tabAfterALayoutSwitchIsNotShifted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        List<Boolean> tabs = new ArrayList<>();
        KeyboardCustomView customView = new KeyboardCustomView(activity);
        customView.setListener(new KeyboardCustomView.CustomViewListener() {
            @Override public void onOkClick() {}
            @Override public void onClear() {}
            @Override public void onClearFieldData() {}
            @Override public void onTab(boolean isShifted) { tabs.add(isShifted); }
            @Override public void onTextChange(String text) {}
            @Override public void onDismiss() {}
            @Override public void onGetSuggestions() {}
        });
        View view = customView.init(activity, frame);
        frame.addView(view);
        shadowOf(getMainLooper()).idle();
        KeyboardView keyboardView = view.findViewById(R.id.default_keyboard_view);

        // shift on the letters, then the numeric layout (no shift key) and back: both new layouts are unshifted
        press(keyboardView, "SHIFT");
        press(keyboardView, "123");
        press(keyboardView, "TAB");
        press(keyboardView, "ABC");
        press(keyboardView, "TAB");

        assertEquals(List.of(false, false), tabs);
    }

    private static void press(KeyboardView keyboardView, String label) {
        for (Keyboard.Key key : keyboardView.getKeyboard().getKeys()) {
            if (key.label != null && label.equals(key.label.toString())) {
                float x = keyboardView.getPaddingLeft() + key.x + key.width / 2f;
                float y = keyboardView.getPaddingTop() + key.y + key.height / 2f;
                long t = SystemClock.uptimeMillis();
                keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboardView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new IllegalArgumentException(label);
    }
}
