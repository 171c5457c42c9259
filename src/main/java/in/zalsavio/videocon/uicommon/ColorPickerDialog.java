/*
 * Shows a dialog where a color is picked from a 40-swatch grid or by typing red, green and blue
 * values, with a preview view that follows the current choice. mSelectedColor is the shared state.
 * The grid click handler and the text watcher both overwrite it and repaint the preview, and the
 * Select button hands it to mColorPickerListener before dismissing. A grid click writes the three
 * fields, which fires the watcher, so picked and typed colors end on the same path. The palette is
 * read from color resources on the first view creation and kept in mColors afterwards.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.ExpandableHeightGridView;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerDialog extends DialogFragment {
    public static final String TAG_NAME = ColorPickerDialog.class.getSimpleName();

    ExpandableHeightGridView mGridView;
    Button mSelectButton, mCancelButton;
    EditText mEditTextRValue, mEditTextGValue, mEditTextBValue;
    TextView mViewColor;
    ColorPickerListener mColorPickerListener;
    List<Integer> mColors;
    /**
     * Stays 0 unless it is assigned before onCreateView; its channels seed the three fields and
     * the preview.
     */
    int mSelectedColor;

    public ColorPickerDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_color_picker, container);
        mGridView = view.findViewById(R.id.grid_view_color_palette);
        mEditTextBValue = view.findViewById(R.id.edit_text_b_value);
        mEditTextRValue = view.findViewById(R.id.edit_text_r_value);
        mEditTextGValue = view.findViewById(R.id.edit_text_g_value);
        mEditTextGValue = view.findViewById(R.id.edit_text_g_value);
        mSelectButton = view.findViewById(R.id.select_button);
        mCancelButton = view.findViewById(R.id.cancel_button);
        mViewColor = view.findViewById(R.id.label_color_preview);

        // These setText calls run before the watchers are attached below, so they do not recompute
        // mSelectedColor.
        mEditTextRValue.setText(String.valueOf(Color.red(mSelectedColor)));
        mEditTextGValue.setText(String.valueOf(Color.green(mSelectedColor)));
        mEditTextBValue.setText(String.valueOf(Color.blue(mSelectedColor)));
        mViewColor.setBackgroundColor(mSelectedColor);

        // The list is built once and reused if the view is recreated. With no activity,
        // makeColorList returns an empty list, which is non-null and so is never rebuilt.
        if (mColors == null)
            mColors = makeColorList();
        // getView is overridden so each cell is a CardView tinted with its color instead of the
        // default text row; a convertView handed back by the grid is reused.
        ArrayAdapter<Integer> adapter = new ArrayAdapter<Integer>(getActivity(), R.layout.grid_view_item_color_picker, mColors) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View childView = convertView;
                int color;
                if (childView == null) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    childView = inflater.inflate(R.layout.grid_view_item_color_picker, parent, false);
                }

                color = mColors.get(position);

                CardView cardView = childView.findViewById(R.id.item_card);
                cardView.setCardBackgroundColor(color);
                cardView.setRadius(8.0f);
                cardView.setCardElevation(5.0f);
                return childView;
            }
        };

        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(mOnGridViewItemClickListener);

        // One watcher serves all three fields because it re-reads every field on each change.
        mEditTextRValue.addTextChangedListener(mRGBValueWatcher);
        mEditTextGValue.addTextChangedListener(mRGBValueWatcher);
        mEditTextBValue.addTextChangedListener(mRGBValueWatcher);

        mSelectButton.setOnClickListener(mOnButtonClickListener);
        mCancelButton.setOnClickListener(mOnButtonClickListener);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the window gets content, which is added later when the
        // fragment view is attached, so it is done here rather than in onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Select reports the color and then dismisses; Cancel only dismisses.
            if (v.getId() == R.id.select_button) {
                if (mColorPickerListener == null) return;
                mColorPickerListener.onColorSelected(mSelectedColor);
            }

            dismiss();
        }
    };

    AdapterView.OnItemClickListener mOnGridViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Guards against an empty palette, such as the one built when no activity was
            // attached.
            if (mColors == null || mColors.size() == 0) return;

            mSelectedColor = mColors.get(position);
            mViewColor.setBackgroundColor(mSelectedColor);

            int redColorCode = Color.red(mSelectedColor);
            int blueColorCode = Color.blue(mSelectedColor);
            int greenColorCode = Color.green(mSelectedColor);

            // Each setText fires mRGBValueWatcher, which rebuilds mSelectedColor with Color.rgb.
            // After the third call it holds the same channels fully opaque, e.g. a palette entry
            // with alpha 0x80 ends with alpha 0xFF.
            mEditTextRValue.setText(String.valueOf(redColorCode));
            mEditTextGValue.setText(String.valueOf(greenColorCode));
            mEditTextBValue.setText(String.valueOf(blueColorCode));
        }
    };

    /**
     * Parses one channel value and limits it to 0..255. A number too long to parse counts as the
     * nearest limit.
     */
    private static int parseChannel(String text) {
        try {
            // Worked values: "300" gives 255, "-7" gives 0, and "128" stays 128.
            return Math.max(0, Math.min(255, Integer.parseInt(text)));
        } catch (NumberFormatException e) {
            // "99999999999" overflows int and gives 255, and its negative gives 0. Any other
            // unparsable text without a leading minus also gives 255.
            return text.startsWith("-") ? 0 : 255;
        }
    }

    TextWatcher mRGBValueWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // All three fields are read on each change, not only s, so the color matches all
            // fields whichever one was edited.
            String redText = mEditTextRValue.getText().toString();
            String blueText = mEditTextBValue.getText().toString();
            String greenText = mEditTextGValue.getText().toString();

            // An emptied field counts as 0, e.g. clearing red while green is 10 and blue is 20
            // yields rgb(0, 10, 20).
            if (redText.length() == 0) redText = "0";

            if (blueText.length() == 0) blueText = "0";

            if (greenText.length() == 0) greenText = "0";

            int intRedColor, intBlueColor, intGreenColor;
            intRedColor = parseChannel(redText);
            intBlueColor = parseChannel(blueText);
            intGreenColor = parseChannel(greenText);

            // Color.rgb takes red, green and blue in that order and always sets alpha to 255.
            mSelectedColor = Color.rgb(intRedColor, intGreenColor, intBlueColor);
            mViewColor.setBackgroundColor(mSelectedColor);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Resolves each color resource against the activity in list order, and the grid lays the
     * colors out in that same order.
     */
    ArrayList<Integer> makeColorList() {
        ArrayList<Integer> colorList = new ArrayList<Integer>();
        int color;

        FragmentActivity activity = getActivity();
        if (activity == null) return colorList;

        int []colorIdList = {
                R.color.black, R.color.dark_blue, R.color.indigo, R.color.brown,
                R.color.red, R.color.green, R.color.orange, R.color.yellow,
                R.color.dark_blue_grey, R.color.blue, R.color.mueva, R.color.dark_brown,
                R.color.dark_pink, R.color.zalsavio, R.color.dark_orange, R.color.amber,
                R.color.grey, R.color.lightBlue, R.color.light_shade, R.color.dark_lime,
                R.color.pink, R.color.olive, R.color.orange_shade_2, R.color.dark_yellow,
                R.color.light_grey, R.color.cyan, R.color.light_cyan, R.color.dark_grey_blue,
                R.color.red_shade, R.color.lime, R.color.light_orange, R.color.yellow_shade,
                R.color.white, R.color.light_blue_1, R.color.gainsBro, R.color.light_brown,
                R.color.light_red, R.color.light_green, R.color.light_shade_orange, R.color.light_yellow
        };

        // The bound 40 equals the number of ids in colorIdList; the loop does not read the array
        // length.
        for (int i = 0; i < 40; i++) {
            color = ContextCompat.getColor(activity, colorIdList[i]);
            colorList.add(color);
        }

        return colorList;
    }

    /**
     * Receives the color from the Select button as a packed ARGB int.
     */
    public interface ColorPickerListener {
        void onColorSelected(int colorSelected);
    }
}
