/*
 * Renders one form field from a widget definition as a vertical LinearLayout, keeps the field's
 * recognized values, and passes user choices to a WidgetCallback. The host sets the definition,
 * PdfFieldHolder and callback, then calls init, which shows an inline error with a Refresh button
 * when the definition is missing. Subclasses call initialiseDatagrams to bind the datagroup; its
 * options, styles and tool bar buttons then drive the labels, checkboxes and floating tool bar
 * built here. Busy-state labels hide the content layout while loading runs. In update mode a touch
 * focuses the field, which allows the floating tool bar to be shown, dragged inside the parent
 * scroll view, and hidden again when focus is cleared.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ContentTemplate;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Datagroup;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.OptionDictionary;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.Style;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.Unit;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;
import in.zalsavio.videocon.restclient.model.WidgetFTBButton;
import in.zalsavio.videocon.restclient.util.IdGenerator;
import in.zalsavio.videocon.restclient.util.PermissionResult;
import in.zalsavio.videocon.restclient.util.UnitHelper;

import java.util.List;

/**
 * Many interface methods here are empty or return false, so behaviour comes from subclasses that
 * override them. The shared fields below are package-private so subclasses in this package can use
 * them directly.
 */
public class BaseWidget extends LinearLayout implements BaseWidgetInterface {

    public static final String TAG = "BaseWidget";

    //Widget modes
    public static final int MODE_VIEW = 1;
    /**
     * Only this mode lets onInterceptTouchEvent focus the field; MODE_VIEW is the one mode
     * isReadOnlyMode reports as read-only.
     */
    public static final int MODE_UPDATE = 2;
    public static final int MODE_PRINT = 3;

    //Set when creating an instance of this class. Cannot be null.
    Context mContext;

    //Manages generation of unique IDs
    IdGenerator mIdGenerator;

    //Identifies the layout mode
    int mMode;

    //Set this value if the widget needs to define its width or height
    int mWidth, mHeight;

    //Set this when this widget is part of a bigger ViewGroup
    int mParentHeight, mParentWidth;

    //Callback for the parent activity or fragment
    WidgetCallback mCallback;

    //Widget definition
    WidgetDefinition mWidget;

    //Datagroup of the widget definition
    Datagroup mDatagroup;

    //Reference to the pdf/smart form field instance
    PdfFieldHolder mPdfFieldHolder;

    //State of on-going async loading task
    int mState;

    //State : widget content is being loaded
    static final int STATE_GETTING_WIDGET_DATA = 1;
    //State : record details are being loaded
    static final int STATE_GETTING_INSTANCE_DATA = 2;
    //State : widget is not valid. Do not proceed.
    static final int STATE_NOT_VALID = 3;
    //State : widget created successfully
    static final int STATE_WIDGET_CREATED = 4;

    //Identifies the Widget so that activities can check for validity
    Boolean mValid;

    //Used for displaying a notification for the current task running on background thread
    LinearLayout mBusyStateNotifierLayout;
    /**
     * Created in init; showState and hideBusyState flip its visibility opposite to
     * mBusyStateNotifierLayout, so it must exist before a busy state is shown.
     */
    LinearLayout mContentLayout;

    //Identifies how the widget needs to be rendered
    int mViewMode;
    //Draw the widget on the form
    static final int VIEW_MODE_ON_FORM = 1;
    //Draws content inside a popup window
    static final int VIEW_MODE_AS_POPUP = 2;

    //Floating tool bar of the widget
    LinearLayoutCompat mFloatingToolbar;

    public static final String ITEM_SEPARATOR = "\n";

    //Property key holding the widget name
    static final String PROP_WIDGET_TITLE = "title";

    //Unit id selected in the unit spinner
    int mCurrentUnitId = 0;

    //List of units that will be listed in the spinner
    List<Unit> mUnitList;

    //Drawing bounds of the parent scroll view, keeps the FTB inside while it is dragged
    Rect mScrollBounds = new Rect();

    //Recognized field holding the datagram instance values
    RecognizedField mFormFieldInstance;

    BackgroundStrokeRecognizer mBackgroundStrokeRecognizer;

    RecordEditorSubFieldWidgetView mSubFieldWidgetView;

    //Focus state of the embedded widget and visibility of the floating tool bar
    protected boolean mWidgetFocused, mFTBDisplayed;

    //Used to manage x,y coordinates for FTB actions
    float mFTBTouchDX,
            mFTBTouchDY,
            mFTBTouchDownRawX,
            mFTBTouchDownRawY;

    //Used in deciding if the touch was a drag touch or click touch
    private static final float FTB_TOUCH_DRAG_TOLERANCE = 30;

    //Key to identify floating tool bar layout
    static final int LAYOUT_WIDGET_FORM = 1;
    /**
     * Stored under widget_ftb_container_tag_key on the tool bar container, so code holding the
     * layout can tell it apart from the widget form layout.
     */
    static final int LAYOUT_FLOATING_TOOL_BAR = 2;

    //Holds dimensions of the root view and the form scroll position
    int mRootViewHeight, mRootViewWidth, mFormScrollY;

    /**
     * Each constructor keeps the context in mContext, because every child view this class builds
     * is created from it.
     */
    public BaseWidget(Context context) {
        super(context);
        mContext = context;
    }

    public BaseWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    public void setParentViewSize(int parentWidth, int parentHeight) {
        mParentWidth = parentWidth;
        mParentHeight = parentHeight;
    }

    @Override
    public View getParentContainerView() {
        // Returns the topmost view of the attached hierarchy, not the direct parent; while
        // detached this is the widget itself.
        return getRootView();
    }

    @Override
    public WidgetDefinition getWidgetDefinition() {
        return mWidget;
    }

    @Override
    public void setWidgetDefinition(WidgetDefinition widgetDefinition) {
        mWidget = widgetDefinition;
    }

    /**
     * Run after setWidgetDefinition as well: a null definition sets STATE_NOT_VALID and shows
     * error 1001, which marks the widget invalid right after it was defaulted to valid.
     */
    @Override
    public void init(FragmentActivity activity) {
        mFragmentActivity = activity;
        //Default state of the widget is valid.
        mValid = true;
        //By default, widget is inflated as a vertical list
        setOrientation(1);
        requestLayout();
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.phr_bg_widget));
        //mPdfFieldHolder has to be set before calling this method
        if(!mPdfFieldHolder.drawWidgetOnLoad()) {
            // Padding of 4 px per side is applied only when drawWidgetOnLoad is false; widgets
            // drawn on load get no padding.
            setPadding(4, 4, 4, 4);
        }

        // Each init call makes a new content layout; it is not added as a child here.
        mContentLayout = new LinearLayout(mContext);
        if(mWidget == null) {
            //Invalid widget definition
            mState = STATE_NOT_VALID;
            // getWidgetTypeName supplies the error prefix; when it is empty, showError skips the
            // name and its dash.
            showError(1001, getWidgetTypeName(), "");
        }
    }

    @Override
    public String getWidgetTitle() {
        return mWidget != null ? mWidget.title : "";
    }

    /**
     * Looks up the error label and Refresh button by id and creates and appends them only on first
     * use, so repeated errors rewrite one label instead of stacking new ones. Error code 0, or a
     * code whose message resolves to empty, clears the error instead: both views are hidden and
     * the widget is marked valid again.
     */
    @Override
    public void showError(int errorCode, String widgetName, String errorDetails) {
        TextView errorLabel = (TextView) findViewById(R.id.phr_error_label);
        AppCompatButton okButton = (AppCompatButton) findViewById(R.id.phr_refresh_button);
        String errorMessage = getErrorMessage(errorCode);
        if(errorCode == 0 || TextUtils.isEmpty(errorMessage)) {
            if(errorLabel != null) {
                errorLabel.setText("");
                errorLabel.setVisibility(GONE);
            }
            if(okButton != null) {
                okButton.setVisibility(GONE);
            }
            mValid = true;
            return;
        }

        if(errorLabel == null) {
            errorLabel = new TextView(mContext);
            errorLabel.setId(R.id.phr_error_label);
            errorLabel.setTextSize(14);
            errorLabel.setTextColor(ContextCompat.getColor(mContext, R.color.phr_error_message_red));
            errorLabel.setSingleLine(false);
            errorLabel.setPadding(8, 8, 8, 8);
            errorLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            addContentView(errorLabel);
        }
        // Example: widgetName "Vitals", details "primaryDatagram" and code 1002 give "Vitals -
        // primaryDatagram : ", then a newline, then the message for 1002.
        StringBuilder sb = new StringBuilder();
        if(!TextUtils.isEmpty(widgetName)) {
            sb.append(widgetName);
            sb.append(" - ");
        }
        if(!TextUtils.isEmpty(errorDetails)) {
            sb.append(errorDetails);
            sb.append(" : ");
        }

        sb.append("\n").append(errorMessage);
        // A shown error marks the widget invalid, so isValid reports false until an error is
        // cleared or setValid is called.
        mValid = false;
        errorLabel.setText(sb.toString());
        errorLabel.setVisibility(VISIBLE);
        // In a LinearLayout, bringToFront moves the label to the end of the child list, so it is
        // laid out after the other children.
        errorLabel.bringToFront();

        if(okButton == null) {
            okButton = new AppCompatButton(mContext);
            okButton.setId(R.id.phr_refresh_button);
            okButton.setTextSize(14);
            okButton.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            okButton.setSingleLine(true);
            okButton.setPadding(16, 32, 16, 32);
            okButton.setGravity(Gravity.CENTER);
            okButton.setText("Refresh");
            // A click hides the button and calls refreshOptions, which is empty here; a subclass
            // overrides it to reload content.
            okButton.setOnClickListener(this::refreshWidgetOptions);
            addContentView(okButton);
        }
        okButton.setVisibility(VISIBLE);
    }

    void refreshWidgetOptions(View v) {
        if(v instanceof AppCompatButton) {
            ((AppCompatButton) v).setVisibility(GONE);
        }
        refreshOptions();
    }

    @Override
    public WidgetCallback getWidgetCallback() {
        return mCallback;
    }

    @Override
    public void setWidgetCallback(WidgetCallback callback) {
        mCallback = callback;
    }

    @Override
    public boolean isValid() {
        return mValid;
    }

    @Override
    public void setValid(boolean status) {
        mValid = status;
    }

    @Override
    public void setFormFieldInstance(RecognizedField formFieldInstance) {
        mFormFieldInstance = formFieldInstance;
    }

    @Override
    public void setPdfFieldHolder(PdfFieldHolder pdfFieldHolder) {
        mPdfFieldHolder = pdfFieldHolder;
    }

    @Override
    public void setBackgroundStrokeRecognizer(BackgroundStrokeRecognizer backgroundStrokeRecognizer) {
        mBackgroundStrokeRecognizer = backgroundStrokeRecognizer;
    }

    @Override
    public boolean isCheckboxEnabled() {
        // Reads mDatagroup with no null check, so initialiseDatagrams must have bound a datagroup
        // first.
        return mDatagroup.checkbox;
    }

    @Override
    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * Options are stored only when a datagroup is bound. With overrideExistingOptions the widget
     * also moves to STATE_WIDGET_CREATED and drops the loading-content label through
     * updateOptions.
     */
    @Override
    public void setWidgetOptions(List<Option> options, boolean overrideExistingOptions) {
        if(mDatagroup != null) {
            mDatagroup.options = options;
        }

        if(overrideExistingOptions) {
            updateOptions();
        }
    }

    @Override
    public int getWidgetWidth() {
        // A positive width set through setWidth wins. Otherwise measure(0, 0) passes UNSPECIFIED
        // specs, because a MeasureSpec of 0 means UNSPECIFIED with size 0, so the result is the
        // content's natural width.
        if(mWidth > 0) {
            return mWidth;
        }
        measure(0, 0);
        return getMeasuredWidth();
    }

    @Override
    public int getWidgetHeight() {
        if(mHeight > 0) {
            return mHeight;
        }
        measure(0, 0);
        return getMeasuredHeight();
    }

    void updateOptions() {
        mState = STATE_WIDGET_CREATED;
        hideBusyState(STATE_GETTING_WIDGET_DATA);
    }

    /**
     * Known codes map to string resources. Any other code, 0 included, gets the fixed fallback
     * text, so only showError's own zero check can clear an error.
     */
    String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case -1:
                return mContext.getString(R.string.phr_error_unknown);
            case 1001:
                return mContext.getString(R.string.phr_error_empty_widget_def);
            case 1002:
                return mContext.getString(R.string.phr_error_empty_widget_def);
            case 1003:
                return mContext.getString(R.string.phr_err_widget_empty_datagroup_datagram_key_value_list);
            case 1013:
                return mContext.getString(R.string.phr_err_widget_empty_prescription);
        }
        return "Incomplete widget definition! Please contact your Practice Admin.";
    }

    /**
     * Passes size 0, which setLabelStyle turns into the default size, and uses the layout_padding
     * dimension in pixels on all four sides.
     */
    protected TextView createTextLabel(String customStyle) {
        int defaultDP = getResources().getDimensionPixelSize(R.dimen.layout_padding);
        return createTextLabel(customStyle, 0, defaultDP);
    }

    protected TextView createTextLabel(String customStyle, int defTextSize, int padding) {
        TextView label = new TextView(mContext);
        setLabelStyle(label, customStyle, defTextSize, padding);
        return label;
    }

    protected TextView createTextLabel(String customStyle, int id, CharSequence labelText, int defTextSize, int padding) {
        TextView label = createTextLabel(customStyle, defTextSize, padding);
        label.setId(id);
        label.setText(labelText);
        return label;
    }

    /**
     * Returns null for a null option, so callers must check before adding the label.
     */
    protected TextView createTextLabel(Option option, int id, int defTextSize, int padding) {
        if(option == null) {
            return null;
        }
        return createTextLabel(option.style, id, option.title, defTextSize, padding);
    }

    /**
     * A base size is picked first. On mobile, applyDimension with COMPLEX_UNIT_PX returns the
     * number unchanged, so only 0 or less is replaced, by 14. On other devices 0 or less becomes
     * the edit_text_size dimension in pixels. A style named in the datagroup then overrides size,
     * colour and typeface, and setTextSize reads the final number as scaled pixels.
     */
    void setLabelStyle(TextView label, String customStyle, int defTextSize, int padding) {
        Style style = getStyle(customStyle);
        float textSize = mContext.getResources().getBoolean(R.bool.isMobile) ?
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        defTextSize <= 0 ? 14 : defTextSize,
                        Util.getDisplayMetrics(getContext())) :
                defTextSize <= 0 ? getResources().getDimensionPixelSize(R.dimen.edit_text_size) : defTextSize;
        int textColor = ContextCompat.getColor(mContext, android.R.color.black);
        int typeFace = Typeface.NORMAL;
        boolean bold, italics;

        if(style != null) {
            bold = style.bold;
            italics = style.italic;
            // A style size of 0 or less keeps the base size; a style size of 18 replaces a base of
            // 14.
            textSize = style.textSize > 0 ? style.textSize : textSize;
            boolean color = !TextUtils.isEmpty(style.textColor);
            if(color) {
                // Color.parseColor throws IllegalArgumentException for text it cannot parse, so
                // style colours must be in a form such as #RRGGBB.
                textColor = Color.parseColor(style.textColor);
            }

            // The bold and italic flags map to one of four Typeface constants; without a style the
            // label stays NORMAL and black.
            if(bold && italics) {
                typeFace = Typeface.BOLD_ITALIC;
            } else if(italics) {
                typeFace = Typeface.ITALIC;
            } else if (bold) {
                typeFace = Typeface.BOLD;
            }
        }

        label.setTextSize(textSize);
        label.setTextColor(textColor);
        label.setTypeface(Typeface.DEFAULT, typeFace);
        label.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // Left-to-right is forced so that START gravity puts the text on the left even in
        // right-to-left locales.
        label.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        label.setPadding(padding, padding, padding, padding);
    }

    /**
     * Binds mDatagroup from the definition. A missing definition only clears validity. A missing
     * datagroup or field holder shows error 1002 and sets STATE_NOT_VALID. getStyle,
     * isCheckboxEnabled and tool bar creation all depend on this binding.
     */
    void initialiseDatagrams() {
        if(mWidget == null) {
            mValid = false;
            return;
        }

        mDatagroup = mWidget.datagroup;
        if(mDatagroup == null || mPdfFieldHolder == null) {
            mState = STATE_NOT_VALID;
            showError(1002, getWidgetTitle(), "primaryDatagram");
        }
    }

    @Override
    public void setUnitList(List<Unit> unitList) {
        mUnitList = unitList;
    }

    /**
     * Falls back to a single column when no datagroup is bound.
     */
    protected int getNumberOfColumns() {
        return mDatagroup != null ? mDatagroup.getNumberOfColumns() : 1;
    }

    protected List<Option> getOptions() {
        return mDatagroup != null ? mDatagroup.options : null;
    }

    protected List<Option> getOrgansList() {
        return mDatagroup != null ? mDatagroup.organs : null;
    }

    protected List<Option> getSeverityList() {
        return mDatagroup != null ? mDatagroup.severity : null;
    }

    /**
     * Unlike the list getters above, this reads mDatagroup.styles with no null check, so creating
     * labels needs a bound datagroup.
     */
    protected Style getStyle(String styleName) {
        return Util.lookupStyle(styleName, mDatagroup.styles);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void refreshOnEditMode() {
    }

    @Override
    public void setViewMode(int viewMode) {
        mViewMode = viewMode;
    }

    /**
     * Use this method for displaying a busy-state label for the given loading state.
     * @param busyStateId Refer {@link #STATE_GETTING_WIDGET_DATA} & {@link #STATE_GETTING_INSTANCE_DATA}
     */
    protected void showState(int busyStateId) {
        // Only the two loading states get a label; the invalid and created states are ignored.
        if(busyStateId == STATE_NOT_VALID || busyStateId == STATE_WIDGET_CREATED) {
            return;
        }
        boolean create = false;
        // The notifier layout is created once, appended after the existing children, and reused by
        // later calls.
        if(mBusyStateNotifierLayout == null) {
            mBusyStateNotifierLayout = new LinearLayout(mContext);
            mBusyStateNotifierLayout.setGravity(Gravity.CENTER);
            int defaultDP = (int) mContext.getResources().getDimension(R.dimen.button_padding);
            mBusyStateNotifierLayout.setPadding(defaultDP, defaultDP, defaultDP, defaultDP);
            addContentView(mBusyStateNotifierLayout);
            create = true;
        }
        String msg = "";
        int id = 0;
        if(busyStateId == STATE_GETTING_WIDGET_DATA) {
            msg = "Loading content";
            id = R.id.phr_widget_busy_state_loading_widget;
        } else if(busyStateId == STATE_GETTING_INSTANCE_DATA) {
            msg = "Loading record details";
            id = R.id.phr_widget_busy_state_loading_instacne_data;
        }

        // Each call adds its own label and each hideBusyState call removes one label found by id,
        // so calls to the two should pair one to one for each state.
        TextView label = createBusyStateLabel(id);
        label.setText(msg);
        label.setTag(busyStateId);
        mBusyStateNotifierLayout.addView(label);
        // The content is swapped out only when the notifier was just created or was hidden; if it
        // is already showing, the new label simply joins it.
        if(create || mBusyStateNotifierLayout.getVisibility() == GONE) {
            mContentLayout.setVisibility(GONE);
            mBusyStateNotifierLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Use this method for hiding the currently displayed busy state
     * @param busyStateId Refer {@link #STATE_GETTING_WIDGET_DATA} & {@link #STATE_GETTING_INSTANCE_DATA}
     */
    protected void hideBusyState(int busyStateId) {
        // The notifier hides and the content returns only when its last label is removed. For
        // example, with both loading labels showing, hiding STATE_GETTING_WIDGET_DATA keeps the
        // content hidden until STATE_GETTING_INSTANCE_DATA is hidden too.
        if(mBusyStateNotifierLayout == null || mBusyStateNotifierLayout.getChildCount() == 0) {
            return;
        }
        int id = 0;
        if(busyStateId == STATE_GETTING_WIDGET_DATA) {
            id = R.id.phr_widget_busy_state_loading_widget;
        } else if(busyStateId == STATE_GETTING_INSTANCE_DATA) {
            id = R.id.phr_widget_busy_state_loading_instacne_data;
        }
        TextView busyStateLabel = (TextView) mBusyStateNotifierLayout.findViewById(id);
        if(busyStateLabel != null) {
            mBusyStateNotifierLayout.removeView(busyStateLabel);
        }
        if(mBusyStateNotifierLayout.getChildCount() == 0) {
            mBusyStateNotifierLayout.setVisibility(GONE);
            mContentLayout.setVisibility(VISIBLE);
        }
    }

    protected TextView createBusyStateLabel(int id) {
        TextView label = new TextView(mContext);
        label.setId(id);
        // The dimension is read in pixels, but setTextSize treats the number as scaled pixels.
        label.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.spinner_text_size));
        int titleColor = ContextCompat.getColor(mContext, R.color.colorPrimaryDark);
        label.setTextColor(titleColor);

        int pixelPadding = 8;
        label.setPadding(pixelPadding, pixelPadding, pixelPadding, 4);
        label.setGravity(Gravity.CENTER);
        return label;
    }

    /**
     * The error views and the busy notifier are all added through this method, so overriding it
     * changes where they are placed.
     */
    void addContentView(View contentView) {
        addView(contentView);
    }

    @Override
    public boolean invalidateWidget() {
        return false;
    }

    @Override
    public boolean hasButtonBar() {
        return false;
    }

    @Override
    public boolean isSet() {
        return false;
    }

    @Override
    public void setMode(int mode) {
        mMode = mode;
    }

    /**
     * Returns false until a subclass supplies its own check, so callers see a widget without one
     * as failing validation.
     */
    @Override
    public boolean validate() {
        return false;
    }

    @Override
    public boolean validate(String value) {
        return false;
    }

    @Override
    public boolean save() {
        return false;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setValue() {

    }

    /**
     * Returns the first non-null option whose value matches without regard to case; "YES" matches
     * an option valued "yes". A null or empty list or an empty value returns null.
     */
    Option getOption(String value, List<Option> options) {
        Option matchingOption = null;
        if(options == null || options.isEmpty() || TextUtils.isEmpty(value)) {
            return null;
        }

        for(Option option: options) {
            if(option == null) {
                continue;
            }
            if(option.value.equalsIgnoreCase(value)) {
                matchingOption = option;
                break;
            }
        }
        return matchingOption;
    }

    /**
     * Passes dismissPopup as true only when the holder's onLoadDrawWidget flag is false.
     */
    void updateSelectedValue(int action, Option selectedOption) {
        updateSelectedValue(action, selectedOption, !mPdfFieldHolder.onLoadDrawWidget);
    }

    /**
     * Without a callback the selection is dropped and nothing is reported.
     */
    void updateSelectedValue(int action, Option selectedOption, boolean dismissPopup) {
        if(mCallback == null) {
            return;
        }
        mCallback.onSelectDictionaryOption(mPdfFieldHolder, selectedOption, action, dismissPopup);
    }

    /**
     * Returns the RecognizedField that the callback produces, or null when no callback is set.
     */
    RecognizedField updateSelectedValue(int action, String value, String displayText, boolean updateFieldHolderValue, boolean dismissPopup) {
        return mCallback != null ? mCallback.onUpdateUserEnteredValue(action, mPdfFieldHolder, updateFieldHolderValue, value, displayText, dismissPopup) : null;
    }

    /**
     * Lets the parent scroll view intercept touches again, undoing the request made in
     * onInterceptTouchEvent, then reports with dismissPopup true. A callback must be set before
     * this overload is used.
     */
    RecognizedField updateSelectedValue(int action, String value, String displayText, boolean updateFieldHolderValue) {
        if(mCallback.getParentScrollView() != null) {
            mCallback.getParentScrollView().requestDisallowInterceptTouchEvent(false);
        }
        return updateSelectedValue(action, value, displayText, updateFieldHolderValue, true);
    }

    /**
     * Gives an empty string rather than null when no recognized field is bound.
     */
    public String getDatagramInstanceValue() {
        return mFormFieldInstance == null ? "" : mFormFieldInstance.getDatagramInstanceValue();
    }

    public String getDisplayText() {
        return mFormFieldInstance == null ? "" : mFormFieldInstance.getDisplayText();
    }

    /**
     * True only for a non-empty value that the bound recognized field holds.
     */
    public boolean isSelected(String optionValue) {
        return !TextUtils.isEmpty(optionValue) && mFormFieldInstance != null && mFormFieldInstance.hasInstanceValue(optionValue);
    }

    public List<DatagramInstance> getDatagramInstances() {
        return mFormFieldInstance == null ? null : mFormFieldInstance.getDatagramInstances();
    }

    /**
     * MODE_UPDATE and MODE_PRINT both count as editable here.
     */
    public boolean isReadOnlyMode() {
        return mMode == MODE_VIEW;
    }

    /**
     * Also walks every descendant, because View.setEnabled on a ViewGroup does not change its
     * children.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setEnabledRecursive(this, enabled);
    }

    private static void setEnabledRecursive(ViewGroup viewGroup, boolean enabled) {
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child != null) {
                child.setEnabled(enabled);
                if (child instanceof ViewGroup) {
                    setEnabledRecursive((ViewGroup) child, enabled);
                }
            }
        }
    }

    /**
     * Searches first for the selected unit id, then for the default id, and falls back to position
     * 0; -1 means the list is null or empty. Example: units with ids 10, 20 and 30, selected id 40
     * and default 20 give position 1.
     */
    int getSelectedUnitPos(int selectedUnitId, long defaultUnitId, List<Unit> unitList) {
        if(unitList == null || unitList.isEmpty()) {
            return -1;
        }
        int idx = 0;
        if(selectedUnitId > 0) {
            for(Unit unit: unitList) {
                if(unit.unitId == selectedUnitId) {
                    return idx;
                }
                idx++;
            }
        }

        if(defaultUnitId > 0) {
            idx = 0;
            for(Unit unit: unitList) {
                if(unit.unitId == defaultUnitId) {
                    return idx;
                }
                idx++;
            }
        }

        return 0;
    }

    /**
     * Set by init.
     */
    FragmentActivity mFragmentActivity;

    /**
     * These host hooks do nothing here; a widget that shows these results must override them.
     */
    @Override
    public void showPreviousPrescriptions(List<DatagramInstance> datagramInstances) {

    }

    @Override
    public void showPreviousServiceOrders(List<DatagramInstance> datagramInstances) {

    }

    @Override
    public void showServiceOrderSetsItems(List<DatagramInstance> datagramInstances) {

    }

    @Override
    public void showMedicationOrderSetItems(List<DatagramInstance> datagramInstances) {

    }

    @Override
    public void showPreviousDiagnosis(List<DatagramInstance> datagramInstances) {

    }

    @Override
    public void onFollowUpWidgetError(RestClientException exception) {

    }

    @Override
    public void onFollowUpQueueFetched(List<PracticeQueueSession> practiceQueueSessions, int currentQueueId) {

    }

    @Override
    public void onFollowUpQueueSlotsFetched(List<QueueSlot> queueSlots, int timeZoneOffset, BaseUser patient) {
    }

    @Override
    public void onBookFollowUpAppointment() {

    }

    /**
     * The spinner is shown only when the field's datagram has a positive base unit and UnitHelper
     * builds a non-empty related list from mUnitList, so setUnitList must run first. The first
     * selection uses the holder's unit id, then the base unit, and mCurrentUnitId is set to the
     * unit at that position.
     */
    protected void setupUnitSpinner(Spinner unitSpinner) {
        boolean setupSpinner = mPdfFieldHolder != null && mPdfFieldHolder.datagram != null && mPdfFieldHolder.datagram.baseUnitId > 0;
        List<Unit> subsetUnitList = setupSpinner ? UnitHelper.buildRelatedUnits(mPdfFieldHolder.datagram.baseUnitId, mPdfFieldHolder.datagram.getSupportedUnitIdList(), mUnitList): null;
        if(subsetUnitList == null || subsetUnitList.isEmpty()) {
            setupSpinner = false;
        }
        if(!setupSpinner) {
            unitSpinner.setVisibility(GONE);
            return;
        }

        ArrayAdapter<Unit> adapter = new ArrayAdapter<>(mContext, R.layout.user_type_spinner_item, subsetUnitList);
        unitSpinner.setAdapter(adapter);
        int pos = getSelectedUnitPos(mPdfFieldHolder.unitId, mPdfFieldHolder.datagram.baseUnitId, subsetUnitList);
        if(pos >= 0) {
            unitSpinner.setSelection(pos);
            mCurrentUnitId = subsetUnitList.get(pos).unitId;
        }
        unitSpinner.setVisibility(VISIBLE);
    }

    //Use this method to add a new datagram instance value for the datagram
    DatagramInstance setDatagramInstance(String key, String value) {
        // Creates the recognized field through the callback if needed; without a callback nothing
        // is stored and null is returned.
        RecognizedField formFieldInstance = getOrCreateFormFieldInstance();
        if(formFieldInstance == null) {
            return null;
        }
        // Data location 2 is written to both the field and the holder so the two agree.
        formFieldInstance.setDataLocation(2);
        mPdfFieldHolder.dataLocationId = 2;
        return formFieldInstance.addDatagramInstance(key, value);
    }

    void setDatagramInstances(List<DatagramInstance> datagramInstances) {
        RecognizedField formFieldInstance = getOrCreateFormFieldInstance();
        if(formFieldInstance == null) {
            return;
        }
        formFieldInstance.setDataLocation(2);
        mPdfFieldHolder.dataLocationId = 2;
        // The same list is handed to both the holder and the recognized field.
        mPdfFieldHolder.setDgInstances(datagramInstances);
        formFieldInstance.setDatagramInstances(datagramInstances);
    }

    protected void showTemplates() {

    }

    protected void switchFTBInputType(int inputTypeId) {
    }

    protected void getPreviousRecord() {
    }

    protected void addLineBreak() {
    }

    @Override
    public void onSelectSuggestion(Suggestion suggestion, PdfFieldHolder fieldHolder, String dictionaryRefId, int subFieldRowId, boolean clearECSuggestions) {
    }

    @Override
    public void onSelectContentTemplate(ContentTemplate contentTemplate, PdfFieldHolder pdfFieldHolder) {

    }

    @Override
    public void onSelectSubFieldSuggestion(Suggestion suggestion, PdfFieldHolder fieldHolder, int fieldId, String fieldInstanceId, String fieldDgId, String dictionaryRefId, int subFieldId, int subFieldRowId, int mode) {

    }

    @Override
    public void setSuggestions(PdfFieldHolder pdfFieldHolder, String dictionaryRefId,
                               List<Suggestion> suggestionList) {

    }

    @Override
    public void disableActions() {

    }

    /**
     * Uses size 12 and no padding, and sets the checked state from the stored field values. The
     * listener is attached before setChecked, so an option that is already selected fires it once
     * during creation.
     */
    CheckBox createCheckbox(Option option, CompoundButton.OnCheckedChangeListener listener) {
        if(option == null) {
            return null;
        }
        CheckBox checkBox = new CheckBox(mContext);
        setLabelStyle(checkBox, option.style, 12, 0);
        int checkboxId = R.id.phr_multi_column_checkbox_field;
        checkBox.setId(checkboxId);
        checkBox.setTag(option);
        checkBox.setText(option.title);
        checkBox.setEnabled(isEnabled());
        checkBox.setOnCheckedChangeListener(listener);
        checkBox.setChecked(isSelected(option.value));
        return checkBox;
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    /**
     * Clears the drag bounds and the stored touch points only when a move has recorded bounds; the
     * next down touch sets the points again anyway.
     */
    void resetFTBTouchBounds() {
        if(mScrollBounds.isEmpty()) {
            return;
        }
        mScrollBounds.setEmpty();
        mFTBTouchDX = 0;
        mFTBTouchDY = 0;
        mFTBTouchDownRawX = 0;
        mFTBTouchDownRawY = 0;
    }

    /**
     * Drags the floating tool bar with the finger and treats short touches as clicks; without a
     * parent scroll view it handles nothing.
     */
    View.OnTouchListener mFTBTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(mCallback == null || mCallback.getParentScrollView() == null) {
                return false;
            }
            int action = event.getActionMasked();
            if(action == MotionEvent.ACTION_DOWN) {
                mFTBTouchDownRawX = event.getRawX();
                mFTBTouchDownRawY = event.getRawY();
                // The offset from the touch point to the view's position keeps the bar from
                // jumping under the finger; a view at x 100 touched at raw x 130 stores -30.
                mFTBTouchDX = v.getX() - mFTBTouchDownRawX;
                mFTBTouchDY = v.getY() - mFTBTouchDownRawY;
                return true;
            } else if (action == MotionEvent.ACTION_MOVE) {
                int elemWidth = v.getWidth();
                int elemHeight = v.getHeight();
                // The bounds are read again on every move from the scroll view's visible drawing
                // rect, which follows its scroll position.
                mCallback.getParentScrollView().getDrawingRect(mScrollBounds);
                float x = event.getRawX() + mFTBTouchDX;
                // Clamping keeps the whole bar inside the bounds: with bounds 0 to 800 and a width
                // of 200, x stays between 0 and 600.
                x = Math.max(mScrollBounds.left, x);
                x = Math.min(mScrollBounds.right - elemWidth, x);
                float y = event.getRawY() + mFTBTouchDY;
                y = Math.max(mScrollBounds.top, y);
                y = Math.min(mScrollBounds.bottom - elemHeight, y);
                // A zero-duration animation moves the view at once.
                v.animate().x(x).y(y).setDuration(0).start();
                return true;
            } else if (action == MotionEvent.ACTION_UP) {
                float x = event.getRawX();
                float y = event.getRawY();
                x = x - mFTBTouchDownRawX;
                y = y - mFTBTouchDownRawY;
                // Less than 30 px of travel on both axes counts as a click, such as 12 px right
                // and 5 px down; a 40 px move is a drag and is consumed without a click.
                if(Math.abs(x) < FTB_TOUCH_DRAG_TOLERANCE && Math.abs(y) < FTB_TOUCH_DRAG_TOLERANCE) {
                    return v.performClick(); //This is a click
                }
                return true;
            }
            // Other actions, such as cancel, are not consumed.
            return false;
        }
    };

    /**
     * Util.setFTBActionIcon runs on the definition before its icon is read as the image resource.
     * The button's id number goes in the view tag, where onFTBButtonClicked and
     * setFTBSelectedButtonBg read it back.
     */
    private ImageButton createWidgetFTBButton(Context context, WidgetFTBButton widgetFTBButton) {
        if(widgetFTBButton == null) {
            return null;
        }

        Util.setFTBActionIcon(widgetFTBButton);
        ImageButton actionButton = new ImageButton(context);
        actionButton.setId(R.id.widget_ftb_button_id);
        actionButton.setPadding(8, 8, 8, 8);
        actionButton.setContentDescription(widgetFTBButton.title);
        actionButton.setImageResource(widgetFTBButton.icon);
        actionButton.setTag(widgetFTBButton.id);
        actionButton.setBackground(Util.createRippleDrawable(context));

        return actionButton;
    }

    /**
     * Returns null for an empty button list, a null context or missing resources, so callers must
     * handle a missing tool bar.
     */
    protected LinearLayoutCompat createFTB(Context context, List<WidgetFTBButton> ftbButtonList) {
        if(ftbButtonList == null || ftbButtonList.isEmpty()) {
            return null;
        }
        if(context == null) {
            return null;
        }

        Resources resources = context.getResources();
        if(resources == null) {
            return null;
        }

        LinearLayoutCompat ftbLayout  = new LinearLayoutCompat(context);
        ftbLayout.setId(R.id.widget_ftb_container_id);
        // The keyed tag marks the layout type, while the plain tag carries the field instance key;
        // the two are stored separately.
        ftbLayout.setTag(R.id.widget_ftb_container_tag_key, LAYOUT_FLOATING_TOOL_BAR);
        ftbLayout.setTag(mPdfFieldHolder.fieldInstanceKey);
        ftbLayout.setTag(mPdfFieldHolder.fieldInstanceKey);
        ftbLayout.setOrientation(HORIZONTAL);
        ftbLayout.setGravity(Gravity.CENTER);
        ftbLayout.setPadding(4, 4, 4, 4);
        ftbLayout.setOnTouchListener(mFTBTouchListener);
        ftbLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_widget_floating_tool_bar));

        // Buttons are square, with both sides set from ftb_button_height.
        int ftbHeight = resources.getDimensionPixelSize(R.dimen.ftb_button_height);
        int ftbWidth = ftbHeight;
        // One LayoutParams object is shared by every button, so changing it for one button changes
        // them all.
        LinearLayoutCompat.LayoutParams ftbParams = new LinearLayoutCompat.LayoutParams(ftbHeight, ftbWidth);
        ftbParams.setMargins(8, 8, 8, 8);

        for(WidgetFTBButton ftbButton : ftbButtonList) {
            if(ftbButton == null) {
                continue;
            }
            ImageButton actionButton = createWidgetFTBButton(context, ftbButton);
            if(actionButton == null) {
                continue;
            }
            actionButton.setLayoutParams(ftbParams);

            ftbLayout.addView(actionButton);
            //Button id 99 is kept as an invisible, inactive placeholder
            if(ftbButton.id == 99) {
                actionButton.setClickable(false);
                actionButton.setEnabled(false);
                actionButton.setVisibility(INVISIBLE);
            } else {
                // The lambda captures an effectively final copy so that a click can restyle the
                // sibling buttons in this layout.
                LinearLayoutCompat finalFtbLayout = ftbLayout;
                actionButton.setOnClickListener((v)->{
                    onFTBButtonClicked(v, finalFtbLayout);
                });
            }
        }
        return ftbLayout;
    }

    //Dispatches an FTB button click by the button id stored in the view tag
    void onFTBButtonClicked(View v, LinearLayoutCompat ftbLayout) {
        if(v == null || !(v.getTag() instanceof Integer)) {
            return;
        }
        int buttonId = (int) v.getTag();
        // Buttons 1 to 4 switch the input type and mark themselves selected, but the mapping is
        // not one-to-one: button 2 selects input type 3 and button 3 selects input type 2. Buttons
        // 5, 6, 11 and 12 call their hooks, and any other id does nothing.
        if(buttonId == 1) {
            switchFTBInputType(1);
            setFTBSelectedButtonBg(ftbLayout, 1);
        } else if(buttonId == 2) {
            switchFTBInputType(3);
            setFTBSelectedButtonBg(ftbLayout, 2);
        } else if(buttonId == 3) {
            switchFTBInputType(2);
            setFTBSelectedButtonBg(ftbLayout, 3);
        } else if(buttonId == 4) {
            switchFTBInputType(4);
            setFTBSelectedButtonBg(ftbLayout, 4);
        } else if(buttonId == 5) {
            showTemplates();
        } else if(buttonId == 6) {
            addLineBreak();
        } else if(buttonId == 11) {
            showOrderSets();
        } else if(buttonId == 12) {
            getPreviousRecord();
        }
    }

    protected void showOrderSets() {

    }

    /**
     * Gives the selected background to the child whose integer tag equals the id and the default
     * background to every other tagged child, so one input button at a time looks selected; the
     * hidden placeholder is restyled as well.
     */
    void setFTBSelectedButtonBg(LinearLayoutCompat ftbLayout, int ftbButtonId) {
        int childCount = ftbLayout.getChildCount();
        if(childCount == 0) {
            return;
        }

        for(int i = 0; i < childCount; i++) {
            View child = ftbLayout.getChildAt(i);
            if(child != null && child.getTag() instanceof Integer) {
                Drawable bg;
                int viewTagId = (int) child.getTag();
                if(viewTagId == ftbButtonId) {
                    bg = ContextCompat.getDrawable(mContext, R.drawable.background_selected_radio_button);
                } else {
                    bg = ContextCompat.getDrawable(mContext, R.drawable.background_default_radio_button);
                }
                child.setBackground(bg);
            }
        }
    }

    /**
     * Clears the displayed flag, then asks the callback to remove the bar; a callback must be set.
     */
    protected void hideFTB() {
        mFTBDisplayed = false;
        mCallback.hideFloatingToolbar(mPdfFieldHolder, null, mFloatingToolbar);
    }

    /**
     * Shows the bar once until it is hidden again, and only for widgets drawn on load. The bar is
     * built on first use from the datagroup's tool bar buttons and reused after that; with no
     * buttons nothing is shown and the flag stays false.
     */
    protected void showFloatingToolbar() {
        if(mFTBDisplayed) {
            return;
        }
        if((mPdfFieldHolder == null) || (!mPdfFieldHolder.drawWidgetOnLoad())) {
            return;
        }
        if(mFloatingToolbar == null) {
            mFloatingToolbar = createFTB(mContext, mDatagroup.ftbButtons);
            if(mFloatingToolbar == null) {
                return;
            }
        }
        resetFTBTouchBounds();
        mFTBDisplayed = true;
        mCallback.showFloatingToolbar(mPdfFieldHolder, null, mFloatingToolbar);
    }

    protected void focusField() {
        mWidgetFocused = true;
        if(mCallback != null) {
            mCallback.onWidgetFieldFocused(true, mPdfFieldHolder);
        }
    }

    /**
     * Every touch first asks the parent scroll view not to intercept, so scrolling is held off
     * while the finger is on the widget; clearEmbeddedWidgetFocus and the four-argument
     * updateSelectedValue release it. Focus is taken only in update mode, for widgets drawn on
     * load, on a down event or a primary stylus button press, and only once until focus is
     * cleared. Every path returns the LinearLayout default, so the children still get the events.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if(mCallback.getParentScrollView() != null) {
            mCallback.getParentScrollView().requestDisallowInterceptTouchEvent(true);
        }
        if(mMode != MODE_UPDATE) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        if(!mPdfFieldHolder.drawWidgetOnLoad()) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        boolean acceptEvent = motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN || motionEvent.getButtonState() == MotionEvent.BUTTON_STYLUS_PRIMARY;
        if(!acceptEvent) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        if(mWidgetFocused) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        focusField();
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public void setWidgetOptionsList(List<OptionDictionary> widgetOptions, boolean refreshView) {
    }

    @Override
    public void refreshOptions() {
    }


    @Override
    public void setRootViewSize(int width, int height) {
        mRootViewWidth = width;
        mRootViewHeight = height;
    }

    @Override
    public void setFormScrollY(int scrollY) {
        mFormScrollY = scrollY;
    }


    /**
     * Creates the field on first use through the callback and caches it; if the callback returns
     * null, the next call asks again.
     */
    RecognizedField getOrCreateFormFieldInstance() {
        if(mFormFieldInstance != null) {
            return mFormFieldInstance;
        }
        if(mCallback == null) {
            return null;
        }
        mFormFieldInstance = mCallback.createFormFieldInstance(mPdfFieldHolder);
        return mFormFieldInstance;
    }

    @Override
    public void setIdGenerator(IdGenerator idGenerator) {
        mIdGenerator = idGenerator;
    }

    /**
     * Without a callback the result is reported back at once with code 0, a null second argument,
     * and the permissions that were requested.
     */
    public void checkPermission(PermissionResult permissionResult) {
        if(permissionResult == null) {
            return;
        }
        if(mCallback != null) {
            mCallback.checkPermission(permissionResult);
        } else {
            permissionResult.onPermissionResult(0, null, permissionResult.getPermissions());
        }
    }

    /**
     * Applies the same base-size rule as setLabelStyle: on mobile the number passes through
     * unchanged and 0 or less becomes 14; elsewhere 0 or less becomes the edit_text_size dimension
     * in pixels.
     */
    public float getTextSize(int defaultSizeInDP) {
        return mContext.getResources().getBoolean(R.bool.isMobile) ?
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        defaultSizeInDP <= 0 ? 14 : defaultSizeInDP,
                        Util.getDisplayMetrics(getContext())) :
                defaultSizeInDP <= 0 ? getResources().getDimensionPixelSize(R.dimen.edit_text_size) : defaultSizeInDP;
    }

    /**
     * With a null mask, the ripple's bounds are left to the content drawable.
     */
    public static RippleDrawable getBackgroundDrawable(int rippleColor, Drawable drawable) {
        ColorStateList pressedState = getPressedState(rippleColor);
        return new RippleDrawable(pressedState, drawable, null);
    }

    /**
     * A single empty state set matches every state, so the ripple uses one colour whatever the
     * view's state.
     */
    public static ColorStateList getPressedState(int color) {
        int[][] states = new int[][] {
                new int[0]
        };
        int[] colors = new int[] {
                color
        };
        return new ColorStateList(states, colors);
    }


    /**
     * Prefers a non-empty title property from the definition and falls back to the field holder's
     * name; both the definition and the holder must be set.
     */
    @Override
    public String getWidgetName() {
        String widgetName = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue(
                mWidget.getProperties(), PROP_WIDGET_TITLE, "");

        if(!TextUtils.isEmpty(widgetName)) {
            return widgetName;
        }
        return mPdfFieldHolder.getWidgetName();
    }

    /**
     * Does nothing unless focused. Otherwise it lets the scroll view intercept again and hides the
     * tool bar, so the next down touch can take focus again.
     */
    @Override
    public void clearEmbeddedWidgetFocus() {
        if(!mWidgetFocused) {
            return;
        }
        mWidgetFocused = false;
        if(mCallback.getParentScrollView() != null) {
            mCallback.getParentScrollView().requestDisallowInterceptTouchEvent(false);
        }

        hideFTB();
    }

    @Override
    public String getFieldInstanceKey() {
        return mPdfFieldHolder != null ? mPdfFieldHolder.fieldInstanceKey : "";
    }

    @Override
    public PdfFieldHolder getPdfFieldHolder() {
        return mPdfFieldHolder;
    }

    /**
     * Supplies the name prefix for init's error message.
     */
    String getWidgetTypeName() {
        return "";
    }

}
