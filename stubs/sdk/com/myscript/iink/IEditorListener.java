/*
 * Stand-in for com.myscript.iink.IEditorListener of the MyScript iink handwriting recognition
 * engine (not served by any registry): what an editor tells its listeners.
 */
package com.myscript.iink;

public interface IEditorListener {
    void partChanging(Editor editor, ContentPart oldPart, ContentPart newPart);

    void partChanged(Editor editor);

    void contentChanged(Editor editor, String[] blockIds);

    void activeBlockChanged(Editor editor, String blockId);

    void selectionChanged(Editor editor);

    void onError(Editor editor, String blockId, EditorError error, String message);
}
