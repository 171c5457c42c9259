package in.zalsavio.smartpen.pdf;

import android.content.Context;
import android.graphics.Bitmap;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

/**
 * Reads the pages of a PDF file: their count, their size in PDF units (1/72 inch) and their
 * picture at a given dpi. Open one file, read it, then close it.
 */
public class PdfReader {

    private PDDocument mDocument;
    private PDFRenderer mRenderer;

    public void open(String path, Context context) throws IOException {
        mDocument = Loader.loadPDF(new File(path));
        mRenderer = new PDFRenderer(mDocument);
    }

    /**
     * The name is the file's name as the caller knows it; the file is read from path.
     */
    public void open(String path, String name, Context context) throws IOException {
        open(path, context);
    }

    public int getPageCount() {
        return mDocument.getNumberOfPages();
    }

    /** The width of the page as shown (after its rotation), in PDF units. */
    public int getPageWidth(int pageIndex) {
        PDPage page = mDocument.getPage(pageIndex);
        PDRectangle box = page.getCropBox();
        return Math.round(page.getRotation() % 180 == 0 ? box.getWidth() : box.getHeight());
    }

    public int getPageHeight(int pageIndex) {
        PDPage page = mDocument.getPage(pageIndex);
        PDRectangle box = page.getCropBox();
        return Math.round(page.getRotation() % 180 == 0 ? box.getHeight() : box.getWidth());
    }

    /**
     * The picture of the page at dpi dots per inch; a dpi of 0 or less gives one pixel per PDF
     * unit (72 dpi). Returns null when the page cannot be drawn.
     */
    public Bitmap getPageBitmap(int pageIndex, int dpi) {
        try {
            BufferedImage image = mRenderer.renderImageWithDPI(pageIndex, dpi > 0 ? dpi : 72, ImageType.RGB);
            int width = image.getWidth();
            int height = image.getHeight();
            int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (IOException e) {
            return null;
        }
    }

    public void close() throws IOException {
        if (mDocument != null) {
            mDocument.close();
            mDocument = null;
            mRenderer = null;
        }
    }
}
