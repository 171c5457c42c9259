/*
 * A dialog fragment that shows a grid of color swatches, reports the tapped color to a listener
 * and then closes. onCreateView fills mColors from a fixed list of color resources when no list
 * was set beforehand. The adapter paints each cell's card with the color at the same position. A
 * click stores the color, calls mColorPickerListener if one is set, and dismisses. The dialog
 * window is created without a title.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.ColorPickerDialogBinding;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerDialog extends DialogFragment {

    public static final String TAG_NAME = ColorPickerDialog.class.getSimpleName();

    /**
     * Bound in onCreateView; holds the palette grid view.
     */
    public ColorPickerDialogBinding mBinding;
    /**
     * Callers may set this before the dialog is shown; it is loaded from makeColorList only while
     * it is null.
     */
    public List<Integer> mColors;

    int mSelectedColor;
    /**
     * Gets the chosen color as a resolved color int. When it is null the dialog just closes on a
     * click.
     */
    public ColorPickerListener mColorPickerListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.color_picker_dialog, container);
        mBinding = DataBindingUtil.bind(view);

        // Keeps a caller-provided palette and falls back to the built-in one otherwise.
        if (mColors == null) {
            mColors = makeColorList(getActivity());
        }
        ArrayAdapter<Integer> adapter =
                new ArrayAdapter<Integer>(getActivity(), R.layout.grid_view_item_color_picker, mColors) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // A recycled cell is reused. Color, radius and elevation are applied on
                        // every call, so a reused card never keeps an old color.
                        if (convertView == null) {
                            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.grid_view_item_color_picker, parent, false);
                        }
                        int color = mColors.get(position);
                        CardView view = convertView.findViewById(R.id.item_card);
                        view.setCardBackgroundColor(color);
                        view.setRadius(8f);
                        view.setCardElevation(5f);
                        return convertView;
                    }
                };
        mBinding.gridViewColorPalette.setAdapter(adapter);
        mBinding.gridViewColorPalette.setOnItemClickListener(mOnGridViewItemClickListener);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must run while the dialog is being created, before its content is set, since window
        // features cannot be requested later.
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
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    AdapterView.OnItemClickListener mOnGridViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Ignores clicks when there is no palette, so no index is read from an empty list.
            if (mColors == null || mColors.size() == 0) return;
            mSelectedColor = mColors.get(position);
            if (mColorPickerListener != null) {
                mColorPickerListener.onColorSelected(mSelectedColor);
            }
            // Dismisses after reporting, so each dialog delivers at most one color.
            dismiss();
        }
    };

    /**
     * Resolves each color resource to a color int for the activity's theme, keeping the array
     * order, which is also the grid order. A null activity gives an empty list.
     */
    public static ArrayList<Integer> makeColorList(Activity activity) {
        ArrayList<Integer> colorList = new ArrayList<>();
        if (activity == null) return colorList;
        int[] colorsAsRes = new int[]{
                R.color.black,
                R.color.dark_blue,
                R.color.indigo,
                R.color.brown,
                R.color.red,
                R.color.green,
                R.color.orange,
                R.color.yellow,
                R.color.dark_blue_grey,
                R.color.blue,
                R.color.mueva,
                R.color.dark_brown,
                R.color.dark_pink,
                R.color.zalsavio,
                R.color.dark_orange,
                R.color.amber,
                R.color.grey,
                R.color.lightBlue,
                R.color.light_shade,
                R.color.dark_lime,
                R.color.pink,
                R.color.olive,
                R.color.orange_shade_2,
                R.color.dark_yellow,
                R.color.light_grey,
                R.color.cyan,
                R.color.light_cyan,
                R.color.dark_grey_blue,
                R.color.red_shade,
                R.color.lime,
                R.color.light_orange,
                R.color.yellow_shade,
                R.color.white,
                R.color.light_blue_1,
                R.color.gainsBro,
                R.color.light_brown,
                R.color.light_red,
                R.color.light_green,
                R.color.light_shade_orange,
                R.color.light_yellow
        };

        for (int colorId : colorsAsRes) {
            int color = ContextCompat.getColor(activity, colorId);
            colorList.add(color);
        }
        return colorList;
    }


    /**
     * Receives the selected color as an int, not a resource id.
     */
    public interface ColorPickerListener {
        void onColorSelected(int color);
    }
}
