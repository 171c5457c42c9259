/*
 * RecyclerView adapter for the filterable dialog's multiple mode; it lists SelectableItem names
 * with checkboxes and stores each tick in the item's selected flag. It implements
 * ProfileItemAdapter so the dialog's filter can swap in filtered lists through setResult. Its
 * getItem returns null, which makes the dialog's OK button report the filter text. Row taps and
 * checkbox taps both find the item by current adapter position, so selection follows the shared
 * SelectableItem objects through filtering.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.SelectableItem;

import java.util.List;

public class ProfileItemDialogMultipleSelectionAdapter
        extends RecyclerView.Adapter<ProfileItemDialogMultipleSelectionAdapter.ViewHolder>
        implements ProfileItemAdapter {

    /**
     * The starting list is used as given and may be null or contain nulls; lists from the dialog's
     * filter contain no nulls.
     */
    List<SelectableItem> mItemList;

    private LayoutInflater mLayoutInflater;

    public ProfileItemDialogMultipleSelectionAdapter(Context context, List<SelectableItem> data) {
        this.mItemList = data;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_item_profile_item_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only asked for positions below getItemCount, which is 0 for a null list, so mItemList is
        // non-null here.
        SelectableItem item = mItemList.get(position);
        // Null entries show an empty, unchecked row.
        if (item == null) {
            holder.mLabelName.setText("");
            holder.mCheckBoxItem.setChecked(false);
            return;
        }

        holder.mLabelName.setText(item.getName());
        // Rows come from recycled holders, so the checkbox state is set from the item on every
        // bind.
        holder.mCheckBoxItem.setChecked(item.isSelected());
    }

    @Override
    public int getItemCount() {
        return mItemList != null ? mItemList.size() : 0;
    }

    @Override
    public void setResult(final List result) {
        // The dialog passes filtered lists that hold the same objects as the starting list, so
        // selected flags survive filtering. For example, tick Apple, type "gr" so only grape
        // shows, then clear the text, and Apple shows ticked again.
        mItemList = result;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem() {
        // Multiple mode has no single chosen item, and the dialog then reports its filter text on
        // OK.
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox mCheckBoxItem;
        TextView mLabelName;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheckBoxItem = (CheckBox) itemView.findViewById(R.id.checkbox_item);
            mLabelName = (TextView) itemView.findViewById(R.id.label_name);
            // Taps anywhere on the row toggle the selection, not only taps on the checkbox.
            itemView.setOnClickListener(mOnItemClickListener);
            mCheckBoxItem.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION || mItemList == null) return;
                // setChecked also fires the checked listener, which stores the new value before
                // setSelected below stores it again. For example, tapping an unticked row ticks
                // the box and marks the item selected.
                final boolean checked = mCheckBoxItem.isChecked();
                mCheckBoxItem.setChecked(!checked);
                final SelectableItem item = mItemList.get(adapterPosition);
                if (item != null) item.setSelected(!checked);
            }
        };

        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Position is read when the event fires; NO_POSITION or a null list means there is
                // no item to update.
                final int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION || mItemList == null) return;
                final SelectableItem item = mItemList.get(adapterPosition);
                if (item != null) item.setSelected(isChecked);
            }
        };
    }
}
