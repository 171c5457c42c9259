/*
 * Shows a list of arbitrary objects as text rows and keeps one of them highlighted by index. A tap
 * on a row or its label stores that row's adapter position in mSelectedPosition and rebinds every
 * row. onBindViewHolder then paints the row at that index in the primary colour and all other rows
 * black on the background colour. getItem reads the object at the stored index, and setResult
 * swaps in a new list while moving the index to the same object; -1 means no selection.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;

import java.util.List;

public class ProfileItemDialogSingleSelectionAdapter extends RecyclerView.Adapter<ProfileItemDialogSingleSelectionAdapter.ViewHolder> implements ProfileItemAdapter {

    private LayoutInflater mLayoutInflater;
    List mItemList;
    private Context mContext;
    /**
     * Index into mItemList of the highlighted row, or -1 for none; it is public and is written by
     * the constructor, the click listener, setResult and getSelectedPosition.
     */
    public int mSelectedPosition;

    public interface SingleSelectionAdapterClickListener {
        void onItemSelect(String item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCheckBoxItem;
        TextView mLabelName;
        public ViewHolder(View itemView) {
            super(itemView);
            mCheckBoxItem = (CheckBox) itemView.findViewById(R.id.checkbox_item);
            mLabelName = (TextView) itemView.findViewById(R.id.label_name);
            // The checkbox is disabled here and hidden in onBindViewHolder, so the selection shows
            // only through the label colours.
            mCheckBoxItem.setEnabled(false);
            mLabelName.setOnClickListener(onNameClickListener);
            itemView.setOnClickListener(onNameClickListener);
        }

       View.OnClickListener onNameClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition is -1 while the holder has no position, such as during
                // removal, and storing that would clear the selection.
                if(getAdapterPosition() == -1)
                    return;
            mSelectedPosition = getAdapterPosition();
             // The whole list is rebound because both the old and the new selected rows change
             // colour.
             notifyDataSetChanged();
            }
        };
    }
    public ProfileItemDialogSingleSelectionAdapter(Context context, List itemList, int selectedPosition) {
        mItemList = itemList;
        mLayoutInflater = LayoutInflater.from(context);
        mContext=context;
        mSelectedPosition=selectedPosition;
    }
    @Override
    public ProfileItemDialogSingleSelectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_item_profile_item_dialog, parent, false);
        return new ProfileItemDialogSingleSelectionAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ProfileItemDialogSingleSelectionAdapter.ViewHolder holder, int position) {
        Object item = mItemList.get(position);
        if (item == null) {
            return;
        }
        holder.mLabelName.setText(item.toString());


        holder.mCheckBoxItem.setVisibility(View.GONE);
        if (position == mSelectedPosition) {
            holder.mLabelName.setTextColor(mContext.getResources().getColor(R.color.colorBackground));
            holder.mLabelName.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        }
        else
            {
            holder.mLabelName.setTextColor(mContext.getResources().getColor(R.color.textColorFullBlack));
            holder.mLabelName.setBackgroundColor(mContext.getResources().getColor(R.color.colorBackground));
        }

    }
    @Override
    public void setResult(List itemList) {
        // The selection follows the same item into the new list, or is cleared if it is gone.
        if (mItemList != null && mItemList.size() > 0) {
            // For example, with [A, B, C] and B selected at 1, a new list [C, B] moves the index
            // to 1, while a list without B sets -1; indexOf matches by equals. When the old list
            // is empty or null, the index is kept unless it falls outside the new list.
            Object selected = getItem();
            mSelectedPosition = (selected != null && itemList != null) ? itemList.indexOf(selected) : -1;
        } else if (itemList == null || mSelectedPosition >= itemList.size()) {
            mSelectedPosition = -1;
        }
        this.mItemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem() {
        if(mItemList==null || mItemList.size()==0 || mSelectedPosition==-1)
            return null;
        else
        {
            Object item = mItemList.get(mSelectedPosition);
            return  item != null ? item : null;
        }
    }

    /**
     * Despite its name this sets the index, and it does not notify, so visible rows change colour
     * only on their next bind.
     */
    public void getSelectedPosition(int selectedPosition) {
        mSelectedPosition=selectedPosition;
    }

    @Override
    public int getItemCount() {
        return mItemList != null ? mItemList.size() : 0;
    }


}
