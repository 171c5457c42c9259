/*
 * Bundles one page's iink editor, renderer, content package and content part, which are created
 * together elsewhere and released together by close. Strokes are written into mEditor from outside
 * this class. getRecognizedJson waits for the editor to go idle and then exports the whole root
 * block as JIIX. When realtime is enabled, a listener tracks the editor's active block and pushes
 * the JIIX of changed Text blocks to the stored callback, tagged with mPageId.
 */
package in.zalsavio.handwriting.recognition.myscript;

import android.util.Log;

import com.myscript.iink.ContentBlock;
import com.myscript.iink.ContentPackage;
import com.myscript.iink.ContentPart;
import com.myscript.iink.Editor;
import com.myscript.iink.EditorError;
import com.myscript.iink.IEditorListener;
import com.myscript.iink.MimeType;
import com.myscript.iink.Renderer;

import in.zalsavio.handwriting.recognition.base.Recognizer;
import in.zalsavio.handwriting.recognition.base.RecognizerException;

import java.io.IOException;
import java.util.Arrays;

class MyScriptPage
{
    static final String TAG = "MyScriptPage";

    /**
     * Receives the page's pointer events; set to null once close has released it.
     */
    Editor mEditor;
    Renderer mRenderer;
    ContentPackage mContentPackage;
    ContentPart mContentPart;
    /**
     * Passed back with every realtime result so the callback can tell which page produced it.
     */
    String mPageId;
    /**
     * Set to true by the recognizer whenever strokes are sent to this page's editor.
     */
    boolean mModified;

    Recognizer.Callback mRecognizerCallback;

    // for realtime recognition
    enum UpdateCause
    {
        VISUAL, EDIT, SELECTION, VIEW
    }

    /**
     * The block the editor last reported as active; cleared when the part changes and looked up
     * again by ID when the stored handle becomes invalid.
     */
    ContentBlock mActiveBlock;
    // Previously active block
    ContentBlock mBlock;

    MyScriptPage(Editor editor, Renderer renderer, ContentPackage contentPackage, ContentPart contentPart, String pageId) {
        mEditor = editor;
        mRenderer = renderer;
        mContentPackage = contentPackage;
        mContentPart = contentPart;
        mPageId = pageId;
    }

    /**
     * Waits for pending editor work before detaching the part and font metrics provider, then
     * closes editor, renderer, part and package in that order. The part and package fields are
     * nulled after closing, so those two are never closed twice.
     */
    void close() {
        if (mEditor != null) {
            mEditor.waitForIdle();
            if (!mEditor.isClosed()) {
                // The part is detached from the editor here, before the part itself is closed
                // further down.
                mEditor.setPart(null);
                mEditor.setFontMetricsProvider(null);
                mEditor.close();
                mEditor = null;
            }
        }
        if (mRenderer != null && !mRenderer.isClosed()) {
            mRenderer.close();
            mRenderer = null;
        }
        if (mContentPart != null) {
            mContentPart.close();
            mContentPart = null;
        }
        if (mContentPackage != null) {
            mContentPackage.close();
            mContentPackage = null;
        }
    }

    String getRecognizedJson() {
        try {
            // Blocks until pending strokes are processed so the export covers everything sent; an
            // I/O failure is logged and rethrown as RecognizerException.
            mEditor.waitForIdle();
            return mEditor.export_(mEditor.getRootBlock(), MimeType.JIIX);
        } catch (IOException e) {
            Log.e(TAG, "Recognizer.getRecognizedJson: " + e.getMessage());
            e.printStackTrace();
            throw new RecognizerException("Could not build recognized JSON", e);
        }
    }

    void setRealtime(boolean enabled, Recognizer.Callback callback) {
        // The callback is stored even when the editor is already gone; the listener is only
        // attached or removed while an editor exists.
        mRecognizerCallback = callback;
        if (mEditor == null) {
            return;
        }
        if (enabled) {
            mEditor.addListener(mEditorListener);
        } else {
            mEditor.removeListener(mEditorListener);
        }
    }

    private final IEditorListener mEditorListener = new IEditorListener()
    {
        @Override
        public void partChanging(Editor editor, ContentPart oldPart, ContentPart newPart)
        {
        }

        @Override
        public void partChanged(Editor editor)
        {
            // A new part makes the old active block meaningless; update with a null block sends
            // nothing.
            mActiveBlock = null;
            update(null, UpdateCause.VISUAL);
        }

        @Override
        public void contentChanged(Editor editor, String[] strings)
        {
            // A stale handle is refreshed by ID. If the block no longer exists, the null update
            // reports nothing and the change is ignored.
            if (mActiveBlock != null && !mActiveBlock.isValid()) {
                mActiveBlock = editor.getBlockById(mActiveBlock.getId());
                if (mActiveBlock == null) {
                    update(null, UpdateCause.EDIT);
                    return;
                }
            }
            // Only changes that include the active block's ID trigger a callback; the first block
            // exported this way is remembered in mBlock.
            if (mActiveBlock != null && Arrays.asList(strings).contains(mActiveBlock.getId())) {
                if (mBlock == null) {
                    mBlock = mActiveBlock;
                }
                update(mActiveBlock, UpdateCause.EDIT);
            }
        }

        @Override
        public void activeBlockChanged(Editor editor, String s)
        {
            mActiveBlock = editor.getBlockById(s);
            // Returning to the remembered block does not export again; any other newly active
            // block is exported at once if it is a Text block.
            if (mBlock != null && mBlock.getId().equals(s)) {
                return;
            }
            update(mActiveBlock, UpdateCause.EDIT);
        }

        @Override
        public void selectionChanged(Editor editor)
        {
        }

        @Override
        public void onError(Editor editor, String s, EditorError editorError, String s1)
        {
        }
    };

    private void update(ContentBlock block, UpdateCause updateCause) {
        // Only Text blocks are exported; a null block, any other type, or an export failure
        // produces no callback.
        if (block != null && block.getType().equals("Text")) {
            try {
                final String jiix = mEditor.export_(block, MimeType.JIIX);
                if (mRecognizerCallback != null) {
                    mRecognizerCallback.onRealtimeRecognition(mPageId, jiix);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
