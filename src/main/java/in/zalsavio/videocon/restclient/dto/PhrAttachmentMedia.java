/*
 * Keeps a list of attachment media and one selected entry, so callers can read and edit that
 * entry's path, type, MIME, thumbnail and description. Most selected-entry accessors first call
 * setSelectedMedia() when nothing is selected. That call picks the first entry already flagged
 * selected, or else flags and picks the list's first element. addMedia inserts or overwrites by
 * exact name, while setSelectedMedia(AttachmentMedia) matches by name ignoring case.
 * deleteSelectedAttachment removes the selected entry and its file on disk, then selects again
 * from what is left.
 */
package in.zalsavio.videocon.restclient.dto;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import in.zalsavio.videocon.restclient.model.AttachmentMedia;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PhrAttachmentMedia {

    private List<AttachmentMedia> mAttachmentMediaList;
    /**
     * Refers to an element of mAttachmentMediaList, or is null; most accessors fill it lazily
     * before use.
     */
    private AttachmentMedia mSelectedMedia;
    private boolean attachmentMediaEditCompleted;

    public List<AttachmentMedia> getAttachmentMediaList() {
        return mAttachmentMediaList;
    }

    /**
     * Selecting again right after replacing the list means an entry flagged selected in the new
     * list wins, or else its first element is flagged and chosen.
     */
    public void setAttachmentMediaList(List<AttachmentMedia> attachmentMediaList) {
        mAttachmentMediaList = attachmentMediaList;
        setSelectedMedia();
    }

    public AttachmentMedia getSelectedMedia() {
        return mSelectedMedia;
    }

    public boolean isAttachmentMediaEditCompleted() {
        return attachmentMediaEditCompleted;
    }

    public void setAttachmentMediaEditCompleted(boolean attachmentMediaEditCompleted) {
        this.attachmentMediaEditCompleted = attachmentMediaEditCompleted;
    }

    /**
     * Any other type, including 0 when nothing can be selected, gives an empty string.
     */
    public String getMime() {
        int type = getSelectedMediaType();
        // 2 = video, 1 = image
        if (type == AttachmentMedia.MEDIA_TYPE_VIDEO)
            return "video/mp4";
        else if (type == AttachmentMedia.MEDIA_TYPE_IMAGE)
            return "image/png";

        return "";
    }

    /**
     * Does nothing without a selection or with an empty list. Otherwise the selected entry leaves
     * the list and, if it has a path, its file is deleted.
     */
    public void deleteSelectedAttachment() {

        if (mSelectedMedia == null || mAttachmentMediaList == null || mAttachmentMediaList.isEmpty())
            return;

        mAttachmentMediaList.remove(mSelectedMedia);

        if (!TextUtils.isEmpty(mSelectedMedia.path)) {
            File file = new File(mSelectedMedia.path);
            file.delete();
        }

        // Needed because setSelectedMedia() returns early on an empty list and would leave the
        // removed entry selected; on a non-empty list it always reassigns the selection.
        if (mAttachmentMediaList.isEmpty())
            mSelectedMedia = null;

        setSelectedMedia();
    }

    public String getSelectedMediaPath() {
        if (mSelectedMedia == null)
            setSelectedMedia();

        return mSelectedMedia == null ? "" : mSelectedMedia.path;
    }

    public Bitmap getSelectedMediaThumbnail() {

        if (mSelectedMedia == null)
            setSelectedMedia();

        return mSelectedMedia == null ? null : mSelectedMedia.thumbnail;
    }

    public void setSelectedMediaThumbnail(Bitmap thumbnail) {
        if (mSelectedMedia == null)
            setSelectedMedia();

        if (mSelectedMedia != null)
            mSelectedMedia.thumbnail = thumbnail;
    }

    public int getSelectedMediaType() {

        if (mSelectedMedia == null)
            setSelectedMedia();

        // A type of 0 means no entry could be selected, which getMime turns into "".
        return mSelectedMedia == null ? 0 : mSelectedMedia.type;
    }

    /**
     * Unlike the other accessors, this does not select lazily: with no current selection or an
     * empty path it returns at once. Types other than video or image leave the thumbnail
     * unchanged.
     */
    public void generateBitmap() {
        if (mSelectedMedia == null || TextUtils.isEmpty(getSelectedMediaPath()))
            return;

        final int type = getSelectedMediaType();

        // 2 = video, 1 = image
        if (type == AttachmentMedia.MEDIA_TYPE_VIDEO)
            mSelectedMedia.thumbnail = ThumbnailUtils.createVideoThumbnail(getSelectedMediaPath(), MediaStore.Video.Thumbnails.MINI_KIND);
        else if (type == AttachmentMedia.MEDIA_TYPE_IMAGE)
            mSelectedMedia.thumbnail = Util.getImageThumbnail(getSelectedMediaPath());
    }

    public String getSelectedMediaDescription() {
        if (mSelectedMedia == null)
            setSelectedMedia();

        return mSelectedMedia == null ? "" : mSelectedMedia.description;
    }

    public void setSelectedMediaDescription(String description) {
        if (mSelectedMedia == null)
            setSelectedMedia();

        if (mSelectedMedia != null)
            mSelectedMedia.description = description;
    }

    /**
     * Flags at most one entry: the first whose name equals the given name ignoring case; every
     * other entry is unflagged. With no match, all flags are cleared and the selection becomes
     * null. A null argument or an empty list changes nothing.
     */
    public void setSelectedMedia(AttachmentMedia selectedMedia) {

        if (selectedMedia == null || mAttachmentMediaList == null || mAttachmentMediaList.isEmpty())
            return;

        AttachmentMedia matched = null;

        for (AttachmentMedia attachmentMedia : mAttachmentMediaList) {

            if (attachmentMedia == null)
                continue;

            // The matched == null test stops a later entry with the same name from also being
            // flagged; for names "A.png" then "a.PNG", selecting "a.png" flags only the first.
            final boolean selected = matched == null && attachmentMedia.name.equalsIgnoreCase(selectedMedia.name);
            attachmentMedia.setSelected(selected);
            if (selected)
                matched = attachmentMedia;
        }

        mSelectedMedia = matched;
    }

    /**
     * A null or empty list returns without touching mSelectedMedia.
     */
    public void setSelectedMedia() {

        if (mAttachmentMediaList == null || mAttachmentMediaList.isEmpty())
            return;

        for (AttachmentMedia attachmentMedia : mAttachmentMediaList) {
            if (attachmentMedia == null)
                continue;

            if (attachmentMedia.isSelected()) {
                mSelectedMedia = attachmentMedia;
                return;
            }
        }

        mSelectedMedia = mAttachmentMediaList.get(0);
        mSelectedMedia.setSelected(true);
    }

    /**
     * Upserts by exact, case-sensitive name through lookupMedia; an existing entry is updated from
     * the new object by copy. The selection is not changed, and the list is created on first use.
     */
    public void addMedia(String name, int type, String mime, String path) {

        AttachmentMedia newMedia = new AttachmentMedia(name, type, mime, path);

        if (mAttachmentMediaList == null)
            mAttachmentMediaList = new ArrayList<>();

        AttachmentMedia media = lookupMedia(name);

        if (media == null)
            mAttachmentMediaList.add(newMedia);
        else
            media.copy(newMedia);
    }

    /**
     * Matching is case-sensitive via Objects.equals, so "a.png" and "A.png" are different entries
     * here, unlike in setSelectedMedia(AttachmentMedia).
     */
    public AttachmentMedia lookupMedia(String name) {

        if (TextUtils.isEmpty(name) || mAttachmentMediaList == null || mAttachmentMediaList.size() == 0)
            return null;

        for (AttachmentMedia attachmentMedia : mAttachmentMediaList) {

            if (Objects.equals(attachmentMedia.name, name)) {
                return attachmentMedia;
            }

        }

        return null;
    }

    /**
     * Empties the existing list in place rather than dropping it, so any holder of the list
     * reference sees it emptied too.
     */
    public void clear() {
        if (mAttachmentMediaList != null)
            mAttachmentMediaList.clear();

        mSelectedMedia = null;
        attachmentMediaEditCompleted = false;
    }

}
