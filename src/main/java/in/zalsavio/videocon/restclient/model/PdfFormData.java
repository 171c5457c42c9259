/*
 * Holds the ink strings, thumbnails and recognized data captured for one PDF form, and lets one
 * instance take over another's values through copy. Both constructors start with empty thumbnail
 * and recognized-data lists.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PdfFormData implements Serializable {

    public static final int INK_FORMAT_RENRERIA_WILL = 1;
    public static final int INK_FORMAT_PALM_POWER = 2;

    public int inkFormatId;
    public int pdfFormId;
    public String pdfFormUrn;
    public String inkData;
    public String inkRecognizedData;
    public String thumbnailPath;
    public List<String> thumbnails;
    public List<RecognizedData> recognizedData;

    public int formTypeId;
    public int formSecurityId;
    public int deviceTypeId;

    public PdfFormData() {
        thumbnails = new ArrayList<>();
        recognizedData = new ArrayList<>();
    }

    public PdfFormData(int inInkFormatId, int inPdfFormId, String inPdfFormUrn, String inInkData) {
        inkFormatId = inInkFormatId;
        pdfFormId = inPdfFormId;
        pdfFormUrn = inPdfFormUrn;
        inkData = inInkData;
        inkRecognizedData = inkRecognizedData;
        recognizedData = new ArrayList<>();

        thumbnails = new ArrayList<>();
    }

    public void copy(PdfFormData pdfFormData) {
        copy(pdfFormData, true);
    }

    /**
     * A null source leaves this object unchanged; otherwise the identity fields are always copied,
     * while ink, thumbnails and recognized data are only touched when copyInkData is true.
     */
    public void copy(PdfFormData pdfFormData, boolean copyInkData) {
        if (pdfFormData == null) {
            return;
        }

        inkFormatId = pdfFormData.inkFormatId;
        pdfFormId = pdfFormData.pdfFormId;
        pdfFormUrn = pdfFormData.pdfFormUrn;

        if (copyInkData) {
            inkData = pdfFormData.inkData;
            inkRecognizedData = pdfFormData.inkRecognizedData;
            // An empty source path keeps the path already held here.
            if (!TextUtils.isEmpty(pdfFormData.thumbnailPath)) {
                thumbnailPath = pdfFormData.thumbnailPath;
            }
            if (thumbnails == null) {
                thumbnails = new ArrayList<>();
            }
            // After the clear, thumbnails hold exactly the source's entries, or none if the source
            // list is null or empty.
            thumbnails.clear();
            if (pdfFormData.thumbnails != null && pdfFormData.thumbnails.size() > 0) {
                thumbnails.addAll(pdfFormData.thumbnails);
            }
            if (recognizedData == null) {
                recognizedData = new ArrayList<>();
            }
            if (pdfFormData.recognizedData != null) {
                // Merges rather than replaces: entries equal to a source entry are removed, then
                // all source entries are appended, so matches are not duplicated and entries held
                // only here stay.
                this.recognizedData.removeAll(pdfFormData.recognizedData);
                this.recognizedData.addAll(pdfFormData.recognizedData);
            }
        }
    }

    public int getInkFormatId() {
        return inkFormatId;
    }
}
