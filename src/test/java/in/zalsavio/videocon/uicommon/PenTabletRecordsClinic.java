package in.zalsavio.videocon.uicommon;

import org.robolectric.shadows.ShadowBuild;

import stubserver.Server;

/**
 * For AppRunner (-Dfixture=in.zalsavio.videocon.uicommon.PenTabletRecordsClinic): RecordsClinic
 * with the doctor's records written with the pen, on a tablet whose model the site lists among
 * those with an S Pen (SM-P610), for stylus strokes on the forms.
 */
public final class PenTabletRecordsClinic {
    private PenTabletRecordsClinic() {
    }

    public static void make(Server server) {
        ShadowBuild.setModel("SM-P610");
        RecordsClinic.make(server, RecordsClinic.INPUT_PEN, RecordsClinic.PEN_S_PEN);
    }
}
