/*
 * Lists an array of values as text rows, highlighting one selected row. A click reads the row's
 * position from its tag, records that position and value, tells the listener and redraws so the
 * highlight moves. setSelectedValue preselects a value without notifying or redrawing.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.zalsavio.smart_pen_writing.R;

class NumberListAdapter<T> extends BaseAdapter {
    /**
     * -1 means no row is selected; mSelectedValue is kept alongside it.
     */
    int mSelectedPosition = -1;
    T mSelectedValue = null;
    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * May be null, in which case getCount reports 0 rows.
     */
    T[] mValues;
    ItemSelectionListener<T> mItemSelectionListener;

    public NumberListAdapter(Context context, T[] values, ItemSelectionListener<T> itemSelectionListener) {
        mContext = context;
        mValues = values;
        mLayoutInflater = LayoutInflater.from(context);
        mItemSelectionListener = itemSelectionListener;
    }

    @Override
    public int getCount() {
        if (mValues == null) {
            return 0;
        }
        return mValues.length;
    }

    @Override
    public Object getItem(int position) {
        return mValues[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The click listener is attached only when a view is inflated; recycled views keep it, and
        // the position tag set on every bind tells it which row it is on.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_number_selector, parent, false);

            convertView.setOnClickListener(onDurationClick);
        }

        T i = null;
        if (mValues != null && mValues.length >= position) {
            i = mValues[position];
        }

        convertView.setEnabled(true);
        convertView.setClickable(true);

        // The cast requires the list_item_number_selector root to be a TextView.
        TextView txtView = (TextView) convertView;
        txtView.setText(String.valueOf(i));

        convertView.setTag(position);
        // Only the selected row gets the pressed background and white text; every other row is
        // reset, which clears leftovers on recycled views.
        if (mSelectedPosition == position) {
            convertView.setBackgroundResource(R.drawable.background_pressed_prescritpion_duration);
            txtView.setTextColor(ContextCompat.getColor(mContext, R.color.textColorWhite));
        } else {
            convertView.setBackgroundResource(R.drawable.background_prescription_duration);
            txtView.setTextColor(ContextCompat.getColor(mContext, R.color.textColorFullBlack));
        }

        return convertView;
    }

    /**
     * Matching uses ==, so only the very instance held in the array is selected; with no match
     * both fields stay cleared. The list is not redrawn here.
     */
    public void setSelectedValue(T selectedValue) {
        mSelectedPosition = -1;
        mSelectedValue = null;

        int currentPosition = 0;
        for (T v : mValues) {
            if (v == selectedValue) {
                mSelectedPosition = currentPosition;
                mSelectedValue = v;
                break;
            }
            currentPosition++;
        }
    }

    View.OnClickListener onDurationClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            mSelectedPosition = (int) view.getTag();

            // An out-of-range position still becomes mSelectedPosition, but the previous value is
            // kept and passed to the listener.
            if (mValues != null && mSelectedPosition >= 0 && mSelectedPosition < mValues.length) {
                mSelectedValue = mValues[mSelectedPosition];
            }
            if (mItemSelectionListener != null) {
                mItemSelectionListener.onItemSelected(mSelectedValue);
            }

            notifyDataSetChanged();
        }
    };

    public interface ItemSelectionListener<T> {
        /**
         * Callback when user selects a item
         * @param itemValue Selected item value
         */
        void onItemSelected(T itemValue);
    }
}
