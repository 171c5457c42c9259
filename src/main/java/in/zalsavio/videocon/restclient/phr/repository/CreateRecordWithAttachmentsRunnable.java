/*
 * Packages one create-record-with-attachments request into an immutable Runnable, so the request
 * can be handed to a thread or executor and carried out later by
 * EpisodesRemoteRepository.createRecordWithAttachmentsInternal. Every value is fixed at
 * construction. run takes no input and returns nothing, so any result must come back through the
 * stored callback or other side effects of the repository method.
 */
package in.zalsavio.videocon.restclient.phr.repository;

import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.AttachmentMedia;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.repository.BaseRepository;

import java.util.List;

public final class CreateRecordWithAttachmentsRunnable implements Runnable {
    public final EpisodesRemoteRepository repository;
    public final Address address;
    public final int addressId;
    public final BaseRepository.Callback callback;
    public final User user;
    public final int userId;
    public final AttachmentMedia media;
    public final int practiceId;
    public final int episodeId;
    public final int encounterId;
    public final String title;
    public final String description;
    /**
     * This is a raw List stored by reference, so the caller's list object is shared, not copied,
     * and its element type is not checked here.
     */
    public final List attachments;

    public CreateRecordWithAttachmentsRunnable(EpisodesRemoteRepository repository, Address address, int addressId, BaseRepository.Callback callback, User user, int userId, AttachmentMedia media, int practiceId, int episodeId, int encounterId, String title, String description, List attachments) {
        this.repository = repository;
        this.address = address;
        this.addressId = addressId;
        this.callback = callback;
        this.user = user;
        this.userId = userId;
        this.media = media;
        this.practiceId = practiceId;
        this.episodeId = episodeId;
        this.encounterId = encounterId;
        this.title = title;
        this.description = description;
        this.attachments = attachments;
    }

    @Override
    public final void run() {
        // Fields are passed in constructor order, minus the repository. userId, practiceId,
        // episodeId and encounterId are adjacent ints, so if either signature is reordered and the
        // other is not, values would swap silently with no compile error.
        this.repository.createRecordWithAttachmentsInternal(this.address, this.addressId, this.callback, this.user, this.userId, this.media, this.practiceId, this.episodeId, this.encounterId, this.title, this.description, this.attachments);
    }
}
