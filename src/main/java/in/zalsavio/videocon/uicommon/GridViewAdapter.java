/*
 * Backs a grid of integer cells, each a TextView showing one value, and tracks a single selection
 * as both a position and a value. Taps and setSelectedValue both update that selection and redraw
 * the grid. A tap also tells the GridViewAdapterEventListener which grid type changed, and the
 * listener then reads the new value with getSelectedValue. In minutes mode, cells above mMaxMinute
 * are drawn grey and disabled.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.zalsavio.videocon.R;

import java.util.Arrays;

public class GridViewAdapter extends BaseAdapter {

    public static final int MAX_MINUTE_VALUE = 55;
    public static final int TYPE_HOURS = 1;
    public static final int TYPE_MINUTES = 2;
    public static final int TYPE_HUNDREDS = 3;
    public static final int TYPE_THOUSANDS = 4;

    public static final int SHOW_TYPE_PROFILE_SERVICE = 103;


    int[] mValues;
    private int mType;
    int mViewType, mMaxMinute;
    /**
     * Both start at 0, so the first cell is drawn as selected until setSelectedValue or a tap
     * changes it; a position of -1 highlights no cell.
     */
    private int mSelectedPosition, mSelectedValue;
    private Context mContext;
    private GridViewAdapterEventListener mGridViewAdapterEventListener;
    private LayoutInflater mLayoutInflater;

    public GridViewAdapter(Context context, int[] values, int type, int viewType, int maxMinute) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mValues = values;
        mType = type;
        mViewType = viewType;
        mMaxMinute = maxMinute;
    }

    public void setGridViewAdapterEventListener(GridViewAdapterEventListener gridViewAdapterEventListener) {
        mGridViewAdapterEventListener = gridViewAdapterEventListener;
    }


    @Override
    public int getCount() {
        return mValues==null ? 0 : mValues.length;
    }

    @Override
    public Object getItem(int i) {
        return mValues==null ? null : mValues[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // The click listener is attached once per inflated view. The position tag is rewritten on
        // every bind, so a recycled cell reports its current position.
        if( convertView == null ) {
            convertView = mLayoutInflater.inflate(R.layout.grid_view_item_prescription_duration,
                    viewGroup, false);

            convertView.setOnClickListener(onDurationClick);
        }

        int value =  mValues!=null && mValues.length >= i ? mValues[i] : 0;

        // Enabled and clickable are reset first because a recycled cell may have been disabled for
        // an earlier position.
        convertView.setEnabled(true);
        convertView.setClickable(true);

        ((TextView)convertView).setText(String.valueOf(value));
        convertView.setTag(i);

        // The selected cell gets the pressed style and white text and skips the max-minute check,
        // so it stays enabled even when its value is above mMaxMinute.
        if( mSelectedPosition ==  i ) {

            convertView.setBackgroundResource(R.drawable.background_pressed_prescritpion_duration);
            ((TextView)convertView).setTextColor(ContextCompat.getColor(mContext, R.color.textColorWhite));


        } else {

            // Only minutes mode disables cells: with mMaxMinute at 30, a cell of 35 is grey and
            // disabled while a cell of 30 stays enabled.
            boolean isEnabled = mType == TYPE_MINUTES ?
                    value <= mMaxMinute : true;

            convertView.setBackgroundResource( isEnabled ?
                    R.drawable.background_prescription_duration :
                        R.drawable.background_prescription_duration_disabled);

            ((TextView)convertView).setTextColor(isEnabled ?
                    ContextCompat.getColor(mContext, R.color.textColorFullBlack) :
                        ContextCompat.getColor(mContext, R.color.colorBackgroundGrey));

            convertView.setEnabled(isEnabled);
            convertView.setClickable(isEnabled);
        }

        // A view type of 102 disables every cell, selected or not, after the styling above, and
        // leaves the colours chosen there.
        if( mViewType  == 102) {
            convertView.setEnabled(false);
        }

        return convertView;
    }

    public int getSelectedValue() {
        return mSelectedValue;
    }

    public void setSelectedValue(int selectedValue) {

        // The highlight is cleared first. Out-of-range input returns before notifyDataSetChanged,
        // so mSelectedValue keeps its old value and the grid is not redrawn.
        mSelectedPosition = -1;

        if( mType == TYPE_HOURS) {
            if( selectedValue < 0 || selectedValue > 23) {
                return;
            }

            // Hours fold to a 12-hour index that is also used directly as the position: 15 becomes
            // position 3 and value 3, while 9 stays 9.
            selectedValue = (selectedValue < 12) ? selectedValue :
                    selectedValue-12;

            mSelectedPosition = selectedValue;
            mSelectedValue = selectedValue;

        } else if(mType == TYPE_MINUTES) {

            if( selectedValue < 0 || selectedValue >59) {
                return;
            }

            // binarySearch needs mValues sorted in ascending order. A value not in the array, such
            // as 7 among multiples of 5, highlights no cell but is still stored as the selected
            // value.
            int index = Arrays.binarySearch(mValues, selectedValue);

            if( index >=0 && mValues.length > index) {

                if(mValues[index] == selectedValue) {
                    mSelectedPosition = index;
                }
            }

            mSelectedValue = selectedValue;

        } else if(mType == TYPE_THOUSANDS) {
            if( selectedValue < 0 || selectedValue >9) {
                return;
            }

            int index = Arrays.binarySearch(mValues, selectedValue);

            if( index >=0 && mValues.length > index) {

                if(mValues[index] == selectedValue) {
                    mSelectedPosition = index;
                }
            }
            mSelectedValue = selectedValue;

        } else if(mType == TYPE_HUNDREDS) {

            if( selectedValue < 0 || selectedValue > 950) {
                return;
            }

            // Hundreds round down to a multiple of 50 before the search: 275 becomes 250 and 49
            // becomes 0.
            selectedValue = selectedValue-selectedValue%50;
            int index = Arrays.binarySearch(mValues, selectedValue);

            if( index >=0 && mValues.length > index) {
                if(mValues[index] == selectedValue) {
                    mSelectedPosition = index;
                }
            }

            mSelectedValue = selectedValue;
        }
        // For a type other than the four handled above, only the highlight is cleared before this
        // redraw.
        notifyDataSetChanged();
    }

    /**
     * This does not redraw the grid; the new limit shows on the next getView, for example after
     * setSelectedValue or a tap.
     */
    public void setMaxMinute(int maxMinute) {
        mMaxMinute = maxMinute;
    }

    View.OnClickListener onDurationClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the position set in getView. The listener is told only the grid type,
            // so it reads the value through getSelectedValue.
            mSelectedPosition = (Integer)view.getTag();

            if( mValues!=null && mValues.length >= mSelectedPosition ) {
                mSelectedValue = mValues[mSelectedPosition];
            }

            notifyDataSetChanged();

            if( mGridViewAdapterEventListener != null) {
                mGridViewAdapterEventListener.onDurationChanged(mType);
            }
        }
    };

    public interface GridViewAdapterEventListener {
        void onDurationChanged(int type);
    }
}
