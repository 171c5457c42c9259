/*
 * Keeps one PdfPageFieldHolderCollection for each pair of form file id and page number, stored
 * under a string key built from both numbers. Callers add, look up, drop or clear a page's holders
 * through the public methods.
 */
package in.zalsavio.smartpen.util;

import androidx.collection.SimpleArrayMap;

import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;

import java.util.Locale;

public class PdfFormFieldHoldersMap {

    /**
     * Keys come from makeKey, so a file id and page number pair maps to at most one collection.
     */
    private SimpleArrayMap<String, PdfPageFieldHolderCollection> mPdfPageFieldHolderCollectionMap = new SimpleArrayMap<>();

    public void addPdfPageFieldHolderCollection(final int pdfFormFileId, final int pageNumber, final PdfPageFieldHolderCollection pageFieldHolderCollection) {
        // put replaces any collection already stored for the same file and page.
        mPdfPageFieldHolderCollectionMap.put(makeKey(pdfFormFileId, pageNumber), pageFieldHolderCollection);
    }

    public void removePdfPageFieldHolderCollection(final int pdfFormFileId, final int pageNumber, final PdfPageFieldHolderCollection pageFieldHolderCollection) {
        if (mPdfPageFieldHolderCollectionMap.isEmpty()) {
            return;
        }

        mPdfPageFieldHolderCollectionMap.remove(makeKey(pdfFormFileId, pageNumber));
    }

    public PdfPageFieldHolderCollection getPdfPageFieldHolderCollection(final int pdfFormFileId, final int pageNumber) {
        if (mPdfPageFieldHolderCollectionMap.isEmpty()) {
            return null;
        }

        // Gives null when no collection was added for this file and page, the same as for an empty
        // map.
        return mPdfPageFieldHolderCollectionMap.get(makeKey(pdfFormFileId, pageNumber));
    }

    private static String makeKey(final int pdfFormFileId, final int pageNumber) {
        // File 7, page 3 gives the key "7:3"; the colon keeps pairs such as (1, 23) and (12, 3)
        // apart.
        return String.format(Locale.getDefault(), "%d:%d", pdfFormFileId, pageNumber);
    }

    public void reset() {
        if (mPdfPageFieldHolderCollectionMap == null) {
            return;
        }

        mPdfPageFieldHolderCollectionMap.clear();
    }
}
