/*
 * Shows a dialog for choosing a prescription duration and a validity. One grid offers the numbers
 * 1 to 31 and the other offers the labels from a string-array resource; each grid's adapter
 * remembers the tapped cell and redraws to highlight it. Callers set starting selections with
 * setPositions and a listener with setClickListener before the view is built, because onCreateView
 * copies those positions into the new adapters. Ok and Done both read the current selections and
 * report them through different listener methods before dismissing, while Cancel only dismisses,
 * and onDismiss then notifies the listener.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;

public class PrescriptionDurationDialog extends DialogFragment {

    /**
     * Tag for the debug logs written when view teardown or dismissal throws.
     */
    static final String TAG_NAME = "PrescriptionDurationDialog";

    private GridView mDurationGridView;
    private GridView mValidityGridView;
    /**
     * These selections are set through setPositions and take effect only when onCreateView builds
     * the adapters, so a call made after that does not change the grids.
     */
    private int mDurationPosition;
    private int mValidityPosition;

    private ClickListener mClickListener;

    private PrescriptionDurationAdapter mDurationAdapter;
    private PrescriptionValidityAdapter mValidityAdapter;

    private Button mButtonDone;
    private Button mButtonOk;
    private Button mButtonCancel;


    View.OnClickListener onCancelButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    /**
     * The duration passed on is one-based (the day count), while the validity index is zero-based,
     * as the two adapters return them. An IndexOutOfBoundsException from reading the validity
     * array skips both the callback and the dismissal, so the dialog stays open.
     */
    View.OnClickListener onOkButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (mClickListener != null) {
                    mClickListener.onOkClick(mDurationAdapter.getPosition(),
                            mValidityAdapter.getValidityPosition(),
                            mValidityAdapter.getValidity());
                }
                dismiss();
            } catch (IndexOutOfBoundsException e) {

            }
        }
    };

    /**
     * Makes the same reads as the Ok handler but reports them through onDone, so the listener can
     * tell the two buttons apart.
     */
    View.OnClickListener onDoneButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (mClickListener != null) {
                    mClickListener.onDone(mDurationAdapter.getPosition(),
                            mValidityAdapter.getValidityPosition(),
                            mValidityAdapter.getValidity());
                }
                dismiss();
            } catch (IndexOutOfBoundsException e) {

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates straight into the container; the validity labels come from the
        // prescription_dosage_duration array.
        View rootView = inflater.inflate(R.layout.dialog_prescription_duration, container);

        mDurationGridView = rootView.findViewById(R.id.grid_view_prescription_duration);
        mValidityGridView = rootView.findViewById(R.id.grid_view_prescription_validity);
        mButtonDone = rootView.findViewById(R.id.done_button);
        mButtonOk = rootView.findViewById(R.id.ok_button);
        mButtonCancel = rootView.findViewById(R.id.cancel_button);

        mDurationAdapter = new PrescriptionDurationAdapter(getActivity());
        mDurationGridView.setAdapter(mDurationAdapter);
        // Copies in the setPositions value. If setPositions was never called the field is 0, which
        // selects the first cell, day 1.
        mDurationAdapter.setPosition(mDurationPosition);

        String[] validity = getResources().getStringArray(R.array.prescription_dosage_duration);
        mValidityAdapter = new PrescriptionValidityAdapter(getActivity(), validity);
        mValidityGridView.setAdapter(mValidityAdapter);
        mValidityAdapter.setPosition(mValidityPosition);

        mButtonDone.setOnClickListener(onDoneButtonClick);
        mButtonOk.setOnClickListener(onOkButtonClick);
        mButtonCancel.setOnClickListener(onCancelButtonClick);

        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar. requestFeature must run before the window's content is set, which
        // is why it happens while the dialog is being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            // For a retained instance, clearing the dismiss message stops the dialog from being
            // dismissed when its view is torn down. Any exception here is logged and not rethrown.
            if (getDialog() != null && getRetainInstance())
                getDialog().setDismissMessage(null);
            super.onDestroyView();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDestroyView", e);
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public void setPositions(int durationPosition, int validityPosition) {
        mDurationPosition = durationPosition;
        mValidityPosition = validityPosition;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is told about closes from Ok, Done, Cancel or a back press alike, after the
        // fragment's own dismissal handling has run.
        try {
            super.onDismiss(dialog);
            if (mClickListener != null) {
                mClickListener.onDismiss();
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }

    /**
     * Serves 31 day cells. The cell at index i shows and stands for the value i + 1, and
     * mSelectedPosition holds the zero-based index of the highlighted cell.
     */
    class PrescriptionDurationAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private final int MAXIMUM_DURATION = 31;
        private int mSelectedPosition;

        public PrescriptionDurationAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return MAXIMUM_DURATION;
        }

        @Override
        public Object getItem(int i) {
            return i + 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The click listener is attached only when a cell is first inflated, and recycled
            // cells keep it. The tag is reset on every bind, so a tap always reads the index the
            // cell currently shows.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.grid_view_item_prescription_duration, parent, false);
                convertView.setOnClickListener(onDurationClick);
            }

            TextView textView = (TextView) convertView;
            textView.setText((position + 1) + "");
            convertView.setTag(position);

            // Only the cell matching the selection gets the pressed background and white text.
            // Every other cell is reset, which a recycled cell needs in order to lose an earlier
            // highlight.
            if (mSelectedPosition == position) {
                convertView.setBackgroundResource(R.drawable.background_pressed_prescritpion_duration);
                textView.setTextColor(getResources().getColor(R.color.textColorWhite));
            } else {
                convertView.setBackgroundResource(R.drawable.background_prescription_duration);
                textView.setTextColor(getResources().getColor(R.color.textColorFullBlack));
            }
            return convertView;
        }

        public void setPosition(int position) {
            mSelectedPosition = position;
        }

        View.OnClickListener onDurationClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redrawing the whole grid moves the highlight to the tapped cell and clears it
                // from the old one.
                mSelectedPosition = (int) view.getTag();
                notifyDataSetChanged();
            }
        };

        /**
         * Converts the index back to the day count: a selected index of 4 shows 5 and returns 5.
         */
        public int getPosition() {
            return mSelectedPosition + 1;
        }
    }

    /**
     * Lists the validity labels. Its selection stays a zero-based index into that array, and
     * getValidity returns the label at that index.
     */
    class PrescriptionValidityAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private String[] mValidity;
        private int mSelectedPosition;


        public PrescriptionValidityAdapter(Context context, String[] validity) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
            mValidity = validity;

        }

        @Override
        public int getCount() {
            return mValidity.length;
        }

        @Override
        public Object getItem(int i) {
            return mValidity[i];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.grid_view_item_prescription_validity, parent, false);
                convertView.setOnClickListener(onValidityClick);
            }

            Button button = (Button) convertView;
            button.setText(mValidity[position]);
            convertView.setTag(position);

            if (mSelectedPosition == position) {
                convertView.setBackgroundResource(R.drawable.button_border);
                button.setTextColor(getResources().getColor(R.color.textColorWhite));
            } else {
                convertView.setBackgroundResource(R.drawable.button_border_white);
                button.setTextColor(getResources().getColor(R.color.textColorFullBlack));
            }
            return convertView;
        }

        View.OnClickListener onValidityClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectedPosition = (int) view.getTag();
                notifyDataSetChanged();
            }
        };


        /**
         * Throws IndexOutOfBoundsException when the stored index falls outside the array, for
         * example a setPositions value of 5 with a 3-entry array. The Ok and Done handlers catch
         * this exception.
         */
        String getValidity() {
            return mValidity[mSelectedPosition];
        }

        void setPosition(int position) {
            mSelectedPosition = position;
        }

        int getValidityPosition() {
            return mSelectedPosition;
        }

    }

    /**
     * Receives the result of the dialog. durationPosition is the one-based day count,
     * validityPosition is a zero-based index, and validity is the label at that index.
     */
    public interface ClickListener {
        void onOkClick(int durationPosition, int validityPosition, String validity);

        void onDone(int durationPosition, int validityPosition, String validity);

        void onDismiss();
    }

}
