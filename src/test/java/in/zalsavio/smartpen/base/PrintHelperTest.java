package in.zalsavio.smartpen.base;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrintHelperTest {

    @Test
    public void aPictureWithNoPdfPrintsOnTheCanvasPage() {
        // as an attached picture's print sets it up: one page and no PDF
        PrintHelper helper = new PrintHelper();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(helper.initialize(SmartPen.DEVICE_TYPE_RENRERIA_CLIPBOARD, 0, "", app,
                app.getResources().getDisplayMetrics()));

        Canvas page = new Canvas(Bitmap.createBitmap(595, 842, Bitmap.Config.ARGB_8888));
        helper.drawStrokes(page, 0);
        helper.printUnrecognizedStrokes(page, 0);
    }
}
