/*
 * Edits a list of conditions as a grid with one row per option: a title checkbox and, as widget
 * properties allow, a presence checkbox, a "since" label and button, organ and severity pickers
 * and a comment label. init reads the properties, then fetchWidgetData either asks the callback
 * for missing option dictionaries or draws. The callback answers through setWidgetOptionsList,
 * which calls fetchWidgetData again. User actions and text added by pen, voice or keyboard all
 * edit the shared mDatagramInstances list, and save turns it into display text through
 * mOptionsMap. Row lookups and clearing step through the grid's children in strides of
 * mNoOfViewsPerColumn.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutConditionWidgetBinding;
import in.zalsavio.smart_pen_writing.uicommon.widget.Spinner;
import in.zalsavio.smart_pen_writing.util.SpeechRecognizer;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.KeyValuePair;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.OptionDictionary;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;
import in.zalsavio.videocon.restclient.util.PermissionResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * In embedded mode (drawWidgetOnLoad) every change is saved at once; otherwise saving waits for
 * the OK button of the dialog-style layout.
 */
public class ConditionWidget extends BaseWidget {
	public static final String TAG = "ConditionWidget";

	/**
	 * Accepted values of the organ and severity widget properties, compared ignoring case; any
	 * other value adds no picker to the row.
	 */
	static final String RADIO_GROUP_WIDGET = "radioGroup";
	static final String DROP_DOWN_LIST_WIDGET = "dropDownList";

	/**
	 * Property keys read from the widget's key/value list in readWidgetProperties.
	 */
	static final String PROP_ACCEPT_PRESENCE = "acceptPresence";
	static final String PROP_ACCEPT_SINCE = "acceptSince";
	static final String PROP_ACCEPT_ORGAN = "acceptOrgan";
	static final String PROP_ORGAN_WIDGET = "organWidget";
	static final String PROP_ORGAN_DICTIONARY = "organDictionary";
	static final String PROP_ACCEPT_SEVERITY = "acceptSeverity";
	static final String PROP_SEVERITY_WIDGET = "severityWidget";
	static final String PROP_SEVERITY_DICTIONARY = "severityDictionary";
	static final String PROP_ACCEPT_COMMENTS = "acceptComments";
	static final String PROP_WIDGET_OPTION_TITLE_WIDTH = "optionTitleWidth";
	static final String PROP_WIDGET_OPTION_TITLE_MULTI_LINE = "optionTitleMultiLine";

	/**
	 * Values stored under the condition_widget_child_view_name_key tag of each child view, so
	 * clearing and lookup code can tell a row's views apart without relying on their classes.
	 */
	static final String VIEW_OPTION_TITLE_LABEL = "titleLabel";
	static final String VIEW_OPTION_PRESENCE_CHECKBOX = "presenceCheckbox";
	static final String VIEW_OPTION_SINCE_BUTTON = "SinceButton";
	static final String VIEW_OPTION_ORGANS_WIDGET = "organWidget";
	static final String VIEW_OPTION_SEVERITY_WIDGET = "severityWidget";
	static final String VIEW_OPTION_COMMENTS_LABEL = "commentsLabel";

	/**
	 * Word that splits typed or spoken text into a condition name and its "since" value in
	 * onAddNewCondition.
	 */
	static final String SINCE_KEYWORD = "since";

	/**
	 * Flag properties are kept as the raw strings and tested with hasProperty, so only "true" in
	 * any letter case turns a feature on.
	 */
	protected String mAcceptPresence = "false";
	protected String mAcceptSince = "false";
	protected String mAcceptOrgan = "false";
	protected String mOrganWidget = "";
	protected String mOrganDictionary = "";
	protected String mAcceptSeverity = "false";
	protected String mSeverityWidget = "";
	protected String mSeverityDictionary = "";
	protected String mAcceptComments = "false";
	/**
	 * Title width in dp; 0 leaves the checkbox at its natural width.
	 */
	protected int mOptionTitleWidth = 0;
	protected String mOptionTitleMultiLine = "false";
	/**
	 * Set once the option rows are built; drawWidgetOptions returns early while it is true, so a
	 * second drawWidget call does not duplicate rows.
	 */
	protected boolean mOptionsLoaded = false;
	/**
	 * Raised while rows are cleared in code, so the organ, severity and presence listeners ignore
	 * the change events that clearing fires.
	 */
	protected boolean mClearSelectedOption = false;

	/**
	 * Set while a dictionary request is outstanding, so a second fetchWidgetData call does not
	 * send another request.
	 */
	protected boolean mFetchingDictionaryOptions = false;
	protected boolean mEmbeddedViewAdded = false;
	/**
	 * Views per row, from getNumberOfProperties; it is also the grid's column count, which makes
	 * each option wrap onto its own row.
	 */
	protected int mNoOfViewsPerColumn;
	/**
	 * Stays null until suggestions first arrive; setSuggestions keeps only that first list.
	 */
	protected List<in.zalsavio.videocon.restclient.model.Suggestion> mSuggestions;
	protected SpeechRecognizer mSpeechRecognizer;
	LayoutConditionWidgetBinding mBinding;

	/**
	 * Organ spinner listener state: the first mOptionsSize callbacks are dropped as initial
	 * selections, and each pending clear count drops one callback caused by clearFieldOption's
	 * setSelection(0).
	 */
	int mOrganSpinnerCheck = 0;
	int mOrganSpinnerClearCount = 0;
	/**
	 * Same counters for the severity spinners.
	 */
	int mSeveritySpinnerCheck = 0;
	int mSeveritySpinnerClearCount = 0;
	/**
	 * Snapshot of mOptionsMap's size; buildDisplayText reads only that many entries, so it is
	 * refreshed whenever an option is added to the map.
	 */
	int mOptionsSize = 0;

    /**
     * Condition records for this field; rows, pickers and the saved value all read and change this
     * one list.
     */
    protected final List<DatagramInstance> mDatagramInstances = new ArrayList<>();
    /**
     * Options keyed by their value in lower case, so lookups in findViewWithOption ignore case;
     * adding the same key again replaces the earlier option.
     */
    protected final SimpleArrayMap<String, Option> mOptionsMap = new SimpleArrayMap<>();

	public ConditionWidget(Context context) {
		super(context);
	}

	public ConditionWidget(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public ConditionWidget(Context context, AttributeSet attributeSet, int defaultStyle) {
		super(context, attributeSet, defaultStyle);
	}

	/**
	 * Datagrams are set up before isValid is checked. The flags are reset before the properties
	 * are read, because fetchWidgetData needs both to decide what to request or draw.
	 */
	@Override
	public void init(FragmentActivity parentActivity) {
		super.init(parentActivity);
        initialiseDatagrams();
        if (!isValid()) return;
		mOptionsLoaded = false;
		mClearSelectedOption = false;
		mFetchingDictionaryOptions = false;
		readWidgetProperties();
		fetchWidgetData();
	}

	/**
	 * Left empty; the options are built in drawWidgetOptions instead.
	 */
	@Override
	void updateOptions() {
	}

	/**
	 * When the suggested text already has a row, that row is checked and scrolled into view.
	 * Otherwise a new option is made from the suggestion and added as a row with no since value.
	 */
	@Override
	public void onSelectSuggestion(Suggestion suggestion, PdfFieldHolder widgetHolder, String displayText, int
			conditionType, boolean isCondition) {
		if (suggestion == null || suggestion.suggestion == null) {
			return;
		}
		View checkBox = findViewWithOption(suggestion.suggestion);
		if (checkBox != null) {
			selectOption(checkBox);
			// The scroll is posted 200 ms later so that it reads the row's top after layout.
			mBinding.formLayoutScroll.postDelayed(() -> mBinding.formLayoutScroll.smoothScrollTo(0, checkBox.getTop()), 200);
			onClear();
			return;
		}

		Option option = createOptionFromSuggestion(suggestion);
		addCondition(option.title, null, option);
	}

	/**
	 * Only the first call stores suggestions; a null list becomes an empty list, so later calls
	 * still see a non-null value and stop.
	 */
	@Override
	public void setSuggestions(PdfFieldHolder widgetHolder, String displayText, List<Suggestion> suggestions) {
		super.setSuggestions(widgetHolder, displayText, suggestions);

		if (mSuggestions != null) {
			return;
		}

		mSuggestions = suggestions != null ? suggestions : Collections.emptyList();

		// fetchWidgetData returns true only when it has drawn, and only then is the host asked to
		// resize the root layout.
		if (fetchWidgetData()) {
			if (mCallback != null && mBinding != null) {
				mCallback.requestResize(mBinding.rootLayout, mPdfFieldHolder);
			}
		}
	}

	/**
	 * Before the layout is inflated there is no writing view, so initWritingView passes the
	 * recognizer on once it exists.
	 */
	@Override
	public void setBackgroundStrokeRecognizer(BackgroundStrokeRecognizer recognizer) {
		super.setBackgroundStrokeRecognizer(recognizer);

		if (mBinding == null) {
			return;
		}

		mBinding.writingView.setRecognizer(mBackgroundStrokeRecognizer);
	}

	/**
	 * Missing properties keep the field defaults: every accept flag "false" and both sub-widgets
	 * RADIO_GROUP_WIDGET. If the property list is empty, mNoOfViewsPerColumn is computed from
	 * these defaults.
	 */
	void readWidgetProperties() {
		// With presence and since set to "true" and the rest "false", mNoOfViewsPerColumn becomes
		// 1 + 1 + 2 = 4.
		List<KeyValuePair> properties = mWidget.getProperties();
		if (properties == null || properties.isEmpty()) {
			mNoOfViewsPerColumn = getNumberOfProperties();
			return;
		}

		mAcceptPresence = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue
				(properties, PROP_ACCEPT_PRESENCE, "false");
		mAcceptSince = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue
				(properties, PROP_ACCEPT_SINCE, "false");
		mAcceptOrgan = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue
				(properties, PROP_ACCEPT_ORGAN, "false");
		mOrganWidget = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue
				(properties, PROP_ORGAN_WIDGET, RADIO_GROUP_WIDGET);
		mOrganDictionary = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue
				(properties, PROP_ORGAN_DICTIONARY, "");
		mAcceptSeverity = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue
				(properties, PROP_ACCEPT_SEVERITY, "false");
		mSeverityWidget = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue
				(properties, PROP_SEVERITY_WIDGET, RADIO_GROUP_WIDGET);
		mSeverityDictionary = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue
				(properties, PROP_SEVERITY_DICTIONARY, "");
		mAcceptComments = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue
				(properties, PROP_ACCEPT_COMMENTS, "false");
		mOptionTitleMultiLine = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue
				(properties, PROP_WIDGET_OPTION_TITLE_MULTI_LINE, "false");
		String option_title_width = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue
				(properties, PROP_WIDGET_OPTION_TITLE_WIDTH, "");

		// "12" gives a 12 dp title width; an empty value gives 0; a non-numeric value such as
		// "wide" is logged and also gives 0.
		try {
			mOptionTitleWidth = TextUtils.isEmpty(option_title_width) ? 0 : Integer.parseInt(option_title_width);
		}
		catch (NumberFormatException exception) {
			mOptionTitleWidth = 0;
			Log.e(TAG, "readWidgetProperties : mOptionTitleWidth : " + exception.getLocalizedMessage());
		}

		mNoOfViewsPerColumn = getNumberOfProperties();
	}

	/**
	 * Returns true only when the widget was drawn. A false result means a dictionary request was
	 * sent, a request is still pending, or suggestions are still awaited.
	 */
	boolean fetchWidgetData() {
		if (mFetchingDictionaryOptions) {
			return false;
		}

		// Lists only the dictionaries still needed: the main options when the datagroup asks for a
		// fetch, and the organ and severity lists only when their feature is on, a dictionary is
		// named and the datagroup lacks the list.
		List<String> dictionaryId = new ArrayList<>();
		if (mDatagroup.fetchOptions()) {
			dictionaryId.add(mDatagroup.dictionaryReferenceId);
		}

		if (hasProperty(mAcceptOrgan) && !TextUtils.isEmpty(mOrganDictionary)) {
			if (!mDatagroup.hasOrgansList()) {
				dictionaryId.add(mOrganDictionary);
			}
		}

		if (hasProperty(mAcceptSeverity) && !TextUtils.isEmpty(mSeverityDictionary)) {
			if (!mDatagroup.hasSeverityList()) {
				dictionaryId.add(mSeverityDictionary);
			}
		}

		// The answer comes back through setWidgetOptionsList, which clears the pending flag and
		// runs this method again.
		if (!dictionaryId.isEmpty()) {
			mFetchingDictionaryOptions = true;
			mState = 1;
			showState(mState);
			mCallback.getWidgetOptionsList(mPdfFieldHolder.fieldInstanceKey, dictionaryId);
			return false;
		}

		// Fields that use suggestions are not drawn until some exist: fetched defaults fill in
		// when none were set, and with still none the method waits for setSuggestions.
		if (mPdfFieldHolder != null && mPdfFieldHolder.suggestions) {
			if (mPdfFieldHolder.hasDefaultSuggestionsFetched() && 
				(mSuggestions == null || mSuggestions.isEmpty())) {
				mSuggestions = mPdfFieldHolder.getDefaultSuggestions();
			}

			if (mSuggestions == null || mSuggestions.isEmpty()) {
				return false;
			}
		}

		drawWidget();
		return true;
	}

	/**
	 * The layout is inflated and bound only on the first call, and baseView stays null on later
	 * calls, so the view is added to this widget once. Later calls, for example from setEnabled,
	 * only reapply visibility and listeners.
	 */
	void drawWidget() {
		View baseView = null;
		if (mBinding == null) {
			baseView = LayoutInflater.from(mContext).inflate(R.layout.layout_condition_widget, null);
			mBinding = DataBindingUtil.bind(baseView);
			if (mBinding == null) {
				return;
			}
		}

		// Embedded mode hides the title, OK and Cancel buttons and saves on each change; the other
		// branch shows a titled panel that saves through the OK button.
		if (mPdfFieldHolder.drawWidgetOnLoad()) {
			// on realtime widget open, show form fields without title bar
			mEmbeddedViewAdded = true;
			
			// Read-only shows just the saved display text on the read-only background; no option
			// rows are built in this case.
			if (isReadOnlyMode()) {
				// draw read-only info
				mBinding.frameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorReadOnlyField));
				mBinding.toolbarContainerLayout.setVisibility(View.GONE);
				mBinding.divider.setVisibility(View.GONE);
				mBinding.formLayoutScrollView.setVisibility(View.GONE);
				mBinding.writingView.setVisibility(View.GONE);
				mBinding.addButton.setVisibility(View.GONE);
				mBinding.penInputButton.setVisibility(View.GONE);
				mBinding.voiceInputButton.setVisibility(View.GONE);
				mBinding.widgetDisplayTextLabel.setVisibility(View.VISIBLE);
				mBinding.widgetDisplayTextLabel.setText(mPdfFieldHolder.displayText);
			} else {
				mBinding.frameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
				mBinding.toolbarContainerLayout.setVisibility(View.VISIBLE);
				mBinding.divider.setVisibility(View.VISIBLE);
				mBinding.titleLabel.setVisibility(View.GONE);
				mBinding.cancelButton.setVisibility(View.GONE);
				mBinding.buttonDivier.setVisibility(View.GONE);
				mBinding.okButton.setVisibility(View.GONE);
				mBinding.widgetDisplayTextLabel.setText("");
				mBinding.widgetDisplayTextLabel.setVisibility(View.GONE);
				mBinding.formLayoutScrollView.setVisibility(View.VISIBLE);
				// Rows are built before the writing view is wired; drawWidgetOptions does nothing
				// if the rows already exist.
				drawWidgetOptions();
				mBinding.writingView.setVisibility(View.VISIBLE);
				mBinding.addButton.setVisibility(VISIBLE);
				mBinding.voiceInputButton.setVisibility(View.VISIBLE);

				mBinding.addButton.setOnClickListener(view -> onAddNewCondition());
				mBinding.penInputButton.setOnClickListener(view -> onPenInputButtonClick());
				mBinding.voiceInputButton.setOnClickListener(view -> onVoiceInputButtonClick());

				// check for mouse hover
				mBinding.formLayout.setOnHoverListener(mOnHoverListener);
				mBinding.writingView.setOnHoverListener(mOnHoverListener);
				mBinding.addButton.setOnHoverListener(mOnHoverListener);
				mBinding.checkboxNoConditions.setOnHoverListener(mOnHoverListener);
				mBinding.toolbarContainerLayout.setOnHoverListener(mOnHoverListener);
				
				initWritingView();
			}
			setHeight();
		} else {
			mBinding.frameLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
			mBinding.widgetDisplayTextLabel.setVisibility(View.GONE);
			mBinding.toolbarContainerLayout.setVisibility(View.VISIBLE);
			mBinding.divider.setVisibility(View.VISIBLE);
			mBinding.formLayoutScrollView.setVisibility(View.VISIBLE);
			mBinding.titleLabel.setText(getWidgetName());

			// Dialog mode starts in voice-ready state: the voice button is shown and the pen
			// button hidden until voice input is chosen.
			mBinding.cancelButton.setOnClickListener(view -> ClinicalNotesBooleanWidget.dismiss(mCallback, mPdfFieldHolder));
			mBinding.okButton.setOnClickListener(view -> save());
			mBinding.writingView.setVisibility(View.VISIBLE);
			mBinding.addButton.setVisibility(VISIBLE);
			mBinding.voiceInputButton.setVisibility(View.VISIBLE);
			mBinding.penInputButton.setVisibility(View.GONE);

			mBinding.addButton.setOnClickListener(view -> onAddNewCondition());
			mBinding.penInputButton.setOnClickListener(view -> onPenInputButtonClick());
			mBinding.voiceInputButton.setOnClickListener(view -> onVoiceInputButtonClick());

			initWritingView();
			drawWidgetOptions();
		}

		if (baseView != null) {
			addView(baseView);
		}

		mState = 4;
	}

	/**
	 * Applies the stored size only when both width and height are positive; otherwise the inflated
	 * layout keeps its own size.
	 */
	private void setHeight() {
		if (mWidth > 0 && mHeight > 0) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mWidth, mHeight);
			layoutParams.setMargins(0, 0, 0, 0);
			mBinding.rootLayout.setLayoutParams(layoutParams);
			mBinding.rootLayout.setMinimumHeight(mHeight);
		}
	}

	/**
	 * Connects the writing view to the stroke recognizer and to mWritingViewListener, which
	 * handles text change, clear, focus and delete-all.
	 */
	void initWritingView() {
		mBinding.writingView.setRecognizer(mBackgroundStrokeRecognizer);
		mBinding.writingView.mListener = mWritingViewListener;
		mBinding.writingView.setTextAlignment(Layout.Alignment.ALIGN_NORMAL);
	}

	/**
	 * Builds every option row once. buildInstanceOptions merges the local options, the stored
	 * instances and the suggestions, and fills mOptionsMap as it does so.
	 */
	void drawWidgetOptions() {
		if (mOptionsLoaded) {
			return;
		}

		List<Option> localOptions = getOptions();
		Util.buildLocalDatagramInstances(mFormFieldInstance, mDatagramInstances);
		int noOfColumns = 1 * mNoOfViewsPerColumn;
		List<Option> organsList = getOrgansList();
		List<Option> severityList = getSeverityList();
		List<Option> instanceOptions = buildInstanceOptions(localOptions);
		int optionSize = instanceOptions.size();
		mOptionsSize = mOptionsMap.size();

		// With no options an error is shown and mOptionsLoaded stays false, so a later call tries
		// again.
		if (optionSize == 0) {
			showError(1011, getWidgetTitle(), "Widget Options");
			return;
		}

		GridLayout gridLayout = mBinding.formLayout;
		gridLayout.setColumnCount(noOfColumns);
		gridLayout.setOrientation(GridLayout.HORIZONTAL);
		int labelPadding = getResources().getDimensionPixelSize(R.dimen.label_padding);
		int childViewMargin = getResources().getDimensionPixelSize(R.dimen.condition_widget_child_margin);
		int childViewMarginSmall = getResources().getDimensionPixelSize(R.dimen.condition_widget_child_margin_small);
		// draw the first few options right away and the rest after a short delay
		int maxFirstLoad = Math.min(5, optionSize);
		// With 12 options, rows 0 to 4 are added now and rows 5 to 11 after 100 ms; with 3 options
		// all are added now and the delayed loop does nothing.
		for (int index = 0; index < maxFirstLoad; index++) {
			Option option = instanceOptions.get(index);
			addOptionView(option, gridLayout, labelPadding, childViewMargin, childViewMarginSmall, organsList, severityList);
		}

		postDelayed(() -> {
			for (int index = maxFirstLoad; index < optionSize; index++) {
				Option option = instanceOptions.get(index);
				addOptionView(option, gridLayout, labelPadding, childViewMargin, childViewMarginSmall, organsList,
						severityList);
			}

			showNoConditionsCheckbox();
		}, 100);

		// This is set before the delayed batch runs, so a call made in between already returns
		// early.
		mOptionsLoaded = true;
	}

	/**
	 * Does nothing while the checkbox is not visible.
	 */
	protected void enableNoConditionsCheckbox(boolean enable) {
		if (mBinding.checkboxNoConditions.getVisibility() != View.VISIBLE) {
			return;
		}

		mBinding.checkboxNoConditions.setEnabled(enable);
		mBinding.checkboxNoConditions.setClickable(enable);
	}

	/**
	 * Leaves the no-conditions checkbox hidden, disabled and unclickable; it runs after the
	 * delayed batch of rows.
	 */
	protected void showNoConditionsCheckbox() {

		mBinding.checkboxNoConditions.setVisibility(View.GONE);
		mBinding.checkboxNoConditions.setEnabled(false);
		mBinding.checkboxNoConditions.setClickable(false);
	}

	/**
	 * Counts the views in one row in the same order addOptionView adds them: the title, then
	 * presence, then since, which counts two for its label and button, then organ, severity and
	 * comments. With every flag on the result is 7.
	 */
	int getNumberOfProperties() {
		int noOfProperties = 1;
		if (hasProperty(mAcceptPresence)) {
			noOfProperties++;
		}

		if (hasProperty(mAcceptSince)) {
			noOfProperties += 2;
		}

		if (hasProperty(mAcceptOrgan)) {
			noOfProperties++;
		}

		if (hasProperty(mAcceptSeverity)) {
			noOfProperties++;
		}

		if (hasProperty(mAcceptComments)) {
			noOfProperties++;
		}
		return noOfProperties;
	}

	/**
	 * Also fills mOptionsMap with the options it returns, so buildDisplayText and
	 * findViewWithOption can see them.
	 */
	protected List<Option> buildInstanceOptions(List<Option> options) {
		return in.zalsavio.smartpen.util.Util.buildOptionsList(options, mDatagramInstances, mFormFieldInstance,
				mSuggestions, mOptionsMap);
	}

    /**
     * Registers the option under its lower-case value and refreshes mOptionsSize, so its condition
     * shows up in the display text.
     */
    Option createOptionFromSuggestion(Suggestion suggestion) {
        Option option = new Option();
        in.zalsavio.smartpen.util.Util.setOptionFromSuggestion(option, suggestion);
        mOptionsMap.put(option.value.toLowerCase(), option);
        mOptionsSize = mOptionsMap.size();
		return option;
    }

    /**
     * Same registration for an option made from free text typed or spoken by the user.
     */
    Option createLocalOption(String text) {
		Option option = in.zalsavio.smartpen.util.Util.createLocalOption(text);
		mOptionsMap.put(option.value.toLowerCase(), option);
		mOptionsSize = mOptionsMap.size();
		return option;
	}

	/**
	 * Null and any text other than "true" in any case give false.
	 */
	boolean hasProperty(String property) {
		return "true".equalsIgnoreCase(property);
	}

	/**
	 * Before any rows exist or the embedded view is added, enabling is ignored; afterwards it
	 * redraws, so the rows and buttons match the new state.
	 */
	@Override
	public void setEnabled(boolean enable) {
		if (!mEmbeddedViewAdded && !mOptionsLoaded) {
			return;
		}

		super.setEnabled(enable);
		drawWidget();
		enableNoConditionsCheckbox(enable);
	}

	/**
	 * Builds one grid row for the option and returns its title checkbox. The views must be added
	 * in the order getNumberOfProperties counts them, because the stride-based lookups expect the
	 * title at the start of each row.
	 */
	View addOptionView(Option option, GridLayout gridLayout, int padding, int childViewMargin, int childViewMarginSmall,
					   List<Option> organsList,
					   List<Option> severityList) {
		DatagramInstance instance = RecognizedField.getDatagramInstanceByValue(mDatagramInstances,
				option.value, false);
		List<View> viewList = new ArrayList<>();
		CheckBox titleLabel = createTitleLabel(option, this::onCheckBoxChecked);
		titleLabel.setPadding(padding, padding, padding, padding);
		// No check box is drawn; setTitleCheckboxBg shows selection through the background and
		// text color instead.
		titleLabel.setButtonDrawable(null);

		if (mOptionTitleWidth > 0) {
			titleLabel.setWidth(Util.convertDpToPixel(mOptionTitleWidth, mContext));
		}

		if (!hasProperty(mOptionTitleMultiLine)) {
			titleLabel.setMaxLines(1);
			titleLabel.setEllipsize(TextUtils.TruncateAt.END);
		}

		viewList.add(titleLabel);

		if (hasProperty(mAcceptPresence)) {
			viewList.add(createPresenceCheckbox(option, instance));
		}

		if (hasProperty(mAcceptSince)) {

			TextView sinceTitleLabel = createTextLabel(null, R.id.phr_condition_widget_since_label,
					mContext.getString(R.string.since), 12, padding);
			sinceTitleLabel.setTextColor(AppCompatResources.getColorStateList(mContext,
					R.color.conition_widget_text_color));

			// The since callback is set only in embedded mode, so there an edited since value is
			// saved at once.
			SinceButton sinceButton = new SinceButton(mDatagramInstances, this, mContext);
			if (mPdfFieldHolder.drawWidgetOnLoad()) {
				sinceButton.setCallback(mSinceValueUpdatedCallback);
			}
			TextView sinceButtonView = sinceButton.createSinceButton(option, padding, instance);
			sinceButtonView.setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.condition_widget_since_button_width));
			sinceButtonView.setId(R.id.phr_condition_widget_since_button);
			sinceButtonView.setTextColor(AppCompatResources.getColorStateList(mContext,
					R.color.conition_widget_text_color));
			sinceButtonView.setTag(R.id.condition_widget_child_view_name_key, VIEW_OPTION_SINCE_BUTTON);
			sinceButtonView.setTag(R.id.condition_widget_child_view_option_key, option);

			if (mPdfFieldHolder.drawWidgetOnLoad()) {
				sinceTitleLabel.setOnHoverListener(mOnHoverListener);
				sinceButtonView.setOnHoverListener(mOnHoverListener);
			}

			viewList.add(sinceTitleLabel);
			viewList.add(sinceButtonView);
		}

		// An organ id of 0 means none stored; no radio button is then checked, and the drop-down
		// starts at position 0.
		if (hasProperty(mAcceptOrgan)) {
			int organId = instance == null ? 0 : instance.organId;
			if (mOrganWidget.equalsIgnoreCase(RADIO_GROUP_WIDGET)) {
				RadioGroup organGroup = createRadioGroupWidget(option, organsList, organId,
						this::onSelectOrgan);
				organGroup.setTag(R.id.condition_widget_child_view_name_key, VIEW_OPTION_ORGANS_WIDGET);
				viewList.add(organGroup);
			} else if (mOrganWidget.equalsIgnoreCase(DROP_DOWN_LIST_WIDGET)) {
				Spinner organView = createDropDownWidget(option, organsList, organId, organSpinnerSelectedListener);
				organView.setTag(R.id.condition_widget_child_view_name_key, VIEW_OPTION_ORGANS_WIDGET);
				viewList.add(organView);
			}
		}

		if (hasProperty(mAcceptSeverity)) {
			int severityId = instance == null ? 0 : instance.severity;
			if (mSeverityWidget.equalsIgnoreCase(RADIO_GROUP_WIDGET)) {
				RadioGroup severityGroup = createRadioGroupWidget(option, severityList, severityId,
						this::onSelectSeverity);
				severityGroup.setTag(R.id.condition_widget_child_view_name_key, VIEW_OPTION_SEVERITY_WIDGET);
				viewList.add(severityGroup);
			} else if (mSeverityWidget.equalsIgnoreCase(DROP_DOWN_LIST_WIDGET)) {
				Spinner severityView = createDropDownWidget(option, severityList, severityId, severitySpinnerSelectedListener);
				severityView.setTag(R.id.condition_widget_child_view_name_key, VIEW_OPTION_SEVERITY_WIDGET);
				viewList.add(severityView);
			}
		}

		// A row with no instance shows an empty comment with the hint; tapping the label opens the
		// comment editor.
		if (hasProperty(mAcceptComments)) {
			String comment = instance == null ? "" : instance.comment;
			TextView instructionView = createTextLabel(null, R.id.phr_condition_widget_instructions_label,
					comment, 12, padding);

			if (instructionView != null) {
				instructionView.setClickable(true);
				instructionView.setTag(R.id.condition_widget_child_view_option_key, option);
				instructionView.setTag(R.id.condition_widget_child_view_name_key, VIEW_OPTION_COMMENTS_LABEL);
				instructionView.setOnClickListener(view -> {
					if (view instanceof TextView) {
						TextView labelView = (TextView) view;
						onEditInstructions(labelView);
					}
				});
				instructionView.setHint(R.string.investigation_widget_additional_info_hint);

				if (mPdfFieldHolder.drawWidgetOnLoad()) {
					instructionView.setOnHoverListener(mOnHoverListener);
				}
			}
			viewList.add(instructionView);
		}

		// A null entry in the array, such as an absent comment label, is skipped by the layout
		// loop below.
		View[] childViews = viewList.toArray(new View[0]);
		Util.addViews(gridLayout, childViews);

		// initialise layout params
		ViewGroup.LayoutParams titleLabelLayoutParams = titleLabel.getLayoutParams();
		if (titleLabelLayoutParams instanceof GridLayout.LayoutParams) {
			GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) titleLabelLayoutParams;
			layoutParams.setGravity(Gravity.FILL_HORIZONTAL);
			layoutParams.bottomMargin = childViewMarginSmall;
		}

		// The since label gets no right margin and the since button no left margin, so the pair
		// sits together while the other views keep the full margin on both sides.
		for (int index = 1; index < childViews.length; index++) {
			View childView = childViews[index];
			if (childView == null) {
				continue;
			}

			ViewGroup.LayoutParams childViewLayoutParams = childView.getLayoutParams();
			if (childViewLayoutParams instanceof GridLayout.LayoutParams) {
				GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) childViewLayoutParams;
				layoutParams.setGravity(Gravity.FILL_HORIZONTAL);
				layoutParams.bottomMargin = childViewMarginSmall;
				
				if (childView.getId() != R.id.phr_condition_widget_since_label) {
					layoutParams.rightMargin = childViewMargin;
				}

				if (childView.getId() != R.id.phr_condition_widget_since_button) {
					layoutParams.leftMargin = childViewMargin;
				}
			}
		}
		return titleLabel;
	}

	/**
	 * The checked state is set before the listener is attached, so drawing an already selected
	 * option does not fire onCheckBoxChecked and create or save an instance.
	 */
	private CheckBox createTitleLabel(Option option, CompoundButton.OnCheckedChangeListener checkChangeListener) {
		if (option == null) {
			return null;
		}

		boolean optionSelected = isSelected(option.value);
		CheckBox checkBox = new CheckBox(mContext);
		setLabelStyle(checkBox, option.style, 12, 0);
		checkBox.setChecked(optionSelected);
		checkBox.setId(R.id.phr_condition_widget_title_label);
		checkBox.setText(option.title);
		checkBox.setEnabled(isEnabled());
		checkBox.setTag(R.id.condition_widget_child_view_option_key, option);
		checkBox.setTag(R.id.condition_widget_child_view_name_key, VIEW_OPTION_TITLE_LABEL);
		checkBox.setOnCheckedChangeListener(checkChangeListener);
		if (mPdfFieldHolder.drawWidgetOnLoad()) {
			checkBox.setOnHoverListener(mOnHoverListener);
		}
		setTitleCheckboxBg(checkBox, optionSelected);
		return checkBox;
	}

	/**
	 * The selection comes from getPosition before the listener is attached, and the adapter
	 * recolors each item view it returns.
	 */
	Spinner createDropDownWidget(Option option, List<Option> options, int id,
								 AdapterView.OnItemSelectedListener selectedListener) {
		Spinner spinner = new Spinner(mContext);
		spinner.setId(R.id.phr_condition_widget_drop_down_list);
		spinner.setTag(R.id.condition_widget_child_view_option_key, option);
		spinner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		ArrayAdapter<Option> adapter = new ArrayAdapter<Option>(mContext, R.layout.layout_condition_widget_drop_down_item,
				options) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				if (view instanceof TextView) {
					TextView textView = (TextView) view;
					textView.setTextColor(AppCompatResources.getColorStateList(mContext, R.color.conition_widget_text_color));
				}
				return view;
			}
		};
		spinner.setAdapter(adapter);

		int position = getPosition(options, id);
		spinner.setSelection(position);

		spinner.setOnItemSelectedListener(selectedListener);
		if (mPdfFieldHolder.drawWidgetOnLoad()) {
			spinner.setOnHoverListener(mOnHoverListener);
		}
		return spinner;
	}

	/**
	 * For options with uniqueIds 3, 7 and 9, id 7 gives 1. Id 5, id 0 or an empty list give 0, the
	 * first item.
	 */
	int getPosition(List<Option> options, int id) {
		int index = 0;
		if (id == 0 || options == null || options.isEmpty()) {
			return index;
		}

		for (Option option : options) {
			if (option != null && option.uniqueId == id) {
				return index;
			}
			index++;
		}

		return 0;
	}

	/**
	 * A callback is dropped while clearing, while fewer than mOptionsSize callbacks have been
	 * seen, or while clears are pending. Only then is the organ stored for the row's option, which
	 * is tagged on the spinner.
	 */
	AdapterView.OnItemSelectedListener organSpinnerSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (mClearSelectedOption) {
				return;
			}

			if (mOrganSpinnerCheck < mOptionsSize) {
				mOrganSpinnerCheck++;
				return;
			}

			if (mOrganSpinnerClearCount > 0) {
				mOrganSpinnerClearCount--;
				return;
			}

			Object tagObject = parent.getTag(R.id.condition_widget_child_view_option_key);
			if (!(tagObject instanceof Option)) {
				return;
			}
			Object selectedItem = parent.getSelectedItem();
			if (!(selectedItem instanceof Option)) {
				return;
			}

			Option titleOtpion = (Option) tagObject;
			Option organOption = (Option) selectedItem;
			setSelectedOrgan(titleOtpion, organOption);
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
		}
	};

	/**
	 * The button id is its index within the group, so findViewById searches only this group. The
	 * clearCheck callback id of -1 finds no button and returns.
	 */
	void onSelectOrgan(RadioGroup radioGroup, int buttonId) {
		if (mClearSelectedOption) {
			return;
		}

		Object tagObject = radioGroup.getTag(R.id.condition_widget_child_view_option_key);
		if (!(tagObject instanceof Option)) {
			return;
		}

		Option titleOtpion = (Option) tagObject;
		RadioButton radioButton = radioGroup.findViewById(buttonId);
		if (radioButton == null) {
			return;
		}

		Object buttonTag = radioButton.getTag();
		if (!(buttonTag instanceof Option)) {
			return;
		}

		Option organOption = (Option) buttonTag;
		setSelectedOrgan(titleOtpion, organOption);
	}

	/**
	 * Choosing an organ on a row with no instance creates one, so the organ is kept even though
	 * the title checkbox is not checked.
	 */
	void setSelectedOrgan(Option titleOtpion, Option organOption) {
		if (organOption == null) {
			return;
		}

		DatagramInstance datagramInstance = RecognizedField.getDatagramInstanceByValue(mDatagramInstances,
				titleOtpion.value, true);

		if (datagramInstance == null) {
            datagramInstance = in.zalsavio.smartpen.util.Util.newDatagramInstance(mPdfFieldHolder, titleOtpion,
					EpisodeUtil.getRecordDateInUTC());
			mDatagramInstances.add(datagramInstance);
		}

		datagramInstance.setOrganId(organOption.uniqueId);
		saveOnEmbeddedView();
	}

	/**
	 * Same filtering as the organ listener, using the severity counters.
	 */
	AdapterView.OnItemSelectedListener severitySpinnerSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (mClearSelectedOption) {
				return;
			}

			if (mSeveritySpinnerCheck < mOptionsSize) {
				mSeveritySpinnerCheck++;
				return;
			}

			if (mSeveritySpinnerClearCount > 0) {
				mSeveritySpinnerClearCount--;
				return;
			}

			Object tagObject = parent.getTag(R.id.condition_widget_child_view_option_key);
			if (!(tagObject instanceof Option)) {
				return;
			}
			Object selectedItem = parent.getSelectedItem();
			if (!(selectedItem instanceof Option)) {
				return;
			}

			Option titleOtpion = (Option) tagObject;
			Option severityOption = (Option) selectedItem;
			setSelectedSeverity(titleOtpion, severityOption);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};

	/**
	 * Same lookup as onSelectOrgan, but stores the severity.
	 */
	void onSelectSeverity(RadioGroup radioGroup, int buttonId) {
		if (mClearSelectedOption) {
			return;
		}

		Object tagObject = radioGroup.getTag(R.id.condition_widget_child_view_option_key);
		if (!(tagObject instanceof Option)) {
			return;
		}

		Option titleOtpion = (Option) tagObject;
		RadioButton radioButton = radioGroup.findViewById(buttonId);
		if (radioButton == null) {
			return;
		}
		Object buttonTag = radioButton.getTag();
		if (!(buttonTag instanceof Option)) {
			return;
		}

		Option severityOption = (Option) buttonTag;
		setSelectedSeverity(titleOtpion, severityOption);
	}

	/**
	 * Same as setSelectedOrgan, but the option's uniqueId is stored as the severity.
	 */
	void setSelectedSeverity(Option titleOtpion, Option severityOption) {
		if (severityOption == null) {
			return;
		}

		DatagramInstance datagramInstance = RecognizedField.getDatagramInstanceByValue(mDatagramInstances, titleOtpion
				.value, true);

		if (datagramInstance == null) {
            datagramInstance = in.zalsavio.smartpen.util.Util.newDatagramInstance(mPdfFieldHolder, titleOtpion,
					EpisodeUtil.getRecordDateInUTC());
			mDatagramInstances.add(datagramInstance);
		}

		datagramInstance.setSeverity(severityOption.uniqueId);
		saveOnEmbeddedView();
	}

	/**
	 * The title option is tagged on the group so the listener knows which row changed. When that
	 * option has an empty title or value, no buttons are added at all.
	 */
	RadioGroup createRadioGroupWidget(Option titleOption, List<Option> options, int id,
									  RadioGroup.OnCheckedChangeListener checkChangeListener) {
		RadioGroup radioGroup = new RadioGroup(mContext);
		radioGroup.setId(R.id.phr_condition_widget_radio_group);
		radioGroup.removeAllViews();
		radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		radioGroup.setTag(R.id.condition_widget_child_view_option_key, titleOption);
		radioGroup.setOnCheckedChangeListener(checkChangeListener);

		int index = 0;
		for (Option option : options) {
			if (option == null) {
				continue;
			}

			if (TextUtils.isEmpty(titleOption.title) || TextUtils.isEmpty(titleOption.value)) {
				continue;
			}

			// An id of 0 checks no button, even if an option has uniqueId 0.
			boolean checked = id != 0 && option.uniqueId == id;
			RadioButton radioButton = createRadioButton(option, index);
			radioButton.setChecked(checked);
			radioGroup.addView(radioButton);

			index++;
		}

		if (mPdfFieldHolder.drawWidgetOnLoad()) {
			radioGroup.setOnHoverListener(mOnHoverListener);
		}
		return radioGroup;
	}

	/**
	 * The id is the button's index in its group. It repeats across rows, which is harmless because
	 * lookups stay inside one group.
	 */
	RadioButton createRadioButton(Option option, int id) {
		RadioButton button = new RadioButton(mContext);
		button.setId(id);
		button.setTag(option);
		button.setTextSize(12);
        button.setTextColor(AppCompatResources.getColorStateList(mContext,
				R.color.conition_widget_text_color));
        button.setTypeface(Typeface.DEFAULT);
		button.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
		button.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
		button.setText(option.title);

		if (mPdfFieldHolder.drawWidgetOnLoad()) {
			button.setOnHoverListener(mOnHoverListener);
		}
		return button;
	}

	/**
	 * Checking creates or updates the option's instance; unchecking removes it and resets the rest
	 * of the row. The background follows in both cases.
	 */
	protected void onCheckBoxChecked(CompoundButton checkBoxView, boolean checked) {
		Object tagObject = checkBoxView.getTag(R.id.condition_widget_child_view_option_key);
		if (!(tagObject instanceof Option)) {
			return;
		}
		Option option = (Option) tagObject;
		if (checked) {
			selectOption(option);
		} else {
			deselectOption(option, checkBoxView);
		}

		setTitleCheckboxBg(checkBoxView, checked);
	}

	/**
	 * The stored record date is refreshed whenever an existing instance is selected again.
	 */
	protected void selectOption(Option option) {
		DatagramInstance instance = RecognizedField.getDatagramInstanceByValue(mDatagramInstances,
                option.value, true);

		if (instance == null) {
			instance = in.zalsavio.smartpen.util.Util.newDatagramInstance(mPdfFieldHolder, option,
					EpisodeUtil.getRecordDateInUTC());
			mDatagramInstances.add(instance);
		} else {
			in.zalsavio.smartpen.util.Util.updateDatagramInstance(instance, mPdfFieldHolder, option,
					EpisodeUtil.getRecordDateInUTC());
		}
		saveOnEmbeddedView();
	}

	/**
	 * The flag is held while the row is reset, so the cleared pickers and presence box do not
	 * create new instances. It is also reset on the early return, or every later change would be
	 * ignored.
	 */
	protected void deselectOption(Option option, CompoundButton childCheckBox) {
		mClearSelectedOption = true;

		DatagramInstance instance = RecognizedField.getDatagramInstanceByValue(mDatagramInstances,
				option.value, true);
		if (instance == null) {
			mClearSelectedOption = false;
			return;
		}
		removeDatagramInstance(instance);
		// The row's other views start right after its title checkbox in the grid.
		int index = mBinding.formLayout.indexOfChild(childCheckBox);
		clearFieldOption(index + 1);
		mClearSelectedOption = false;
		saveOnEmbeddedView();
	}

	/**
	 * Fields are zeroed before removal, so any other holder of this instance sees it cleared. The
	 * instance is saved here and again by deselectOption.
	 */
	private void removeDatagramInstance(DatagramInstance datagramInstance) {
		datagramInstance.presence = 0;
		datagramInstance.severity = 0;
		datagramInstance.organId = 0;
		datagramInstance.sinceUnitId = 0;
		datagramInstance.sinceValue = "";
		datagramInstance.sinceDisplayText = "";
		datagramInstance.comment = "";
		in.zalsavio.smartpen.util.Util.removeDatagramInstance(datagramInstance, mDatagramInstances);
		saveOnEmbeddedView();
	}

	void setTitleCheckboxBg(CompoundButton checkBox, boolean checked) {
		if (checked) {
			checkBox.setBackground(AppCompatResources.getDrawable(mContext, R.drawable.background_selected_radio_button));
			checkBox.setTextColor(mContext.getResources().getColor(R.color.textColorButton));
		} else {
			checkBox.setBackground(null);
			checkBox.setTextColor(mContext.getResources().getColor(R.color.textColorFullBlack));
		}
	}

	/**
	 * Checked only when the stored presence is exactly 1; the state is set before the listener so
	 * drawing does not trigger a save.
	 */
	CheckBox createPresenceCheckbox(Option option, DatagramInstance instance) {
		if (option == null) {
			return null;
		}

		boolean presence = instance != null && instance.presence == 1;
		CheckBox presenceCheckbox = new CheckBox(mContext);
		setLabelStyle(presenceCheckbox, option.style, 12, 0);
		presenceCheckbox.setId(R.id.phr_condition_widget_presence_check_box);
		presenceCheckbox.setTextColor(AppCompatResources.getColorStateList(mContext, R.color.conition_widget_text_color));
		presenceCheckbox.setChecked(presence);
		presenceCheckbox.setTag(R.id.condition_widget_child_view_option_key, option);
		presenceCheckbox.setTag(R.id.condition_widget_child_view_name_key, VIEW_OPTION_PRESENCE_CHECKBOX);
		presenceCheckbox.setText(R.string.condition_widget_property_no_presence);
		presenceCheckbox.setOnCheckedChangeListener((checkBoxView, checked) -> onPresenceCheckboxChecked(checkBoxView, checked
				, mDatagramInstances, mPdfFieldHolder));

		if (mPdfFieldHolder.drawWidgetOnLoad()) {
			presenceCheckbox.setOnHoverListener(mOnHoverListener);
		}
		return presenceCheckbox;
	}

	/**
	 * Changes made while rows are cleared are ignored. Otherwise presence is stored as 1 or 0, and
	 * an instance is created first if the option has none.
	 */
	protected void onPresenceCheckboxChecked(CompoundButton checkBox, boolean checked,
											 List<DatagramInstance> instances,
											 PdfFieldHolder widgetHolder) {
		if (mClearSelectedOption) {
			return;
		}

		Object tagObject = checkBox.getTag(R.id.condition_widget_child_view_option_key);
		if (!(tagObject instanceof Option)) {
			return;
		}
		Option option = (Option) tagObject;
		DatagramInstance instance = RecognizedField.getDatagramInstanceByValue(instances,
                option.value, true);

		if (instance == null) {
            instance = in.zalsavio.smartpen.util.Util.newDatagramInstance(widgetHolder, option,
					EpisodeUtil.getRecordDateInUTC());
			instances.add(instance);
		}

		instance.setPresence(checked ? 1 : 0);
		saveOnEmbeddedView();
	}

	/*
	 * Filters the field suggestions by the given text.
	 */

	protected void filterSuggestions(CharSequence text) {
		if (mPdfFieldHolder.suggestions && mCallback != null) {
			mCallback.filterSuggestions(mPdfFieldHolder, text);
		}
	}

	/**
	 * Empties the input and disables the add button until new text arrives; also resets the
	 * suggestion filter.
	 */
	protected void onClear() {
		mBinding.writingView.setText(new SpannableString(""));
		mBinding.addButton.setEnabled(false);
		filterSuggestions("");
	}

	/**
	 * The holder is read into a local before save, and that value is the one passed to onMoveNext.
	 */
	protected void onMoveNext() {
		PdfFieldHolder mPdfFieldHolder = this.mPdfFieldHolder;
		save();

		if (mCallback != null && mPdfFieldHolder != null) {
			mCallback.onMoveNext(mPdfFieldHolder);
		}
	}

	/**
	 * Asks for confirmation, then removes all content from the field
	 */
	protected void onClearField() {
		// Nothing happens without a holder and a callback; only the positive button clears the
		// field.
		Context context = getContext();
		if (mPdfFieldHolder != null && mCallback != null) {
			Util.showError(context, R.string.clear_field_title, context.getString(R.string.clear_field_message),
					R.string.ok_button_text,
					R.string.cancel_button,
					(dialog, which) -> {
						if (which != DialogInterface.BUTTON_POSITIVE) {
							return;
						}
						clearFieldInternal();
					},
					true);
		}
	}

	/**
	 * The buttons are swapped before permission is asked; if any permission is denied, input falls
	 * back to pen mode.
	 */
	void onVoiceInputButtonClick() {
		mBinding.penInputButton.setVisibility(View.VISIBLE);
		mBinding.voiceInputButton.setVisibility(View.GONE);

		String[] permissions = { "android.permission.RECORD_AUDIO" };
		checkPermission(new PermissionResult(0, R.string.perm_desc_speech_recognition, permissions) {
			@Override
			public void onPermissionResult(int requestCode, String[] permissionsGranted, String[]
					permissionsDenied) {
				if (permissionsDenied != null && permissionsDenied.length > 0) {
					onPenInputButtonClick();
					return;
				}

				onSpeechRecognitionPermissionGranted();
			}
		});
	}

	/**
	 * The recognizer is created once and kept. Its listener is attached on each start because
	 * stopSpeechRecognition detaches it. Touch writing stays off while listening.
	 */
	void onSpeechRecognitionPermissionGranted() {
		if (mSpeechRecognizer == null) {
			mSpeechRecognizer = new SpeechRecognizer(mContext);
			mSpeechRecognizer.setContinuous(true);
			mSpeechRecognizer.initSpeechRecognizer();
		}

		mSpeechRecognizer.setSpeechRecognizerListener(mOnSpeechRecognizerListener);
		mSpeechRecognizer.startListening();
		mBinding.writingView.setTouchEnabled(false);
	}

	/**
	 * Safe to call before voice input was ever started: with no recognizer it returns.
	 */
	void stopSpeechRecognition() {
		if (mSpeechRecognizer == null) {
			return;
		}

		mSpeechRecognizer.stopListening();
		mSpeechRecognizer.setSpeechRecognizerListener(null);
	}

	/**
	 * Drops both strokes and text, then switches modes.
	 */
	void onPenInputButtonClick() {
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

	/**
	 * Splits the text on spaces; a name that matches an existing row checks that row, and any
	 * other name adds a new row.
	 */
	void onAddNewCondition() {
		String displayText = mBinding.writingView.getText();
		if (TextUtils.isEmpty(displayText)) {
			return;
		}

		// " " splits into no tokens, so the method returns.
		String[] tokens = displayText.split(" ");
		if (tokens.length == 0) {
			return;
		}

		String sinceValue = "";
		int end = tokens.length;
		// "fever since 3 days" gives start 2, since value "3 days", end 1 and name "fever"; end =
		// start - 1 leaves the keyword out of the name. "cough since" gives start 2, which equals
		// the length, so the whole text "cough since" becomes the name. "since 3 days" leaves an
		// empty name and nothing is added.
		int start = findSincePosition(tokens);
		if (0 <= start && start < tokens.length) {
			sinceValue = combineWords(tokens, start, tokens.length);
			end = start - 1;
		}

		String tokenName = combineWords(tokens, 0, end);
		if (TextUtils.isEmpty(tokenName)) {
			return;
		}

		filterSuggestions("");

		View checkBox = findViewWithOption(tokenName);
		if (checkBox != null) {
			selectOption(checkBox);
			mBinding.formLayoutScroll.postDelayed(() -> mBinding.formLayoutScroll.smoothScrollTo(0, checkBox.getTop()), 200);
			onClear();
			return;
		}

		// createLocalOption must run before addCondition, because the option has to be in
		// mOptionsMap for the display text.
		addCondition(tokenName, sinceValue, createLocalOption(tokenName));
	}

	/**
	 * Creates the instance and saves before building the row, so the new row finds its stored
	 * since value when drawn.
	 */
	void addCondition(String name, String sinceValue, Option option) {
		if (mBinding == null || option == null) {
			return;
		}

		// create a datagram instance
		DatagramInstance instance = createValueInstance(name, 0, String.valueOf(option.uniqueId));
		// A null or empty since value, as from a suggestion, stores nothing.
		setSinceValue(instance, sinceValue);

		// persist the datagram list
		saveOnEmbeddedView();

		// draw a new checkbox on scrollview
		int labelPadding = getResources().getDimensionPixelSize(R.dimen.label_padding);
		int childViewMargin = getResources().getDimensionPixelSize(R.dimen.condition_widget_child_margin);
		int childViewMarginSmall = getResources().getDimensionPixelSize(R.dimen.condition_widget_child_margin_small);
		// The row goes at the end of the grid; checking it then runs onCheckBoxChecked and its
		// save, and the scroll is posted so it uses the laid-out bottom.
		View newConditionView = addOptionView(option, mBinding.formLayout, labelPadding, childViewMargin,
				childViewMarginSmall, getOrgansList(), getSeverityList());
		if (newConditionView != null) {
			mBinding.formLayoutScroll.postDelayed(() -> mBinding.formLayoutScroll.smoothScrollTo(0, newConditionView
					.getBottom()), 200);
			selectOption(newConditionView);
		}
		onClear();
	}

	/**
	 * Stores the full text as display text, with the unit and number taken from it; text with no
	 * numeric part leaves the instance unchanged.
	 */
	void setSinceValue(DatagramInstance instance, String sinceValue) {
		if (instance == null) {
			return;
		}

		String value = in.zalsavio.videocon.restclient.viewmodel.Util.getNumericString(sinceValue);
		if (TextUtils.isEmpty(value)) {
			return;
		}

		instance.setSinceValues(sinceValue, in.zalsavio.videocon.restclient.viewmodel.Util.extractDateUnit(sinceValue),
				value);
	}

	/**
	 * The instance is made without an option and is added to the shared list at once; instanceId
	 * goes into unitId, and the only caller passes 0.
	 */
	DatagramInstance createValueInstance(String title, int instanceId, String stringValue) {
		DatagramInstance instance = in.zalsavio.smartpen.util.Util.newDatagramInstance(mPdfFieldHolder, null,
				EpisodeUtil.getRecordDateInUTC());
		instance.displayText = title;
		instance.unitId = instanceId;
		instance.stringValue = stringValue;
		mDatagramInstances.add(instance);
		return instance;
	}

	/**
	 * An already checked box is left alone, so its listener does not run twice; non-checkbox views
	 * are ignored, and any exception from setChecked is swallowed.
	 */
	void selectOption(View conditionView) {
		try {
			if (conditionView instanceof CheckBox) {
				CheckBox checkBox = (CheckBox) conditionView;
				if (!checkBox.isChecked()) {
					checkBox.setChecked(true);
				}
			}
		}
		catch (Exception exception) {
			// ignore
		}
	}

	/**
	 * Notifies the callback first, then unchecks every checked title checkbox. Each uncheck goes
	 * through onCheckBoxChecked and deselectOption, which removes the instance and resets the row.
	 */
	void clearFieldInternal() {
		mClearSelectedOption = true;

		if(mCallback != null){
			mCallback.onClearFieldData(mPdfFieldHolder);
		}
		mBinding.writingView.setText(new SpannableString(""));

		// With 4 views per row, the title checkboxes sit at children 0, 4, 8 and so on.
		for (int index = 0; index < mBinding.formLayout.getChildCount(); index += mNoOfViewsPerColumn) {

				View view = mBinding.formLayout.getChildAt(index);
				Object tagObject = view.getTag(R.id.condition_widget_child_view_name_key);
				if (tagObject instanceof String) {
					String viewName = (String) tagObject;
					if (viewName.equalsIgnoreCase(VIEW_OPTION_TITLE_LABEL) && view instanceof CheckBox) {
						CheckBox checkBox = (CheckBox) view;
						if (checkBox.isChecked()) {
							checkBox.setChecked(false);
						}
					}
				}
		}

		mClearSelectedOption = false;
	}

	/**
	 * Walks from the given child across one row's width. With 4 views per row and the title at 4,
	 * children 5 to 8 are visited. Child 8 is the next title, whose tag matches no branch, so it
	 * is left alone.
	 */
	void clearFieldOption(int index) {
		int length = mBinding.formLayout.getChildCount();
		if (length <= index) {
			return;
		}

		for (int i = index; i < index + mNoOfViewsPerColumn && i < length; i++) {
			View childView = mBinding.formLayout.getChildAt(i);
			Object tagObject = childView.getTag(R.id.condition_widget_child_view_name_key);
			if (!(tagObject instanceof String)) {
				continue;
			}
			String viewName = (String) tagObject;
			if (viewName.equalsIgnoreCase(VIEW_OPTION_PRESENCE_CHECKBOX)) {
				if (childView instanceof CheckBox) {
					CheckBox checkBox = (CheckBox) childView;
					checkBox.setChecked(false);
				}
			} else if (viewName.equalsIgnoreCase(VIEW_OPTION_SINCE_BUTTON)) {
				if (childView instanceof TextView) {
					TextView textView = (TextView) childView;
					textView.setText("");
				}
			} else if (viewName.equalsIgnoreCase(VIEW_OPTION_ORGANS_WIDGET)) {
				if (childView instanceof RadioGroup) {
					RadioGroup group = (RadioGroup) childView;
					group.clearCheck();
				} else if (childView instanceof Spinner) {
					// The count is raised before setSelection so the listener drops the callback
					// this selection produces.
					mOrganSpinnerClearCount++;
					Spinner spinner = (Spinner) childView;
					spinner.setSelection(0);
				}
			} else if (viewName.equalsIgnoreCase(VIEW_OPTION_SEVERITY_WIDGET)) {
				if (childView instanceof RadioGroup) {
					RadioGroup group = (RadioGroup) childView;
					group.clearCheck();
				} else if (childView instanceof Spinner) {
					mSeveritySpinnerClearCount++;
					Spinner spinner = (Spinner) childView;
					spinner.setSelection(0);
				}
			} else if (viewName.equalsIgnoreCase(VIEW_OPTION_COMMENTS_LABEL)) {
				if (childView instanceof TextView) {
					if (childView.getTag(R.id.condition_widget_child_view_option_key) instanceof Option) {
						Option option = (Option) childView.getTag(R.id.condition_widget_child_view_option_key);
						if (option != null) {
							// The flag makes onInstructionEntered return at once and reset it; the
							// label is then emptied directly.
							mIgnoreInstructionEntered = true;
							onInstructionEntered(option, "", (TextView) childView);
							((TextView) childView).setText("");
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the display text before handing the instances over. The last action id is read from
	 * the field instance before updateSelectedValue, then copied onto the result; the method
	 * always returns true.
	 */
	@Override
	public boolean save() {
		String displayText = buildDisplayText();
		setDatagramInstances(mDatagramInstances);
        int lastActionId = Util.resolveLastActionId(mFormFieldInstance, displayText);
		RecognizedField recognizedField = updateSelectedValue(1, displayText,
				displayText, true);
		if (recognizedField != null) {
            recognizedField.setLastActionId(lastActionId);
		}
		in.zalsavio.smartpen.util.Util.updateWidgetPdfFormFieldInstance(recognizedField, mPdfFieldHolder);
		return true;
	}

	/**
	 * In dialog mode changes stay local until save runs from the OK button.
	 */
	void saveOnEmbeddedView() {
		if (!mPdfFieldHolder.drawWidgetOnLoad()) {
			return;
		}

		save();
	}

	/**
	 * Writes one line per option that has an instance, separated by newlines. Lines follow
	 * mOptionsMap's index order, which need not match the grid's row order.
	 */
	String buildDisplayText() {

		if (mOptionsSize == 0) {
			return "";
		}
		List<Option> organsList = getOrgansList();
		List<Option> severityList = getSeverityList();
		boolean firstConditionAdded = true;

		StringBuilder builder = new StringBuilder();
		for (int index = 0; index < mOptionsSize; index++) {
			Option option = mOptionsMap.valueAt(index);
			if (option == null) {
				continue;
			}

			DatagramInstance instance = RecognizedField.getDatagramInstanceByValue(mDatagramInstances,
					option.value, false);
			if (instance == null) {
				continue;
			}

			if (!firstConditionAdded) {
				builder.append("\n");
			}
			// Ids of 0 or less mean none chosen, so no title is looked up.
			String organTitle = instance.organId > 0 ? Util.getOptionTitle(organsList, instance.organId) : "";
			String severityTitle = instance.severity > 0 ? Util.getOptionTitle(severityList,
					instance.severity) : "";
			in.zalsavio.smartpen.base.Util.buildDatagramInstanceDisplayText(mContext, instance, option.title,
					instance.sinceDisplayText, organTitle, severityTitle, builder);
			if (firstConditionAdded) {
				firstConditionAdded = false;
			}
		}

		return builder.toString();
	}

	/**
	 * Acts only on labels tagged with an Option, as addOptionView tags comment labels.
	 */
	void onEditInstructions(TextView instructionLabel) {
		if (instructionLabel != null && instructionLabel.getTag(R.id.condition_widget_child_view_option_key) instanceof Option) {
			Option option = (Option) instructionLabel.getTag(R.id.condition_widget_child_view_option_key);
			showInstructionEditor(option, instructionLabel);
		}
	}

	/**
	 * Opens a separate writing dialog for the comment. Its result comes back through
	 * onInstructionEntered, and its title falls back to the option value when the title is empty.
	 */
	void showInstructionEditor(Option option, TextView instructionLabel) {
		if (option == null) {
			return;
		}

		RealtimeSplitViewWidget splitViewWidget = new RealtimeSplitViewWidget(getContext());
		splitViewWidget.setPdfFieldHolder(Util.getInstructionFieldHolder(option, mDatagramInstances));
		splitViewWidget.setWidgetCallback(mCallback);
		splitViewWidget.setParentViewSize(mParentWidth, mParentHeight);
		splitViewWidget.setUnitList(mUnitList);
		splitViewWidget.setBackgroundStrokeRecognizer(mBackgroundStrokeRecognizer);
		splitViewWidget.mContentTemplateEnabled = false;
		splitViewWidget.mRtcDialogListener = displayText -> onInstructionEntered(option, displayText, instructionLabel);
		splitViewWidget.mTitle = TextUtils.isEmpty(option.title) ? option.value : option.title;
		splitViewWidget.showDialog();
	}

	/**
	 * One-shot flag: the next onInstructionEntered call is skipped and the flag is reset.
	 */
	boolean mIgnoreInstructionEntered;

	/**
	 * Stores the comment, creating an instance when the option has none, and shows the stored text
	 * on the label.
	 */
	void onInstructionEntered(Option option, String text, TextView instructionLabel) {
		if(mIgnoreInstructionEntered){
			mIgnoreInstructionEntered = false;
			return;
		}
		DatagramInstance instance = RecognizedField.getDatagramInstanceByValue(mDatagramInstances,
				option.value, true);
		if(instance == null){
			instance = in.zalsavio.smartpen.util.Util.newDatagramInstance(mPdfFieldHolder, option,
					EpisodeUtil.getRecordDateInUTC());
			mDatagramInstances.add(instance);
		}

		instance.comment = text;

		if (instructionLabel != null) {
			instructionLabel.setText(instance.comment);
		}
		saveOnEmbeddedView();
	}

	/**
	 * Returns the position right after the last "since" keyword, or -1 if there is none
	 */

	int findSincePosition(String[] tokens) {

		// For "a since b since c" the tokens give 4, so only "c" becomes the since value.
		for (int index = tokens.length; index > 0; index--) {
			String token = tokens[index - 1];
			if (SINCE_KEYWORD.equalsIgnoreCase(token)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Joins words[start] up to but not including words[end] with single spaces; start >= end gives
	 * "".
	 */
	String combineWords(String[] words, int start, int end) {
		StringBuilder builder = new StringBuilder();
		for (int index = start; index < end; index++) {
			builder.append(words[index]);
			builder.append(" ");
		}
		return builder.toString().trim();
	}

	/**
	 * Matches the option value first, in lower case, then any title ignoring case; the name must
	 * not be null.
	 */
	View findViewWithOption(String name) {
		Option option = mOptionsMap.get(name.toLowerCase());

		for (int index = 0; index < mOptionsMap.size() && option == null; index++) {
			Option option1 = mOptionsMap.valueAt(index);
			if (option1 != null && option1.title != null && option1.title.equalsIgnoreCase(name)) {
				option = option1;
			}
		}

		return getTitleCheckbox(option);
	}

	/**
	 * Checks only the first child of each row stride. It returns the first title checkbox whose
	 * option title matches ignoring case, or null.
	 */
	CheckBox getTitleCheckbox(Option option) {
		if (option == null) {
			return null;
		}

		for (int index = 0; index < mBinding.formLayout.getChildCount(); index += mNoOfViewsPerColumn) {

				View view = mBinding.formLayout.getChildAt(index);
				Object tag = view.getTag(R.id.condition_widget_child_view_option_key);
				if (!(tag instanceof Option)) {
					continue;
				}

				Option option1 = (Option) tag;
				if (!option1.title.equalsIgnoreCase(option.title)) {
					continue;
				}

				Object nameTag = view.getTag(R.id.condition_widget_child_view_name_key);
				if (!(nameTag instanceof String)) {
					continue;
				}

				String tagName = (String) nameTag;
				if (!tagName.equalsIgnoreCase(VIEW_OPTION_TITLE_LABEL)) {
					continue;
				}

			if (view instanceof CheckBox) {
				return (CheckBox) view;
			}
		}

		return null;
	}

	@Override
	public boolean invalidateWidget() {
		return false;
	}

	@Override
	public boolean hasButtonBar() {
		return true;
	}

	/**
	 * Clears the pending flag whatever arrives; an empty answer shows an error and nothing is
	 * drawn.
	 */
	@Override
	public void setWidgetOptionsList(List<OptionDictionary> dictionaryOptions, boolean isSubstitute) {
		mFetchingDictionaryOptions = false;
		hideBusyState(STATE_GETTING_WIDGET_DATA);
		if (dictionaryOptions == null || dictionaryOptions.isEmpty()) {
			mState = 3;
			showError(1011, getWidgetTitle(), "Widget Options");
			return;
		}

		for (OptionDictionary dictionary : dictionaryOptions) {
			if (dictionary == null) {
				continue;
			}

			// A dictionary is matched to one list only, in the order main options, organs,
			// severity, so an id equal to the main one is never used for organs or severity.
			if (dictionary.dictionaryReferenceId.equalsIgnoreCase(mDatagroup.dictionaryReferenceId)) {
				mDatagroup.options = dictionary.options;
			} else if (!TextUtils.isEmpty(mOrganDictionary) &&
					dictionary.dictionaryReferenceId.equalsIgnoreCase(mOrganDictionary)) {
				mDatagroup.organs = dictionary.options;
			} else if (!TextUtils.isEmpty(mSeverityDictionary) &&
					dictionary.dictionaryReferenceId.equalsIgnoreCase(mSeverityDictionary)) {
				mDatagroup.severity = dictionary.options;
			}
		}

		// Runs the fetch logic again, which draws once no lists are missing, then asks for a
		// resize.
		if (fetchWidgetData()) {
			if (mCallback != null && mBinding != null) {
				mCallback.requestResize(mBinding.rootLayout, mPdfFieldHolder);
			}
		}
	}

	/**
	 * Prefers the "title" property, then the widget's own title, then the name from the field
	 * holder.
	 */
	@Override
	public String getWidgetName() {
		String title = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue(mWidget.getProperties(), "title",
				"");

		if (!TextUtils.isEmpty(title)) {
			return title;
		}

		if (mWidget != null && !TextUtils.isEmpty(mWidget.title)) {
			return mWidget.title;
		}

		return mPdfFieldHolder.getWidgetName();
	}

	/**
	 * Attached to since buttons only in embedded mode, so there a changed since value is saved at
	 * once.
	 */
	SinceButton.Callback mSinceValueUpdatedCallback = () -> saveOnEmbeddedView();

	@Override
	public boolean isScrollable() {
		return false;
	}

	/**
	 * Hover entry over a control asks the host to show field suggestions in editable embedded
	 * mode; returning false leaves the event to the view.
	 */
	View.OnHoverListener mOnHoverListener = (view, motionEvent) -> {
		if (!isReadOnlyMode() && mPdfFieldHolder.drawWidgetOnLoad()) {
			if (motionEvent.getActionMasked() == MotionEvent.ACTION_HOVER_ENTER) {
				mCallback.showFieldSuggestions(mPdfFieldHolder, true);
			}
		}
		return false;
	};

	/**
	 * Keyboard corrections replace the writing view text and are added as a condition at once.
	 */
	KeyboardDialog.KeyboardDialogListener mKeyboardDialogListener = new KeyboardDialog.KeyboardDialogListener() {
		@Override
		public void onSave(int subFieldPosition, int keyboardType,
						   TreatmentItem treatmentItem,
						   int textCase, String text, boolean addSubFieldSpace) {
			mBinding.writingView.setText(new SpannableString(text));
			mBinding.addButton.setEnabled(!TextUtils.isEmpty(text));
			onAddNewCondition();
		}

		@Override
		public void onClear() {

		}

	};

	/**
	 * Opens the keyboard dialog only when there is text to correct.
	 */
	void showKeyboard() {
		String text = mBinding.writingView.getText();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		KeyboardDialog keyboardDialog = new KeyboardDialog();
		keyboardDialog.setErrorCompensatedText(text);
		keyboardDialog.setListener(mKeyboardDialogListener);
		keyboardDialog.show(mFragmentActivity.getSupportFragmentManager(), KeyboardDialog.TAG_NAME);
	}

	/**
	 * Text changes are posted to the root layout's queue, and any exception inside is swallowed. A
	 * lone "-" clears the input; other text, even empty, enables the add button and filters
	 * suggestions.
	 */
	InlineWritingViewEx.Listener mWritingViewListener = new InlineWritingViewEx.Listener() {
		@Override
		public void onTextChange(String text) {
			mBinding.rootLayout.post(() -> {
				try {
					String newText = in.zalsavio.smartpen.base.Util.removeTextNullCharacters(text);

					if (TextUtils.isEmpty(newText) || !newText.equalsIgnoreCase("-")) {
						mBinding.addButton.setEnabled(true);
						filterSuggestions(newText);
						return;
					}
					ConditionWidget.this.onClear();
				} catch (Exception exception) {
					// do nothing
				}
			});
		}

		@Override
		public void onClear(int subDatagramId) {
			ConditionWidget.this.onClear();
		}

		@Override
		public void onFocus() {
			showKeyboard();
		}

		@Override
		public void onDeleteAll() {
			ConditionWidget.this.onClear();
		}
	};

	/**
	 * Status messages and errors are shown in the writing view. A final result is trimmed, shown,
	 * used to filter suggestions and switches back to pen input, which stops listening.
	 */
	SpeechRecognizer.SpeechRecognizerListener mOnSpeechRecognizerListener =
			new SpeechRecognizer.SpeechRecognizerListener() {
				@Override
				public void onReadyForSpeech(Bundle params) {
					if (mBinding == null) {
						return;
					}
					mBinding.writingView.setText(new SpannableString(mContext.getString(R.string.speech_recognizer_ready)));
					}

				@Override
				public void onBeginningOfSpeech() {
					if (mBinding == null) {
						return;
					}
					mBinding.writingView.setText(new SpannableString(mContext.getString(R.string
							.speech_recognizer_speech_begin)));
				}

				@Override
				public void onRmsChanged(float rmsdB) {
				}

				@Override
				public void onBufferReceived(byte[] buffer) {
				}

				// In continuous mode listening goes on after each phrase; it stops only through
				// switchToPenInput.
				@Override
				public void onEndOfSpeech() {
					if(!mSpeechRecognizer.isContinuous()) {
						mSpeechRecognizer.stopListening();
					}
				}

				@Override
				public void onError(int errorCode, String errorMessage) {
					if (mBinding == null) {
						return;
					}
					mBinding.writingView.setText(new SpannableString(errorMessage));
				}

				@Override
				public void onResult(String text) {
					if (mBinding == null) {
						return;
					}
					if (text == null) {
						return;
					}

					// Blank results are dropped, so the current text and input mode stay as they
					// are.
					String trimmed = text.trim();
					if (trimmed.isEmpty()) {
						return;
					}
					mBinding.writingView.setText(new SpannableString(trimmed));
					mBinding.addButton.setEnabled(true);
					filterSuggestions(trimmed);
					switchToPenInput();
				}

				@Override
				public void onEvent(int eventType, Bundle params) {
				}
			};
}
