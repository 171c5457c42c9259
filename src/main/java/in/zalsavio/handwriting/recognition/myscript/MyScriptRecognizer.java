/*
 * Feeds pen strokes into per-page iink editors and reads back recognition results as JIIX. init
 * stores display metrics and, on its first run, configures the shared engine; setCurrentPageId
 * then creates or selects the page that onStrokePoint and onStrokeEnd write to. getRecognizedJson
 * exports any known page by its ID. Strokes that arrive before a page is selected are dropped.
 * clear closes every page and resets the current page; destroy and onNewDocument both call it.
 * Realtime settings reach only pages created after enableRealtime is called.
 */
package in.zalsavio.handwriting.recognition.myscript;

import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import com.myscript.iink.ContentPackage;
import com.myscript.iink.ContentPart;
import com.myscript.iink.Editor;
import com.myscript.iink.Engine;
import com.myscript.iink.PointerEvent;
import com.myscript.iink.PointerEventType;
import com.myscript.iink.PointerType;
import com.myscript.iink.Renderer;

import in.zalsavio.handwriting.recognition.base.Recognizer;
import in.zalsavio.handwriting.recognition.base.RecognizerException;

import java.io.IOException;
import java.nio.FloatBuffer;
import java.util.HashMap;

class MyScriptRecognizer implements Recognizer {
    private static final String TAG = "MyScriptRecognizer";
    private Recognizer.Callback mCallback;

    /**
     * The pointer ID sent with every event.
     */
    private static final int NO_POINTER_ID = -1;

    // Minimum number of pointer events a stroke needs to be sent
    private static final int MIN_POINTER_EVENTS = 3;

    // Current page ID
    private String mCurrentPageId;

    // Pages recognition results
    private SimpleArrayMap<String, MyScriptPage> mPageRecognitionResults;

    private boolean mInitialized = false;
    private boolean mRealtimeEnabled = false;
    private MyScriptRecognitionGlobalContext mContext;
    /**
     * Density used for each new page's renderer; pages created earlier keep the values they were
     * built with.
     */
    private double xdpi;
    private double ydpi;
    /**
     * View size applied to each new page's editor.
     */
    private int mViewWidth;
    private int mViewHeight;

    // Current page recognition structure
    private MyScriptPage mCurrentPage;

    MyScriptRecognizer(final MyScriptRecognitionGlobalContext context) {
        mContext = context;
    }

    @Override
    public void init(final double xdpi, final double ydpi, final int viewWidth, final int viewHeight) throws RecognizerException {
        // A repeated init only refreshes the metrics. Pages and engine settings stay as they are,
        // and existing pages keep their old renderer and view size.
        if (mInitialized) {
            mViewWidth = viewWidth;
            mViewHeight = viewHeight;
            this.xdpi = xdpi;
            this.ydpi = ydpi;
            return;
        }

        // Created only here, so init must run before setCurrentPageId or getRecognizedJson, which
        // use the map without a null check.
        mPageRecognitionResults = new SimpleArrayMap<>();

        // Get the engine from the global context
        Engine engine = mContext.getEngine();
        // Configure recognition behavior
        engine.getConfiguration().setBoolean("text.guides.enable", false);
        // The engine comes from the shared context, so these settings reach every recognizer built
        // on the same engine.
        engine.getConfiguration().setBoolean("export.jiix.strokes", false);
        this.xdpi = xdpi;
        this.ydpi = ydpi;
        mViewWidth = viewWidth;
        mViewHeight = viewHeight;

        mInitialized = true;
    }

    @Override
    public void destroy() {
        Log.d("in.zalsavio.Ink", "MyScriptRecognizer destroy called clear()");
        clear();
        // After destroy, the next init recreates the map and applies the engine settings again.
        mInitialized = false;
    }

    @Override
    public void onStrokePoint(final int x, final int y, final int force, final int type,
                              final long t) {
        // Negative coordinates are dropped before the page is marked modified.
        if (x < 0 || y < 0) {
            return;
        }
        if (mCurrentPage == null) {
            return;
        }
        mCurrentPage.mModified = true;
        // 1: pointer down, 2: pointer move, 3: pointer up
        switch (type) {
            case 1:
                mCurrentPage.mEditor.pointerDown(x, y, t, force, PointerType.PEN, NO_POINTER_ID);
                break;
            case 2:
                mCurrentPage.mEditor.pointerMove(x, y, t, force, PointerType.PEN, NO_POINTER_ID);
                break;
            case 3:
                mCurrentPage.mEditor.pointerUp(x, y, t, force, PointerType.PEN, NO_POINTER_ID);
                break;
        }
    }

    @Override
    public void onStrokeEnd(final FloatBuffer fbuff, int used, int stride, final long t0,
                            final long t1) {
        // used counts floats and stride is the number of floats per point; x and y are the first
        // two floats of each point.
        if (fbuff == null || used == 0 || mCurrentPage == null) {
            return;
        }
        int count = used;
        // lastOffset is the offset where the final point starts; count becomes the number of
        // points.
        final int lastOffset = count - stride;
        count /= stride;
        if (count < MIN_POINTER_EVENTS) {
            return;
        }
        PointerEvent[] events = new PointerEvent[count];
        PointerEventType[] types =
            new PointerEventType[]{PointerEventType.DOWN, PointerEventType.MOVE, PointerEventType.UP};
        // Timestamps: DOWN at t0, every MOVE at t0+1 capped at t1, and UP at t1.
        long[] times = new long[]{t0, Math.min(t0 + 1, t1), t1};
        int type = 0;
        int offset = 0;
        int index = 0;
        while (offset < used) {
            float x = fbuff.get(offset);
            float y = fbuff.get(offset + 1);
            events[index++] = new PointerEvent(types[type], x, y, times[type], 0, PointerType.PEN,
                NO_POINTER_ID);
            offset += stride;
            // The type advances after the first point and again on reaching the last point.
            // Example: used=8, stride=2 gives 4 points and lastOffset 6, so the points become
            // DOWN, MOVE, MOVE, UP; with 3 points they become DOWN, MOVE, UP.
            if (offset == lastOffset || offset == stride) {
                type++;
            }
        }
        mCurrentPage.mModified = true;
        // The whole stroke is sent to the editor in a single batch.
        mCurrentPage.mEditor.pointerEvents(events, false);
    }

    @Override
    public void clear() {
        // Also works before init, while the map is still null.
        final int pagesCount = mPageRecognitionResults == null ? 0 : mPageRecognitionResults.size();

        // For each page
        for (int i = 0; i < pagesCount; i++) {
            MyScriptPage page = mPageRecognitionResults.valueAt(i);
            if (page != null) {
                page.close();
            }
        }
        // Clear the list of pages
        if (mPageRecognitionResults != null) {
            mPageRecognitionResults.clear();
        }

        // Reset current page info
        mCurrentPageId = "";
        mCurrentPage = null;
    }

    @Override
    public void setCurrentPageId(final String pageId) {
        // Null, empty or unchanged IDs are ignored. An unknown ID gets a new page stored in the
        // map, and a known ID reuses its page along with its strokes.
        if (pageId != null && !pageId.isEmpty() && !pageId.equals(mCurrentPageId)) {
            MyScriptPage page = mPageRecognitionResults.get(pageId);
            // If the given page ID is unknown
            if (page == null) {
                // Create a new page with the given ID
                page = createPage(pageId);
                mPageRecognitionResults.put(pageId, page);
            }

            // Set current page ID
            mCurrentPageId = pageId;
            // Set current page
            mCurrentPage = page;
        }
    }

    @Override
    public String getRecognizedJson(final String pageId) {
        // Check the provided page ID
        if (pageId == null || pageId.isEmpty()) {
            // Null is returned for a null or empty ID and for an unknown page.
            return null;
        }

        // Find the page having the given ID
        MyScriptPage page = mPageRecognitionResults.get(pageId);
        // If the page is unknown
        if (page == null) {
            return null;
        }
        return page.getRecognizedJson();
    }

    @Override
    public void onNewDocument() {
        Log.d("in.zalsavio.Ink", "MyScriptRecognizer onNewDocument called clear()");
        clear();
    }

    @Override
    public void enableRealtime(boolean enabled, Callback callback) {
        mCallback = callback;
        mRealtimeEnabled = enabled;
    }

    @Override
    public int getBoundingBoxUnit() {
        return 1;
    }

    /**
     * Each page gets its own renderer, editor, package and part, and the package name is derived
     * from the page ID. If package creation fails, the editor and renderer are closed before the
     * exception is thrown.
     */
    private MyScriptPage createPage(final String pageId) {
        Engine engine = mContext.getEngine();

        final Renderer renderer = engine.createRenderer((float) xdpi, (float) ydpi, null);

        final Editor editor = engine.createEditor(renderer);

        final DisplayMetrics dm = mContext.getContext().getResources().getDisplayMetrics();
        final HashMap<String, Typeface> fontMap = new HashMap<>();
        editor.setFontMetricsProvider(new FontMetricsProvider(dm, fontMap));

        editor.setViewSize(mViewWidth, mViewHeight);

        // This engine-wide setting is written again each time a page is created.
        engine.getConfiguration().setString("text.configuration.name", "text");

        // Create a new content package
        final String name = "text.iink." + pageId;
        ContentPackage contentPackage = null;
        try {
            contentPackage = engine.createPackage(name);
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "Failed to open package \"" + name + "\"", e);
            editor.close();
            renderer.close();
            throw new RecognizerException("Recognizer: Could not create package", e);
        }

        // Create the corresponding content part
        ContentPart contentPart = contentPackage.createPart("Text");
        // Set the new content part as the editor part
        editor.setPart(contentPart);

        MyScriptPage myPage = new MyScriptPage(editor, renderer, contentPackage, contentPart, pageId);

        // The page takes the realtime flag and callback that are current when it is created.
        myPage.setRealtime(mRealtimeEnabled, mCallback);

        return myPage;
    }
}
