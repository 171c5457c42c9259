/*
 * RecyclerView adapter that lists SelectableItem names with checkboxes and writes checkbox changes
 * back into the items. setResult swaps the whole list and redraws every row. Each ViewHolder's
 * listener finds its item by current adapter position, so selection is kept on the SelectableItem
 * objects rather than on recycled rows. Only the checkbox itself toggles selection; taps elsewhere
 * on the row are not handled.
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

public class ProfileItemDialogFilterableAdapter
        extends RecyclerView.Adapter<ProfileItemDialogFilterableAdapter.ViewHolder> {

    /**
     * Replaced by reference in setResult; a null list shows no rows.
     */
    List<SelectableItem> mItemList;
    private LayoutInflater mLayoutInflater;

    public ProfileItemDialogFilterableAdapter(Context context, List<SelectableItem> data) {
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
        SelectableItem item = mItemList.get(position);
        // Null entries show an empty, unchecked row.
        if (item == null) {
            holder.mLabelName.setText("");
            holder.mCheckBoxItem.setChecked(false);
            return;
        }

        // The listener stays attached during binding, so this setChecked can reach it; any value
        // it writes back is the item's own isSelected.
        holder.mLabelName.setText(item.getName());
        holder.mCheckBoxItem.setChecked(item.isSelected());
    }

    @Override
    public int getItemCount() {
        // Null is treated as empty, so onBindViewHolder is never asked for a row of a null list.
        return mItemList != null ? mItemList.size() : 0;
    }

    /**
     * Takes the caller's list by reference; selections made earlier stay on any SelectableItem
     * objects the new list also holds.
     */
    public void setResult(final List<SelectableItem> result) {
        mItemList = result;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox mCheckBoxItem;
        TextView mLabelName;

        public ViewHolder(View itemView) {
            super(itemView);
            mCheckBoxItem = (CheckBox) itemView.findViewById(R.id.checkbox_item);
            mLabelName = (TextView) itemView.findViewById(R.id.label_name);
            mCheckBoxItem.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Position is read when the event fires, so a recycled holder updates the item it
                // shows now; NO_POSITION means the holder is not bound to a current row.
                final int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                final SelectableItem item = mItemList.get(adapterPosition);
                if (item != null) item.setSelected(isChecked);
            }
        };
    }
}
