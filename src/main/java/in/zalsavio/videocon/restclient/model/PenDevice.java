/*
 * Describes a pen or clipboard input device: its resolution in dpi, sizes in pixels and PDF units,
 * recognition language, license key and point size in millimetres.
 */
package in.zalsavio.videocon.restclient.model;

public class PenDevice {
    public static final int DEVICE_ID_UNKNOWN = -1;
    public static final int DEVICE_ID_RENRERIA_CLIPBOARD = 1;
    public static final int DEVICE_ID_EQUIL_2_SMART_PEN = 2;

    public String name;
    public int deviceId;
    public double xdpi;
    public double ydpi;
    public int languageId;
    public String licenseKey;
    public double pointSizeMM;

    public int uniqueId;
    public int widthPx;
    public int heightPx;
    public int widthPdf;
    public int heightPdf;
}
