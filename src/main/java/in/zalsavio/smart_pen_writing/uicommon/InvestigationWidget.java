/*
 * A checklist widget for investigations. Each option becomes a grid row with a checkbox and a
 * tappable comments label. Each option is paired with an instruction option whose value is "i_"
 * plus its unique id or title. loadOptions sets aside "i_" datagram instances while the options
 * list is built, then re-adds them and groups each title option with its instruction option. A
 * row's description comes from the option's own comment, or else from its instruction instance,
 * which is then moved into that comment. Tapping a label opens a RealtimeSplitViewWidget dialog,
 * and the entered text becomes the comment of the label option's instance and is saved.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;

import java.util.ArrayList;
import java.util.List;

public class InvestigationWidget extends DiagnosisWidget {
    static final String VIEW_OPTION_COMMENTS_LABEL = "commentsLabel";
    static final String VIEW_OPTION_TITLE_LABEL = "titleLabel";
    static final int DEF_VIEWS_PER_COLUMN = 2;
    public static final String INSTRUCTION_OPTION_PREFIX = "i_";
    static final int OPTIONS_PER_COLUMN = 1;

    public InvestigationWidget(Context context) {
        super(context);
        mItemSeparator = System.lineSeparator();
    }

    public InvestigationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemSeparator = System.lineSeparator();
    }

    public InvestigationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemSeparator = System.lineSeparator();
    }

    @Override
    View addOptionView(ClinicalNotesBooleanWidget.OptionsGroup optionsGroup, GridLayout parent, int margin) {
        Option option = optionsGroup.mTitleOption;
        String desc = "";
        // Finds the instance stored for this row's title option.
        DatagramInstance dgInstance = RecognizedField.getDatagramInstanceByValue(mDatagramInstances, option.value, false);
        if(dgInstance != null) {
            if (!TextUtils.isEmpty(dgInstance.comment)) {
                desc = dgInstance.comment;
            } else if (optionsGroup.mInstructionOption != null) {
                // find instruction datagram instance for the option
                // set instance comment to the text view comment
                // delete instruction datagram instance
                DatagramInstance instructionDgInstance = RecognizedField.getDatagramInstanceByValue(mDatagramInstances, optionsGroup.mInstructionOption.value, false);
                // Moves an instruction instance's displayText into the option's comment and
                // removes the instruction instance, so later loads find the description in the
                // comment directly.
                if (instructionDgInstance != null) {
                    desc = instructionDgInstance.displayText;
                    if (optionsGroup.mTitleOption != null) {
                        final DatagramInstance optionDgInstance = RecognizedField.getDatagramInstanceByValue(mDatagramInstances, optionsGroup.mTitleOption.value, false);
                        if (optionDgInstance != null) {
                            optionDgInstance.comment = desc;
                            in.zalsavio.smartpen.util.Util.removeDatagramInstance(instructionDgInstance, mDatagramInstances);
                        }
                    }
                }
            }
        }

        // The label is built even when the description is empty; its hint shows in that case.
        TextView commentsLabel = createTextLabel(null, R.id.phr_multi_column_checkbox_field, desc, 12, margin);
        if(commentsLabel != null) {
            commentsLabel.setClickable(true);
            commentsLabel.setTag(R.id.condition_widget_child_view_name_key, VIEW_OPTION_COMMENTS_LABEL);
            // The untagged slot holds the title option; onEditInstructions and clearFieldInternal
            // read it back.
            commentsLabel.setTag(optionsGroup.mTitleOption);
            commentsLabel.setOnClickListener((v) -> {
                if(v instanceof TextView) {
                    onEditInstructions((TextView) v);
                }
            });
            commentsLabel.setHint(R.string.investigation_widget_additional_info_hint);
            if (mPdfFieldHolder.drawWidgetOnLoad()) {
                commentsLabel.setOnHoverListener(mOnHoverListener);
            }
        }
        CheckBox checkBoxView = createCheckbox(optionsGroup.mTitleOption, this::onCheckBoxChecked);
        if (checkBoxView != null) {
            checkBoxView.setTag(R.id.condition_widget_child_view_name_key, VIEW_OPTION_TITLE_LABEL);
            checkBoxView.setPadding(margin, margin, margin, margin);
            // With checkboxes hidden, the button drawable is removed so only the option text
            // shows.
            if (!mShowCheckbox) {
                checkBoxView.setButtonDrawable(null);
            }
            if (mPdfFieldHolder.drawWidgetOnLoad()) {
                checkBoxView.setOnHoverListener(mOnHoverListener);
            }
        }
        // The checkbox goes first and the label second in the grid.
        ClinicalNotesBooleanWidget.addViews(parent, new View[]{checkBoxView, commentsLabel});
        if (checkBoxView != null) {
            ViewGroup.LayoutParams lp = checkBoxView.getLayoutParams();
            if (lp instanceof GridLayout.LayoutParams) {
                ((GridLayout.LayoutParams) lp).setGravity(Gravity.FILL_HORIZONTAL);
            }
        }

        // May return null when no checkbox could be created.
        return checkBoxView;
    }

    @Override
    void onCheckBoxChecked(CompoundButton view, boolean isChecked) {
        super.onCheckBoxChecked(view, isChecked);
    }

    void onEditInstructions(TextView view) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        if (tag instanceof Option) {
            showInstructionEditor((Option) tag, view);
        }
    }

    void onInstructionEntered(Option instructionOption, final String instruction, final TextView view) {
        // When no instance matches the option, a new one is created with the current record date
        // and appended.
        DatagramInstance dgInstance = RecognizedField.getDatagramInstanceByValue(mDatagramInstances, instructionOption.value, true);
        if (dgInstance == null) {
            dgInstance = in.zalsavio.smartpen.util.Util.newDatagramInstance(mPdfFieldHolder, instructionOption, EpisodeUtil.getRecordDateInUTC());
            mDatagramInstances.add(dgInstance);
        }
        dgInstance.comment = instruction;
        if (view != null) {
            view.setText(dgInstance.comment);
        }
        // Saves after every edit, including the blanking done by clearFieldInternal.
        saveOnEmbeddedView();

    }

    void showInstructionEditor(final Option option, final TextView view) {
        if (option == null) {
            return;
        }
        RealtimeSplitViewWidget splitViewWidgetDialog = new RealtimeSplitViewWidget(getContext());
        splitViewWidgetDialog.setPdfFieldHolder(Util.getInstructionFieldHolder(option, mDatagramInstances));
        splitViewWidgetDialog.setWidgetCallback(mCallback);
        splitViewWidgetDialog.setParentViewSize(mParentWidth, mParentHeight);
        splitViewWidgetDialog.setUnitList(mUnitList);
        splitViewWidgetDialog.setBackgroundStrokeRecognizer(mBackgroundStrokeRecognizer);
        splitViewWidgetDialog.mContentTemplateEnabled = false;

        splitViewWidgetDialog.mRtcDialogListener = inst -> {
            onInstructionEntered(option, inst, view);
        };

        // The dialog title falls back to the option value when the option has no title.
        splitViewWidgetDialog.mTitle = TextUtils.isEmpty(option.title) ? option.value : option.title;
        splitViewWidgetDialog.showDialog();

    }

    @Override
    int loadOptions(List<Option> options) {
        int numColumns = getNumberOfColumns();
        // Capacity is columns times two, so 3 columns give 6. It is returned whatever the number
        // of options.
        int maxItems = numColumns * DEF_VIEWS_PER_COLUMN;
        // Instruction instances are taken out so that buildOptionsList sees only the other
        // instances; they are appended back at the end afterwards.
        List<DatagramInstance> instructionDatagramInstances = extractInstructionDatagramInstances(mDatagramInstances);
        buildInstanceInstructionOptions(options);
        final List<Option> optionsList = in.zalsavio.smartpen.util.Util.buildOptionsList(options, mDatagramInstances, mFormFieldInstance, mSuggestions, mOptionsMap);
        if (instructionDatagramInstances != null && !instructionDatagramInstances.isEmpty()) {
            mDatagramInstances.addAll(instructionDatagramInstances);
        }

        // One title option per group, each paired with its instruction option, created on demand
        // when missing from the map.
        ClinicalNotesBooleanWidget.buildOptionsGroup(optionsList, null, numColumns, OPTIONS_PER_COLUMN, mOptionsGroups, (optionsGroup, options1, position) -> {
            optionsGroup.mTitleOption = Util.getItemOrDefault(options1, position, null);
            optionsGroup.mInstructionOption = getInstructionOption(optionsGroup.mTitleOption);
        });
        return maxItems;
    }

    Option createInstructionOption(Option option) {
        if (option == null) {
            return null;
        }
        Option instructionOption = new Option();
        // The datagramId is the option's datagramId plus "/instruction", or else the field's, or
        // it stays unset when neither exists.
        instructionOption.uniqueId = 0;
        if (!TextUtils.isEmpty(option.datagramId)) {
            instructionOption.datagramId = option.datagramId + "/instruction";
        } else if (mPdfFieldHolder != null && !TextUtils.isEmpty(mPdfFieldHolder.fieldDatagramId)) {
            instructionOption.datagramId = mPdfFieldHolder.fieldDatagramId + "/instruction";
        }
        // Example: uniqueId 42 gives "i_42"; uniqueId -1 with title "CBC" gives "i_CBC".
        instructionOption.value = getInstructionOptionId(option);
        instructionOption.title = "";
        instructionOption.objectId = 0;
        return instructionOption;
    }

    @Override
    ClinicalNotesBooleanWidget.OptionsGroup createCustomOptionsGroup(Option option) {
        return super.createCustomOptionsGroup(option);
    }

    @Override
    public void onSelectSuggestion(Suggestion suggestion, PdfFieldHolder fieldHolder, String text, int cursorOffset, boolean clearEnclosingWordSuggestions) {
        super.onSelectSuggestion(suggestion, fieldHolder, text, cursorOffset, clearEnclosingWordSuggestions);
        // After the base handling, reruns the checkbox handler with the current state of the
        // suggested option's checkbox.
        if (suggestion != null && suggestion.suggestion != null) {
            final View view = findViewWithOption(suggestion.suggestion);
            if (view instanceof CheckBox) {
                CheckBox checkbox = (CheckBox) view;
                onCheckBoxChecked(checkbox, checkbox.isChecked());
            }
        }
    }

    void buildInstanceInstructionOptions(List<Option> options) {
        for (Option option : options) {
            Option instructionOption = createInstructionOption(option);
            // Map keys are the lower-cased instruction values.
            mOptionsMap.put(instructionOption.value.toLowerCase(), instructionOption);
        }
    }

    Option getInstructionOption(Option option) {
        String instructionOptionId = getInstructionOptionId(option);
        Option instructionOption = mOptionsMap.get(instructionOptionId);
        if (instructionOption == null) {
            instructionOption = createInstructionOption(option);
            mOptionsMap.put(instructionOption.value.toLowerCase(), instructionOption);
        }
        return instructionOption;
    }

    List<DatagramInstance> extractInstructionDatagramInstances(List<DatagramInstance> datagramInstances) {
        if (datagramInstances == null) {
            return null;
        }
        List<DatagramInstance> instructionInstances = new ArrayList<>();
        // Walks backwards so that removing by index does not shift entries still to be visited;
        // the result is in reverse list order.
        for (int i = datagramInstances.size() - 1; i >= 0; --i) {
            DatagramInstance instance = datagramInstances.get(i);
            if (instance == null || TextUtils.isEmpty(instance.stringValue) || !instance.stringValue.startsWith(INSTRUCTION_OPTION_PREFIX)) {
                continue;
            }
            instructionInstances.add(instance);
            datagramInstances.remove(i);
        }
        return instructionInstances;
    }

    String getInstructionOptionId(Option option) {
        return INSTRUCTION_OPTION_PREFIX + (option.uniqueId == -1 ? option.title : option.uniqueId);
    }
    @Override
    void sizeView() {
        super.sizeView();

        int margin = getResources().getDimensionPixelSize(R.dimen.layout_margin);
        // Example: a parent 800 px wide with a 16 px margin gives a scroll width of 768.
        int width = mParentWidth - margin - margin;
        Util.setViewWidth(mBinding.formLayoutScroll, width);
    }

    @Override
    void clearFieldInternal() {
        super.clearFieldInternal();
        // Every row label tagged as a comments label is blanked through onInstructionEntered,
        // which also saves once per label.
        for(int i = 0 ; i < mBinding.formLayout.getChildCount() ; ++i) {
            View view = mBinding.formLayout.getChildAt(i);
            Object tag = view.getTag(R.id.condition_widget_child_view_name_key);
            if(tag instanceof String && ((String) tag).equalsIgnoreCase("commentsLabel") && view instanceof TextView) {
                final Object option = view.getTag();
                if(option instanceof Option) {
                    Option targetOption = (Option) option;
                    if(option != null) {
                        onInstructionEntered(targetOption, "", (TextView) view);
                    }
                }
            }
        }

    }
}
