package in.zalsavio.videocon.selfservicekiosk.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.GridView;

import androidx.appcompat.view.ContextThemeWrapper;

import in.zalsavio.videocon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The kiosk's mobile number entry, typed on its number pad: the calling code and the number make
 * the login id handed on at OK, "+" only starts a calling code, backspace deletes, and no number
 * gives "".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MobileNumberEditTextTest {

    // Pad positions: 1 to 9, then "+", "0" and backspace.
    private static final int KEY_PLUS = 9;
    private static final int KEY_ZERO = 10;
    private static final int KEY_BACKSPACE = 11;

    private MobileNumberEditText mField;
    private KeyboardFrameLayout mKeyboardContainer;
    private String mDone;

    @Before
    public void setUp() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        mField = new MobileNumberEditText(context);
        mKeyboardContainer = new KeyboardFrameLayout(context);
        mField.setKeyboardContainer(mKeyboardContainer);
        mField.setEditTextListener(number -> mDone = number);
    }

    private GridView pad() {
        GridView grid = mKeyboardContainer.findViewById(R.id.number_pad_grid_view);
        assertNotNull("the number pad is shown", grid);
        return grid;
    }

    private void press(int... positions) {
        for (int position : positions) {
            pad().performItemClick(null, position, 0);
        }
    }

    private void pressDigits(String digits) {
        for (char c : digits.toCharArray()) {
            press(c == '0' ? KEY_ZERO : c - '1');
        }
    }

    private void pressOk() {
        mKeyboardContainer.findViewById(R.id.ok_button).performClick();
    }

    @Test
    public void okHandsOnCallingCodeAndNumber() {
        mField.SetCountryCode("+91");
        mField.focusColumn(1);
        pressDigits("98765432100");
        press(KEY_BACKSPACE);
        pressOk();

        assertEquals("+919876543210", mDone);
        // The pad is put away once the number is done.
        assertNull(mKeyboardContainer.findViewById(R.id.number_pad_grid_view));
    }

    @Test
    public void plusOnlyStartsTheCallingCode() {
        mField.SetCountryCode("");
        mField.focusColumn(0);
        pressDigits("4");
        press(KEY_PLUS);              // dropped after a digit
        press(KEY_BACKSPACE);         // the code is empty again
        press(KEY_PLUS, KEY_PLUS);    // a single "+"
        pressDigits("44");
        mField.focusColumn(1);
        press(KEY_PLUS);              // never in the number
        pressDigits("2079460000");
        pressOk();

        assertEquals("+442079460000", mDone);
    }

    @Test
    public void noNumberGivesAnEmptyLoginId() {
        mField.SetCountryCode("+91");
        mField.focusColumn(1);
        pressOk();

        assertEquals("", mDone);
    }
}
