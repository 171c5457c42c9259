package in.zalsavio.smartpen.base;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReplaceStringTest {

    @Test
    public void aWordLongerThanTheTextLeftAtItsOffsetReplacesWhatIsLeft() {
        // the last word, "throat", was recognized as "throats"
        assertEquals("sore throat pain", Util.replaceString("sore throat", 5, "throats", "throat pain"));
    }

    @Test
    public void onlyTheWordAtTheOffsetIsReplaced() {
        // "in" is also inside "pain"
        assertEquals("pain on chest", Util.replaceString("pain in chest", 5, "in", "on"));
    }
}
