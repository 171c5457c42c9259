/*
 * Lists selectable items with the TV selector row layout, binding each item's name and its
 * selected state to a label and a checkbox in the shared multiple-selection view holder.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.SelectableItem;

import java.util.List;

public class TvScreenMultiSelectionDialogAdapter extends
        ProfileItemDialogMultipleSelectionAdapter {

    LayoutInflater mLayoutInflater;

    public TvScreenMultiSelectionDialogAdapter(Context context, List<SelectableItem> itemList) {
        super(context, itemList);
        // The inflater is taken from the given context and used for every row created.
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                mLayoutInflater.inflate(R.layout.list_item_item_selector_tv, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry leaves the row exactly as it was last bound.
        SelectableItem selectableItem = mItemList.get(position);
        if(selectableItem == null)
            return;

        holder.mLabelName.setText(selectableItem.getName());
        // Only reflects the item's state; the base adapter's holder handles any changes.
        holder.mCheckBoxItem.setChecked(selectableItem.isSelected());
    }

    /**
     * Replaces the list reference, not its contents, and rebinds every row.
     */
    @Override
    public void setResult(List result) {
        mItemList = result;
        notifyDataSetChanged();
    }
}
