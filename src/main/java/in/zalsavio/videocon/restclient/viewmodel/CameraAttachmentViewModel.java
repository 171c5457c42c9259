/*
 * Forwards attachment browsing and editing to a PhrAttachmentMedia supplied through
 * setPhrAttachmentMedia, and republishes the selected item through LiveData. Each method here that
 * changes the selection (both setSelectedMedia overloads and deleteSelectedAttachment) calls
 * setSelectedMediaLiveData afterwards, so observers see the new value. Apart from
 * setSelectedMediaLiveData, the methods that use the media holder dereference it with no null
 * check, so it must be set before they are called.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import in.zalsavio.videocon.restclient.dto.PhrAttachmentMedia;
import in.zalsavio.videocon.restclient.model.AttachmentMedia;

import java.util.List;

public class CameraAttachmentViewModel extends AndroidArchBaseViewModel {
    /**
     * Null until setPhrAttachmentMedia is called.
     */
    PhrAttachmentMedia mPhrAttachmentMedia;
    private MutableLiveData<AttachmentMedia> mSelectedMediaLiveData = new MutableLiveData<>();
    private CameraViewModel.CameraAttachmentEventListener mCameraAttachmentEventListener;

    Bitmap mRotateBitmap;

    public void setPhrAttachmentMedia(final PhrAttachmentMedia phrAttachmentMedia) {
        mPhrAttachmentMedia = phrAttachmentMedia;
    }

    public List<AttachmentMedia> getAttachmentMediaList() {
        return mPhrAttachmentMedia.getAttachmentMediaList();
    }

    public AttachmentMedia getSelectedMedia() {
        return mPhrAttachmentMedia.getSelectedMedia();
    }

    public MutableLiveData<AttachmentMedia> getSelectedMediaLiveData() {
        return mSelectedMediaLiveData;
    }

    /**
     * Publishes null when no media holder is set, so this method is the one here that may run
     * before setPhrAttachmentMedia. LiveData.setValue must be called on the main thread.
     */
    public void setSelectedMediaLiveData() {
        AttachmentMedia am = null;
        if (mPhrAttachmentMedia != null) {
            am = mPhrAttachmentMedia.getSelectedMedia();
        }
        mSelectedMediaLiveData.setValue(am);
    }

    public String getMime() {
        return mPhrAttachmentMedia.getMime();
    }

    /**
     * The refresh afterwards lets observers move to whatever selection the holder keeps after the
     * removal, or null.
     */
    public void deleteSelectedAttachment() {
        mPhrAttachmentMedia.deleteSelectedAttachment();
        setSelectedMediaLiveData();
    }

    public String getSelectedMediaPath() {
        return mPhrAttachmentMedia.getSelectedMediaPath();
    }

    public int getSelectedMediaType() {
        return mPhrAttachmentMedia.getSelectedMediaType();
    }

    public String getSelectedMediaDescription() {
        return mPhrAttachmentMedia.getSelectedMediaDescription();
    }

    public void setSelectedMediaDescription(final String desc) {
        mPhrAttachmentMedia.setSelectedMediaDescription(desc);
    }

    public void setSelectedMedia(final AttachmentMedia selectedMedia) {
        mPhrAttachmentMedia.setSelectedMedia(selectedMedia);
        setSelectedMediaLiveData();
    }

    /**
     * This overload lets the holder pick the selection itself and then republishes the result.
     */
    public void setSelectedMedia() {
        mPhrAttachmentMedia.setSelectedMedia();
        setSelectedMediaLiveData();
    }

    public Bitmap getSelectedThumbnail() {
        return mPhrAttachmentMedia.getSelectedMediaThumbnail();
    }

    public Bitmap getRotateBitmap() {
        return mRotateBitmap;
    }

    /**
     * Stores the bitmap as the thumbnail of the selected item, not in mRotateBitmap.
     */
    public void setBitmap(final Bitmap bitmap) {
        mPhrAttachmentMedia.setSelectedMediaThumbnail(bitmap);
    }

    /**
     * Generates the thumbnail lazily: when the holder has none, generateBitmap runs and the
     * thumbnail is read again.
     */
    public Bitmap getBitmap() {
        if ( mPhrAttachmentMedia.getSelectedMediaThumbnail() == null ) mPhrAttachmentMedia.generateBitmap();
        return mPhrAttachmentMedia.getSelectedMediaThumbnail();
    }

    public void setAttachmentMediaEditCompleted(final boolean captureAttachmentMedia) {
        mPhrAttachmentMedia.setAttachmentMediaEditCompleted(captureAttachmentMedia);
    }

    public CameraViewModel.CameraAttachmentEventListener getCameraAttachmentEventListener() {
        return mCameraAttachmentEventListener;
    }

    public void setCameraAttachmentEventListener(final CameraViewModel.CameraAttachmentEventListener cameraAttachmentEventListener) {
        mCameraAttachmentEventListener = cameraAttachmentEventListener;
    }
}
