/*
 * Describes one page layout used for printing: the base form page it derives from, its size, and
 * its print-area and page-number fields. copy builds a version scaled to a target canvas, reset
 * marks the page invalid, and validPage checks whether copy or setup produced a usable page.
 */
package in.zalsavio.smartpen.base;

import android.graphics.RectF;
import android.text.TextUtils;

public class PdfPrintingPage {
    public final static int STATIC_FIELD_PRINTING = 1;
    public final static int DYNAMIC_FIELD_PRINTING = 2;
    public int basePdfFormPageIndex;
    public int pageTypeId;
    public int pageWidth;
    public int pageHeight;
    public String basePdfFormPageId;
    public PdfFieldHolder printAreaField;
    public PdfFieldHolder pageNoField;// used for page numbers
    public float scaleX;
    public float scaleY;

    public float canvasWidth;
    public float canvasHeight;

    public void copy(final PdfPrintingPage pdfPrintingPage, final float canvasWidth, final float canvasHeight) {
        if (pdfPrintingPage == null) {
            reset();
            return;
        }
        basePdfFormPageIndex = pdfPrintingPage.basePdfFormPageIndex;
        basePdfFormPageId = pdfPrintingPage.basePdfFormPageId;
        pageTypeId = pdfPrintingPage.pageTypeId;
        pageWidth = pdfPrintingPage.pageWidth;
        pageHeight = pdfPrintingPage.pageHeight;
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;

        // Example: canvasWidth 1224 with pageWidth 612 gives scaleX 2.0, while a zero or negative
        // size on either side keeps the scale at 1.
        if (this.canvasWidth > 0 && pageWidth > 0) {
            scaleX = this.canvasWidth / pageWidth;
        } else {
            scaleX = 1;
        }

        if (this.canvasHeight > 0 && pageHeight > 0) {
            scaleY = this.canvasHeight / pageHeight;
        } else {
            scaleY = 1;
        }

        // Fields are copied into new holders before scaling, so the source page's coordinates are
        // left untouched; when the source has no such field, this page keeps its previous one.
        if (pdfPrintingPage.printAreaField != null) {
            printAreaField = new PdfFieldHolder();
            printAreaField.copy(pdfPrintingPage.printAreaField);
            printAreaField.setFieldPdfPoints(printAreaField.left * scaleX, printAreaField.top * scaleY, printAreaField.right * scaleX, printAreaField.bottom * scaleY);
        }

        if (pdfPrintingPage.pageNoField != null) {
            pageNoField = new PdfFieldHolder();
            pageNoField.copy(pdfPrintingPage.pageNoField);
            pageNoField.setFieldPdfPoints(pageNoField.left * scaleX, pageNoField.top * scaleY, pageNoField.right * scaleX, pageNoField.bottom * scaleY);
        }


    }

    public void reset() {
        // The sentinels -1 and the empty id make validPage return false until copy sets real
        // values; canvas sizes are not cleared.
        basePdfFormPageIndex = -1;
        basePdfFormPageId = "";
        pageTypeId = -1;
        pageWidth = 0;
        pageHeight = 0;
        scaleX = 1;
        scaleY = 1;
        printAreaField = new PdfFieldHolder();
        pageNoField = new PdfFieldHolder();
    }

    public boolean validPage() {
        return basePdfFormPageIndex != -1 &&
                !TextUtils.isEmpty(basePdfFormPageId) &&
                pageTypeId != -1 &&
                pageWidth > 0 &&
                pageHeight > 0 &&
                ((printAreaField != null) && printAreaField.validPrintingField() && !printAreaField.emptyFieldsToPrints());
    }

    public void setPrintingAreaFieldBounds(RectF clipBounds) {
        // clipBounds must be non-null; it is cleared first, so it ends up empty when there is no
        // print area field.
        if (!clipBounds.isEmpty()) clipBounds.setEmpty();
        if (printAreaField == null) return;
        clipBounds.set(printAreaField.left, printAreaField.top, printAreaField.right, printAreaField.bottom);
    }
}
