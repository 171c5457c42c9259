/*
 * Maps page indexes to page field holders using a list of index and holder pairs. Adding never
 * replaces an existing entry. Lookup scans in insertion order and returns the holder of the first
 * entry whose page index matches.
 */
package in.zalsavio.smartpen.stylus.model;

import java.util.ArrayList;
import java.util.List;

public class StylusPdfPageFieldHolderCollection {

    private List<PdfPageFieldHolderItem> mPageFieldHolders = new ArrayList<>();

    /**
     * No check is made for an existing entry with the same page index. The earlier entry keeps
     * winning on lookup.
     */
    public void addPageFieldHolder(int pageIndex, StylusPdfPageFieldHolder pageFieldHolder) {
        PdfPageFieldHolderItem item = new PdfPageFieldHolderItem(pageIndex, pageFieldHolder);
        mPageFieldHolders.add(item);
    }

    public StylusPdfPageFieldHolder getPdfPageFieldHolder(int pageIndex) {
        if ((mPageFieldHolders == null) || (mPageFieldHolders.size() == 0)) {
            return null;
        }

        for (PdfPageFieldHolderItem item: mPageFieldHolders) {
            if ((item == null) || (item.mPage != pageIndex)) {
                continue;
            }

            return item.mPdfPageFieldHolder;
        }

        return null;
    }

    /**
     * A non-static inner class, so each item also holds a reference to its enclosing collection.
     */
    class PdfPageFieldHolderItem {
        int mPage;
        StylusPdfPageFieldHolder mPdfPageFieldHolder;

        PdfPageFieldHolderItem(int page, StylusPdfPageFieldHolder pdfPageFieldHolder) {
            mPage = page;
            mPdfPageFieldHolder = pdfPageFieldHolder;
        }
    }

    /**
     * Counts entries, including any duplicates for the same page index.
     */
    public int size() {
        if (mPageFieldHolders == null) {
            return 0;
        }

        return mPageFieldHolders.size();
    }
}
