/*
 * Shows a sub-field's widget in a popup placed over a parent view and reports the entered value to
 * a host through SubFieldWidgetListeners. showSubFieldWidget records which field and row are being
 * edited and gets a widget from PhrWidgetFactory. For the realtime split view widget it configures
 * the widget, builds its view and shows it in a non-focusable PopupWindow. The widget talks back
 * through mWidgetCallback, where only dismissal, content-template requests and permission checks
 * do anything; the other methods return null, false or 0, or do nothing. When the widget finishes,
 * saveSubFieldValue closes the popup and forwards the text with the remembered field and row ids.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ContentTemplate;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Dosage;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.util.IdGenerator;
import in.zalsavio.videocon.restclient.util.PermissionResult;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RecordEditorSubFieldWidgetView {

    private final FragmentActivity mFragmentActivity;
    private final Context mContext;

    private final SimpleArrayMap<String, BaseWidgetInterface> fieldWidgetMap = new SimpleArrayMap<>();

    /**
     * A new popup is created on each show, and dismissWidgetPopup acts only on the most recent
     * one.
     */
    private PopupWindow mWidgetPopupWindow;
    private SubFieldWidgetListeners mSubFieldListeners;
    /**
     * The holder, field id and row id from the most recent showSubFieldWidget call. The callback
     * and saveSubFieldValue report against these values, so a later show call redirects any
     * pending result.
     */
    private PdfFieldHolder mFieldHolder;
    private int mSubFieldId;
    private int mSubFieldRowId;
    /**
     * The widget created by the last show call; onSelectContentTemplate forwards templates to it.
     */
    private BaseWidgetInterface mCurrentWidget;

    public static final String TAG_NAME = "RecordEditorSubFieldWidgetView";
    /**
     * Attached to every widget built here. Most methods are inert placeholders, so a widget that
     * relies on them gets null, false or 0 back.
     */
    BaseWidgetInterface.WidgetCallback mWidgetCallback = new BaseWidgetInterface.WidgetCallback() {
        @Override
        public void onDismiss(PdfFieldHolder pdfFieldHolder) {
            // A widget's dismiss request closes the popup without saving anything.
            dismissWidgetPopup();
        }

        @Override
        public WidgetDefinition getWidgetDefinition(String widgetId) {
            return null;
        }

        @Override
        public RecognizedField createFormFieldInstance(PdfFieldHolder fieldHolder) {
            return null;
        }

        @Override
        public BaseWidgetInterface.WidgetResult createWidget(PdfFieldHolder fieldHolder,
                                                             RecognizedField formFieldInstance,
                                                             BackgroundStrokeRecognizer strokeRecognizer,
                                                             int width, int height,
                                                             BaseWidgetInterface.WidgetCallback callback) {
            return null;
        }

        @Override
        public void updateStrokes(PdfFieldHolder pdfFieldHolder, List<StylusStroke> drawData, float drawWidth,
                                  float mHeight, boolean isProximity) {

        }

        @Override
        public NestedScrollView getParentScrollView() {
            return null;
        }

        @Override
        public void showFieldSuggestions(PdfFieldHolder pdfFieldHolder, boolean isShow) {

        }

        @Override
        public void getSuggestions(PdfFieldHolder pdfFieldHolder, String referenceId) {

        }

        @Override
        public AutoFormatHelper createAutoFormatter(PdfFieldHolder pdfFieldHolder) {
            return null;
        }

        @Override
        public void onClearField(PdfFieldHolder pdfFieldHolder) {

        }

        @Override
        public RecognizedField onUpdateUserEnteredValue(int fieldId, PdfFieldHolder fieldHolder,
                                                        boolean isStoredInFormInstance, String jsonData,
                                                        String dgPath, boolean isSaveStroke) {
            return null;
        }

        @Override
        public void filterSuggestions(PdfFieldHolder pdfFieldHolder, CharSequence text) {

        }

        @Override
        public void onClearFieldData(PdfFieldHolder pdfFieldHolder) {

        }

        @Override
        public void onMoveNext(PdfFieldHolder fieldHolder) {

        }

        @Override
        public void showContentTemplates() {
            // Passes on the current field and row so the host can answer later through
            // onSelectContentTemplate.
            if (mSubFieldListeners != null) {
                mSubFieldListeners.onShowContentTemplates(mSubFieldId, mSubFieldRowId);
            }
        }

        @Override
        public void fetchHistoricData(String nodeValue, String pathId, Date startDate, Date endDate) {

        }

        @Override
        public void showFloatingToolbar(PdfFieldHolder fieldHolder, ViewGroup dgsInstanceContainer,
                                        LinearLayoutCompat editActionLayout) {

        }

        @Override
        public void hideFloatingToolbar(PdfFieldHolder fieldHolder, ViewGroup dgsInstanceContainer,
                                        LinearLayoutCompat editActionLayout) {

        }

        @Override
        public void onSelectDictionaryOption(PdfFieldHolder pdfFieldHolder, Option option,
                                             int dictionaryId, boolean isActive) {

        }

        @Override
        public int getRootViewHeight() {
            return 0;
        }

        @Override
        public ViewGroup getCustomFrameLayout() {
            return null;
        }

        @Override
        public ViewGroup getWidgetContainerLayout() {
            return null;
        }

        @Override
        public void checkPermission(PermissionResult permissionResult) {
            // Permission requests are handed to the host; without a listener they are dropped.
            if (mSubFieldListeners != null) {
                mSubFieldListeners.checkPermission(permissionResult);
            }
        }

        @Override
        public void onWidgetFieldFocused(boolean hasFocus, PdfFieldHolder currentFieldHolder) {

        }

        @Override
        public boolean isWidgetPopupShowing() {
            // Always reports that no popup is showing, whatever the state of mWidgetPopupWindow.
            return false;
        }

        @Override
        public int getFormScrollY() {
            return 0;
        }

        @Override
        public void getDatagrams(List<String> dgNodeValues, BaseRepository.Callback<List<Datagram>> callback) {

        }

        @Override
        public void getSubFieldSuggestions(PdfFieldHolder fieldHolder,
                                           String dgNodeValue,
                                           String dgPathId,
                                           String rowDataJson,
                                           CharSequence charSequence,
                                           int subFieldId,
                                           int rowId,
                                           int inputType) {
        }

        @Override
        public void getServiceOrderSetItems(String customIdentifier, int setId) {

        }

        @Override
        public void getMedicationOrderSetItems(String customIdentifier, int setId) {

        }

        @Override
        public void getServiceOrderSets(String customIdentifier) {

        }

        @Override
        public void getMedicationOrderSets(String customIdentifier) {

        }

        @Override
        public void onAddDosages(List<Dosage> dosageList, int medicationSetId) {

        }

        @Override
        public void getQueues(String customIdentifier, Date viewedDate) {

        }

        @Override
        public void getQueueSlots(String customIdentifier, PracticeQueueSession session, Date viewedDate) {

        }

        @Override
        public void getPreviousPrescription(String customIdentifier) {

        }

        @Override
        public void getPreviousDiagnosis(String customIdentifier) {

        }

        @Override
        public void getPreviousServiceOrders(String customIdentifier) {

        }

        @Override
        public void showFollowupBookAppointmentDialog(String customIdentifier,
                                                      PracticeQueueSession session,
                                                      Date followupDate,
                                                      QueueSlot queueSlot,
                                                      BaseUser baseUser) {

        }

        @Override
        public void updatePopupWindow(View view) {

        }

        @Override
        public void loadDatagramInstanceDrugJson(List<DatagramInstance> datagramInstanceList) {

        }

        @Override
        public void saveDatagramInstanceDrugJson(List<DatagramInstance> datagramInstanceList) {

        }

        @Override
        public void saveDatagramInstanceDrugJson(DatagramInstance datagramInstance) {

        }

        @Override
        public void loadDatagramInstanceAIJson(DatagramInstance datagramInstance) {

        }

        @Override
        public void getWidgetOptionsList(String customIdentifier, List<String> optionId) {

        }

        @Override
        public void getWidgetOptions(String customIdentifier, String optionId) {

        }

        @Override
        public void requestResize(View rootView, PdfFieldHolder pdfFieldHolder) {

        }
    };

    /**
     * The activity is used to create widgets and to read popup dimensions; with a null activity,
     * showSubFieldWidget returns before creating anything.
     */
    public RecordEditorSubFieldWidgetView(Context context, FragmentActivity fragmentActivity,
                                          SubFieldWidgetListeners subFieldListeners) {
        mContext = context;
        mFragmentActivity = fragmentActivity;
        mSubFieldListeners = subFieldListeners;
    }

    /**
     * Does nothing when no popup has been created yet or the current one is already closed.
     */
    public void dismissWidgetPopup() {
        if (mWidgetPopupWindow != null && mWidgetPopupWindow.isShowing()) {
            mWidgetPopupWindow.dismiss();
        }
    }

    /**
     * Builds keys such as "4:2:22" from field 4, row 2 and widget 22, with digits formatted for
     * the default locale.
     */
    String getSubFieldWidgetKey(int fieldId, int rowId, int widgetId) {
        return String.format(Locale.getDefault(),"%d:%d:%d", fieldId, rowId, widgetId);
    }

    /**
     * Closes any earlier popup and records the holder, field and row before the activity check, so
     * these change even when nothing is shown. defaultValue seeds a fresh holder's display text;
     * fieldHolder is read only when editExisting is true, for its preferred edit mode.
     */
    public void showSubFieldWidget(ViewGroup parentView, PdfFieldHolder fieldHolder,
                                   BackgroundStrokeRecognizer strokeRecognizer,
                                   IdGenerator idGenerator,
                                   int splitViewSuggestionPlacement,
                                   int widgetId, int fieldId, int rowId,
                                   int width, int height, int popupViewTop,
                                   String defaultValue, boolean editExisting) {
        dismissWidgetPopup();
        mFieldHolder = fieldHolder;
        mSubFieldId = fieldId;
        mSubFieldRowId = rowId;
        if (mFragmentActivity == null) {
            return;
        }
        mCurrentWidget = PhrWidgetFactory.getWidget(widgetId, mFragmentActivity);
        if (mCurrentWidget == null) {
            return;
        }
        // Only widget id 22 builds a view. For any other id the callback is still attached, but
        // the method returns before a popup is created.
        View rootView = null;
        // 22: realtime split view widget
        if (widgetId == 22) {
            ((RealtimeSplitViewWidget) mCurrentWidget).mSplitViewSuggestionPlacement = splitViewSuggestionPlacement;
            ((RealtimeSplitViewWidget) mCurrentWidget).mRtcDialogListener = this::saveSubFieldValue;
            // The widget edits this new holder, not fieldHolder; its result comes back through
            // mRtcDialogListener into saveSubFieldValue.
            PdfFieldHolder pdfFieldHolder = new PdfFieldHolder();
            pdfFieldHolder.displayText = defaultValue;
            mCurrentWidget.setBackgroundStrokeRecognizer(strokeRecognizer);
            mCurrentWidget.setIdGenerator(idGenerator);
            mCurrentWidget.setParentViewSize(width, height);
            mCurrentWidget.setPdfFieldHolder(pdfFieldHolder);
            rootView = ((RealtimeSplitViewWidget) mCurrentWidget).buildView();
            ((RealtimeSplitViewWidget) mCurrentWidget).setupWidget();
            // When editing an existing value, the widget switches to the input mode mapped from
            // the field's preferred edit mode.
            if (editExisting) {
                int inputType = Util.getWidgetInputMode(mFieldHolder.preferredEditMode);
                ((RealtimeSplitViewWidget) mCurrentWidget).setCurrentInputType(inputType);
            }
        }

        mCurrentWidget.setWidgetCallback(mWidgetCallback);
        if (rootView == null) {
            return;
        }
        int widgetHeight = mCurrentWidget.getWidgetHeight();
        int widgetWidth = mCurrentWidget.getWidgetWidth();
        int viewWidth = mFragmentActivity.getResources().getDimensionPixelSize(R.dimen.phr_widget_popup_width);
        int viewHeight = mFragmentActivity.getResources().getDimensionPixelSize(R.dimen.phr_widget_popup_height);
        // A widget that reports zero or a negative size falls back to the popup dimension
        // resources.
        if (widgetWidth <= 0) {
            widgetWidth = viewWidth;
        }
        if (widgetHeight <= 0) {
            widgetHeight = viewHeight;
        }

        // A View can have only one parent, so rootView is detached before it gets new layout
        // params and becomes the content of a new window.
        in.zalsavio.smartpen.base.Util.detachViewFromParent(rootView);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.layout_margin);
        int marginStart = mContext.getResources().getDimensionPixelSize(R.dimen.layout_margin);
        // Centres the widget vertically within height and then shifts it by popupViewTop. For
        // example, height 800, widgetHeight 600 and popupViewTop 50 give (800 - 600) / 2 + 50 =
        // 150.
        int topMargin = (height - widgetHeight) / 2;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widgetWidth, widgetHeight);
        topMargin = topMargin + popupViewTop;
        layoutParams.setMargins(marginStart, topMargin, 0, 0);
        rootView.setLayoutParams(layoutParams);

        // The popup's top-left is parentView's position on screen plus the same start and top
        // margins that were set on the view.
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        int x = location[0] + marginStart;
        int y = location[1] + topMargin;

        // The window is width and height minus one margin each. It is created non-focusable, does
        // not take outside touches, and keeps the soft keyboard hidden.
        mWidgetPopupWindow = new PopupWindow(rootView, width - margin, height - margin, false);
        mWidgetPopupWindow.setOutsideTouchable(false);
        mWidgetPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mWidgetPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext,
                R.drawable.bg_prescription_dosage_widget_form));
        mWidgetPopupWindow.showAtLocation(parentView, Gravity.START | Gravity.TOP, x, y);
    }

    /**
     * Only a realtime split view widget receives the template; any other current widget, or none,
     * ignores the selection.
     */
    public void onSelectContentTemplate(ContentTemplate contentTemplate, PdfFieldHolder currentFieldHolder) {
        if (mCurrentWidget != null && mCurrentWidget instanceof RealtimeSplitViewWidget) {
            mCurrentWidget.onSelectContentTemplate(contentTemplate, currentFieldHolder);
        }
    }

    /**
     * Closes the popup first, then reports the text with the recorded field and row ids; the
     * data's id is left at 0.
     */
    void saveSubFieldValue(String userText) {
        dismissWidgetPopup();
        SubFieldWidgetData subFieldWidgetData = new SubFieldWidgetData();
        subFieldWidgetData.value = userText;
        if (mSubFieldListeners != null) {
            mSubFieldListeners.onSave(mSubFieldId, mSubFieldRowId, subFieldWidgetData);
        }
    }

    /**
     * The value object passed to onSave; only value is filled in here.
     */
    class SubFieldWidgetData {
        String value;
        int id;
    }

    /**
     * Contract the host implements: onSave receives the finished text, onShowContentTemplates asks
     * the host to present templates for the field and row, and checkPermission handles widget
     * permission requests.
     */
    interface SubFieldWidgetListeners {
        void onSave(int fieldId, int rowId, SubFieldWidgetData subFieldWidgetData);

        void onShowContentTemplates(int fieldId, int rowId);

        void checkPermission(PermissionResult permissionResult);
    }
}
