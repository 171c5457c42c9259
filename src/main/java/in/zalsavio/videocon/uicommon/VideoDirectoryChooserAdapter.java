/*
 * Feeds a RecyclerView with one row per name in a list of strings, choosing each row's icon from
 * the name and reporting taps through a listener. onCreateViewHolder inflates the row layout, each
 * AdapterViewHolder looks up its icon and label and registers its click handler, and
 * onBindViewHolder fills them for a position. The name list is shared state: updateAdapter swaps
 * it and triggers a full rebind, and the click handler reads it at tap time, so a tap resolves
 * against the list current at that moment.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;

import java.util.List;

public class VideoDirectoryChooserAdapter extends RecyclerView.Adapter<VideoDirectoryChooserAdapter.AdapterViewHolder> {

    Context mContext;
    LayoutInflater mLayoutInflater;
    List<String> mFileNames;
    List<String> mFileExtensions;
    /**
     * Receives row taps; while it is null, taps are ignored.
     */
    AdapterEventListener mEventListener;

    public VideoDirectoryChooserAdapter(Context context, List<String> fileList, List<String> fileExtensions) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mFileNames = fileList;
        mFileExtensions = fileExtensions;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = mLayoutInflater.inflate(R.layout.list_item_video_directory_chooser, parent, false);
        return new AdapterViewHolder(view);
    }

    /*
    * In this method attributes of ListItems are set with value i.e- Image resource,label text
    *
    * @param position is the position of ListItem in Adapter DataSet
    * @param holder is the instance of the AdapterViewHolder for the ListItem
    *
     */
    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int position) {
        final String fileName = mFileNames.get(position);
        // An empty or null name skips binding, so a recycled holder keeps the icon and label it
        // showed before.
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // The checks run in order and the first match wins; a name that fits none of them gets the
        // folder icon.
        if (Util.isVideoFile(fileName)) {
            holder.mIconFile.setImageResource(R.drawable.ic_video_file);
        } else if (Util.isImage(fileName)) {
            holder.mIconFile.setImageResource(R.drawable.ic_image_file);
        } else if (Util.isTextFile(fileName)) {
            holder.mIconFile.setImageResource(R.drawable.ic_attachment_type_doc);
        } else {
            holder.mIconFile.setImageResource(R.drawable.ic_folder_color);
        }
        holder.mLabelDrive.setText(fileName);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return mFileNames == null ? 0 : mFileNames.size();
    }

    void updateAdapter(List<String> directoryList, List<String> fileExtensions) {
        mFileExtensions = fileExtensions;
        mFileNames = directoryList;
        // Rebinds every visible row because the whole list may have changed.
        notifyDataSetChanged();
    }

    public class AdapterViewHolder extends RecyclerView.ViewHolder {

        ImageView mIconFile;
        TextView mLabelDrive;
        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int itemIndex = AdapterViewHolder.this.getAdapterPosition();
                // Drops taps on rows that no longer map to an item, such as during a removal.
                if (itemIndex == RecyclerView.NO_POSITION || mFileNames == null) {
                    return;
                }
                if (mEventListener != null) {
                    final String filePath = mFileNames.get(itemIndex);
                    mEventListener.onItemClick(filePath, itemIndex);
                }
            }
        };

        public AdapterViewHolder(View parentView) {
            super(parentView);
            mLabelDrive = (TextView) parentView.findViewById(R.id.label_directory);
            mIconFile = (ImageView) parentView.findViewById(R.id.icon_file);
            parentView.setOnClickListener(mOnItemClickListener);
        }
    }

    public interface AdapterEventListener {
        void onItemClick(String filePath, int itemIndex);
    }

}
