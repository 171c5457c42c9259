/*
 * Shows a dictionary-backed set of options as checkboxes in a grid whose column count comes from
 * the field, with sub-heading options shown as text labels. init either draws at once from local
 * options or shows the loading state and asks the callback for options, after which updateOptions
 * draws. Each checkbox toggle updates the selection, either through the shared
 * ClinicalNotesBooleanWidget handler on the local datagram list or through updateSelectedValue.
 * save turns the selected titles into comma-separated display text and stores the datagram list.
 * The static setDisplayText builds a bold-headed spanned summary from a recognized field without
 * needing a widget.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.Style;

import java.util.ArrayList;
import java.util.List;

public class MultiColumnCheckBoxListWidget extends BaseWidget {

	public static final String TAG = "MultiColumnCheckBoxListWidget";
	/**
	 * Filled from the form field instance each time drawWidget runs, changed by the checkbox
	 * handler, read by updateDisplayText and handed to the base class in save.
	 */
	private final List<DatagramInstance> mDatagramInstances = new ArrayList<>();

	public MultiColumnCheckBoxListWidget(Context context) {
		super(context);
	}

	public MultiColumnCheckBoxListWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiColumnCheckBoxListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean isScrollable() {
		return true;
	}

	@Override
	public void init(FragmentActivity activity) {
		super.init(activity);
		initialiseDatagrams();
		if (!isValid()) {
			return;
		}
		// When options need not be fetched, the grid is drawn now; otherwise drawWidget is not
		// called here and drawing waits for updateOptions.
		if (!mDatagroup.fetchOptions()) {
			drawWidget();
			return;
		}
		// Loading state while the options are fetched
		mState = 1;
		showState(mState);
		mCallback.getWidgetOptions(this.mPdfFieldHolder.fieldInstanceKey, this.mDatagroup.dictionaryReferenceId);
	}

	@Override
	void updateOptions() {
		// drawWidget reads getOptions, so the base update runs first.
		super.updateOptions();
		drawWidget();
	}

	void drawWidget() {

		List<Option> options = getOptions();
		// A null or empty option list shows error 1011 and builds no grid.
		if (options == null || options.isEmpty()) {
			showError(1011, getWidgetTitle(), "Widget Options");
			return;
		}

		ClinicalNotesBooleanWidget.buildLocalDatagramInstances(mFormFieldInstance, mDatagramInstances);

		// A horizontal GridLayout fills each row left to right and wraps after columnCount
		// children, so 3 columns and 7 items give rows of 3, 3 and 1; a sub-heading takes one cell
		// like a checkbox.
		int columnCount = getNumberOfColumns();
		GridLayout gridLayout = new GridLayout(mContext);
		gridLayout.setColumnCount(columnCount);
		gridLayout.setOrientation(GridLayout.HORIZONTAL);

		for (Option dictionaryValue : options) {
			if (dictionaryValue == null || dictionaryValue.invalidOption()) {
				continue;
			}
			if (dictionaryValue.subHeading()) {
				TextView textView = createTextLabel(dictionaryValue.style);
				textView.setId(R.id.phr_multi_column_checkbox_field);
				textView.setText(dictionaryValue.title);
				gridLayout.addView(textView);
				continue;
			}
			CheckBox checkBox = new CheckBox(mContext);
			setStyle(checkBox, dictionaryValue.style);
			checkBox.setId(R.id.phr_multi_column_checkbox_field);
			// The Option is kept as the tag so the shared listener can tell which option was
			// toggled.
			checkBox.setTag(dictionaryValue);
			checkBox.setText(dictionaryValue.title);
			boolean checked = isSelected(dictionaryValue.value);
			// setChecked runs before the listener is attached, so the initial state does not count
			// as a user change.
			checkBox.setChecked(checked);
			checkBox.setEnabled(isEnabled());
			checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
				// When onLoadDrawWidget is false, the shared handler updates mDatagramInstances
				// and the holder; otherwise the option is looked up again by value in the current
				// option list, selected (1) or unselected (2), and the display text rebuilt.
				if (!mPdfFieldHolder.onLoadDrawWidget) {
					ClinicalNotesBooleanWidget.onCheckBoxChecked(compoundButton, isChecked, mDatagramInstances, mPdfFieldHolder);
					return;
				}
				Object tag = compoundButton.getTag();
				if (!(tag instanceof Option)) {
					return;
				}
				Option tagOption = (Option) tag;
				Option option = getOption(tagOption.value, getOptions());
				// 1 = select, 2 = unselect
				int selectionType = isChecked? 1 : 2;
				updateSelectedValue(selectionType, option, false);
				updateDisplayText();
			});
			gridLayout.addView(checkBox);
		}
		addContentView(gridLayout);
	}

	/**
	 * Missing style falls back to size 12, black and the default typeface; a style with size 0 or
	 * less uses 12, and an empty colour uses black. Color.parseColor throws
	 * IllegalArgumentException on a malformed colour string.
	 */
	void setStyle(CheckBox checkBox, String styleId) {
		Style style = getStyle(styleId);
		if (style != null) {
			int textSize = style.textSize > 0 ? style.textSize : 12;
			int textColor = !TextUtils.isEmpty(style.textColor) ? Color.parseColor(style.textColor) : ContextCompat.getColor(mContext, android.R.color.black);

			checkBox.setTextSize(textSize);
			checkBox.setTextColor(textColor);

			if (style.bold && style.italic) {
				checkBox.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
			} else if (style.italic) {
				checkBox.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
			} else if (style.bold) {
				checkBox.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			} else {
				checkBox.setTypeface(Typeface.DEFAULT);
			}
		} else {
			checkBox.setTextSize(12);
			checkBox.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
			checkBox.setTypeface(Typeface.DEFAULT);
		}

		// Text is always start-aligned, vertically centred and laid out left to right, whatever
		// the locale.
		checkBox.setGravity(Gravity.START|Gravity.CENTER_VERTICAL);
		checkBox.setLayoutDirection(LAYOUT_DIRECTION_LTR);
	}

	/**
	 * Builds the field's spanned text from selected options only, printing each sub-heading in
	 * bold on its own line just before the first selected option under it. With 2 columns, heading
	 * A with x and y selected and heading B with z gives "A\nx\t\ty\nB\nz". x and z get a leading
	 * margin of 6 because a heading has been printed. Only a column count of 1 puts each title on
	 * its own line. With more columns, every title under a heading stays on one line separated by
	 * two tabs.
	 */
	static void setDisplayText(RecognizedField formFieldInstance, PdfFieldHolder field) {

		List<Option> options = field.getWidgetOptions();
		if (options == null) {
			options = new ArrayList<>();
		}
		final List<DatagramInstance> bitsStatus = new ArrayList<>();
		Util.buildLocalDatagramInstances(formFieldInstance, bitsStatus);
		options = in.zalsavio.smartpen.util.Util.buildOptionsList(options, bitsStatus, formFieldInstance, new ArrayList<>(), new ArrayMap<>());
		int columnCount = field.getNumberOfColumns();

		SpannableStringBuilder builder = new SpannableStringBuilder();
		String lastSubHeading = null;
		String currentSubHeading = null;
		int titleAddedinLine = 0;
		// Becomes true at the first printed heading and stays true, so every later line start gets
		// the 6 margin.
		boolean add_two_space_on_title = false;
		for (Option dictionary : options) {
			if (dictionary == null || dictionary.invalidOption()) {
				continue;
			}
			if (dictionary.subHeading()) {
				currentSubHeading = dictionary.title;
				continue;
			}

			if (!formFieldInstance.hasInstanceValue(dictionary.value)) {
				continue;
			}

			// A heading is printed only if it differs, ignoring case, from the last printed one.
			if (currentSubHeading != null && !currentSubHeading.equalsIgnoreCase(lastSubHeading)) {
				// Ends the previous heading's line of titles before the new heading.
				if (titleAddedinLine > 0) {
					builder.append("\n");
					titleAddedinLine=0;
				}
				in.zalsavio.smartpen.base.Util.append(currentSubHeading, new StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, builder);
				builder.append("\n");
				lastSubHeading = currentSubHeading;
				if(!add_two_space_on_title){
					add_two_space_on_title=true;
				}
			}

			int leading_margin = 6;
			if (titleAddedinLine == 0) {
				if(!add_two_space_on_title) {
					leading_margin = 0;
				}
				in.zalsavio.smartpen.base.Util.append(dictionary.title, new LeadingMarginSpan.Standard(leading_margin), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, builder);
				titleAddedinLine=1;
			} else {
				if (columnCount == 1) {
					builder.append("\n");
					if(!add_two_space_on_title) {
						leading_margin = 0;
					}
					in.zalsavio.smartpen.base.Util.append(dictionary.title, new LeadingMarginSpan.Standard(leading_margin), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, builder);
				} else {
					final String distance = "\t\t";
					builder.append(distance);
					in.zalsavio.smartpen.base.Util.append(dictionary.title, new LeadingMarginSpan.Standard(0), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, builder);
				}
			}
		}
		field.setSpannedValue(builder);
	}

	/**
	 * Joins, in option order, the titles of options that have an entry in mDatagramInstances, so A
	 * and B selected give "A, B". In on-load mode an option must also carry a value in the field
	 * instance. Any early return leaves the old display text in place.
	 */
	void updateDisplayText() {

		if (mPdfFieldHolder == null) {
			return;
		}
		final RecognizedField fieldInstance = getOrCreateFormFieldInstance();
		if (fieldInstance == null) {
			return;
		}
		final List<Option> options = this.mPdfFieldHolder.getWidgetOptions();
		if (options == null || options.isEmpty()) {
			return;
		}

		StringBuilder builder = new StringBuilder();
		String distance = "";
		for (Option option : options) {
			if (option == null || option.invalidOption()) {
				continue;
			}
			if (this.mPdfFieldHolder.onLoadDrawWidget && !fieldInstance.hasInstanceValue(option.value)) {
				continue;
			}
			DatagramInstance datagramInstance = RecognizedField.getDatagramInstanceByValue(mDatagramInstances, option.value, false);
			if (datagramInstance != null) {
				// distance starts empty so the first title has no leading separator.
				builder.append(distance);
				builder.append(option.title);
				distance = ", ";
			}
		}
		this.mPdfFieldHolder.displayText = builder.toString();
	}

	@Override
	public boolean invalidateWidget() {
		return false;
	}

	@Override
	public boolean save() {
		// The display text is computed first because it becomes both arguments of the select (1)
		// call below; save always reports success.
		updateDisplayText();
		setDatagramInstances(mDatagramInstances);

		updateSelectedValue(1, this.mPdfFieldHolder.displayText, this.mPdfFieldHolder.displayText, true);
		return true;
	}
}
