/*
 * Carries a batch of ink strokes with the note size, resolution, device and app identifiers they
 * were recorded under, plus a creation time and a deleted flag.
 */
package in.zalsavio.smartpen.base;

import java.util.ArrayList;
import java.util.List;

public class FormInstanceStroke {
    public long mCreatedAt;
    public boolean mDeleted;
    public int mDeviceId;
    public int mAppName;
    public int mAppVersion;    //app_version is integer version
    public float mNoteWidth;
    public float mNoteHeight;
    public float mNoteXdpi;
    public float mNoteYdpi;

    /**
     * Created on the first add, so it stays null until a stroke arrives; isEmpty treats null and
     * empty alike.
     */
    public List<com.renreria.inkcanvas.Stroke> mStrokeList;

    public void addStrokes(List<com.renreria.inkcanvas.Stroke> strokes) {
        if( mStrokeList == null)
            mStrokeList = new ArrayList<>();

        mStrokeList.addAll(strokes);
    }
    public void addStroke(com.renreria.inkcanvas.Stroke stroke) {
        if( mStrokeList == null)
            mStrokeList = new ArrayList<>();

        mStrokeList.add(stroke);
    }

    public boolean isEmpty() {
        return mStrokeList == null || mStrokeList.size() == 0;
    }
}
