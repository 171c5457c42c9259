/*
 * Shows a list of investigation rows, each backed by a DatagramInstance, either inline on the form
 * or as a popup with Cancel/OK buttons. Pen recognition, the keyboard dialog, the sub-field popup
 * and suggestion picks all go through the adapter listener or the select callbacks into the add,
 * clear and delete methods. Those methods edit the row's instance in mDatagramInstances, then
 * rebuild a numbered display text and write it to the form field. mWidgetData holds the rows and
 * mAdapter renders them. init must run first, because drawWidget creates mBinding and most methods
 * dereference it or mAdapter.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutInvestigationWritingWidgetBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.util.PermissionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-field id 11 is the one whose title label is investigationTitleLabel, and id 12 the one tied
 * to descriptionTitleLabel. Every branch below splits on these two ids.
 */
public class InvestigationWritingWidget extends BaseWidget {

    public static final String TAG = InvestigationWritingWidget.class.getName();

    /**
     * Goes between the row number and the text, giving "1. CBC".
     */
    static final String FIELD_SEPARATOR = " ";
    /**
     * Goes between the investigation and its description, only when both are present.
     */
    static final String FIELD_SEPARATOR_2 = " - ";

    /**
     * The instances this widget owns. createTreatmentDgInstance and mergeDatagramInstances append
     * to it, and deleteRow removes from it. The whole list goes to the save callback and to
     * setDatagramInstances. It is final, so loadWidgetData refills this same list and never
     * replaces it.
     */
    final List<DatagramInstance> mDatagramInstances = new ArrayList<>();
    /**
     * Field initializers run after the BaseWidget constructor, so mContext here is whatever that
     * constructor left.
     */
    final GestureDetector mDescTitleGDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning false leaves the double tap unconsumed while the binding or data group is
            // not ready.
            if (mContext == null || mBinding == null || mDatagroup == null) {
                return false;
            }
            // A double tap on the description title shows the definition of sub-field 12.
            Util.showSubFieldDefinition(mContext, 12, mBinding.descriptionTitleLabel, mDatagroup.subFields);
            return true;
        }

        // The touch listener returns this detector's result. Returning true on the first touch
        // keeps the later events of the gesture coming to the label, which double-tap detection
        // needs.
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    });
    final GestureDetector mInvestigationTitleGDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mContext == null || mBinding == null || mDatagroup == null) {
                return false;
            }
            // A double tap on the investigation title shows the definition of sub-field 11.
            Util.showSubFieldDefinition(mContext, 11, mBinding.investigationTitleLabel, mDatagroup.subFields);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    });
    /**
     * Holds the row order. loadWidgetData creates it once and then only reloads it.
     */
    InvestigationWidgetData mWidgetData;
    LayoutInvestigationWritingWidgetBinding mBinding;
    InvestigationWritingWidgetAdapter mAdapter;
    /**
     * Receives row events from the adapter. Every handler except onRemoveItem and a read-only
     * hover first shows the floating toolbar.
     */
    InvestigationWritingWidgetAdapter.Listener mAdapterListener = new InvestigationWritingWidgetAdapter.Listener() {
        @Override
        public void onFieldValueChanged(int adapterPosition, int targetFieldId, int targetFieldRowId, String value) {
            showFloatingToolbar();
            if (targetFieldId == 11) {
                onInvestigationRecognized(adapterPosition, targetFieldId, targetFieldRowId, value);
            } else if (targetFieldId == 12) {
                onInvestigationDescRecognized(adapterPosition, targetFieldId, targetFieldRowId, value);
            }
        }

        // Requests suggestions for the focused cell. If the sub-field has no dictionary reference,
        // the request goes with an empty datagram id and mode 5. Otherwise it carries the
        // sub-field's datagram id and mode 3. Only when resultDisplayMode is 2 does it also open
        // an editor: the keyboard for field 11, or the sub-field popup in mode 22 with suggestions
        // shown for field 12.
        @Override
        public void onFieldFocused(int adapterPosition, int targetFieldId, int targetFieldRowId, String appendedText, CharSequence filterText, int resultDisplayMode) {
            showFloatingToolbar();
            String dictionaryRefId = Util.getSubFieldDicRefId(targetFieldId, mDatagroup.subFields);
            if (TextUtils.isEmpty(dictionaryRefId)) {
                if (mCallback != null) {
                    mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryRefId, "", appendedText, filterText, targetFieldId, targetFieldRowId, 5);
                }
            } else {
                String dictionaryRefDatagramId = Util.getSubFieldDatagramId(targetFieldId, mDatagroup.subFields);
                if (mCallback != null) {
                    mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryRefId, dictionaryRefDatagramId, appendedText, filterText, targetFieldId, targetFieldRowId, 3);
                }
            }
            if (resultDisplayMode == 2) {
                if (targetFieldId == 11) {
                    showKeyboard(adapterPosition, targetFieldId, targetFieldRowId);
                } else if (targetFieldId == 12) {
                    showSubFieldWidget(adapterPosition, targetFieldId, targetFieldRowId, 22, true);
                }
            }
        }

        @Override
        public void onClearField(int adapterPosition, int targetFieldId, int targetFieldRowId) {
            showFloatingToolbar();
            if (targetFieldId == 11) {
                clearInvestigation(adapterPosition, targetFieldId, targetFieldRowId);
            } else if (targetFieldId == 12) {
                clearInvestigationDesc(adapterPosition, targetFieldId, targetFieldRowId);
            }
        }

        // Opens the description popup in the same mode as a focus does, but without suggestions.
        @Override
        public void onDescWidgetClicked(int adapterPosition, int targetFieldId, int targetFieldRowId) {
            showFloatingToolbar();
            showSubFieldWidget(adapterPosition, targetFieldId, targetFieldRowId, 22, false);
        }

        @Override
        public void onRemoveItem(int adapterPosition) {
            deleteRow(adapterPosition);
        }

        // Hover is ignored in read-only mode, and only the start of a hover (isHovering true)
        // acts.
        @Override
        public void onHoverEvent(int adapterPosition, boolean isHovering) {
            if (isReadOnlyMode()) {
                return;
            }

            if (isHovering) {
                showFloatingToolbar();
                focusField();
            }
        }
    };
    /**
     * The dialog reports the source of the value. updateEditFieldText stores it as recognized text
     * only when source is 2.
     */
    KeyboardDialog.KeyboardDialogListener mKeyboardDialogListener = new KeyboardDialog.KeyboardDialogListener() {
        @Override
        public void onSave(int fieldId, int fieldRowId, TreatmentItem treatmentItem, int source, String value, boolean addToDictionary) {
            updateEditFieldText(fieldId, fieldRowId, value, source);
        }

        @Override
        public void onClear() {
            // no action required
        }
    };
    /**
     * Saves from the sub-field popup pass source 0, so they never overwrite a row's recognized
     * investigation text.
     */
    RecordEditorSubFieldWidgetView.SubFieldWidgetListeners mSubFieldWidgetListeners = new RecordEditorSubFieldWidgetView.SubFieldWidgetListeners() {
        @Override
        public void onSave(int targetFieldId, int targetFieldRowId, RecordEditorSubFieldWidgetView.SubFieldWidgetData subFieldWidgetData) {
            updateEditFieldText(targetFieldId, targetFieldRowId, subFieldWidgetData.value, 0);
        }

        @Override
        public void onShowContentTemplates(int targetFieldId, int targetFieldRowId) {
            if (mCallback != null) {
                mCallback.showContentTemplates();
            }
        }

        @Override
        public void checkPermission(PermissionResult permissionResult) {
            if (mCallback != null) {
                mCallback.checkPermission(permissionResult);
            }
        }
    };

    public InvestigationWritingWidget(Context context) {
        super(context);
    }

    public InvestigationWritingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvestigationWritingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * isValid is checked only after initialiseDatagrams. When it fails, nothing is drawn and
     * mBinding stays null, so later calls that need the binding return early or must not be
     * reached.
     */
    @Override
    public void init(FragmentActivity fragmentActivity) {
        super.init(fragmentActivity);
        initialiseDatagrams();
        if (!isValid()) {
            return;
        }

        drawWidget();
    }

    /**
     * Acts only for an inline widget that is currently shown. It reloads rows from the form field
     * instance and rebinds the adapter, which relies on drawWidget having already set mBinding.
     */
    @Override
    public void refreshOnEditMode() {
        if (!mPdfFieldHolder.drawWidgetOnLoad()) {
            return;
        }

        if (!isShown()) {
            return;
        }

        loadWidgetData();
        updateAdapter();
    }

    /**
     * Refills mDatagramInstances from the form field instance, then rebuilds the row order,
     * padding to the default row count.
     */
    void loadWidgetData() {
        if (mWidgetData == null) {
            mWidgetData = new InvestigationWidgetData();
        }

        Util.buildLocalDatagramInstances(mFormFieldInstance, mDatagramInstances);
        int defaultItemCount = getDefaultItemCount();
        mWidgetData.loadDgInstanceOrders(mDatagramInstances, defaultItemCount, isReadOnlyMode());
    }

    /**
     * Inline read-only shows exactly as many rows as there are instances, for example 3 instances
     * give 3 rows. Inline editable uses 10 rows, and the popup form uses 6.
     */
    int getDefaultItemCount() {
        if (mPdfFieldHolder.drawWidgetOnLoad()) {
            if (isReadOnlyMode()) {
                return mDatagramInstances == null ? 0 : mDatagramInstances.size();
            } else {
                return 10;
            }
        }

        return 6;
    }

    /**
     * Inflates the layout only while mBinding is null. On a redraw, view stays null, so listeners
     * and sizing are reapplied but the view is not added a second time.
     */
    void drawWidget() {
        loadWidgetData();
        View view = null;
        if (mBinding == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_investigation_writing_widget, null);
            mBinding = DataBindingUtil.bind(view);
            // If binding fails, the widget returns without adding any view.
            if (mBinding == null) {
                return;
            }
        }

        mBinding.investigationTitleLabel.setOnTouchListener((v, event) -> mInvestigationTitleGDetector.onTouchEvent(event));
        mBinding.descriptionTitleLabel.setOnTouchListener((v, event) -> mDescTitleGDetector.onTouchEvent(event));

        // Rows are laid out vertically, and the list does not take part in nested scrolling with
        // its parent.
        mBinding.investigationListRecyclerView.setHasFixedSize(true);
        mBinding.investigationListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.investigationListRecyclerView.setNestedScrollingEnabled(false);
        updateAdapter();

        // Inline widgets hide the footer and size the root to mWidth by mHeight, but only when
        // both are positive. Popup widgets get a minimum height from a dimension resource, a title
        // and Cancel/OK buttons.
        boolean inlineWidget = mPdfFieldHolder.drawWidgetOnLoad();
        if (inlineWidget) {
            mBinding.footerButtonBar.setVisibility(GONE);
            if (mWidth > 0 && mHeight > 0) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mWidth, mHeight);
                params.setMargins(0, 0, 0, 0);
                mBinding.rootLayout.setLayoutParams(params);
                mBinding.rootLayout.setMinimumHeight(mHeight);
            }
        } else {
            mBinding.rootLayout.setMinimumHeight(mContext.getResources().getDimensionPixelSize(R.dimen.prescription_widget_width));
            mBinding.footerButtonBar.setVisibility(VISIBLE);
            mBinding.titleLabel.setText(getWidgetName());
            mBinding.cancelFooterButton.setOnClickListener(v -> close());
            mBinding.okFooterButton.setOnClickListener(v -> onSaveClick());
        }

        // A non-null view means it was inflated in this call and is not yet attached.
        if (view != null) {
            addView(view);
        }
    }

    /**
     * Creates the adapter and attaches the row listener on the first call only. Later calls push
     * the current rows, recognizer and holder into the same adapter. It dereferences mBinding, so
     * it needs drawWidget to have bound the layout.
     */
    void updateAdapter() {
        if (mAdapter == null) {
            mAdapter = new InvestigationWritingWidgetAdapter(mContext, mWidgetData, mBackgroundStrokeRecognizer, mPdfFieldHolder);
            mAdapter.setListener(mAdapterListener);
        } else {
            mAdapter.setResult(mWidgetData, mBackgroundStrokeRecognizer, mPdfFieldHolder);
        }
        mBinding.investigationListRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Forwards the enabled state only when the binding exists, the list is visible and the adapter
     * has been created. Otherwise only the base view state changes.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mBinding == null) {
            return;
        }

        if (mBinding.investigationListRecyclerView.getVisibility() != VISIBLE) {
            return;
        }

        if (mAdapter == null) {
            return;
        }
        mAdapter.setEnabled(enabled);
    }

    /**
     * After the recognizer is replaced, rebinds the adapter so rows use it and re-enables input.
     * This is skipped while the list is unbound or hidden.
     */
    @Override
    public void setBackgroundStrokeRecognizer(BackgroundStrokeRecognizer recognizer) {
        super.setBackgroundStrokeRecognizer(recognizer);
        if (mBinding == null) {
            return;
        }

        if (mBinding.investigationListRecyclerView.getVisibility() != VISIBLE) {
            return;
        }

        updateAdapter();
        mAdapter.setEnabled(true);
    }

    /**
     * On the first touch of a gesture, asks the enclosing scroll view not to intercept, so the
     * rest of the gesture reaches this widget and does not scroll the page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (mCallback.getParentScrollView() != null) {
                mCallback.getParentScrollView().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Takes the first non-empty name in this order: the widget's "title" property, then
     * mWidget.title, then the holder's widget name. For example, an empty property and a title of
     * "Labs" give "Labs".
     */
    @Override
    public String getWidgetName() {
        String name = mWidget == null ? "" : in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue(mWidget.getProperties(), "title", "");
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        if (mWidget != null) {
            if (!TextUtils.isEmpty(mWidget.title)) {
                return mWidget.title;
            }
        }
        return mPdfFieldHolder.getWidgetName();
    }

    void close() {
        ClinicalNotesBooleanWidget.dismiss(mCallback, mPdfFieldHolder);
    }

    void onSaveClick() {
        save();
    }

    /**
     * Hands the whole instance list to the callback, then writes the display text into the form
     * field and drops the error-compensation suggestions cached on the holder. It always reports
     * success.
     */
    @Override
    public boolean save() {
        if (mCallback != null) {
            mCallback.saveDatagramInstanceDrugJson(mDatagramInstances);
        }
        updateFieldInstanceDgInstances();
        mPdfFieldHolder.clearDictionaryECSuggestions();
        return true;
    }

    /**
     * Builds the display text from the rows before storing the instance list. The last action id
     * is resolved from the form field instance as it stands before updateSelectedValue runs, then
     * set on the returned field when there is one. The last updateSelectedValue flag is true only
     * for popup widgets.
     */
    void updateFieldInstanceDgInstances() {
        String displayText = filterAndBuildDisplayText();
        setDatagramInstances(mDatagramInstances);
        int actionId = Util.resolveLastActionId(mFormFieldInstance, displayText);
        RecognizedField field = updateSelectedValue(1, displayText, displayText, true, !mPdfFieldHolder.drawWidgetOnLoad());
        if (field != null) {
            field.setLastActionId(actionId);
        }
        in.zalsavio.smartpen.util.Util.updateWidgetPdfFormFieldInstance(field, mPdfFieldHolder);
    }

    /**
     * Writes through to the form field only for a non-empty row in an inline widget. Popup widgets
     * wait for save, and empty rows change nothing here.
     */
    void updateFieldInstance(InvestigationItem item) {
        if (item == null || item.isEmpty()) {
            return;
        }

        boolean inlineWidget = mPdfFieldHolder.drawWidgetOnLoad();
        if (!inlineWidget) {
            return;
        }

        if (mCallback != null) {
            // Only this row's instance goes to the callback, but the display text is rebuilt from
            // all rows.
            mCallback.saveDatagramInstanceDrugJson(item.mDgInstance);
        }
        updateFieldInstanceDgInstances();
    }

    /**
     * Finds the row by its row id through the adapter, then maps the suggestion's dictionary to a
     * sub-field id. For the description, the popup is closed first. When the option has a uniqueId
     * other than -1, any stored recognized description is cleared, since the text now comes from
     * the dictionary.
     */
    @Override
    public void onSelectSuggestion(Suggestion suggestion, PdfFieldHolder pdfFieldHolder, String dictionaryRefId, int targetFieldRowId, boolean clearSuggestions) {
        if (suggestion == null || TextUtils.isEmpty(suggestion.suggestion)) {
            return;
        }

        if (mAdapter == null) {
            Log.e(TAG, "onSelectSuggestion mAdapter is null");
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.message_update_dosage_failed));
            return;
        }

        InvestigationItem investigationItem = mAdapter.getOrderItem(targetFieldRowId);
        if (investigationItem == null) {
            Log.e(TAG, "onSelectSuggestion InvestigationItem is null");
            return;
        }

        Option option = new Option();
        in.zalsavio.smartpen.util.Util.setOptionFromSuggestion(option, suggestion);
        int targetFieldId = Util.getSubFieldId(dictionaryRefId, mDatagroup.subFields);
        if (targetFieldId == 11) {
            addInvestigation(option, investigationItem);
        } else if (targetFieldId == 12) {
            dismissSubFieldWidget();
            addInvestigationDesc(option.title, investigationItem);
            if (option.uniqueId != -1 && !TextUtils.isEmpty(investigationItem.mInvestigationDescRT)) {
                investigationItem.mInvestigationDescRT = "";
            }
        }
    }

    /**
     * With display type 3, the suggestion is applied to whichever sub-field its dictionary maps
     * to. With any other type, it is applied only when it matches the row's current investigation,
     * ignoring case. For example, a row holding "cbc" accepts "CBC" and ignores "ESR".
     */
    @Override
    public void onSelectSubFieldSuggestion(Suggestion suggestion, PdfFieldHolder pdfFieldHolder, int targetFieldId, String targetFieldInstanceId, String targetFieldDgId, String targetFieldDicRefId, int dictionaryId, int targetFieldRowId, int displayTypeId) {
        if (suggestion == null || TextUtils.isEmpty(suggestion.suggestion)) {
            return;
        }

        if (mAdapter == null) {
            Log.e(TAG, "onSelectSuggestion mAdapter is null");
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.message_update_dosage_failed));
            return;
        }

        InvestigationItem investigationItem = mAdapter.getOrderItem(targetFieldRowId);
        if (investigationItem == null) {
            Log.e(TAG, "onSelectSuggestion treatmentItem is null");
            return;
        }

        if (displayTypeId == 3) {
            int subFieldId = Util.getSubFieldId(targetFieldDicRefId, mDatagroup.subFields);
            if (subFieldId == 11) {
                Option option = new Option();
                in.zalsavio.smartpen.util.Util.setOptionFromSuggestion(option, suggestion);
                addInvestigation(option, investigationItem);

            } else if (subFieldId == 12) {
                addInvestigationDesc(suggestion.suggestion, investigationItem);
            }
        } else {
            if (!investigationItem.getInvestigation().equalsIgnoreCase(suggestion.suggestion)) {
                return;
            }

            Option option = new Option();
            in.zalsavio.smartpen.util.Util.setOptionFromSuggestion(option, suggestion);
            addInvestigation(option, investigationItem);
        }
    }

    /**
     * Applies the recognized text as a local option first, then keeps the raw text as the row's
     * recognized investigation, then asks for corrected suggestions for that text.
     */
    void onInvestigationRecognized(int adapterPosition, int targetFieldId, int targetFieldRowId, String value) {
        InvestigationItem investigationItem = mWidgetData.getItemAt(adapterPosition);
        if (investigationItem == null) {
            Log.e(TAG, "onDrugNameRecognized treatmentItem is null");
            return;
        }
        Option option = in.zalsavio.smartpen.util.Util.createLocalOption(value);
        addInvestigation(option, investigationItem);
        investigationItem.mInvestigationRT = value;
        executeErrorCompensation(targetFieldId, targetFieldRowId, value);
    }

    /**
     * Same order as the investigation case, but for the description text.
     */
    void onInvestigationDescRecognized(int adapterPosition, int targetFieldId, int targetFieldRowId, String value) {
        InvestigationItem investigationItem = mWidgetData.getItemAt(adapterPosition);
        if (investigationItem == null) {
            Log.e(TAG, "onDrugNameRecognized treatmentItem is null");
            return;
        }
        addInvestigationDesc(value, investigationItem);
        investigationItem.mInvestigationDescRT = value;
        executeErrorCompensation(targetFieldId, targetFieldRowId, value);
    }

    /**
     * Asks for suggestions only when the sub-field has a datagram id. The recognized value is sent
     * as the filter text, with mode 3.
     */
    void executeErrorCompensation(int targetFieldId, int targetFieldRowId, String value) {
        String dgId = Util.getSubFieldDatagramId(targetFieldId, mDatagroup.subFields);
        if (TextUtils.isEmpty(dgId)) {
            return;
        }

        String dictionaryId = Util.getSubFieldDicRefId(targetFieldId, mDatagroup.subFields);
        if (mCallback != null) {
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryId, dgId, "", value, targetFieldId, targetFieldRowId, 3);
        }
    }

    /**
     * The row position is read before any instance is created. createTreatmentDgInstance only
     * appends empty rows, so the position stays valid. An option with uniqueId -1 marks the row as
     * not validated, and any other id marks it as dictionary data. This needs mAdapter to exist.
     */
    void addInvestigation(Option option, InvestigationItem item) {
        int notifyPosition = mWidgetData.getItemPosition(item);
        if (item.mDgInstance == null) {
            createTreatmentDgInstance(option, item);
        } else {
            in.zalsavio.smartpen.util.Util.updateDatagramInstance(item.mDgInstance, mPdfFieldHolder, option, EpisodeUtil.getRecordDateInUTC());
        }
        item.setInvestigationDataState(option.uniqueId == -1 ? InvestigationItem.DATA_STATE_NOT_VALIDATED : InvestigationItem.DATA_STATE_DICTIONARY_DATA);
        updateFieldInstance(item);
        mAdapter.notifyDataChange(notifyPosition);
    }

    /**
     * A description can arrive before any investigation, so the instance is created with no option
     * in that case.
     */
    void addInvestigationDesc(String value, InvestigationItem item) {
        int notifyPosition = mWidgetData.getItemPosition(item);
        if (item.mDgInstance == null) {
            createTreatmentDgInstance(null, item);
        }
        item.setInvestigationDesc(value);
        updateFieldInstance(item);
        mAdapter.notifyDataChange(notifyPosition);
    }

    /**
     * Clears the investigation values on the row's instance but keeps the instance. It also resets
     * the recognized text, the data state and the formulary flag, then refreshes the row and
     * clears its suggestions.
     */
    void clearInvestigation(int adapterPosition, int targetFieldId, int targetFieldRowId) {
        if (mAdapter == null) {
            Log.e(TAG, "clearInvestigation mAdapter is null");
            return;
        }

        InvestigationItem investigationItem = mWidgetData.getItemAt(adapterPosition);
        if (investigationItem == null) {
            Log.e(TAG, "clearInvestigation investigationItem is null");
            return;
        }

        in.zalsavio.smartpen.util.Util.clearDgInstanceDrugInstance(investigationItem.mDgInstance);
        investigationItem.mInvestigationRT = "";
        investigationItem.setInvestigationDataState(0);
        if (investigationItem.mAddToFormulary) {
            investigationItem.mAddToFormulary = false;
        }
        // updateFieldInstance skips empty rows. A row that has just become empty on an inline
        // widget therefore needs a full rebuild, so its text leaves the form field.
        if (investigationItem.isEmpty() && mPdfFieldHolder.drawWidgetOnLoad()) {
            updateFieldInstanceDgInstances();
        } else {
            updateFieldInstance(investigationItem);
        }
        mAdapter.notifyDataChange(adapterPosition);

        clearFieldSuggestions(targetFieldId, targetFieldRowId);
    }

    /**
     * With no instance there is no description to clear. Otherwise, the description is cleared by
     * emptying the instance's comment, and the form field is then updated the same way as for the
     * investigation.
     */
    void clearInvestigationDesc(int adapterPosition, int targetFieldId, int targetFieldRowId) {
        if (mAdapter == null) {
            Log.e(TAG, "clearInvestigationDesc mAdapter is null");
            return;
        }

        InvestigationItem investigationItem = mWidgetData.getItemAt(adapterPosition);
        if (investigationItem == null) {
            Log.e(TAG, "clearInvestigationDesc investigationItem is null");
            return;
        }

        if (investigationItem.mDgInstance == null) {
            return;
        }

        investigationItem.mDgInstance.comment = "";
        if (investigationItem.isEmpty() && mPdfFieldHolder.drawWidgetOnLoad()) {
            updateFieldInstanceDgInstances();
        } else {
            updateFieldInstance(investigationItem);
        }
        mAdapter.notifyDataChange(adapterPosition);

        clearFieldSuggestions(targetFieldId, targetFieldRowId);
    }

    /**
     * Re-requests the field's suggestions with an empty filter, using the same dictionary/datagram
     * split as onFieldFocused. When the sub-field has a datagram id, the error-compensation
     * suggestions cached for this dictionary and row are removed first.
     */
    void clearFieldSuggestions(int targetFieldId, int targetFieldRowId) {
        String dgId = Util.getSubFieldDatagramId(targetFieldId, mDatagroup.subFields);
        String dictionaryId = Util.getSubFieldDicRefId(targetFieldId, mDatagroup.subFields);
        if (TextUtils.isEmpty(dgId)) {
            if (mCallback != null) {
                mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryId, "", "", "", targetFieldId, targetFieldRowId, 5);
            }
        } else {
            String key = Util.makeSubFieldDicSuggestionsKey(dictionaryId, targetFieldRowId);
            mPdfFieldHolder.removeDictionaryECSuggestions(key);

            if (mCallback != null) {
                mCallback.getSubFieldSuggestions(mPdfFieldHolder, dictionaryId, dgId, "", "", targetFieldId, targetFieldRowId, 3);
            }
        }
    }

    /**
     * Empty rows are never deleted. The row's instance is removed from the list, and then the row
     * is removed from the data and the adapter.
     */
    void deleteRow(int adapterPosition) {
        if (mAdapter == null) {
            Log.e(TAG, "deleteRow mAdapter is null");
            return;
        }

        InvestigationItem investigationItem = mWidgetData.getItemAt(adapterPosition);
        if (investigationItem == null) {
            Log.e(TAG, "deleteRow investigationItem is null");
            return;
        }

        if (investigationItem.isEmpty()) {
            return;
        }

        in.zalsavio.smartpen.util.Util.removeDatagramInstance(investigationItem.mDgInstance, mDatagramInstances);
        mWidgetData.removeItem(adapterPosition);
        mAdapter.notifyItemRemoved(adapterPosition);
        // The removed row still holds its data, so this rebuilds the form field text from the
        // remaining rows on inline widgets.
        updateFieldInstance(investigationItem);
        if (mCallback != null) {
            // Row and field ids of -1 with empty references point the suggestion request at no
            // field.
            mCallback.getSubFieldSuggestions(mPdfFieldHolder, "", "", "", "", -1, -1, 3);
        }
        // Restores the spare empty rows the deletion may have used up.
        addEmptyRows();
    }

    /**
     * Gives the row a new instance with data type 20, adds it to the owned list and counter, and
     * links it to the row. Empty rows are then topped up, so filling a row still leaves spare rows
     * below it.
     */
    void createTreatmentDgInstance(Option suggestion, InvestigationItem item) {
        DatagramInstance datagramInstance = in.zalsavio.smartpen.util.Util.newDatagramInstance(mPdfFieldHolder, suggestion, EpisodeUtil.getRecordDateInUTC());
        datagramInstance.dataTypeId = 20;

        mDatagramInstances.add(datagramInstance);
        mWidgetData.mMedicinesSize++;
        item.mDgInstance = datagramInstance;
        addEmptyRows();
    }

    /**
     * First counts the empty non-null rows. With fewer than 2 empty rows, it adds enough to reach
     * 2: 0 empty rows add 2 and 1 adds 1. Otherwise it fills up to the default count. For example,
     * an inline editable widget with 6 rows of which 3 are empty adds 10 − 6 = 4 rows. With 12
     * rows of which 2 are empty, it adds nothing.
     */
    void addEmptyRows() {
        int itemSize = mWidgetData.size();
        int emptyCount = 0;
        int i;
        for (i = 0; i < itemSize; i++) {
            InvestigationItem item = mWidgetData.getItemAt(i);
            if (item == null) {
                continue;
            }

            if (item.isEmpty()) {
                emptyCount++;
            }
        }

        int defaultItemCount = getDefaultItemCount();
        boolean addLessRows = emptyCount < 2;
        boolean addMoreRows = itemSize < defaultItemCount;
        if (!addLessRows && !addMoreRows) {
            return;
        }

        int rowsToAdd;

        if (addLessRows) {
            if (emptyCount > 0) {
                rowsToAdd = 2 - emptyCount;
            } else {
                rowsToAdd = 2;
            }
        } else {
            rowsToAdd = Math.max(defaultItemCount - itemSize, 1);
        }

        for (i = 0; i < rowsToAdd; i++) {
            mWidgetData.addEmptyRow();
            mAdapter.notifyItemInserted(itemSize);
        }
    }

    /**
     * Returns an empty string when there are no instances, even if rows exist. Null and empty rows
     * are skipped and not numbered, so rows [CBC, empty, ESR] give "1. CBC" and "2. ESR",
     * separated by a blank line.
     */
    String filterAndBuildDisplayText() {
        if (mDatagramInstances == null || mDatagramInstances.size() == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        if (mWidgetData != null && mWidgetData.size() > 0) {
            int itemSize = mWidgetData.size();
            int displayIndex = 0;
            InvestigationItem item;
            for (int i = 0; i < itemSize; i++) {
                item = mWidgetData.getItemAt(i);
                if (item == null) {
                    continue;
                }

                if (item.isEmpty()) {
                    continue;
                }

                displayIndex++;
                buildPrescriptionDisplayText(displayIndex, item, stringBuilder);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Each entry after the first starts with a blank line. The investigation and description are
     * joined by " - " only when both exist. For example, CBC with "fasting" gives "1. CBC -
     * fasting", and a description alone in entry 2 gives "2. fasting".
     */
    void buildPrescriptionDisplayText(int displayIndex, InvestigationItem investigationItem, StringBuilder stringBuilder) {
        if (stringBuilder.length() > 0) {
            stringBuilder.append("\n\n");
        }

        boolean hasText = false;
        stringBuilder.append(displayIndex);
        stringBuilder.append(".");
        stringBuilder.append(FIELD_SEPARATOR);

        String investigation = investigationItem.getInvestigation();
        if (!TextUtils.isEmpty(investigation)) {
            stringBuilder.append(investigation);
            hasText = true;
        }

        String desc = investigationItem.getItemDesc();
        if (!TextUtils.isEmpty(desc)) {
            if (hasText) {
                stringBuilder.append(FIELD_SEPARATOR_2);
            }
            stringBuilder.append(desc);
        }
    }

    /**
     * The dialog is opened with the row's recognized text and its current text, and tagged with
     * the field and row ids. Its save therefore comes back through updateEditFieldText to the same
     * cell.
     */
    void showKeyboard(int adapterPosition, int targetFieldId, int targetFieldRowId) {
        if (mAdapter == null) {
            Log.e(TAG, "onDrugNameCleared mPrescriptionWidgetAdapter is null");
            return;
        }

        InvestigationItem investigationItem = mWidgetData.getItemAt(adapterPosition);
        if (investigationItem == null) {
            Log.e(TAG, "onDrugNameCleared treatmentItem is null");
            return;
        }

        KeyboardDialog dialog = new KeyboardDialog();
        dialog.setFieldId(targetFieldId);
        dialog.setFieldRowId(targetFieldRowId);
        dialog.setRecognizedText(getFieldRecognizedText(investigationItem, targetFieldId));
        dialog.setErrorCompensatedText(getFieldText(investigationItem, targetFieldId));
        dialog.setFieldTitle(Util.getWidgetSubFieldTitle(targetFieldId, mContext));
        dialog.setListener(mKeyboardDialogListener);
        dialog.show(mFragmentActivity.getSupportFragmentManager(), KeyboardDialog.TAG_NAME);
    }

    /**
     * For the description, falls back to the current description when no recognized text is
     * stored. Ids other than 11 and 12 give an empty string.
     */
    String getFieldRecognizedText(InvestigationItem item, int targetFieldId) {
        if (targetFieldId == 11) {
            return item.mInvestigationRT;

        } else if (targetFieldId == 12) {
            return !TextUtils.isEmpty(item.mInvestigationDescRT) ? item.mInvestigationDescRT : item.getItemDesc();
        }
        return "";
    }

    String getFieldText(InvestigationItem investigationItem, int targetFieldId) {
        if (targetFieldId == 11) {
            return investigationItem.getInvestigation();

        } else if (targetFieldId == 12) {
            return investigationItem.getItemDesc();
        }
        return "";
    }

    /**
     * Finds the row by its row id, not by adapter position. For the investigation, an empty value
     * clears the cell, and a value equal to the current one, ignoring case, changes nothing. A
     * typed value is written as the instance's value and a dictionary lookup is requested for it.
     */
    void updateEditFieldText(int targetFieldId, int targetFieldRowId, String value, int source) {
        if (mAdapter == null) {
            return;
        }
        int rowIndex = mWidgetData.getItemPosition(targetFieldRowId);
        InvestigationItem investigationItem = mWidgetData.getItemAt(rowIndex);
        if (investigationItem == null) {
            return;
        }

        if (targetFieldId == 11) {
            if (TextUtils.isEmpty(value)) {
                clearInvestigation(rowIndex, targetFieldId, targetFieldRowId);
                return;
            }

            if (value.equalsIgnoreCase(investigationItem.getInvestigation())) {
                return;
            }

            if (source == 2) {
                investigationItem.mInvestigationRT = value;
            }

            if (investigationItem.mDgInstance == null) {
                createTreatmentDgInstance(in.zalsavio.smartpen.util.Util.createLocalOption(value), investigationItem);
            }
            if (investigationItem.mDgInstance != null) {
                investigationItem.mDgInstance.updateValue(mPdfFieldHolder.fieldTypeId, mPdfFieldHolder.fieldDataTypeId, mPdfFieldHolder.unitId, mPdfFieldHolder.getOrganId(), value, value, EpisodeUtil.getRecordDateInUTC());
                // A typed value is not a dictionary pick, so the instance keeps no codes, style,
                // path or dictionary ids from an earlier selection.
                investigationItem.mDgInstance.mHISCode = "";
                investigationItem.mDgInstance.mLOINCCode = "";
                investigationItem.mDgInstance.mSNOMEDCode = "";
                investigationItem.mDgInstance.mICD10Code = "";
                investigationItem.mDgInstance.mStyle = null;
                investigationItem.mDgInstance.dgInstancePath = "";
                investigationItem.mDgInstance.dictionaryObjectUniqueId = 0;
                investigationItem.mDgInstance.dictionaryObjectCode = 0;
            }

            // Marks the row with data state 2 before asking the dictionary for a match to the
            // typed value.
            investigationItem.setInvestigationDataState(2);
            getDictionaryOption(targetFieldId, targetFieldRowId, value);
            updateFieldInstance(investigationItem);
            mAdapter.notifyDataChange(rowIndex);

        } else if (targetFieldId == 12) {
            // An empty description clears the cell. Otherwise the value is stored both as the
            // description and as its recognized text, so the keyboard dialog shows it next time.
            if (TextUtils.isEmpty(value)) {
                clearInvestigationDesc(rowIndex, targetFieldId, targetFieldRowId);
                return;
            }

            if (investigationItem.mDgInstance == null) {
                createTreatmentDgInstance(null, investigationItem);
            }
            investigationItem.setInvestigationDesc(value);
            investigationItem.mInvestigationDescRT = value;
            getDictionaryOption(targetFieldId, targetFieldRowId, value);
            updateFieldInstance(investigationItem);
            mAdapter.notifyDataChange(rowIndex);
        }
    }

    /**
     * Looks up the value in the sub-field's dictionary with mode 4. Matches come back through
     * onSelectSubFieldSuggestion.
     */
    void getDictionaryOption(int targetFieldId, int targetFieldRowId, String value) {
        if (mCallback == null) {
            return;
        }
        mCallback.getSubFieldSuggestions(mPdfFieldHolder, Util.getSubFieldDicRefId(targetFieldId, mDatagroup.subFields), Util.getSubFieldDatagramId(targetFieldId, mDatagroup.subFields), "", value, targetFieldId, targetFieldRowId, 4);
    }

    /**
     * Needs the callback's frame layout to host the popup. The popup view is created once and
     * reused, and each show passes the row's current description, the parent size and the form's
     * scroll offset.
     */
    void showSubFieldWidget(int adapterPosition, int targetFieldId, int targetFieldRowId, int mode, boolean showSuggestions) {
        if (mCallback == null || mCallback.getCustomFrameLayout() == null) {
            return;
        }

        InvestigationItem item = mWidgetData.getItemAt(adapterPosition);
        if (item == null) {
            Log.e(TAG, "showSubFieldWidget investigationItem is null");
            return;
        }

        if (mSubFieldWidgetView == null) {
            mSubFieldWidgetView = new RecordEditorSubFieldWidgetView(mContext, mFragmentActivity, mSubFieldWidgetListeners);
        }

        mSubFieldWidgetView.showSubFieldWidget(mCallback.getCustomFrameLayout(), mPdfFieldHolder, mBackgroundStrokeRecognizer, mIdGenerator, 0, mode, targetFieldId, targetFieldRowId, mParentWidth, mParentHeight, mCallback.getFormScrollY(), item.getItemDesc(), showSuggestions);
    }

    void dismissSubFieldWidget() {
        if (mSubFieldWidgetView == null) {
            return;
        }
        mSubFieldWidgetView.dismissWidgetPopup();
    }

    /**
     * Requests order sets for this field. The result is merged through showServiceOrderSetsItems.
     */
    @Override
    protected void showOrderSets() {
        if (mCallback != null) {
            mCallback.getServiceOrderSets(getFieldInstanceKey());
        }
    }

    @Override
    public void showServiceOrderSetsItems(List<DatagramInstance> listDatagramInstance) {
        mergeDatagramInstances(listDatagramInstance);
    }

    /**
     * A null or empty list only shows an error snackbar. Each non-null instance is copied first.
     * If no row already holds its string value, it takes the next empty row from lastEmptyIndex
     * and the copy is added. If a row does match, an owned instance with that value is updated in
     * place and reused, or else the copy is added.
     */
    void mergeDatagramInstances(List<DatagramInstance> listDatagramInstance) {
        if (listDatagramInstance == null || listDatagramInstance.isEmpty()) {
            Util.showErrorSnackBar(mContext, this, mContext.getString(R.string.no_service_available));
            return;
        }

        mCallback.loadDatagramInstanceDrugJson(listDatagramInstance);
        int rowIndex;
        int minIndex = 0;
        int maxIndex = 0;
        int lastEmptyIndex = 0;
        for (DatagramInstance datagramInstance : listDatagramInstance) {
            if (datagramInstance == null) {
                continue;
            }

            DatagramInstance dgInstance = new DatagramInstance(datagramInstance);
            rowIndex = mWidgetData.getExistingItemIndex(datagramInstance.stringValue);
            if (rowIndex == -1) {
                rowIndex = mWidgetData.getNextEmptyItemIndex(lastEmptyIndex);
                lastEmptyIndex = rowIndex;
                mDatagramInstances.add(dgInstance);
            } else {
                DatagramInstance instance = Util.getDatagramInstance(mDatagramInstances, datagramInstance.stringValue);
                if (instance == null) {
                    mDatagramInstances.add(dgInstance);
                } else {
                    instance.copy(datagramInstance);
                    dgInstance = instance;
                }
            }

            InvestigationItem investigationItem = mWidgetData.getItemAt(rowIndex);
            // Binds the instance to the chosen row and, for inline widgets, writes it through to
            // the form field.
            investigationItem.setDgInstanceDrug(dgInstance);
            updateFieldInstance(investigationItem);
            if (rowIndex < minIndex) {
                minIndex = rowIndex;

            } else if (rowIndex > maxIndex) {
                maxIndex = rowIndex;
            }
        }

        // The notified range runs from minIndex, which starts at 0. For example, if the last row
        // written is 4, rows 0 to 4 are refreshed with a count of 5.
        mAdapter.notifyDataRangeChanged(minIndex, maxIndex - minIndex + 1);
        addEmptyRows();
    }

    /**
     * Requests previous service orders for this field. showPreviousServiceOrders merges the result
     * the same way as order sets.
     */
    @Override
    protected void getPreviousRecord() {
        if (mCallback != null) {
            mCallback.getPreviousServiceOrders(getFieldInstanceKey());
        }
    }

    @Override
    public void showPreviousServiceOrders(List<DatagramInstance> listDatagramInstance) {
        mergeDatagramInstances(listDatagramInstance);
    }
}
