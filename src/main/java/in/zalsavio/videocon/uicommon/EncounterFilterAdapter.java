/*
 * Shows a list of filter values as clickable rows with one row selectable at a time. Filter types
 * 1 and 3 show String values as plain text. Type 2 shows a Date value as a formatted date, with a
 * day-difference string from Util on a second line. Any other type shows empty labels. A tap on a
 * row and setSelectedPosition both go through selectItem, which moves the grey highlight and then
 * reports the position and current filter type to the registered listener. setResult swaps in a
 * new list and type and redraws every row.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.LayoutListItemEncountersBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class EncounterFilterAdapter extends RecyclerView.Adapter<EncounterFilterAdapter.ViewHolder> {

    Context mContext;
    LayoutInflater mLayoutInflater;
    List<Object> mFilterValueList;
    int mFilterType;
    /**
     * RecyclerView.NO_POSITION means nothing is selected yet; selectItem then has no old row to
     * refresh.
     */
    int mSelectedPosition = RecyclerView.NO_POSITION;
    EncountersAdapterEventListener mEventListener;

    /**
     * Formats as a two-digit day, an abbreviated month name and a four-digit year, separated by
     * slashes; the month name follows the default locale.
     */
    SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd/MMM/yyyy");

    /**
     * The list is stored by reference, not copied.
     */
    public EncounterFilterAdapter(Context context, List<Object> encounterValueList, int filterType) {

        mContext = context;
        mFilterValueList = encounterValueList;
        mFilterType = filterType;
        mLayoutInflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        LayoutListItemEncountersBinding binding = DataBindingUtil.bind(
                mLayoutInflater.inflate(R.layout.layout_list_item_encounters, parent, false));
        return new ViewHolder(Objects.requireNonNull(binding));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null entry becomes an empty string, so it matches no value type and the label ends up
        // empty.
        Object value = mFilterValueList.get(position);
        if(value == null) value = "";
        String filterText = "";
        // Every branch sets the same grey-or-white background from mSelectedPosition; only the
        // text source differs.
        switch (mFilterType) {

            // text-valued filters
            case 1:
            case 3:
                // A value that is not a String, such as a Date under type 1, leaves the label
                // empty.
                if(value instanceof String) filterText = String.valueOf(value);
                holder.mBinding.nameLabel.setText(filterText);
                int bgColor = (mSelectedPosition == position) ?
                        R.color.colorBgGrey : R.color.white;
                holder.mBinding.nameLabel.setBackgroundColor(
                        ContextCompat.getColor(mContext, bgColor));
                break;

            // date-valued filter
            case 2:
                if(value instanceof Date) {
                    // The day-difference string is trimmed and shown in parentheses on a new line
                    // under the date; if it is empty, only the date is shown.
                    String encounterDateString = DATE_FORMAT.format((Date) value);
                    String dateDiffString = Util.buildNoOfDaysDiffString((Date)value, mContext);
                    filterText = encounterDateString;
                    if (!TextUtils.isEmpty(dateDiffString))
                        filterText = String.format("%s\n(%s)", encounterDateString, dateDiffString.trim());
                }
                holder.mBinding.nameLabel.setText(filterText);
                int backgroundColor = (mSelectedPosition == position) ?
                        R.color.colorBgGrey : R.color.white;
                holder.mBinding.nameLabel.setBackgroundColor(
                        ContextCompat.getColor(mContext, backgroundColor));
                break;
            default:
                holder.mBinding.nameLabel.setText(filterText);
                int backgroundColorRes = (mSelectedPosition == position) ?
                        R.color.colorBgGrey : R.color.white;
                holder.mBinding.nameLabel.setBackgroundColor(
                        ContextCompat.getColor(mContext, backgroundColorRes));
                break;
        }
    }



    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mFilterValueList != null ? mFilterValueList.size() : 0;
    }

    /**
     * The listener may stay null; selection then only changes the highlight.
     */
    public void setEventListener(EncountersAdapterEventListener eventListener) {
        this.mEventListener = eventListener;
    }


    /**
     * mSelectedPosition is not reset here, so the same index stays highlighted in the new list.
     */
    public void setResult(List<Object> filterValueList, int filterType) {
        mFilterValueList = filterValueList;
        mFilterType = filterType;
        notifyDataSetChanged();
    }

    /**
     * Unlike a tap, this fires the listener even if the position is already selected, and the
     * position is not range-checked.
     */
    public void setSelectedPosition(int position) {
        selectItem(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        LayoutListItemEncountersBinding mBinding;

        public ViewHolder(LayoutListItemEncountersBinding binding){
            super(binding.getRoot());
            mBinding = binding ;
            // The click listener goes on encounterLayout, once per holder, so recycled holders
            // reuse it.
            mBinding.encounterLayout.setOnClickListener(mOnClickListener);
        }

        View.OnClickListener mOnClickListener = view -> {
            // Position is read at click time because a bound row may have moved; NO_POSITION
            // (update pending) is ignored, and so is a tap on the row already selected, so the
            // listener does not fire again.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mSelectedPosition != position) {
                selectItem(position);
            }
        };

    }

    /**
     * The old row is refreshed before mSelectedPosition changes, and the new row after. When each
     * rebinds, onBindViewHolder reads the new value, so the old row turns white and the new one
     * grey. The listener is called only after that state is set.
     */
    void selectItem(int position) {
        if (mSelectedPosition != RecyclerView.NO_POSITION)
            notifyItemChanged(mSelectedPosition);
        mSelectedPosition = position;
        notifyItemChanged(position);

        if (mEventListener != null)
            mEventListener.onItemSelected(position, mFilterType);
    }


    /**
     * Returns null for a null or empty list or an index past the end; a negative index is passed
     * to List.get unchecked.
     */
    public Object getFilterValue(int index) {
        if (mFilterValueList != null && !mFilterValueList.isEmpty() && mFilterValueList.size() > index)
            return mFilterValueList.get(index);

        return null;
    }


    /**
     * Receives the selected position and the filter type that was active when it was selected.
     */
    interface EncountersAdapterEventListener {
        void onItemSelected(int position, int filterType);
    }

}
