/*
 * RecyclerView adapter for the attachment thumbnail strip. Each row loads its AttachmentMedia path
 * through Glide, shows its selected state, and shows a video badge for type 2. A tap is reported
 * to mAdapterListener by position. The list is kept by reference and replaced wholesale through
 * setResult.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.PhrCameraAdapterBinding;
import in.zalsavio.videocon.restclient.model.AttachmentMedia;

import java.util.List;

public class CameraAttachmentsAdapter extends RecyclerView.Adapter<CameraAttachmentsAdapter.ViewHolder> {

    LayoutInflater mLayoutInflater;

    private Context mContext;

    private List<AttachmentMedia> mAttachments;

    public CameraAttachmentsAdapter(Context context, List<AttachmentMedia> attachments) {
        this.mContext = context;
        // Stores the given list itself, so later changes made to that same list show up on the
        // next bind.
        this.mAttachments = attachments;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PhrCameraAdapterBinding adapterBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.phr_camera_adapter, parent, false);
        return new ViewHolder(adapterBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AttachmentMedia attachmentMedia = mAttachments.get(position);
        // Clears any earlier Glide request on a recycled view first, so a null item shows no stale
        // image.
        Glide.with(mContext).clear(holder.mBinding.iconImageView);
        if (attachmentMedia == null) {
            return;
        }

        Object glideModel = null;
        RequestOptions options = null;

        glideModel = attachmentMedia.path;
        // A fresh time-based signature makes every bind a new cache key, so an image rewritten on
        // disk by a rotate or crop shows its new content.
        options = new RequestOptions()
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())));
        Glide.with(mContext)
                .load(glideModel)
                .apply(options)
                .into(holder.mBinding.iconImageView);

        holder.mBinding.imageParentLayout.setSelected(attachmentMedia.selected);
        // 2: video
        holder.mBinding.iconVideoView.setVisibility(attachmentMedia.type == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return mAttachments != null ? mAttachments.size() : 0;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void setResult(List<AttachmentMedia> searchResults) {
        mAttachments = searchResults;
        notifyDataSetChanged();
    }

    public List<AttachmentMedia> getAttachments() {
        return mAttachments;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        PhrCameraAdapterBinding mBinding;

        public ViewHolder(@NonNull PhrCameraAdapterBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mBinding.imageParentLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while the position is unknown (NO_POSITION), while no listener is
            // set, or when the item is null.
            int clickedPosition = getAdapterPosition();
            if (clickedPosition == RecyclerView.NO_POSITION
                    || mAdapterListener == null) {
                return;
            }

            AttachmentMedia mediaData = getItem(clickedPosition);
            if (mediaData == null) {
                return;
            }

            mAdapterListener.onItemClicked(clickedPosition);
        }
    }

    public interface CameraAttachmentsAdapterListener {
        void onItemClicked(final int position);
    }

    public CameraAttachmentsAdapterListener mAdapterListener;

    public AttachmentMedia getItem(final int pos) {
        // Returns null instead of throwing for a null or empty list or an index at or past the
        // end.
        if (mAttachments != null && mAttachments.size() != 0 && mAttachments.size() > pos)
            return mAttachments.get(pos);

        return null;
    }
}
