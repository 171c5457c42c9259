/*
 * Maps print-related inputs to Android print framework values: a PrintJob to a readable status
 * text, an integer code to a text Layout.Alignment, and a paper-size name to a
 * PrintAttributes.MediaSize. The methods are static and hold no state. When the input matches no
 * known case, each method falls back to a fixed default, so the alignment and media size returned
 * are never null.
 */
package in.zalsavio.videocon.print;

import android.print.PrintAttributes;
import android.print.PrintJob;
import android.text.Layout;
import android.text.TextUtils;

public class PrintUtil {

    /**
     * Integer codes for print job states, running from 1 for queued to 6 for cancelled, with 0
     * meaning no job.
     */
    public static final int PRINT_JOB_QUEUED = 1;
    public static final int PRINT_JOB_STARTED = 2;
    public static final int PRINT_JOB_COMPLETED = 3;
    public static final int PRINT_JOB_BLOCKED = 4;
    public static final int PRINT_JOB_FAILED = 5;
    public static final int PRINT_JOB_CANCELLED = 6;
    public static final int PRINT_JOB_NONE = 0;

    /**
     * Checks the job's state flags in a fixed order (started, completed, blocked, failed,
     * cancelled) and returns the text for the first one that is true. A job that matches none of
     * them, such as one still queued, yields an empty string rather than a message.
     */
    public static String getPrintJobResponse(PrintJob printJob) {
        String result = "";
        if (printJob == null) {
            // A null job gets its own message instead of throwing.
            return "empty print job";
        } else if (printJob.isStarted()) {
            result = "Printing Started";
        } else if (printJob.isCompleted()) {
            result = "Printing completed";
        } else if (printJob.isBlocked()) {
            result = "Printing is blocked";
        } else if (printJob.isFailed()) {
            result = "Printing failed";
        } else if (printJob.isCancelled()) {
            result = "Printing cancelled";
        }
        return result;
    }

    // 1 = left, 2 = right, 3 = center
    static Layout.Alignment getAlignment(int alignmentDef) {
        // Any code other than 1, 2 or 3, such as 0 or a negative value, keeps this ALIGN_NORMAL
        // default. ALIGN_NORMAL and ALIGN_OPPOSITE follow text direction, so left and right hold
        // for left-to-right text and swap for right-to-left text.
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        if (alignmentDef == 1) {
            alignment = Layout.Alignment.ALIGN_NORMAL;
        } else if (alignmentDef == 2) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        } else if (alignmentDef == 3) {
            alignment = Layout.Alignment.ALIGN_CENTER;
        }
        return alignment;
    }

    /**
     * Matches the name against the MediaSize constant names ignoring case, so "iso_b5" gives
     * ISO_B5. A name that matches no branch returns the ISO_A4 default instead of failing: for
     * example, "Letter" without the NA_ prefix gives A4, not NA_LETTER.
     */
    public static PrintAttributes.MediaSize getPrintMediaSize(String paperSize) {
        PrintAttributes.MediaSize mediaSize = PrintAttributes.MediaSize.ISO_A4;
        // Null or empty input returns A4 before any equalsIgnoreCase call, so a null name is never
        // dereferenced.
        if (TextUtils.isEmpty(paperSize)) {
            return mediaSize;
        }
        if (paperSize.equalsIgnoreCase("ISO_A1")) {
            mediaSize = PrintAttributes.MediaSize.ISO_A1;
        } else if (paperSize.equalsIgnoreCase("ISO_A2")) {
            mediaSize = PrintAttributes.MediaSize.ISO_A2;
        } else if (paperSize.equalsIgnoreCase("ISO_A3")) {
            mediaSize = PrintAttributes.MediaSize.ISO_A3;
        } else if (paperSize.equalsIgnoreCase("ISO_A4")) {
            mediaSize = PrintAttributes.MediaSize.ISO_A4;
        } else if (paperSize.equalsIgnoreCase("ISO_A5")) {
            mediaSize = PrintAttributes.MediaSize.ISO_A5;
        } else if (paperSize.equalsIgnoreCase("ISO_A6")) {
            mediaSize = PrintAttributes.MediaSize.ISO_A6;
        } else if (paperSize.equalsIgnoreCase("ISO_A7")) {
            mediaSize = PrintAttributes.MediaSize.ISO_A7;
        } else if (paperSize.equalsIgnoreCase("ISO_A8")) {
            mediaSize = PrintAttributes.MediaSize.ISO_A8;
        } else if (paperSize.equalsIgnoreCase("ISO_A9")) {
            mediaSize = PrintAttributes.MediaSize.ISO_A9;
        } else if (paperSize.equalsIgnoreCase("ISO_A10")) {
            mediaSize = PrintAttributes.MediaSize.ISO_A10;
        } else if (paperSize.equalsIgnoreCase("ISO_B0")) {
            mediaSize = PrintAttributes.MediaSize.ISO_B0;
        } else if (paperSize.equalsIgnoreCase("ISO_B1")) {
            mediaSize = PrintAttributes.MediaSize.ISO_B1;
        } else if (paperSize.equalsIgnoreCase("ISO_B2")) {
            mediaSize = PrintAttributes.MediaSize.ISO_B2;
        } else if (paperSize.equalsIgnoreCase("ISO_B3")) {
            mediaSize = PrintAttributes.MediaSize.ISO_B3;
        } else if (paperSize.equalsIgnoreCase("ISO_B4")) {
            mediaSize = PrintAttributes.MediaSize.ISO_B4;
        } else if (paperSize.equalsIgnoreCase("ISO_B5")) {
            mediaSize = PrintAttributes.MediaSize.ISO_B5;
        } else if (paperSize.equalsIgnoreCase("ISO_B6")) {
            mediaSize = PrintAttributes.MediaSize.ISO_B6;
        } else if (paperSize.equalsIgnoreCase("ISO_B7")) {
            mediaSize = PrintAttributes.MediaSize.ISO_B7;
        } else if (paperSize.equalsIgnoreCase("ISO_B8")) {
            mediaSize = PrintAttributes.MediaSize.ISO_B8;
        } else if (paperSize.equalsIgnoreCase("ISO_B9")) {
            mediaSize = PrintAttributes.MediaSize.ISO_B9;
        } else if (paperSize.equalsIgnoreCase("ISO_B10")) {
            mediaSize = PrintAttributes.MediaSize.ISO_B10;
        } else if (paperSize.equalsIgnoreCase("ISO_C1")) {
            mediaSize = PrintAttributes.MediaSize.ISO_C1;
        } else if (paperSize.equalsIgnoreCase("ISO_C2")) {
            mediaSize = PrintAttributes.MediaSize.ISO_C2;
        } else if (paperSize.equalsIgnoreCase("ISO_C3")) {
            mediaSize = PrintAttributes.MediaSize.ISO_C3;
        } else if (paperSize.equalsIgnoreCase("ISO_C4")) {
            mediaSize = PrintAttributes.MediaSize.ISO_C4;
        } else if (paperSize.equalsIgnoreCase("ISO_C5")) {
            mediaSize = PrintAttributes.MediaSize.ISO_C5;
        } else if (paperSize.equalsIgnoreCase("ISO_C6")) {
            mediaSize = PrintAttributes.MediaSize.ISO_C6;
        } else if (paperSize.equalsIgnoreCase("ISO_C7")) {
            mediaSize = PrintAttributes.MediaSize.ISO_C7;
        } else if (paperSize.equalsIgnoreCase("ISO_C8")) {
            mediaSize = PrintAttributes.MediaSize.ISO_C8;
        } else if (paperSize.equalsIgnoreCase("ISO_C9")) {
            mediaSize = PrintAttributes.MediaSize.ISO_C9;
        } else if (paperSize.equalsIgnoreCase("ISO_C10")) {
            mediaSize = PrintAttributes.MediaSize.ISO_C10;
        } else if (paperSize.equalsIgnoreCase("NA_GOVT_LETTER")) {
            mediaSize = PrintAttributes.MediaSize.NA_GOVT_LETTER;
        } else if (paperSize.equalsIgnoreCase("NA_INDEX_3X5")) {
            mediaSize = PrintAttributes.MediaSize.NA_INDEX_3X5;
        } else if (paperSize.equalsIgnoreCase("NA_INDEX_4X6")) {
            mediaSize = PrintAttributes.MediaSize.NA_INDEX_4X6;
        } else if (paperSize.equalsIgnoreCase("NA_INDEX_5X8")) {
            mediaSize = PrintAttributes.MediaSize.NA_INDEX_5X8;
        } else if (paperSize.equalsIgnoreCase("NA_LEDGER")) {
            mediaSize = PrintAttributes.MediaSize.NA_LEDGER;
        } else if (paperSize.equalsIgnoreCase("NA_LETTER")) {
            mediaSize = PrintAttributes.MediaSize.NA_LETTER;
        } else if (paperSize.equalsIgnoreCase("NA_MONARCH")) {
            mediaSize = PrintAttributes.MediaSize.NA_MONARCH;
        } else if (paperSize.equalsIgnoreCase("NA_QUARTO")) {
            mediaSize = PrintAttributes.MediaSize.NA_QUARTO;
        } else if (paperSize.equalsIgnoreCase("NA_TABLOID")) {
            mediaSize = PrintAttributes.MediaSize.NA_TABLOID;
        }
        return mediaSize;
    }
}
