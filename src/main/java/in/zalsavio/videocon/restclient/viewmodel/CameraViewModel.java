/*
 * Owns a PhrAttachmentMedia created in the constructor and forwards media additions, selection,
 * edit completion and clearing to it. getPhrAttachmentMedia exposes that same holder, and
 * CameraAttachmentEventListener lets a listener receive the media list when a selection is made.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.dto.PhrAttachmentMedia;
import in.zalsavio.videocon.restclient.model.AttachmentMedia;

import java.util.Collections;
import java.util.List;

public class CameraViewModel extends AndroidArchBaseViewModel {
    PhrAttachmentMedia mPhrAttachmentMedia;

    private CameraAttachmentEventListener mCameraAttachmentEventListener;

    public CameraViewModel() {
        super();
        mPhrAttachmentMedia = new PhrAttachmentMedia();
    }

    public PhrAttachmentMedia getPhrAttachmentMedia() {
        return mPhrAttachmentMedia;
    }

    /**
     * Falls back to an immutable empty list when the holder is null, so callers can iterate
     * without a check; adding to that fallback list would throw.
     */
    public List<AttachmentMedia> getMediaFiles() {
        return mPhrAttachmentMedia != null ? mPhrAttachmentMedia.getAttachmentMediaList() : Collections.<AttachmentMedia>emptyList();
    }

    /**
     * Treats a null list from the holder the same as an empty one.
     */
    public boolean hasAttachment() {
        final List<AttachmentMedia> attachmentMediaList = getMediaFiles();
        return (attachmentMediaList != null && !attachmentMediaList.isEmpty());
    }

    public void addMedia(final String name, final int type, final String mime, final String path) {
        mPhrAttachmentMedia.addMedia(name, type, mime, path);
    }

    public void setSelectedMedia(final AttachmentMedia selectedMedia) {
        mPhrAttachmentMedia.setSelectedMedia(selectedMedia);
    }

    public boolean isAttachmentMediaEditCompleted() {
        return mPhrAttachmentMedia.isAttachmentMediaEditCompleted();
    }

    public void setAttachmentMediaEditCompleted(final boolean captureAttachmentMedia) {
        mPhrAttachmentMedia.setAttachmentMediaEditCompleted(captureAttachmentMedia);
    }

    public CameraAttachmentEventListener getCameraAttachmentEventListener() {
        return mCameraAttachmentEventListener;
    }

    public void setCameraAttachmentEventListener(final CameraAttachmentEventListener cameraAttachmentEventListener) {
        mCameraAttachmentEventListener = cameraAttachmentEventListener;
    }

    /**
     * Clears the contents while keeping the same holder instance, so references obtained from
     * getPhrAttachmentMedia stay current.
     */
    public void clearMedia() {
        mPhrAttachmentMedia.clear();
    }

    /**
     * Callback type that CameraAttachmentViewModel also holds.
     */
    public interface CameraAttachmentEventListener {
        void onSelect(final List<AttachmentMedia> attachmentMediaList);
    }
}
