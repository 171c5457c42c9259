/*
 * Builds a twelve-key numeric pad on a grid: digits 1 to 9, then plus, 0 and backspace, plus a
 * separate OK button. After construction, init inflates the layout, binds it and fills the grid
 * through updateAdapter. Taps on grid cells and on the OK button both go through onNumberClick,
 * which maps each key's id to one listener callback. The pad keeps no typed text itself, so the
 * listener has to build the number from the callbacks it receives.
 */
package in.zalsavio.videocon.selfservicekiosk.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.LayoutNumberDialPadBinding;

import java.util.ArrayList;
import java.util.List;

public class NumberDialPad {

    /**
     * Key code sent by the OK button. It differs from every grid id (1 to 9, 0, 14 and 67), so it
     * can never be confused with a grid cell in onNumberClick.
     */
    public static final int KEYCODE_DONE = -4;
    /**
     * Serves as the backspace cell's inputId, both to route the tap to onBackSpacePressed and to
     * make getView show the image instead of the text label.
     */
    private static final int KEY_BOARD_CLEAR = 67; // KeyEvent#KEYCODE_DEL
    /**
     * The plus key has no case of its own in onNumberClick, so it reaches onPressed with text "+"
     * and keyCode 14.
     */
    private static final int KEY_BOARD_PLUS = 14;

    /**
     * Stays null until init runs. Calling updateAdapter any earlier fails when it reaches the grid
     * view.
     */
    LayoutNumberDialPadBinding mBinding;
    List<NumberPadInput> mNumberPadInputs;
    KioskNumberPadAdapter mNumberPadAdapter;
    private Context mContext;
    private NumberDialPadEventListener mEventListener;

    /**
     * Capacity hint for the key list, which ends up with 9 digits plus 3 special keys, 12 entries
     * in all.
     */
    static final int NUMBER_INPUT_LENGTH = 12;
    /**
     * The zero key goes through the default branch, so the listener gets onPressed("0", 0).
     */
    static final int NUMBER_INPUT_ZERO = 0;


    public interface NumberDialPadEventListener {
        void onPressed(String text, int keyCode);
        void onBackSpacePressed();
        void onOkPressed();

        void onDismissed();
    }

    /**
     * One grid cell. inputId chooses the branch in onNumberClick, and inputLabel is both the
     * displayed text and the text passed to onPressed.
     */
    public class NumberPadInput {
        public int inputId;
        public String inputLabel;
    }

    public NumberDialPad(Context context, NumberDialPadEventListener eventListener) {
        mContext = context;
        mEventListener = eventListener;
    }

    /**
     * Inflates with attachToRoot false, so the caller must add the returned view to the parent
     * itself. Binding has to come before updateAdapter, because that method uses mBinding.
     */
    public View init(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_number_dial_pad, parent, false);
        mBinding = DataBindingUtil.bind(view);
        updateAdapter();
        mBinding.numberPadGridView.setOnItemClickListener(mOnItemClickListener);
        mBinding.okButton.setOnClickListener(mOnClickListener);
        return view;
    }

    /**
     * The OK button sends KEYCODE_DONE with empty text, which lands in onOkPressed.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onNumberClick(NumberDialPad.KEYCODE_DONE, "");
        }
    };

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItem returns null only when the adapter has no list, and in that case the tap is
            // ignored.
            NumberPadInput numberPadInput = (NumberPadInput) mNumberPadAdapter.getItem(position);
            if (numberPadInput == null)
                return;

            NumberDialPad.this.onNumberClick(numberPadInput.inputId, numberPadInput.inputLabel);
        }
    };

    /**
     * With no listener, every tap is dropped silently. Example: tapping the "7" cell gives inputId
     * 7, which falls to the default branch and calls onPressed("7", 7).
     */
    void onNumberClick(int keyCode, String text) {
        switch (keyCode) {
            case KEYCODE_DONE:
                if (mEventListener != null) {
                    mEventListener.onOkPressed();
                }
                break;

            case KEY_BOARD_CLEAR:
                if (mEventListener != null) {
                    mEventListener.onBackSpacePressed();
                }
                break;
            default:
                if (mEventListener != null) {
                    mEventListener.onPressed(text, keyCode);
                }
                break;
        }
    }

    /**
     * Builds the key list only when it is missing or empty, so repeated calls reuse the same
     * entries. The adapter is also created once and then refreshed through setResult.
     */
    void updateAdapter() {
        NumberPadInput numberPadInput;
        if (mNumberPadInputs == null || mNumberPadInputs.isEmpty()) {
            mNumberPadInputs = new ArrayList<>(NUMBER_INPUT_LENGTH);
            // Digit ids equal their values and fill positions 0 to 8.
            for (int i = 1; i < 10; i++) {
                numberPadInput = new NumberPadInput();
                numberPadInput.inputId = i;
                numberPadInput.inputLabel = String.valueOf(i);
                mNumberPadInputs.add(numberPadInput);
            }

            // Backspace
            numberPadInput = new NumberPadInput();
            numberPadInput.inputId = KEY_BOARD_CLEAR;
            // The label stays empty because getView hides the text for the backspace cell.
            numberPadInput.inputLabel = "";

            // 0
            NumberPadInput numberPadInput1 = new NumberPadInput();
            numberPadInput1.inputId = NUMBER_INPUT_ZERO;
            numberPadInput1.inputLabel = String.valueOf(0);

            // Plus
            NumberPadInput numberPadInputPlus = new NumberPadInput();
            numberPadInputPlus.inputId = KEY_BOARD_PLUS;
            numberPadInputPlus.inputLabel = "+";

            // The order of these adds sets positions 9, 10 and 11 to plus, zero and backspace.
            // Reordering them moves the keys on screen.
            mNumberPadInputs.add(numberPadInputPlus);
            mNumberPadInputs.add(numberPadInput1); // 0
            mNumberPadInputs.add(numberPadInput); // Backspace
        }

        if (mNumberPadAdapter == null) {
            mNumberPadAdapter = new KioskNumberPadAdapter(mContext, mNumberPadInputs);
        } else {
            mNumberPadAdapter.setResult(mNumberPadInputs);
        }
        mBinding.numberPadGridView.setAdapter(mNumberPadAdapter);
        mBinding.numberPadGridView.bringToFront();
    }


    /**
     * Serves the shared NumberPadInput list to the grid, one inflated cell per entry.
     */
    public class KioskNumberPadAdapter extends BaseAdapter {

        Context mContext;
        List<NumberPadInput> mNumberPadInputs;
        LayoutInflater mLayoutInflater;

        public KioskNumberPadAdapter(Context context, List<NumberPadInput> list) {
            mContext = context;
            mNumberPadInputs = list;
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mNumberPadInputs != null ? mNumberPadInputs.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // An out-of-range position still throws from List.get; null comes back only when there
            // is no list.
            return mNumberPadInputs != null ? mNumberPadInputs.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so stable ids are not available and click handling relies on
            // position alone.
            return 0;
        }

        /**
         * Replaces the list reference without copying it, then notifies the grid so it redraws.
         */
        public void setResult(List<NumberPadInput> list) {
            mNumberPadInputs = list;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            NumberPadInput item;
            // Cells are recycled. Both visibility branches below are set explicitly so that a
            // reused backspace cell does not leave a digit's label hidden.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.list_item_kiosk_number_pad, parent, false);
            }
            item = mNumberPadInputs.get(position);

            TextView numberLabel = convertView.findViewById(R.id.number_label);
            ImageView imageView = convertView.findViewById(R.id.image_view);

            if(item.inputId == KEY_BOARD_CLEAR) {
                numberLabel.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
            } else {
                numberLabel.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            }

            numberLabel.setText(item.inputLabel);
            return convertView;
        }
    }
}
