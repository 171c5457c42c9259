/*
 * Shows encounter record summaries as thumbnail rows with a label made of the description and a
 * formatted local date, and tracks a multi-select mode keyed by record uuid. onBindViewHolder
 * resets the recycled row, picks a type badge from the attachment MIME, then either loads the
 * remote thumbnail through Glide with caching off or loads a drawable found by name. A tap opens
 * the item through the listener unless selection mode is on, and then it toggles the record
 * instead. A long press turns selection mode on and toggles the record. The selected uuids are
 * kept when setResult swaps the list, and the mode switches off again when the last uuid is
 * removed.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemEpisodesAndEncounterBinding;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class EpisodesAndEncounterAdapter extends RecyclerView.Adapter<EpisodesAndEncounterAdapter.EpisodesAndEncountersViewHolder> {

    /**
     * Selected record uuids in the order they were chosen; selectRecord checks contains before
     * adding, so no uuid is stored twice.
     */
    private final List<String> mSelectedRecordUuids = new ArrayList<>();
    /**
     * Shared by every adapter instance: weekday name, two-digit day, short month name and
     * four-digit year.
     */
    public static final SimpleDateFormat DISPLAY_DATE_FORMAT = new SimpleDateFormat("EEE - dd/MMM/yyyy");

    public Context mContext;
    public LayoutInflater mLayoutInflater;
    public List<EncounterRecordSummary> mEncounterRecordSummaryList;
    public List<EncounterRecord> mEncounterRecords;

    /**
     * Passed with each record date to Util.utcToLocalDate when building the display date.
     */
    public int mTimezoneOffset;
    public String mApiBaseUrl;
    /**
     * Selection mode: changes what a tap does and whether selected rows are highlighted.
     */
    public boolean mActionSelect;
    public EpisodesAndEncounterAdapterEventListener mEventListener;
    /**
     * One Calendar reused for every date conversion in onBindViewHolder.
     */
    Calendar mCalendar;

    public EpisodesAndEncounterAdapter(List<EncounterRecordSummary> encounterRecords, Context context) {
        mEncounterRecordSummaryList = encounterRecords;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mCalendar = Calendar.getInstance();
    }

    @Override
    public EpisodesAndEncounterAdapter.EpisodesAndEncountersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // DataBindingUtil.bind gives null for a layout without data binding, so the requireNonNull
        // fails at creation rather than at a later bind.
        final ListItemEpisodesAndEncounterBinding viewBinding =
                DataBindingUtil.bind(mLayoutInflater.inflate(R.layout.list_item_episodes_and_encounter, parent, false));
        Objects.requireNonNull(viewBinding);
        return new EpisodesAndEncounterAdapter.EpisodesAndEncountersViewHolder(viewBinding);
    }

    @Override
    public void onBindViewHolder(EpisodesAndEncounterAdapter.EpisodesAndEncountersViewHolder holder, int position) {
        // Cancels any Glide load still running for this recycled holder and clears the badge and
        // label before the early return, so a null entry shows a blank row rather than an older
        // record.
        Glide.with(mContext).clear(holder.mBinding.thumbnailView);
        holder.mBinding.attachmentTypeView.setVisibility(View.GONE);
        holder.mBinding.formNameLabel.setText("");
        final EncounterRecordSummary encounterRecord = mEncounterRecordSummaryList.get(position);
        if (encounterRecord == null) {
            return;
        }
        String displayDate = "";
        if(encounterRecord.recordDate != null) {
            Date date = Util.utcToLocalDate(mCalendar, encounterRecord.recordDate, mTimezoneOffset);
            if(date != null) {
                displayDate = DISPLAY_DATE_FORMAT.format(date);
            }
        }
        // May be null; that case falls through to the placeholder branch below.
        final Uri attachmentUrl = encounterRecord.getAttachmentThumbnailFileUrn(mApiBaseUrl, encounterRecord.enterpriseId);
        String iconName = "";
        int iconResId = 0;
        // Audio, pdf and document attachments show only their type icon instead of a loaded thumbnail
        boolean attachmentDocumentIcon = false;
        // Order matters: "application/pdf" hits the contains("pdf") test before the "application"
        // test, so it gets the pdf icon. A MIME matching no branch leaves iconResId at 0, and the
        // badge stays hidden.
        if(encounterRecord.recordTypeId == EncounterRecord.RECORD_TYPE_ATTACHMENT) {
            encounterRecord.attachmentMime = encounterRecord.getAttachmentMime();
            if (encounterRecord.attachmentMime.startsWith("image")) {
                iconResId = R.drawable.ic_attachment_type_image;
                iconName = "ic_attachment_image";
            } else if (encounterRecord.attachmentMime.startsWith("video")) {
                iconResId = R.drawable.ic_attachment_type_video;
                iconName = "ic_attachment_video_512";
            } else if (encounterRecord.attachmentMime.startsWith("audio")) {
                iconResId = R.drawable.ic_attachment_type_audio;
                iconName = "ic_attachment_audio_512";
                attachmentDocumentIcon = true;
            } else if (encounterRecord.attachmentMime.contains("pdf")) {
                iconResId = R.drawable.ic_attachment_type_pdf;
                iconName = "ic_attachment_pdf_512";
                attachmentDocumentIcon = true;
            } else if (encounterRecord.attachmentMime.startsWith("application") || encounterRecord.attachmentMime.startsWith("text") || encounterRecord.attachmentMime.startsWith("txt")) {
                iconResId = R.drawable.ic_attachment_type_doc;
                iconName = "ic_attachment_doc_512";
                attachmentDocumentIcon = true;
            }
            if (iconResId != 0) {
                holder.mBinding.attachmentTypeView.setImageResource(iconResId);
                holder.mBinding.attachmentTypeView.setVisibility(View.VISIBLE);
            }
        } else if(encounterRecord.recordTypeId == EncounterRecord.RECORD_TYPE_PDF) {
            // PDF records set only the placeholder name and show no type badge.
            iconName = "pdf_icon";
        }
        // Resolves the drawable by name at runtime; Resources.getIdentifier returns 0 when no
        // drawable has that name.
        final int placeHolderIconResId = mContext.getResources().getIdentifier(iconName, "drawable", mContext.getPackageName());
        RequestOptions options = new RequestOptions();
        // The error drawable replaces the thumbnail when the remote load fails, and caching is off
        // in memory and on disk, so every bind fetches again.
        options.error(placeHolderIconResId);
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        // Only image, video, other non-attachment types and unmatched MIMEs try the remote
        // thumbnail; audio, pdf and document types always show their icon.
        if (attachmentUrl != null && !attachmentDocumentIcon) {
            Glide.with(mContext)
                    .load(attachmentUrl)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Marks the record for thumbnail upload; returning false lets Glide go
                            // on to show the error drawable.
                            encounterRecord.uploadThumbnail = true;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(holder.mBinding.thumbnailView);
        } else {
            // With no thumbnail URL, non-document records are also marked for upload; document
            // types are never marked here.
            if(!encounterRecord.uploadThumbnail && !attachmentDocumentIcon) {
                encounterRecord.uploadThumbnail = true;
            }
            // Loads the placeholder drawable itself, with thumbnail(0.25f) showing a quarter-size
            // version first.
            Glide.with(mContext)
                    .load(placeHolderIconResId)
                    .apply(options)
                    .thumbnail(0.25f)
                    .into(holder.mBinding.thumbnailView);
        }
        // With a description the label has two lines, description then date; without one it is
        // just the date, which is empty when the record has no usable date.
        holder.mBinding.formNameLabel.setText(!TextUtils.isEmpty(encounterRecord.recordDescription) ? String.format("%s\n%s", encounterRecord.recordDescription,displayDate) : displayDate);
        // The highlight appears only while selection mode is on; bringToFront draws the overlay
        // above the thumbnail.
        if(mActionSelect && mSelectedRecordUuids.contains(encounterRecord.uuid)){
            holder.mBinding.selectedBackgroundView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorButtonShadow));
            holder.mBinding.selectedBackgroundView.bringToFront();
        } else{
            holder.mBinding.selectedBackgroundView.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        }
    }

    @Override
    public int getItemCount() {
        return mEncounterRecordSummaryList != null? mEncounterRecordSummaryList.size() : 0;
    }

    /**
     * Listeners are attached once per holder and read the holder's current position on each event,
     * so they stay correct when the holder is reused for another row.
     */
    public class EpisodesAndEncountersViewHolder extends RecyclerView.ViewHolder {

        ListItemEpisodesAndEncounterBinding mBinding;

        public EpisodesAndEncountersViewHolder(final ListItemEpisodesAndEncounterBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // The listener fields below are assigned by their initializers before the constructor
            // body runs, so they are already set here.
            mBinding.thumbnailView.setOnClickListener(mOnClickListener);
            mBinding.thumbnailView.setOnLongClickListener(mOnLongClickListener);
        }

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAbsoluteAdapterPosition();
                // Positions are NO_POSITION while a row is being removed or relaid out, so those
                // events are dropped. No event is handled until a listener is set.
                if (position != RecyclerView.NO_POSITION && mEventListener != null) {
                    if(mActionSelect) {
                        selectRecord(position);
                    } else
                        mEventListener.onItemClicked(position);
                }
            }
        };

        View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = getAbsoluteAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mEventListener != null) {
                    // A long press on the only selected record removes it, and selectRecord then
                    // turns the mode off again. Example: selected {A}; long press A empties the
                    // list and mode becomes false.
                    if(!mActionSelect) {
                        mActionSelect = true;
                    }
                    selectRecord(position);
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * The selected uuids are kept across the swap; all rows rebind.
     */
    public void setResult(List<EncounterRecordSummary> recordSummaryList) {
        mEncounterRecordSummaryList = recordSummaryList;
        notifyDataSetChanged();
    }

    /**
     * Returns null only for a null or empty list; otherwise the index must be in range.
     */
    public EncounterRecordSummary getRecordSummary(int index) {
        if(mEncounterRecordSummaryList == null || mEncounterRecordSummaryList.size() == 0){
            return null;
        }
        return mEncounterRecordSummaryList.get(index);
    }

     /**
      * Linear search by uuid that skips null entries; returns null when nothing matches.
      */
     EncounterRecordSummary getRecordSummary(String encounterId) {
        if(mEncounterRecordSummaryList == null || mEncounterRecordSummaryList.size() == 0){
            return null;
        }
        for(EncounterRecordSummary recordSummary : mEncounterRecordSummaryList) {
            if(recordSummary == null) continue;
            if(recordSummary.uuid.equals(encounterId)) return recordSummary;
        }
        return null;
    }

    /**
     * Leaves selection mode and rebinds every row so all highlights drop.
     */
    public void resetSelectedRecords() {
        mActionSelect = false;
        this.mSelectedRecordUuids.clear();
        notifyDataSetChanged();
    }

    public int getSelectedRecordsCount() {
        return this.mSelectedRecordUuids.size();
    }

    /**
     * Returns null, not an empty list, when nothing is selected. Otherwise it keeps, in selection
     * order, only the uuids still present in the current list, looking each one up with a linear
     * search.
     */
    public List<String> getSelectedEncounterRecordUuids(){
        if(mSelectedRecordUuids.isEmpty()) {
            return null;
        }
        List<String> results = new ArrayList<>();
        for(String recordUuid : mSelectedRecordUuids) {
            EncounterRecordSummary recordSummary = getRecordSummary(recordUuid);
            if(recordSummary == null) continue;
            results.add(recordSummary.uuid);
        }
        return results;
    }

    /**
     * The result is always 0, since the reset clears the selection first.
     */
    public int deselectAllRecords() {
        resetSelectedRecords();
        return getSelectedRecordsCount();
    }

    /**
     * Adds each non-null record without toggling off ones already chosen. mActionSelect is not
     * changed here, so rows are highlighted only if selection mode is already on.
     */
    public int selectAllRecords() {
        if(mEncounterRecordSummaryList == null || mEncounterRecordSummaryList.isEmpty()) {
            return 0;
        }
        for(EncounterRecordSummary recordSummary : mEncounterRecordSummaryList) {
            if(recordSummary == null) continue;
            selectRecord(recordSummary.uuid, true);
        }
        notifyDataSetChanged();
        return getSelectedRecordsCount();
    }

    /**
     * Compares counts only, so null rows still count toward getItemCount.
     */
    public boolean hasSelectedAll() {
        return getSelectedRecordsCount() == getItemCount();
    }

    /**
     * Shared by tap-in-selection-mode and long press. It toggles the record, reports onLongPressed
     * in both cases, and redraws just that row.
     */
    public void selectRecord(int index) {
        EncounterRecordSummary recordSummary = getRecordSummary(index);
        if(recordSummary == null) return;
        selectRecord(recordSummary.uuid, false);
        mEventListener.onLongPressed(index);
        notifyItemChanged(index);
    }

    /**
     * Toggles unless addOnly is set, in which case it only adds. Example: selected {A, B};
     * toggling B leaves {A} and the mode on, and toggling A then empties the list and turns the
     * mode off.
     */
    void selectRecord(String recordUuid, boolean addOnly) {
        if(mSelectedRecordUuids.contains(recordUuid)) {
            if(addOnly) return;
            mSelectedRecordUuids.remove(recordUuid);
            if(mSelectedRecordUuids.isEmpty()) {
                mActionSelect = false;
            }
        } else {
            mSelectedRecordUuids.add(recordUuid);
        }
    }

    public interface EpisodesAndEncounterAdapterEventListener {
        void onItemClicked(int position);
        void onLongPressed(int position);
    }

}
