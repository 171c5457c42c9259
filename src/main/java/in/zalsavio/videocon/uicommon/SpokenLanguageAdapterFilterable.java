/*
 * Single-selection list adapter for spoken languages. Each row shows the language's name when the
 * system supports it and its English name otherwise, and only the row at mSelectedPosition is
 * checked.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import in.zalsavio.videocon.restclient.model.SelectableItem;
import in.zalsavio.videocon.restclient.model.SpokenLanguage;

import java.util.List;

public class SpokenLanguageAdapterFilterable extends ProfileItemDialogSingleSelectionAdapter {

    public SpokenLanguageAdapterFilterable(Context context, List<SelectableItem> itemList,
                                           int selectedPosition) {
        super(context, itemList, selectedPosition);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileItemDialogSingleSelectionAdapter.ViewHolder holder, int position) {
        // Every entry in mItemList must be a SpokenLanguage, or this cast throws.
        SpokenLanguage item = (SpokenLanguage)mItemList.get(position);
        boolean isSelected;

        if (item == null) {
            return;
        }
        // The support lookup runs once per item; the result is cached on the item and reused by
        // later binds.
        if (!item.isSystemSupportChecked()) {
            item.setSystemSupported(Util.isLanguageSupported(item.getName()));
            item.setSystemSupportChecked(true);
        }

        if (item.isSystemSupported()) {
            holder.mLabelName.setText(item.getName());
        } else {
            holder.mLabelName.setText(item.getEnglishName());
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Each bind also writes the selected flag back to the item, so the items' flags follow
        // whichever rows have been bound.
        isSelected = position == mSelectedPosition;
        item.setSelected(isSelected);
        holder.mCheckBoxItem.setChecked(isSelected);
        holder.itemView.setLayoutParams(layoutParams);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        // Ignores the argument and always enables stable IDs.
        super.setHasStableIds(true);
    }
}
