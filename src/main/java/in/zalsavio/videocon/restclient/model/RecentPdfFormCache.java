/*
 * Snapshot of a PDF form editing session. It holds the form and practice ids, the selected page,
 * scroll offsets and field in the UI, a modified flag, stroke and recognized-data strings, and
 * datagram instances, and it is stamped with its creation time.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;
import java.util.List;

public class RecentPdfFormCache {
    //service input
    public int pdfFormId;
    public int practiceId;

    //UI Settings
    public int selectedPageId;
    public int selectedPageScrollX;
    public int selectedPageScrollY;
    public int selectedFieldId;
    public String selectedFieldInstanceId;

    //Working Data
    public boolean modified;
    public String pdfFormStrokes;
    public String pdfFormRecognizedData;
    /**
     * The constructor keeps the caller's list reference, so later changes to that list show
     * through this field.
     */
    public List<DatagramInstance> datagramInstances;

    //cache specific
    public long createdTimeStamp;

    public RecentPdfFormCache(int pdfFormId, int practiceId, int selectedPageId, int selectedPageScrollX, int selectedPageScrollY, int selectedFieldId, String selectedFieldInstanceId, boolean modified, String pdfFormStrokes, String pdfFormRecognizedData, List<DatagramInstance> datagramInstances) {
        this.pdfFormId = pdfFormId;
        this.practiceId = practiceId;
        this.selectedPageId = selectedPageId;
        this.selectedPageScrollX = selectedPageScrollX;
        this.selectedPageScrollY = selectedPageScrollY;
        this.selectedFieldId = selectedFieldId;
        this.selectedFieldInstanceId = selectedFieldInstanceId;
        this.modified = modified;
        this.pdfFormStrokes = pdfFormStrokes;
        this.pdfFormRecognizedData = pdfFormRecognizedData;
        this.datagramInstances = datagramInstances;
        // Epoch milliseconds from the system clock at construction. Nothing in this class updates
        // it afterwards, so it records when the snapshot was built, not when the form last
        // changed.
        createdTimeStamp = new Date().getTime();
    }
}
