/*
 * Static helpers converting between pixels, PDF points (72 per inch) and two device length units,
 * using a fixed 0.353 mm per point. The pixel conversions scale by pixels per inch. The
 * device-unit conversions switch on UNIT_MILLIMETERS or UNIT_100_MIRCOMETERS and return 0, or
 * leave the rectangle as it was, for any other unit value.
 */
package in.zalsavio.smartpen.base;

import android.graphics.RectF;

public class CoordinateConverter {
    /**
     * About 25.4 mm per inch divided by 72 points per inch.
     */
    public static final float MILLIMETERS_PER_PDF_UNIT = 0.353F;
    public static final int PDF_UNIT = 72;
    public static final int UNIT_MILLIMETERS = 0x1;
    public static final int UNIT_100_MIRCOMETERS = 0x2;

    /**
     * Multiplies by 1000 overall: 2 cm gives 20 mm, then 2000.
     */
    public static float cmTo100um(float cm) {
        float mm = cm * 10;

        return mm * 100;
    }

    public static float computePdfPointFromPixel(float pixelValue, float pixelDpi) {
        return (pixelValue / pixelDpi * PDF_UNIT);
    }

    /**
     * pixelToPdf(300, 300, 1) gives 72, and pdfToPixel with the same ppi and mmValue turns 72 back
     * into 300; a zero ppi or mmValue yields infinity or NaN rather than an exception.
     */
    public static  float pixelToPdf(float pixelValue, float ppi, float mmValue) {
        return  (pixelValue / ppi) * PDF_UNIT * mmValue;
    }

    public static  float pdfToPixel(float pdfValue, float ppi, float mmValue) {
        return ((pdfValue / mmValue) / PDF_UNIT) * ppi;
    }

    // ---------------------------------------------------
    // Convert PDF unit to device unit (millimeters or 100 micrometers)
    // ---------------------------------------------------
    public static float toDeviceUnit(int deviceUnit, float value) {
        switch (deviceUnit) {
            case UNIT_MILLIMETERS:
                return value * MILLIMETERS_PER_PDF_UNIT;
            case UNIT_100_MIRCOMETERS:
                // For example 10 points become 3.53 mm, then 353.
                return 100 * (value * MILLIMETERS_PER_PDF_UNIT);
        }
        return 0;
    }

    // ---------------------------------------------------
    // Convert device unit (millimeters or 100 micrometers) to PDF unit
    // ---------------------------------------------------
    public static float toPdfUnit(int deviceUnit, float value) {
        switch (deviceUnit) {
            case UNIT_MILLIMETERS:
                return value / MILLIMETERS_PER_PDF_UNIT;
            case UNIT_100_MIRCOMETERS:
                return (value / MILLIMETERS_PER_PDF_UNIT) / 100;
        }
        return 0;
    }

    ///
    /// Convert device units (millimeters or 100 micrometers) to PDF unit
    ///
    static RectF toPdfUnits(int u, RectF src, RectF dest) {

        // Writes into dest when one is given so callers can reuse a RectF; a null dest gets a new
        // one, and an unrecognized unit returns dest with no fields written.
        if (dest == null)
            dest = new RectF();

        switch (u) {
            case UNIT_MILLIMETERS:
                dest.left = src.left / MILLIMETERS_PER_PDF_UNIT;
                dest.top = src.top / MILLIMETERS_PER_PDF_UNIT;
                dest.right = src.right / MILLIMETERS_PER_PDF_UNIT;
                dest.bottom = src.bottom / MILLIMETERS_PER_PDF_UNIT;

                break;
            case UNIT_100_MIRCOMETERS:

                dest.left = (src.left / MILLIMETERS_PER_PDF_UNIT) / 100;
                dest.top = (src.top / MILLIMETERS_PER_PDF_UNIT) / 100;
                dest.right = (src.right / MILLIMETERS_PER_PDF_UNIT) / 100;
                dest.bottom = (src.bottom / MILLIMETERS_PER_PDF_UNIT) / 100;

                break;
        }

        return dest;
    }
}
