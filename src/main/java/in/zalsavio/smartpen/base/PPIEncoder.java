/*
 * Serializes each page of a smart pen event into one base64 string. Pages become sections of a
 * JSON ink document tagged with the app name, app version, device type and resolution. The JSON is
 * then compressed and base64 encoded.
 */
package in.zalsavio.smartpen.base;

import android.content.Context;
import android.util.Base64;

/**
 * Convert the list of strokes to PPI Format
 */
public class PPIEncoder implements SmartPenEncoder {

    @Override
    public String encode(Context context, String appName, String appVersion, int deviceType, float xDpi, float yDpi, SmartPenEvent smartPenEvent) {
        try {
            ZalsaVioInkDocument document = new ZalsaVioInkDocument();
            document.setAppName(appName);
            document.setAppVersion(appVersion);
            document.setDeviceTypeId(deviceType);
            document.setDeviceXdpi(xDpi);
            document.setDeviceYdpi(yDpi);

            String id;
            float defaultHeight = smartPenEvent.getDeviceHeight();
            float defaultWidth = smartPenEvent.getDeviceWidth();
            int recordedNoteWidth, recordedNoteHeight;
            float noteWidthToUse, noteHeightToUse;

            for (int i = 0; i < smartPenEvent.getPageCount(); i++) {
                id = smartPenEvent.getPageId(i);

                recordedNoteWidth = smartPenEvent.getPageNoteWidth(i);
                recordedNoteHeight = smartPenEvent.getPageNoteHeight(i);

                // A page with no recorded note size (0 or less) falls back to the event's device
                // size; for example a recorded width of 0 with device width 210 gives 210.
                noteWidthToUse = (recordedNoteWidth > 0) ? recordedNoteWidth: defaultWidth;
                noteHeightToUse = (recordedNoteHeight > 0) ? recordedNoteHeight: defaultHeight;

                document.createSection(noteWidthToUse, noteHeightToUse, id, smartPenEvent.getStrokes(i));
            }

            boolean sendIncremental = smartPenEvent.isSaveIncrementalStrokes();
            String json = document.toJson(sendIncremental);
            byte[] compressedStrokes = Util.compress(json);
            // Base64.DEFAULT wraps output lines, and the DEFAULT decode in PPIDecoder accepts such
            // input.
            return Base64.encodeToString(compressedStrokes, Base64.DEFAULT);
        } catch (Exception e) {
            // Any exception, checked or not, is rewrapped as SmartPenException with its cause
            // attached.
            throw new SmartPenException("Could not create encoded strokes. Reason: " + e.getLocalizedMessage() + " / Check stacktrace in the console.", e);
        }
    }
}
