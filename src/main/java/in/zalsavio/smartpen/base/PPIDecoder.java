/*
 * Turns a stored base64 ink string back into pages of strokes inside a smart pen event built
 * around the given page handler. decode unpacks base64, then gzip, then the JSON ink document. It
 * then adds one page per section, using that section's id, strokes, width and height.
 */
package in.zalsavio.smartpen.base;

import android.content.Context;
import android.util.Base64;

import in.zalsavio.smartpen.renreria.RenreriaSmartPenEvent;

import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Decode previously encoded strokes from base64 to its strokes for visualization.
 */
public class PPIDecoder implements SmartPenDecoder {
    private SmartPenEvent mSmartPenEvent;

    public PPIDecoder(int deviceTypeId, PageHandler pageHandler) {
        mSmartPenEvent = new RenreriaSmartPenEvent(pageHandler);
        mSmartPenEvent.mDeviceTypeId = deviceTypeId;
    }

    @Override
    public SmartPenEvent getSmartPenEvent() {
        return mSmartPenEvent;
    }

    @Override
    public void decode(Context context, String inkFormat) {
        // A null or empty string leaves the event unchanged.
        if (inkFormat == null || inkFormat.isEmpty()) {
            return;
        }

        try {
            byte[] decodedStrokes = Base64.decode(inkFormat, Base64.DEFAULT);

            GZIPInputStream gzis = Util.decompressInputStream(decodedStrokes);
            ZalsaVioInkDocument document = new ZalsaVioInkDocument();
            document.fromJson(gzis);
            List<ZalsaVioInkDocument.Section> sections = document.getSections();

            if (sections == null || sections.size() == 0) {
                return;
            }

            // Device width and height are overwritten for each section, so after the loop they
            // hold the last section's size.
            for (ZalsaVioInkDocument.Section section : document.getSections()) {
                mSmartPenEvent.setDeviceHeight(section.getHeight());
                mSmartPenEvent.setDeviceWidth(section.getWidth());
                mSmartPenEvent.addPage(section.getId(), section.getStrokes(), section.getWidth(), section.getHeight());
            }
        } catch (IOException e) {
            // IOException is rethrown as SmartPenException with the original as its cause.
            throw new SmartPenException("Can't read the inkFormat. Reason: " + e.getLocalizedMessage() + " / Check stacktrace in the console.", e);
        }
    }
}
