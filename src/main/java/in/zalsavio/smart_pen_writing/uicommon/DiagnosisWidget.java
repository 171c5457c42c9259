/*
 * Android form widget for entering diagnoses into a PDF form field. It shows a grid of checkable
 * options, each optionally followed by a since label and button, and a writing area fed by pen
 * strokes, voice or a keyboard dialog. init and the option and suggestion callbacks go through
 * fetchWidgetData, which waits until options and, where the field uses them, suggestions are
 * available; drawWidget then inflates the binding and fills the grid. Written, spoken or picked
 * text either checks a matching option or becomes a new option with its own DatagramInstance.
 * mDatagramInstances holds the selections and their since data, mOptionsGroups and mOptionsMap
 * describe the shown options, and save joins them into one display text for the field. In embedded
 * mode checkbox, since and add changes save at once; otherwise saving waits for the OK button.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutDiagnosisWidgetBinding;
import in.zalsavio.smart_pen_writing.util.SpeechRecognizer;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;
import in.zalsavio.videocon.restclient.util.PermissionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Extends BaseWidget; fields such as mWidget, mDatagroup, mPdfFieldHolder, mFormFieldInstance,
 * mCallback, mState and mContext are used here without being declared, so they come from the
 * superclass chain.
 */
public class DiagnosisWidget extends BaseWidget {

    public static final String TAG = "DiagnosisWidget";
    /**
     * Widget property read in drawWidgetOptions. A missing property counts as "true", and any
     * value other than "true" (case-insensitive) turns off the since label and button for every
     * option.
     */
    static final String PROP_ACCEPT_SINCE = "acceptSince";
    /**
     * Word that splits written text into a diagnosis part and a since part; it is matched
     * case-insensitively and only its last occurrence counts.
     */
    static final String SINCE_KEYWORD = "since";

    /**
     * Grid views per options group: 1 for the checkbox alone, or DEF_VIEWS_PER_COLUMN (3:
     * checkbox, since label, since button) when since is accepted; loadOptions multiplies the
     * column count by one of them.
     */
    static final int OPTIONS_PER_COLUMN = 1;
    static final int DEF_VIEWS_PER_COLUMN = 3;
    static final int DEF_SINCE_VIEWS = 2;

    /**
     * One group per shown option, in grid order. Fetched options come first, custom values found
     * by loadOptions follow, and addDiagnosis appends more at the end.
     */
    protected final List<ClinicalNotesBooleanWidget.OptionsGroup> mOptionsGroups = new ArrayList<>();
    /**
     * Selected values of this field; a value counts as selected while an instance with that value
     * is in this list (see isSelected and buildDisplayText).
     */
    protected final List<DatagramInstance> mDatagramInstances = new ArrayList<>();
    /**
     * Known options keyed by lower-cased value, so lookups from written or spoken text ignore
     * case. It is filled from fetched options, suggestions and locally created options.
     */
    protected final SimpleArrayMap<String, Option> mOptionsMap = new SimpleArrayMap<>();

    protected boolean mAcceptSince = true;
    protected boolean mShowCheckbox = false;
    /**
     * Set once the grid fill has been scheduled, after which drawWidgetOptions adds no more option
     * views; together with mEmbeddedViewAdded it gates redraws in setEnabled.
     */
    protected boolean mOptionsLoaded = false;
    protected String mItemSeparator = ", ";
    protected boolean mEmbeddedViewAdded = false;

    /**
     * Stays null until setSuggestions first runs; from then on it is never null, so later
     * setSuggestions calls leave it unchanged.
     */
    protected List<Suggestion> mSuggestions;
    /**
     * Created on the first voice input that gets microphone permission and reused afterwards.
     */
    protected SpeechRecognizer mSpeechRecognizer;
    LayoutDiagnosisWidgetBinding mBinding;

    public DiagnosisWidget(Context context) {
        super(context);
    }

    public DiagnosisWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiagnosisWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(FragmentActivity fragmentActivity) {
        // initialiseDatagrams runs before the validity check; an invalid widget never fetches data
        // or draws.
        super.init(fragmentActivity);
        initialiseDatagrams();
        if (!isValid()) {
            return;
        }
        fetchWidgetData();
    }

    @Override
    void updateOptions() {
        super.updateOptions();
        // Resize is requested only when fetchWidgetData actually drew the widget and a binding
        // exists to measure.
        if (fetchWidgetData() && mCallback != null && mBinding != null) {
            mCallback.requestResize(mBinding.rootLayout, mPdfFieldHolder);
        }
    }

    @Override
    public void setBackgroundStrokeRecognizer(BackgroundStrokeRecognizer backgroundStrokeRecognizer) {
        super.setBackgroundStrokeRecognizer(backgroundStrokeRecognizer);
        // Before the first drawWidget there is no writing view; initWritingView passes the
        // recognizer on once the layout is inflated.
        if (mBinding == null) {
            return;
        }
        mBinding.writingView.setRecognizer(mBackgroundStrokeRecognizer);
    }

    void drawWidget() {
        // Non-null only when inflating for the first time, so the root view is added to this
        // widget once and later calls just restyle the existing binding.
        View newRootView = null;
        if (mBinding == null) {
            newRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_diagnosis_widget, null);
            mBinding = DataBindingUtil.bind(newRootView);
            // If binding fails nothing is added and mBinding stays null, so the next call inflates
            // again.
            if (mBinding == null) {
                return;
            }
        }

        // Embedded mode draws the widget inside the form with no toolbar or divider. The other
        // branch shows a title bar with cancel and OK buttons.
        if (mPdfFieldHolder.drawWidgetOnLoad()) {
            mEmbeddedViewAdded = true;
            mBinding.toolbarContainerLayout.setVisibility(View.GONE);
            mBinding.divider.setVisibility(View.GONE);

            // Read-only shows only the stored display text on the read-only background, with every
            // input control hidden and no listeners set.
            if (isReadOnlyMode()) {
                mBinding.frameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorReadOnlyField));
                mBinding.formHorizontalScrollLayout.setVisibility(View.GONE);
                mBinding.writingView.setVisibility(View.GONE);
                mBinding.addButton.setVisibility(View.GONE);
                mBinding.penInputButton.setVisibility(View.GONE);
                mBinding.voiceInputButton.setVisibility(View.GONE);
                mBinding.widgetDisplayTextLabel.setVisibility(View.VISIBLE);
                mBinding.widgetDisplayTextLabel.setText(mPdfFieldHolder.displayText);
            } else {
                mBinding.frameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                mBinding.widgetDisplayTextLabel.setText("");
                mBinding.widgetDisplayTextLabel.setVisibility(View.GONE);
                mBinding.formHorizontalScrollLayout.setVisibility(View.VISIBLE);
                drawWidgetOptions();

                mBinding.writingView.setVisibility(View.VISIBLE);
                mBinding.addButton.setVisibility(View.VISIBLE);
                mBinding.voiceInputButton.setVisibility(View.VISIBLE);

                mBinding.addButton.setOnClickListener(view -> onAddNewDiagnosis());

                mBinding.penInputButton.setOnClickListener(view -> onPenInputButtonClick());

                mBinding.voiceInputButton.setOnClickListener(view -> onVoiceInputButtonClick());

                // Hovering over any of these views in editable embedded mode asks the callback to
                // show field suggestions (see mOnHoverListener).
                mBinding.formLayout.setOnHoverListener(mOnHoverListener);
                mBinding.writingView.setOnHoverListener(mOnHoverListener);
                mBinding.addButton.setOnHoverListener(mOnHoverListener);
                mBinding.toolbarContainerLayout.setOnHoverListener(mOnHoverListener);

                initWritingView();
            }
            // Applies the stored size in both embedded branches, including read-only.
            setHeight();

        } else {
            mBinding.frameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            mBinding.widgetDisplayTextLabel.setVisibility(View.GONE);
            mBinding.toolbarContainerLayout.setVisibility(View.VISIBLE);
            mBinding.divider.setVisibility(View.VISIBLE);
            mBinding.formHorizontalScrollLayout.setVisibility(View.VISIBLE);

            mBinding.addButton.setOnClickListener(view -> onAddNewDiagnosis());

            mBinding.penInputButton.setOnClickListener(view -> onPenInputButtonClick());

            mBinding.voiceInputButton.setOnClickListener(view -> onVoiceInputButtonClick());

            mBinding.titleLabel.setText(getWidgetName());
            // Cancel dismisses without saving; only OK commits the selections through save.
            mBinding.cancelButton.setOnClickListener(view -> ClinicalNotesBooleanWidget.dismiss(mCallback, mPdfFieldHolder));
            mBinding.okButton.setOnClickListener(view -> save());

            mBinding.writingView.setVisibility(View.VISIBLE);
            mBinding.addButton.setVisibility(View.VISIBLE);
            mBinding.voiceInputButton.setVisibility(View.VISIBLE);
            // Pen input is the starting mode, so only the voice button is offered; the two buttons
            // swap in onVoiceInputButtonClick and switchToPenInput.
            mBinding.penInputButton.setVisibility(View.GONE);

            initWritingView();
            drawWidgetOptions();

        }

        if (newRootView != null) {
            addView(newRootView);
        }
    }

    private void setHeight() {
        // A fixed height is set only when both stored dimensions are positive; for example mHeight
        // 300 pins the root to 300 px at full width with no margins, while a zero keeps the
        // layout's own height.
        if (mWidth > 0 && mHeight > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mHeight);
            layoutParams.setMargins(0, 0, 0, 0);
            mBinding.rootLayout.setLayoutParams(layoutParams);
            mBinding.rootLayout.setMinimumHeight(mHeight);
        }
    }

    @Override
    public boolean hasButtonBar() {
        return true;
    }

    void sizeView() {
        // this view does not change its size
    }

    @Override
    public boolean invalidateWidget() {
        // this view does not call invalidate
        return false;
    }

    @Override
    public boolean isScrollable() {
        // this view's content does not scroll
        return false;
    }

    void initWritingView() {
        // Runs on every editable draw and reassigns the same recognizer and listener; left-aligned
        // text matches the diagnosis list.
        mBinding.writingView.setRecognizer(mBackgroundStrokeRecognizer);
        mBinding.writingView.mListener = mWritingViewListener;
        mBinding.writingView.setTextAlignment(Layout.Alignment.ALIGN_NORMAL);
    }

    void drawWidgetOptions() {
        // The since property and checkbox flag are read on every call, before the mOptionsLoaded
        // check, so a redraw picks up their current values.
        mAcceptSince = "true".equalsIgnoreCase(in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue(
                mWidget.getProperties(), PROP_ACCEPT_SINCE, "true"));
        mShowCheckbox = mWidget.datagroup != null && mWidget.datagroup.checkbox;

        List<Option> options = getOptions();
        // Missing options raise error 1011 and leave the grid empty. mOptionsLoaded then stays
        // false, so every redraw repeats this check.
        if (options == null || options.isEmpty()) {
            showError(1011, getWidgetTitle(), "Widget Options");
            return;
        }

        if (mOptionsLoaded) {
            return;
        }

        // Fills mDatagramInstances from mFormFieldInstance before loadOptions, which passes those
        // instances on when building the option list.
        ClinicalNotesBooleanWidget.buildLocalDatagramInstances(mFormFieldInstance, mDatagramInstances);
        final int total = options.size();
        // loadOptions fills mOptionsGroups and returns the grid column count, not an option count.
        final int columns = loadOptions(options);

        final GridLayout grid = mBinding.formLayout;
        grid.setColumnCount(columns);
        grid.setOrientation(GridLayout.HORIZONTAL);

        final int padding = getResources().getDimensionPixelSize(R.dimen.label_padding);

        // Add the first few options right away
        final int compBound = Math.min(4, total);
        for (int index = 0; index < compBound; index++) {
            addOptionView(mOptionsGroups.get(index), grid, padding);
        }

        // allow for layouting of the first options then fill up the rest
        postDelayed(() -> {
            for (int index = compBound; index < total; index++) {
                addOptionView(mOptionsGroups.get(index), grid, padding);
            }

            // Also add the groups of custom values which are not present in the options list
            for (int index = total; index < mOptionsGroups.size(); index++) {
                addOptionView(mOptionsGroups.get(index), grid, padding);
            }
        }, 250);

        // Marked loaded at once, before the delayed views exist, so a redraw inside the 250 ms
        // does not schedule a second fill.
        mOptionsLoaded = true;
    }

    void saveOnEmbeddedView() {
        // In the non-embedded layout changes wait for the OK button, so this returns without
        // saving.
        if (!mPdfFieldHolder.drawWidgetOnLoad()) {
            return;
        }
        save();
    }

    @Override
    public boolean save() {
        // The display text is built from the instances before they are stored. The action id comes
        // from the current field instance and this text, and the same text is passed as both
        // values of the recognized field.
        final String displayText = buildDisplayText();
        setDatagramInstances(mDatagramInstances);
        final int actionId = Util.resolveLastActionId(mFormFieldInstance, displayText);
        RecognizedField field = updateSelectedValue(1, displayText, displayText, true);
        // If no field comes back the action id is not set, but the PDF form field update still
        // runs with that null field.
        if (field != null) {
            field.setLastActionId(actionId);
        }

        in.zalsavio.smartpen.util.Util.updateWidgetPdfFormFieldInstance(field, mPdfFieldHolder);
        return true;
    }

    String buildDisplayText() {
        // Example: a selected "Fever" with since text "3 days" and no comment yields "Fever", the
        // since_lower string and "3 days", joined by spaces; each further selected group starts a
        // new line.
        if (mOptionsGroups.size() == 0) {
            return "";
        }
        final StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        final String since = mContext.getResources().getString(R.string.since_lower);
        for (ClinicalNotesBooleanWidget.OptionsGroup optionsGroup : mOptionsGroups) {
            if (optionsGroup == null) {
                continue;
            }
            DatagramInstance datagramInstance = RecognizedField.getDatagramInstanceByValue(mDatagramInstances,
                    optionsGroup.mTitleOption.value, false);
            // Unselected groups are skipped before first is cleared, so no empty lines appear in
            // the text.
            if (datagramInstance == null) {
                continue;
            }
            final String sinceDisplayText = datagramInstance.sinceDisplayText;
            if (!first) {
                stringBuilder.append("\n");
            }
            stringBuilder.append(optionsGroup.mTitleOption.title);
            if (!TextUtils.isEmpty(sinceDisplayText)) {
                stringBuilder.append(" ").append(since).append(" ").append(sinceDisplayText);
            }

            // Show the comment text as is if it's set,
            // else show the display text of the instruction option, if the user has selected any
            if (!TextUtils.isEmpty(datagramInstance.comment)) {
                stringBuilder.append(" ").append(datagramInstance.comment);
            } else if (optionsGroup.mInstructionOption != null) {
                final DatagramInstance commentDatagramInstance = RecognizedField.getDatagramInstanceByValue(
                        mDatagramInstances, optionsGroup.mInstructionOption.value, false);
                // The instruction option only adds text when its own value is selected and has a
                // display text.
                if (commentDatagramInstance != null && !TextUtils.isEmpty(commentDatagramInstance.displayText)) {
                    stringBuilder.append(" ").append(commentDatagramInstance.displayText);
                }
            }
            first = false;
        }
        return stringBuilder.toString();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // redraw only once the embedded view was added or the options were loaded
        if (!mEmbeddedViewAdded && !mOptionsLoaded) {
            return;
        }
        super.setEnabled(enabled);
        drawWidget();
    }

    void onCheckBoxChecked(CompoundButton checkBoxView, boolean checked) {
        // Delegates to the shared checkbox handler with this widget's instances, then saves in
        // embedded mode.
        ClinicalNotesBooleanWidget.onCheckBoxChecked(checkBoxView, checked, mDatagramInstances, mPdfFieldHolder);
        saveOnEmbeddedView();

        // With the checkbox mark hidden (see addOptionView), selection is shown by the selected
        // background and button text colour instead.
        if (!mShowCheckbox) {
            if (checked) {
                checkBoxView.setBackground(AppCompatResources.getDrawable(mContext,
                        R.drawable.background_selected_radio_button));
                checkBoxView.setTextColor(mContext.getResources().getColor(
                        R.color.textColorButton));
            } else {
                checkBoxView.setBackground(null);
                checkBoxView.setTextColor(mContext.getResources().getColor(
                        R.color.textColorFullBlack));
            }
        }
    }

    void onClear() {
        // Empties the text, disables add until new text arrives, and resets the suggestion filter
        // to show everything.
        mBinding.writingView.setText(new SpannableString(""));
        mBinding.addButton.setEnabled(false);
        filterSuggestions("");
    }

    void onVoiceInputButtonClick() {
        // alternate behaviour of pen input and voice input buttons
        mBinding.penInputButton.setVisibility(View.VISIBLE);
        mBinding.voiceInputButton.setVisibility(View.GONE);

        final String perms[] = {Manifest.permission.RECORD_AUDIO};
        checkPermission(new PermissionResult(0, R.string.perm_desc_speech_recognition,
                perms) {
            @Override
            public void onPermissionResult(int requestCode, String[] permissions, String[] deniedPermissions) {
                // Any denied permission falls back to pen input, which also swaps the buttons
                // back.
                if (deniedPermissions != null && deniedPermissions.length > 0) {
                    onPenInputButtonClick();
                    return;
                }
                onSpeechRecognitionPermissionGranted();
            }
        });
    }

    void onSpeechRecognitionPermissionGranted() {
        // Created and initialised once, in continuous mode. The listener is set on every start
        // because stopSpeechRecognition clears it.
        if (mSpeechRecognizer == null) {
            mSpeechRecognizer = new SpeechRecognizer(mContext);
            mSpeechRecognizer.setContinuous(true);
            mSpeechRecognizer.initSpeechRecognizer();
        }
        mSpeechRecognizer.setSpeechRecognizerListener(mOnSpeechRecognizerListener);
        mSpeechRecognizer.startListening();
        // Touch input is off while listening so strokes do not mix with spoken text;
        // switchToPenInput turns it back on.
        mBinding.writingView.setTouchEnabled(false);
    }

    void stopSpeechRecognition() {
        // Nothing to stop if voice input was never started.
        if (mSpeechRecognizer == null) {
            return;
        }
        mSpeechRecognizer.stopListening();
        mSpeechRecognizer.setSpeechRecognizerListener(null);
    }

    void onPenInputButtonClick() {
        // Unlike switchToPenInput, this also wipes the strokes and the text.
        mBinding.writingView.clear();
        mBinding.writingView.setText(new SpannableString(""));
        switchToPenInput();
    }

    void switchToPenInput() {
        stopSpeechRecognition();
        mBinding.penInputButton.setVisibility(View.GONE);
        mBinding.voiceInputButton.setVisibility(View.VISIBLE);
        mBinding.writingView.setTouchEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Voice input is ended when the widget goes away, so the microphone is not kept.
        if (mBinding != null) {
            switchToPenInput();
        }
        super.onDetachedFromWindow();
    }

    void onAddNewDiagnosis() {
        // Example: "fever since 3 days" splits into 4 words; findSincePosition gives 2, so the
        // since text is "3 days" and the diagnosis is "fever".
        final String diagnosisText = mBinding.writingView.getText();
        if (TextUtils.isEmpty(diagnosisText)) {
            return;
        }
        final String[] words = diagnosisText.split(" ");
        // Text made only of spaces splits into no words.
        if (words.length == 0) {
            return;
        }

        String sinceText = "";
        int end = words.length;
        final int index = findSincePosition(words);
        // A trailing since (index equal to the length) leaves the text unsplit, so the word stays
        // in the diagnosis; a leading since makes the diagnosis empty and nothing is added.
        if (index >= 0 && index < words.length) {
            sinceText = combineWords(words, index, words.length);
            // index points just after the since word, so index - 1 leaves that word out of the
            // diagnosis.
            end = index - 1;
        }

        // Extract only diagnosis leaving out since text
        final String diagnosis = combineWords(words, 0, end);
        if (TextUtils.isEmpty(diagnosis)) {
            return;
        }

        filterSuggestions("");

        // A known option matching by value or title is checked and scrolled into view instead of
        // being added twice; its since text is dropped.
        final View optionView = findViewWithOption(diagnosis);
        if (optionView != null) {
            selectOption(optionView);
            mBinding.formLayoutScroll.postDelayed(() -> mBinding.formLayoutScroll.smoothScrollTo(0, optionView.getTop()), 200);
            onClear();
            return;
        }
        // Unknown text becomes a local option with uniqueId -1 and its own grid entry.
        addDiagnosis(diagnosis, sinceText, createLocalOption(diagnosis));
    }

    /**
     * Starting searching from the end of words
     *
     * @return the index just after the last "since" word, or -1 if there is none
     */
    int findSincePosition(String[] words) {
        // Example: ["a", "since", "b"] returns 2; with no match the result stays -1.
        int index = -1;
        for (int i = words.length; i > 0; i--) {
            if (SINCE_KEYWORD.equalsIgnoreCase(words[i - 1])) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Joins words from start up to, not including, end with single spaces; an empty range such as
     * end 0 gives "".
     */
    String combineWords(String[] words, int start, int end) {
        final StringBuilder builder = new StringBuilder();
        for (int j = start; j < end; j++) {
            builder.append(words[j]);
            builder.append(" ");
        }
        return builder.toString().trim();
    }

    // adds the checkbox of an options group and, if since is accepted, its since label and button
    View addOptionView(ClinicalNotesBooleanWidget.OptionsGroup optionsGroup, final GridLayout grid, final int padding) {

        final CheckBox checkBox = createCheckbox(optionsGroup.mTitleOption, this::onCheckBoxChecked);

        TextView sincesGroupTitle = null;

        View sinceButton = null;

        // A new SinceButton per group shares mDatagramInstances; its update callback is set only
        // in embedded mode, where since changes save at once.
        if (mAcceptSince) {
            sincesGroupTitle = createTextLabel(null, R.id.phr_multi_column_checkbox_field,
                    mContext.getString(R.string.since), 12, padding);

            final SinceButton sinceButtonCallbackWrapper = new SinceButton(mDatagramInstances, this, mContext);
            sinceButton = sinceButtonCallbackWrapper.createSinceButton(optionsGroup.mSinceOption, padding);

            if (mPdfFieldHolder.drawWidgetOnLoad()) {
                sinceButtonCallbackWrapper.setCallback(mSinceValueUpdatedCallback);
                sincesGroupTitle.setOnHoverListener(mOnHoverListener);
                sinceButton.setOnHoverListener(mOnHoverListener);
            }
        }

        if (checkBox != null) {
            checkBox.setPadding(padding, padding, padding, padding);
            // Without the button drawable the checkbox looks like a plain label, and
            // onCheckBoxChecked restyles it on selection.
            if (!mShowCheckbox) {
                checkBox.setButtonDrawable(null);
            }
            if (mPdfFieldHolder.drawWidgetOnLoad()) {
                checkBox.setOnHoverListener(mOnHoverListener);
            }
        }

        // Added in checkbox, label, button order, matching the column count that loadOptions gave
        // the grid.
        ClinicalNotesBooleanWidget.addViews(grid, new View[]{checkBox, sincesGroupTitle, sinceButton});

        if (checkBox != null) {
            final ViewGroup.LayoutParams layoutParams = checkBox.getLayoutParams();
            // Layout params become GridLayout params only once addViews has placed the checkbox,
            // so gravity is set afterwards.
            if (layoutParams instanceof GridLayout.LayoutParams) {
                final GridLayout.LayoutParams params = (GridLayout.LayoutParams) layoutParams;
                params.setGravity(Gravity.LEFT | Gravity.FILL_HORIZONTAL);
            }
        }

        // Returns the checkbox, which may be null, so callers can check it and scroll to it.
        return checkBox;
    }

    DatagramInstance createValueInstance(String dataValue, int unitId, String stringValue) {
        // create a new DatagramInstance
        final DatagramInstance instance = in.zalsavio.smartpen.util.Util.newDatagramInstance(mPdfFieldHolder, null,
                EpisodeUtil.getRecordDateInUTC());
        instance.displayText = dataValue;
        instance.unitId = unitId;
        instance.stringValue = stringValue;

        mDatagramInstances.add(instance);
        // This save runs before addDiagnosis sets the since values, which is why addDiagnosis
        // saves again.
        saveOnEmbeddedView();

        return instance;
    }

    void setSinceValue(final DatagramInstance instance, final String sinceDisplayText) {
        if (instance == null) {
            return;
        }
        // A since text with no numeric part is ignored; otherwise the instance stores the full
        // text, the unit from extractDateUnit and the numeric string.
        final String numericValue = in.zalsavio.videocon.restclient.viewmodel.Util.getNumericString(sinceDisplayText);
        if (TextUtils.isEmpty(numericValue)) {
            return;
        }
        final int keyword = in.zalsavio.videocon.restclient.viewmodel.Util.extractDateUnit(sinceDisplayText);
        instance.setSinceValues(sinceDisplayText, keyword, numericValue);
    }

    @Override
    public boolean isSelected(String value) {
        // Empty values are never selected; others are selected while an instance with that value
        // exists.
        return !TextUtils.isEmpty(value) && RecognizedField.getDatagramInstanceByValue(
                mDatagramInstances, value, false) != null;
    }

    List<Option> buildInstanceOptions(List<Option> optionsList) {
        for (int i = 0; i < optionsList.size(); i++) {
            final Option option = optionsList.get(i);
            if (option != null && !TextUtils.isEmpty(option.value)) {
                // Fetched options are registered under lower-cased values first, so the loop below
                // can tell custom instance values apart.
                mOptionsMap.put(option.value.toLowerCase(), option);
            }
        }

        List<Option> instanceOptionsList = null;
        // Iterate over all values of datagram instances and check if all of them
        // exist in the newly fetched options.
        // Add custom values to options list if they are not found in the newly fetched list of options
        for (DatagramInstance datagramInstance : mDatagramInstances) {
            if (datagramInstance == null || TextUtils.isEmpty(datagramInstance.stringValue)) {
                continue;
            }

            // options are keyed by their lower-case values
            final String valueInDatagramInstance = datagramInstance.stringValue.toLowerCase();
            final Option existingOption = mOptionsMap.get(valueInDatagramInstance);

            // If the value was found in fetched list of options, no need
            // to create and add a new option with that value in the options list
            if (existingOption != null) {
                continue;
            }

            if (instanceOptionsList == null) {
                instanceOptionsList = new ArrayList<>();
            }

            // Values that are the uniqueId of a known suggestion become that suggestion's option.
            Option option = buildOptionFromSuggestion(valueInDatagramInstance);
            if (option == null) {
                // If the option is not in mSuggestions
                String customValue = datagramInstance.stringValue;
                // addDiagnosis stores local options with the value "-1", so their display text is
                // the only record of the custom value.
                if (customValue == null || "-1".equals(customValue)) {
                    customValue = datagramInstance.displayText;
                }
                option = createLocalOption(customValue);
            }
            instanceOptionsList.add(option);
        }
        // Returns null rather than an empty list when every instance value matched a fetched
        // option.
        return instanceOptionsList;
    }

    Option createLocalOption(@NonNull String customValue) {
        final Option option = new Option();
        // -1 marks an option that is neither fetched nor from a suggestion; value and title are
        // both the entered text.
        option.uniqueId = -1;
        option.value = customValue;
        option.title = customValue;
        mOptionsMap.put(option.value.toLowerCase(), option);
        return option;
    }

    View findViewWithOption(String text) {
        // Looks up by lower-cased value first, then by case-insensitive title; with no match the
        // tag stays null for findViewWithTag.
        Option tag = mOptionsMap.get(text.toLowerCase());
        if (tag == null) {
            for (int i = 0; i < mOptionsMap.size(); i++) {
                final Option option = mOptionsMap.valueAt(i);
                if (option != null && option.title != null && option.title.equalsIgnoreCase(text)) {
                    tag = option;
                    break;
                }
            }
        }
        return findViewWithTag(tag);
    }

    void selectOption(View view) {
        try {
            if (view instanceof CheckBox) {
                final CheckBox checkBox = (CheckBox) view;
                // Only unchecked boxes are changed, so an option that is already selected is left
                // as it is; any exception is dropped.
                if (!checkBox.isChecked()) {
                    checkBox.setChecked(true);
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onSelectSuggestion(Suggestion selectedSuggestion, PdfFieldHolder pdfFieldHolder, String dictionaryReferenceId, int rowId, boolean suggestionsConnected) {
        // Suggestions without text are ignored.
        if (selectedSuggestion == null || selectedSuggestion.suggestion == null) {
            return;
        }

        final View optionView = findViewWithOption(selectedSuggestion.suggestion);
        if (optionView != null) {
            selectOption(optionView);
            mBinding.formLayoutScroll.postDelayed(() -> mBinding.formLayoutScroll.smoothScrollTo(0, optionView.getTop()), 200);
            onClear();
            return;
        }

        // A suggestion with no matching view becomes a registered option and is added without
        // since text.
        final Option option = createOptionFromSuggestion(selectedSuggestion);
        addDiagnosis(option.title, null, option);
    }

    void addDiagnosis(String diagnosis, final String sinceText, final Option option) {

        if (mBinding == null) {
            return;
        }

        // Fetched and suggested options store their uniqueId as the value, so local options store
        // "-1" here.
        final String datagramValue = option == null ? diagnosis : String.valueOf(option.uniqueId);
        final DatagramInstance datagramInstance = createValueInstance(diagnosis, 0, datagramValue);
        setSinceValue(datagramInstance, sinceText);

        // Custom groups use one option for both title and since, the same way loadOptions builds
        // its groups.
        ClinicalNotesBooleanWidget.OptionsGroup optionsGroup = createCustomOptionsGroup(option);
        mOptionsGroups.add(optionsGroup);

        final int padding = getResources().getDimensionPixelSize(R.dimen.label_padding);
        View view = addOptionView(optionsGroup, mBinding.formLayout, padding);
        if (view != null) {
            // New views go to the end of the grid, so the scroll targets its bottom; the 200 ms
            // delay gives layout time to place the view.
            mBinding.formLayoutScroll.postDelayed(() -> mBinding.formLayoutScroll.smoothScrollTo(0, view.getBottom()), 200);
            selectOption(view);
        }

        saveOnEmbeddedView();
        onClear();
    }

    void filterSuggestions(CharSequence text) {
        // Filtering happens only for fields that use suggestions and while a callback is set.
        if (mPdfFieldHolder.suggestions && mCallback != null) {
            mCallback.filterSuggestions(mPdfFieldHolder, text);
        }
    }

    /**
     * Requests the options if they still have to be fetched, otherwise draws the widget
     * once the suggestions it needs are available.
     *
     * @return true if view was drawn
     */
    boolean fetchWidgetData() {
        // While options still have to be fetched, the widget shows its waiting state and asks the
        // callback for them; a later options callback calls this again.
        if (mDatagroup.fetchOptions()) {
            // wait for the callback with the options of this widget
            mState = 1;
            showState(mState);
            mCallback.getWidgetOptions(mPdfFieldHolder.fieldInstanceKey, mDatagroup.dictionaryReferenceId);
            return false;
        }

        // Fields that use suggestions wait for a non-empty list, falling back to the field's
        // default suggestions once those are fetched.
        if (mPdfFieldHolder != null && mPdfFieldHolder.suggestions) {
            // fall back to the default suggestions when none were set
            if (mPdfFieldHolder.hasDefaultSuggestionsFetched()
                    && (mSuggestions == null || mSuggestions.isEmpty())) {
                mSuggestions = mPdfFieldHolder.getDefaultSuggestions();
            }
            if (mSuggestions == null || mSuggestions.isEmpty()) {
                return false;
            }
        }

        drawWidget();

        return true;
    }

    @Override
    public void setSuggestions(PdfFieldHolder pdfFieldHolder, String dictionaryReferenceId, List<Suggestion> suggestions) {
        super.setSuggestions(pdfFieldHolder, dictionaryReferenceId, suggestions);

        // return if suggestions already fetched
        if (mSuggestions != null) {
            return;
        }

        // A null delivery is stored as an empty list, so it still counts as fetched and later
        // calls return early.
        mSuggestions = suggestions == null ? Collections.emptyList() : suggestions;
        if (fetchWidgetData() && mCallback != null && mBinding != null) {
            mCallback.requestResize(mBinding.rootLayout, mPdfFieldHolder);
        }
    }

    Option buildOptionFromSuggestion(String valueInDatagramInstance) {
        if (mSuggestions == null || mSuggestions.isEmpty() || TextUtils.isEmpty(valueInDatagramInstance)) {
            return null;
        }
        int uid;
        try {
            // Stored values of suggested options are uniqueIds, so only numeric text can match;
            // "42" finds the suggestion with uniqueId 42, while "fever" returns null.
            uid = Integer.parseInt(valueInDatagramInstance);
        } catch (NumberFormatException ex) {
            return null;
        }

        for (Suggestion suggestion : mSuggestions) {
            if (suggestion == null) {
                continue;
            }
            if (suggestion.uniqueId == uid) {
                return createOptionFromSuggestion(suggestion);
            }
        }
        return null;
    }

    Option createOptionFromSuggestion(@NonNull final Suggestion suggestion) {
        final Option option = new Option();
        in.zalsavio.smartpen.util.Util.setOptionFromSuggestion(option, suggestion);
        // Registered under the lower-cased value so later written text finds this option.
        mOptionsMap.put(option.value.toLowerCase(), option);
        return option;
    }

    int loadOptions(final List<Option> options) {
        final int numOfColumns = getNumberOfColumns();
        // Example: 2 columns with since accepted give 2 * 3 = 6 grid columns; without since, 2.
        final int total = numOfColumns * (!mAcceptSince ? OPTIONS_PER_COLUMN : DEF_VIEWS_PER_COLUMN);

        List<Option> titleList = in.zalsavio.smartpen.util.Util.buildOptionsList(options, mDatagramInstances,
                mFormFieldInstance, mSuggestions, mOptionsMap);
        // Each group takes one option, and the lambda makes that option serve as both the title
        // and the since option.
        ClinicalNotesBooleanWidget.buildOptionsGroup(titleList, null, numOfColumns, OPTIONS_PER_COLUMN, mOptionsGroups,
                (optionsGroup, stringOptionList, index) -> {
                    optionsGroup.mTitleOption = Util.getItemOrDefault(stringOptionList, index, null);
                    optionsGroup.mSinceOption = optionsGroup.mTitleOption;
                });
        return total;
    }

    ClinicalNotesBooleanWidget.OptionsGroup createCustomOptionsGroup(final Option option) {
        final ClinicalNotesBooleanWidget.OptionsGroup optionsGroup = new ClinicalNotesBooleanWidget.OptionsGroup();
        optionsGroup.mTitleOption = option;
        optionsGroup.mSinceOption = option;
        return optionsGroup;
    }

    void clearFieldInternal() {
        if (mCallback != null) {
            // The callback clears the stored data first, then the view is reset.
            mCallback.onClearFieldData(mPdfFieldHolder);
        }
        mBinding.writingView.clear();
        // Every checkbox in the grid is unchecked; since labels and buttons are left as they are.
        for (int index = 0; index < mBinding.formLayout.getChildCount(); index++) {
            final View child = mBinding.formLayout.getChildAt(index);
            if (child instanceof CheckBox) {
                ((CheckBox) child).setChecked(false);
            }
        }
        invalidate();
    }

    void showKeyboard() {
        final String text = mBinding.writingView.getText();
        // Opens the correction dialog only when something has been written; its listener adds the
        // corrected text as a diagnosis.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        KeyboardDialog keyboardDialog = new KeyboardDialog();
        keyboardDialog.setErrorCompensatedText(text);
        keyboardDialog.setListener(mKeyboardDialogListener);
        keyboardDialog.show(mFragmentActivity.getSupportFragmentManager(), KeyboardDialog.TAG_NAME);
    }

    InlineWritingViewEx.Listener mWritingViewListener = new InlineWritingViewEx.Listener() {
        @Override
        public void onTextChange(final String text) {
            // process on the UI thread
            mBinding.rootLayout.post(() -> {
                try {
                    final String withoutNullChars = in.zalsavio.smartpen.base.Util.removeTextNullCharacters(text);
                    // A lone written "-" clears the input instead of being added; any exception in
                    // this handling is dropped.
                    if (!TextUtils.isEmpty(withoutNullChars) && withoutNullChars.equalsIgnoreCase("-")) {
                        DiagnosisWidget.this.onClear();
                        return;
                    }
                    mBinding.addButton.setEnabled(true);
                    filterSuggestions(withoutNullChars);
                } catch (Exception ignored) {
                }
            });
        }

        @Override
        public void onClear(final int errorCode) {
            DiagnosisWidget.this.onClear();
        }

        @Override
        public void onFocus() {
            // Focusing the writing area opens the keyboard dialog with the current text.
            showKeyboard();
        }

        @Override
        public void onDeleteAll() {
            DiagnosisWidget.this.onClear();
        }
    };

    SpeechRecognizer.SpeechRecognizerListener mOnSpeechRecognizerListener = new SpeechRecognizer.SpeechRecognizerListener() {
        @Override
        public void onReadyForSpeech(Bundle bundle) {
            // the view is already detached
            if (mBinding == null) {
                return;
            }
            mBinding.writingView.setText(new SpannableString(mContext.getString(R.string.speech_recognizer_ready)));
        }

        @Override
        public void onBeginningOfSpeech() {
            // the view is already detached
            if (mBinding == null) {
                return;
            }
            mBinding.writingView.setText(new SpannableString(mContext.getString(R.string.speech_recognizer_speech_begin)));
        }

        @Override
        public void onRmsChanged(float rmsdB) {

        }

        @Override
        public void onBufferReceived(byte[] buffer) {

        }

        @Override
        public void onEndOfSpeech() {
            // Listening stops only for a non-continuous recognizer; the one created here is
            // continuous, so it runs until switchToPenInput.
            if (!mSpeechRecognizer.isContinuous()) {
                // stop the speech recognition
                mSpeechRecognizer.stopListening();
            }
        }

        @Override
        public void onError(int error, String errorMessage) {
            // the view is already detached
            if (mBinding == null) {
                return;
            }
            // Recognizer errors are shown as text in the writing area.
            mBinding.writingView.setText(new SpannableString(errorMessage));
        }

        @Override
        public void onResult(final String text) {
            // the view is already detached
            if (mBinding == null) {
                return;
            }
            if (text == null) {
                return;
            }
            // Blank results change nothing in the view.
            final String trimmedText = text.trim();
            if (trimmedText.isEmpty()) {
                return;
            }

            // show the result
            mBinding.writingView.setText(new SpannableString(trimmedText));
            mBinding.addButton.setEnabled(true);
            filterSuggestions(trimmedText);

            // switch back to pen input
            switchToPenInput();
        }

        @Override
        public void onEvent(int eventType, Bundle params) {

        }
    };

    /**
     * Since-button changes save straight away; only wired in embedded mode.
     */
    SinceButton.Callback mSinceValueUpdatedCallback = this::saveOnEmbeddedView;

    View.OnHoverListener mOnHoverListener = (v, event) -> {
        // Applies only on hover enter, in embedded mode, and not when read-only.
        if (!isReadOnlyMode() && mPdfFieldHolder.drawWidgetOnLoad() && (event.getActionMasked() == MotionEvent.ACTION_HOVER_ENTER)) {
            mCallback.showFieldSuggestions(mPdfFieldHolder, true);
        }
        // Returning false leaves the hover event unconsumed.
        return false;
    };

    KeyboardDialog.KeyboardDialogListener mKeyboardDialogListener = new KeyboardDialog.KeyboardDialogListener() {
        @Override
        public void onSave(int datagramUid, int rowId, TreatmentItem treatmentItem, int actionId, String text, boolean addNewItem) {
            // The dialog's text replaces the written text and is added at once; empty text leaves
            // add disabled and onAddNewDiagnosis returns without adding.
            mBinding.writingView.setText(new SpannableString(text));
            mBinding.addButton.setEnabled(!TextUtils.isEmpty(text));
            onAddNewDiagnosis();
        }

        @Override
        public void onClear() {

        }
    };
}
