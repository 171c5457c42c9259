package in.zalsavio.smart_pen_writing.uicommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The base spinner does not call the listener when the same position is selected again; both
 * overrides below do.
 */
public class Spinner extends AppCompatSpinner {
    public final static String TAG = "Spinner";

    public Spinner(Context context) {
        super(context);
    }

    public Spinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Spinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the selection to be the given position; reselecting the current position
     * still notifies the item selected listener.
     *
     * @param position The position to select.
     * @param animate  Whether to animate the change.
     */
    @Override
    public void setSelection(int position, boolean animate) {
        // Must be read before super changes the selected position.
        boolean sameSelected = (position == getSelectedItemPosition());
        super.setSelection(position, animate);

        if (sameSelected) {
            // With no listener set, this is logged and the selection still applies.
            if (getOnItemSelectedListener() != null) {
                getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            }
            else {
                Log.e(TAG, "setSelection : no item selected listener");
            }
        }
    }

    /**
     * Sets the selection to be the given position; reselecting the current position
     * still notifies the item selected listener.
     *
     * @param position The position to select.
     */
    @Override
    public void setSelection(int position) {
        // Must be read before super changes the selected position.
        boolean sameSelected = (position == getSelectedItemPosition());
        super.setSelection(position);

        if (sameSelected) {
            if (getOnItemSelectedListener() != null) {
                getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            }
            else {
                Log.e(TAG, "setSelection : no item selected listener");
            }
        }
    }
}
