package in.zalsavio.videocon.uicommon.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import in.zalsavio.videocon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The form field's clear icon: shown at the right for a focused field with text, a tap on it
 * empties the field, and a field with clearing disabled keeps its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditTextTest {

    private EditText mEditText;

    @Before
    public void setUp() {
        mEditText = new EditText(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        mEditText.layout(0, 0, 400, 60);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
    }

    private void tap(float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 30, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 30, 0);
        mEditText.onTouchEvent(down);
        mEditText.onTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    @Test
    public void tapOnTheClearIconEmptiesTheField() {
        assertNull(mEditText.getCompoundDrawables()[2]);

        mEditText.setText("9876543210");
        assertNotNull(mEditText.getCompoundDrawables()[2]);

        // Far from the icon the text stays.
        tap(10);
        assertEquals("9876543210", mEditText.getText().toString());

        tap(mEditText.getWidth() - mEditText.getPaddingRight() - 1);
        assertEquals("", mEditText.getText().toString());
        assertNull(mEditText.getCompoundDrawables()[2]);
    }

    @Test
    public void fieldWithClearingDisabledKeepsItsText() {
        mEditText.setText("451.50");
        mEditText.setDisableClear(true);
        assertNull(mEditText.getCompoundDrawables()[2]);

        tap(mEditText.getWidth() - mEditText.getPaddingRight() - 1);
        assertEquals("451.50", mEditText.getText().toString());

        mEditText.setDisableClear(false);
        assertNotNull(mEditText.getCompoundDrawables()[2]);
    }

    @Test
    public void unfocusedFieldShowsTheIconOnlyForPhrEditing() {
        mEditText.setText("fever");
        mEditText.clearFocus();
        mEditText.setFocusable(View.NOT_FOCUSABLE);
        assertNull(mEditText.getCompoundDrawables()[2]);

        mEditText.setPhrEditText(true);
        assertNotNull(mEditText.getCompoundDrawables()[2]);
    }
}
