package in.zalsavio.videocon.restclient.viewmodel;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormCache;

import java.io.File;
import java.io.IOException;

/**
 * Represents the view model for pdf form view
 */
public class PdfFormViewModel extends AndroidArchBaseViewModel {

    /**
     * Result codes start at 1; generateBitmap and the page-navigation methods return one of these.
     */
    public static final int ERROR_CODE_SUCCESS = 1;

    public static final int ERROR_CODE_REACHED_FIRST_PAGE = 2;

    public static final int ERROR_CODE_REACHED_LAST_PAGE = 3;

    public static final int ERROR_CODE_SINGLE_PAGE_FORM = 4;

    public static final int ERROR_CODE_OTHERS = 5;

    /* data members */
    private PdfForm _pdfForm;
    private PdfFormCache _pdfFormCache;

    /**
     * The most recently rendered page. Each render replaces it; the previous bitmap is not
     * recycled here.
     */
    Bitmap _currentPageBitmap;
    PdfRenderer _pdfRenderer;

    /**
     * Zero-based index of the shown page. Both this and the page count stay 0 until openRenderer
     * succeeds.
     */
    int _pageIndex;
    int _pageCount;

    /* Getters & Setters */

    /**
     * Gets the pdf form instance
     */
    public PdfForm getPdfForm() {
        return _pdfForm;
    }

    /**
     * Sets the pdf form instance
     * @param pdfForm The pdf form instance
     */
    public void setPdfForm(final PdfForm pdfForm) {
        _pdfForm = pdfForm;
    }

    /**
     * Gets the pdf form cache instance which may have null filePath property in it
     */
    public PdfFormCache getPdfFormCache() {
        return _pdfFormCache;
    }

    /**
     * Sets the pdf form cache instance
     * @param pdfFormCache The pdf form cache instance
     */
    public void setPdfFormCache(final PdfFormCache pdfFormCache) {
        _pdfFormCache = pdfFormCache;
    }

    /**
     * Gets local file path
     */
    String getFormFilePath() {
        // "" when no cache is set; filePath itself may be null. openRenderer treats both as
        // "nothing to open".
        if (_pdfFormCache == null)
            return "";
        return _pdfFormCache.filePath;
    }

    /**
     * Gets the displaying page index info string like "3 / 13"
     */
    public String getDisplayingPageIndexInfo() {
        // Shown one-based: index 2 of 13 pages gives "3 / 13". Returns "" before any page count is
        // known.
        final int pageNumber = _pageIndex + 1;
        if (_pageCount == 0 || pageNumber == 0)
            return "";
        return String.format("%d / %d", pageNumber, _pageCount);
    }

    /**
     * Gets the unique id of the form
     */
    public int getPdfFormId() {
        if (_pdfForm == null)
            return 0;
        return _pdfForm.uniqueId;
    }

    /**
     * Gets display name of the form
     */
    public String getFormName() {
        if (_pdfForm == null)
            return "";
        return _pdfForm.name;
    }

    /**
     * Gets the number of pages in form or 0 if the renderer has not been opened.
     */
    public int getPageCount() {
        return _pageCount;
    }

    public boolean isSinglePageForm() {
        return getPageCount() == 1;
    }

    /* Getters & Setters */

    /* Methods */

    /**
     * Loads next page bitmap on the pdf form
     *
     * @return Error code can be any of one
     */
    public int loadNextPage() {
        // Checked before the last-page test, so a one-page form reports SINGLE_PAGE_FORM and not
        // REACHED_LAST_PAGE.
        if (isSinglePageForm())
            return ERROR_CODE_SINGLE_PAGE_FORM;

        if (_pageIndex == getPageCount() - 1)
            return ERROR_CODE_REACHED_LAST_PAGE;

        ++_pageIndex;

        return generateBitmap();
    }

    /**
     * Loads Previous page bitmap on the pdf form
     *
     * @return Error code can be any of one
     */
    public int loadPreviousPage() {
        if (isSinglePageForm())
            return ERROR_CODE_SINGLE_PAGE_FORM;

        if (_pageIndex == 0)
            return ERROR_CODE_REACHED_FIRST_PAGE;

        --_pageIndex;

        return generateBitmap();
    }

    /**
     * Renders the current page into a bitmap.
     * {@link PdfFormCache } class instance should be populated with required info like local file path to access pdf form file.
     * {@link PdfFormViewModel#getFormFilePath()}
     */
    public int generateBitmap() {
        // PdfRenderer exists only from API 21 (Lollipop).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return ERROR_CODE_OTHERS;
        if (_pdfRenderer == null)
            return ERROR_CODE_OTHERS;

        final PdfRenderer.Page currentPage = _pdfRenderer.openPage(_pageIndex);

        int bitmapWidth = currentPage.getWidth();
        int bitmapHeight = currentPage.getHeight();
        // The bitmap uses the page size as pixels at 4 bytes each, so a 612×792 page needs about
        // 1.9 MB.
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        _currentPageBitmap = bitmap;
        // Null clip and transform render the whole page scaled to the bitmap.
        currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

        // PdfRenderer allows only one open page at a time, so the page must be closed before the
        // next openPage.
        currentPage.close();

        return ERROR_CODE_SUCCESS;
    }

    /**
     * Gets the bitmap which we loaded in generateBitmap method
     */
    public Bitmap getCurrentPageBitmap() {
        return _currentPageBitmap;
    }


    public void openRenderer() {
        final String filePath = getFormFilePath();
        if (TextUtils.isEmpty(filePath))
            return;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;

        File file = new File(filePath);
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            // If this throws, the renderer and page count keep their old values, and
            // generateBitmap returns ERROR_CODE_OTHERS while no renderer exists.
            parcelFileDescriptor =
                    ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            _pdfRenderer = new PdfRenderer(parcelFileDescriptor);
            _pageCount = _pdfRenderer.getPageCount();
            // Every successful open starts again at the first page.
            _pageIndex = 0;
        } catch (IOException e) {
            e.printStackTrace();
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException closeEx) {
                    closeEx.printStackTrace();
                }
            }
        }

    }

    // do this for dispose pdf view from screen.
    public void closeRenderer() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;

        // Does nothing when the renderer was never opened.
        if (_pdfRenderer != null)
            _pdfRenderer.close();
    }

    public int generatePageBitmap(int _pageIndex) {
        return ERROR_CODE_SUCCESS;
    }
    /* Methods */


}
