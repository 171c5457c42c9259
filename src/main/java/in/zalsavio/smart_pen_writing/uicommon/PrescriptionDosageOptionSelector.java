package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageQtyUnitBinding;
import in.zalsavio.videocon.restclient.model.Option;

import java.util.List;

/**
 * Shows up to six options for one dosage field. Up to six options fill the buttons. With more than
 * six, the first five use buttons and the rest go into a drop-down in place of the sixth button.
 * The selection is tracked by uniqueId and shown by a highlighted background.
 */
public class PrescriptionDosageOptionSelector {
    // ************* Callback interface  ******************
    interface EventListener {
        void onSelectOption(int fieldId, Option selectedOption);
    }

    // **************** Widget Attributes ******************
    Context mContext;
    // Array of the six view buttons in the widget
    TextView mOptionsViews[] = new TextView[6];
    // Adapter of the drop down spinner used when there are more than 6 options
    ArrayAdapter<Option> mSpinnerAdapter;
    // BindingReference
    LayoutPrescDosageQtyUnitBinding mBinding;
    // Event listener
    EventListener mEventListener;

    // ************* All the other member fields **************
    private int mFieldId;
    private Option mSelectedOption;
    List<Option> mOptionList;


    public PrescriptionDosageOptionSelector(Context context, LayoutPrescDosageQtyUnitBinding binding) {
        mContext = context;
        mBinding = binding;

        // Map the views for the six options and register click listeners on them
        mOptionsViews[0] = mBinding.dosageQty1Label;
        mOptionsViews[1] = mBinding.dosageQty2Label;
        mOptionsViews[2] = mBinding.dosageQty3Label;
        mOptionsViews[3] = mBinding.dosageQty4Label;
        mOptionsViews[4] = mBinding.dosageQty5Label;
        mOptionsViews[5] = mBinding.dosageQty6Label;

        mBinding.dosageQty1Label.setOnClickListener(view -> selectOption(view.getTag()));
        mBinding.dosageQty2Label.setOnClickListener(view -> selectOption(view.getTag()));
        mBinding.dosageQty3Label.setOnClickListener(view -> selectOption(view.getTag()));
        mBinding.dosageQty4Label.setOnClickListener(view -> selectOption(view.getTag()));
        mBinding.dosageQty5Label.setOnClickListener(view -> selectOption(view.getTag()));
        mBinding.dosageQty6Label.setOnClickListener(view -> selectOption(view.getTag()));

        // Focus opens the drop-down, and dismissing it drops focus, so the next tap focuses the
        // field again and reopens the list.
        mBinding.dosageQty5Spinner.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                mBinding.dosageQty5Spinner.showDropDown();
            }
        });

        mBinding.dosageQty5Spinner.setOnDismissListener(() -> {
            mBinding.dosageQty5Spinner.clearFocus();
        });

        mBinding.dosageQty5Spinner.setOnItemClickListener((adapterView, v, position, id) -> {
            selectOption(adapterView.getItemAtPosition(position));
        });
    }

    // ************************** APIs **********************

    public void setEventListener(EventListener listener) {
        mEventListener = listener;
    }

    /**
     * Pass the list of dosage options to populate
     *
     * @param optionsList
     */
    public void showDosageOptions(int fieldId, List<Option> optionsList, Option selectedOption) {
        mFieldId = fieldId;
        mOptionList = optionsList;
        mSelectedOption = selectedOption;
        showOptions();
    }

    /**
     * Display the options in the widget
     */
    private void showOptions() {
        int optionsSize = (mOptionList != null) ? mOptionList.size() : 0;

        if (optionsSize < 6) {
            // Hides the unused trailing slots. For example, with 3 options, slots 5, 4 and 3 are
            // blanked and hidden. A null tag makes clicks on them ignored in selectOption.
            for (int index = 5; index >= optionsSize; index--) {
                mOptionsViews[index].setText("");
                mOptionsViews[index].setTag(null);
                mOptionsViews[index].setVisibility(View.GONE);
            }

            if (mBinding.dropDownOptionsLayout.getVisibility() == View.VISIBLE) {
                mBinding.dosageQty5Spinner.setAdapter(null);
                mBinding.dropDownOptionsLayout.setVisibility(View.GONE);
            }
        }

        // We can have a maximum of 6 option buttons. If the list size is greater than 6, we will
        // show the first 5 and then show the drop down for the remaining options
        if (optionsSize == 0) {
            return;
        }

        // Never more than 5 here. Slot 5 is filled only when there are exactly six options.
        final int firstListEndIndex = Math.min(optionsSize, 5);

        for (int index = 0; index < firstListEndIndex; index++) {
            Option option = mOptionList.get(index);
            if (option != null) {
                mOptionsViews[index].setText(option.title);
                mOptionsViews[index].setTag(option);
                mOptionsViews[index].setVisibility(View.VISIBLE);
                focusOptionView(mOptionsViews[index], isSelectedOption(option));
            }
        }

        if (optionsSize == 6) {
            Option sixthOption = mOptionList.get(5);
            if (sixthOption != null) {
                mOptionsViews[5].setText(sixthOption.title);
                mOptionsViews[5].setTag(sixthOption);
                mOptionsViews[5].setVisibility(View.VISIBLE);
                focusOptionView(mOptionsViews[5], isSelectedOption(sixthOption));
            }

            if (mBinding.dropDownOptionsLayout.getVisibility() == View.VISIBLE) {
                mSpinnerAdapter = null;
                mBinding.dosageQty5Spinner.setAdapter(null);
                mBinding.dropDownOptionsLayout.setVisibility(View.GONE);
            }
        }

        // For example, 8 options gives buttons for items 0 to 4, and items 5 to 7 go into the
        // drop-down.
        if (optionsSize > 6) {
            mOptionsViews[5].setText("");
            mOptionsViews[5].setTag(null);
            mOptionsViews[5].setVisibility(View.GONE);

            setDropDownListAdapter();
        }
    }

    void setDropDownListAdapter() {
        // A view over mOptionList starting at index 5, so spinner positions are offset by 5 from
        // the full list.
        final List<Option> dropDownList = mOptionList.subList(5, mOptionList.size());
        // Finding the position of the selected option
        int selectedOption = getSelectedSpinnerPosition(dropDownList);

        // Set the Spinner View
        mSpinnerAdapter = new ArrayAdapter<Option>(mContext, R.layout.layout_presc_dosage_widget_option, dropDownList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Only rows in the popup ListView get the selected or plain background. Other
                // parents use the default view.
                if (parent instanceof ListView) {
                    View view = getDropDownView(position, convertView, parent);
                    if (getSelectedSpinnerPosition(dropDownList) == position) {
                        view.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.bg_presc_dosage_widget_button_rect_selected));
                    } else {
                        view.setBackground(null);
                    }
                    return view;
                } else {
                    return super.getView(position, convertView, parent);
                }
            }
        };

        // With no input type the field takes no typing and works only as a drop-down trigger.
        mBinding.dosageQty5Spinner.setInputType(InputType.TYPE_NULL);

        mBinding.dropDownOptionsLayout.setVisibility(View.VISIBLE);
        mBinding.dosageQty5Spinner.setText("");

        if (selectedOption != -1 && mSelectedOption != null) {
            // If there is a selected option, we set the option as the title of the button
            mBinding.dosageQty5Spinner.setText(mSelectedOption.title);
            mBinding.dropDownOptionsLayout.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.bg_presc_dosage_widget_button_rect_selected));
        } else {
            // If there is no selected option, we show the first option
            Option firstOption = dropDownList.get(0);
            mBinding.dosageQty5Spinner.setText((firstOption != null) ? firstOption.title : "");
            mBinding.dropDownOptionsLayout.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.gradient_prescription_dosage_widget));
        }

        mBinding.dosageQty5Spinner.setAdapter(mSpinnerAdapter);
    }

    /**
     * Get the position of the selected drop down item
     *
     * @param dropDownOptions
     */
    int getSelectedSpinnerPosition(List<Option> dropDownOptions) {
        // Compare with selected option
        if (mSelectedOption == null) {
            return -1;
        }

        int matchingPosition = 0;
        for (Option item : dropDownOptions) {
            // Items are matched by uniqueId, and the first match wins.
            if (item.uniqueId == mSelectedOption.uniqueId) {
                return matchingPosition;
            } else {
                matchingPosition++;
            }
        }

        return -1;
    }

    /**
     * Clear the highlighted option in case an option is selected
     */
    void clearSelectedOption() {
        if (mSelectedOption == null) {
            return;
        }

        // Only positions found in the current list can be cleared. An unknown selection is left as
        // it is.
        int optionPosition = getOptionPosition(mSelectedOption);
        if (optionPosition < 0) {
            return;
        }
        // Cleared before the drop-down is rebuilt, so the rebuilt list shows no highlighted row.
        mSelectedOption = null;
        // Clearing the highlighted option from UX
        if (optionPosition < 5) {
            focusOptionView(mOptionsViews[optionPosition], false);
        } else {
            if (mOptionsViews[5].getVisibility() == View.VISIBLE) {
                focusOptionView(mOptionsViews[5], false);
            } else if (mBinding.dosageQty5Spinner.getVisibility() == View.VISIBLE) {
                setDropDownListAdapter();
            }
        }
    }

    int getOptionPosition(Option option) {
        if (mOptionList == null || mOptionList.isEmpty()) {
            return -1;
        }

        int position = 0;
        for (Option item : mOptionList) {
            if (item != null && item.uniqueId == option.uniqueId) {
                return position;
            } else {
                position++;
            }
        }

        return -1;
    }

    boolean isSelectedOption(Option option) {
        return (mSelectedOption != null && option != null && mSelectedOption.uniqueId == option.uniqueId);
    }

    void focusOptionView(TextView view, boolean focus) {
        view.setBackground(focus ? AppCompatResources.getDrawable(mContext, R.drawable.bg_presc_dosage_widget_button_rect_selected) :
                AppCompatResources.getDrawable(mContext, R.drawable.gradient_prescription_dosage_widget));
    }


    /**
     * Take the selected option and clear its focus since user has chosen a different option
     *
     * @param selectedOption
     */
    void clearFocus(Option selectedOption) {
        if (selectedOption == null) {
            return;
        }
        int optionPosition = getOptionPosition(selectedOption);
        if (optionPosition == -1) {
            return;
        }

        // With more than six options, positions from 5 exist only in the drop-down, which is
        // highlighted as a whole.
        if (optionPosition >= 5 && mOptionList.size() > 6) {
            // Clear focus of drop down
            mBinding.dropDownOptionsLayout.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.gradient_prescription_dosage_widget));
        } else {
            focusOptionView(mOptionsViews[optionPosition], false);
        }
    }

    void focusSelectedOption(Option selectedOption) {
        int optionPosition = getOptionPosition(selectedOption);
        if (optionPosition == -1) {
            return;
        }

        if (optionPosition >= 5 && mOptionList.size() > 6) {
            // Focus on show option in drop down
            mBinding.dropDownOptionsLayout.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.bg_presc_dosage_widget_button_rect_selected));
        } else {
            focusOptionView(mOptionsViews[optionPosition], true);
        }
    }

    /**
     * Called when the user selects this option
     */
    void selectOption(Object selectedOptionTag) {
        if (selectedOptionTag instanceof Option == false) {
            return;
        }

        // The old highlight is cleared while mSelectedOption still holds it, because clearFocus
        // finds its view by looking up its position.
        clearFocus(mSelectedOption);
        mSelectedOption = (Option) selectedOptionTag;
        focusSelectedOption(mSelectedOption);

        if (mEventListener != null) {
            mEventListener.onSelectOption(mFieldId, mSelectedOption);
        }
    }

    /**
     * Return the field id
     *
     * @return
     */
    public int getFieldId() {
        return mFieldId;
    }
}
