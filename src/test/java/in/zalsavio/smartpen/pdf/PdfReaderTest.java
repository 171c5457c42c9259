package in.zalsavio.smartpen.pdf;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfReaderTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    @Test
    public void readsPageCountSizesAndPicture() throws IOException {
        // page 1: 200 x 300 units with its lower left quarter red; page 2: US letter
        File file = mFolder.newFile("form.pdf");
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage(new PDRectangle(200, 300));
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.setNonStrokingColor(1f, 0f, 0f);
                content.addRect(0, 0, 100, 150);
                content.fill();
            }
            document.addPage(new PDPage(PDRectangle.LETTER));
            document.save(file);
        }

        PdfReader reader = new PdfReader();
        reader.open(file.getPath(), file.getName(), RuntimeEnvironment.getApplication());
        assertEquals(2, reader.getPageCount());
        assertEquals(200, reader.getPageWidth(0));
        assertEquals(300, reader.getPageHeight(0));
        assertEquals(612, reader.getPageWidth(1));
        assertEquals(792, reader.getPageHeight(1));

        // 144 dpi is two pixels per unit; PDF y runs up, bitmap y runs down
        Bitmap picture = reader.getPageBitmap(0, 144);
        assertEquals(400, picture.getWidth());
        assertEquals(600, picture.getHeight());
        assertEquals(Color.RED, picture.getPixel(50, 550));
        assertEquals(Color.WHITE, picture.getPixel(350, 50));
        // a dpi of 0, as the thumbnails ask, gives one pixel per unit
        assertEquals(612, reader.getPageBitmap(1, 0).getWidth());
        reader.close();
    }

    @Test(expected = IOException.class)
    public void aFileThatIsNoPdfCannotBeOpened() throws IOException {
        File file = mFolder.newFile("form.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a pdf".getBytes());
        }
        new PdfReader().open(file.getPath(), RuntimeEnvironment.getApplication());
    }
}
