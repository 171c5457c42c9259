/*
 * Declares the two-way contract between a form widget and its host. The host creates a widget
 * through WidgetCallback.createWidget, which returns the widget's view and its interface together
 * in WidgetResult. The host then drives the widget through the outer interface's sizing, mode,
 * validation, save and lifecycle methods. The widget reaches back through its WidgetCallback for
 * strokes, popups, suggestions, options and remote data. Most of those requests return void, so
 * results can only arrive through later calls, which the widget side accepts through setters and
 * handlers taking the matching model types.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ContentTemplate;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Dosage;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.OptionDictionary;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.Unit;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.util.IdGenerator;
import in.zalsavio.videocon.restclient.util.PermissionResult;

import java.util.Date;
import java.util.List;

public interface BaseWidgetInterface {
    /**
     * Services a widget can call on its host; a widget holds one through setWidgetCallback, and
     * createWidget also takes one as a parameter.
     */
    interface WidgetCallback {
        /**
         * Action codes; they are the only named values in view for the int action parameter of
         * onUpdateUserEnteredValue and onSelectDictionaryOption. As interface constants they are
         * public, static and final.
         */
        int ACTION_SAVE = 1;
        int ACTION_SAVE_MOVE_NEXT = 2;
        int ACTION_SAVE_MOVE_PREVIOUS = 3;

        /**
         * Passes a field's strokes to the host together with their duration and timestamp, plus a
         * recognize flag.
         */
        void updateStrokes(PdfFieldHolder pdfFieldHolder, List<StylusStroke> strokes, float strokeDuration, float timeStamp, boolean recognize);

        int getFormScrollY();
        int getRootViewHeight();

        void requestResize(View view, PdfFieldHolder pdfFieldHolder);

        void showFloatingToolbar(PdfFieldHolder pdfFieldHolder, ViewGroup itemView, LinearLayoutCompat popupWindowContent);

        void hideFloatingToolbar(PdfFieldHolder pdfFieldHolder, ViewGroup itemView, LinearLayoutCompat popupWindowContent);

        void checkPermission(PermissionResult permissionResult);

        // Suggestion support
        void showFieldSuggestions(PdfFieldHolder pdfFieldHolder, boolean call);

        void filterSuggestions(PdfFieldHolder pdfFieldHolder, CharSequence charSequence);

        /**
         * Returns a RecognizedField, so unlike most requests here the host answers this call
         * directly.
         */
        RecognizedField onUpdateUserEnteredValue(int action, PdfFieldHolder pdfFieldHolder, boolean updateFieldHolderValue, String value, String displayText, boolean dismissPopup);

        void onDismiss(PdfFieldHolder pdfFieldHolder);

        void onClearField(PdfFieldHolder pdfFieldHolder);
        void onClearFieldData(PdfFieldHolder pdfFieldHolder);
        void onMoveNext(PdfFieldHolder pdfFieldHolder);

        /**
         * Void, so the suggestions for this holder and filter cannot come back as a return value;
         * setSuggestions on the widget takes the same holder and filter with a Suggestion list.
         */
        void getSuggestions(PdfFieldHolder pdfFieldHolder, String filter);
        void getSubFieldSuggestions(PdfFieldHolder pdfFieldHolder, String dictionaryReferenceId, String datagramId, String selectedText, CharSequence filterText, int subFieldId, int subFieldRowId, int mode);

        void updatePopupWindow(View view);

        void onWidgetFieldFocused(boolean focused, PdfFieldHolder pdfFieldHolder);

        boolean isWidgetPopupShowing();

        /**
         * Void requests for option data; setWidgetOptions and setWidgetOptionsList on the widget
         * take Option and OptionDictionary lists.
         */
        void getWidgetOptions(String query, String name);

        void getWidgetOptionsList(String widgetName, List<String> widgetNames);
        void onSelectDictionaryOption(PdfFieldHolder pdfFieldHolder, Option option, int action, boolean dismissPopup);
        WidgetDefinition getWidgetDefinition(String name);

        /**
         * Receives the holder, recognized field, recognizer, size and callback at creation; the
         * result pairs the new view with its widget interface.
         */
        WidgetResult createWidget(PdfFieldHolder pdfFieldHolder, RecognizedField formFieldInstance, BackgroundStrokeRecognizer backgroundStrokeRecognizer, int widget_width, int widget_height, WidgetCallback widgetCallback);
        /**
         * Returns this package's AutoFormatHelper for a field; that helper's constructor also
         * needs the field list, a keyboard listener and a Context, which the host supplies.
         */
        AutoFormatHelper createAutoFormatter(PdfFieldHolder pdfFieldHolder);
        NestedScrollView getParentScrollView();
        RecognizedField createFormFieldInstance(PdfFieldHolder pdfFieldHolder);
        ViewGroup getCustomFrameLayout();
        ViewGroup getWidgetContainerLayout();

        void getPreviousPrescription(String patientId);

        void getPreviousDiagnosis(String patientId);

        void  getPreviousServiceOrders(String patientId);

        void getMedicationOrderSets(String patientId);

        void getMedicationOrderSetItems(String patientId, int page);

        void getServiceOrderSets(String patientId);

        void getServiceOrderSetItems(String setId, int page);

        void showContentTemplates();

        void getQueues(String orgId, Date forDate);
        void getQueueSlots(String practiceId, PracticeQueueSession q, Date forDate);
        void showFollowupBookAppointmentDialog(String practiceId, PracticeQueueSession q, Date forDate,
                                               QueueSlot queueSlot, BaseUser locationResource);
        void fetchHistoricData(String patientId, String practiceId, Date from, Date to);
        void loadDatagramInstanceDrugJson(List<DatagramInstance> drugs);
        /**
         * Overloaded for a single instance or a list.
         */
        void saveDatagramInstanceDrugJson(DatagramInstance drug);
        void saveDatagramInstanceDrugJson(List<DatagramInstance> drugs);
        /**
         * The one fetch here that takes a BaseRepository.Callback, so its datagrams arrive through
         * that callback rather than through a widget method.
         */
        void getDatagrams(List<String> datagramCodes, BaseRepository.Callback<List<Datagram>> datagramCallback);
        void loadDatagramInstanceAIJson(DatagramInstance dgi);

        void onAddDosages(List<Dosage> dosages, int start);
    }

    /**
     * Result of createWidget. As an interface member the class is public and static, but its
     * fields have package access and only the default constructor exists, so only code in this
     * package can fill or read them.
     */
    class WidgetResult {
        View view;
        BaseWidgetInterface widgetInterface;
    }

    /**
     * Methods the host calls on a widget, starting with sizes passed as width and height pairs for
     * the parent and root views.
     */
    void setParentViewSize(int width, int height);
    void setRootViewSize(int width, int height);
    void setViewMode(int viewMode);
    void setMode(int mode);
    void setFormFieldInstance(RecognizedField formFieldInstance);
    View getParentContainerView();
    int getWidgetWidth();
    void setWidth(int width);
    int getWidgetHeight();
    void setHeight(int height);
    void setFormScrollY(int scrollY);
    /**
     * Overloaded: one form checks without an argument, the other checks a given string value.
     */
    boolean validate();
    boolean validate(String value);
    boolean save();
    boolean hasButtonBar();
    void setIdGenerator(IdGenerator idGenerator);
    boolean isSet();
    void setValid(boolean val);
    boolean isValid();
    void setValue();

    void init(FragmentActivity context);
    void destroy();
    void disableActions();
    void clearEmbeddedWidgetFocus();
    void refresh();
    boolean isScrollable();
    boolean invalidateWidget();
    boolean isCheckboxEnabled();
    void refreshOnEditMode();
    PdfFieldHolder getPdfFieldHolder();
    void setPdfFieldHolder(PdfFieldHolder pdfFieldHolder);
    void setWidgetDefinition(WidgetDefinition wd);
    WidgetDefinition getWidgetDefinition();
    String getWidgetName();
    String getFieldInstanceKey();
    String getWidgetTitle();
    WidgetCallback getWidgetCallback();
    void setWidgetCallback(WidgetCallback widgetCallback);
    void setUnitList(List<Unit> unitList);
    void setBackgroundStrokeRecognizer(BackgroundStrokeRecognizer backgroundStrokeRecognizer);

    /**
     * Takes the suggestion list with the holder and filter, the same pair that
     * WidgetCallback.getSuggestions sends.
     */
    void setSuggestions(PdfFieldHolder currentPdfFieldHolder, String filter, List<Suggestion> suggestionList);
    void setWidgetOptionsList(List<OptionDictionary> optionList, boolean isFollowup);

    void setWidgetOptions(List<Option> optionList, boolean isFollowup);

    void onSelectSuggestion(Suggestion s, PdfFieldHolder currentPdfFieldHolder, String filter, int start, boolean isManual);

    void onSelectContentTemplate(ContentTemplate t, PdfFieldHolder currentPdfFieldHolder);

    /**
     * Takes the text style at the insertion point as separate values (font family, text, color,
     * size, flags) plus removeCount, rather than as one object.
     */
    void onSelectSubFieldSuggestion(Suggestion s, PdfFieldHolder sourcePdfFieldHolder, int start, String start_font_family, String start_text, String start_color, int start_font_size, int start_font_flags, int removeCount);

    void refreshOptions();
    void showError(int errorCode, String message, String detail);

    void showPreviousPrescriptions(List<DatagramInstance> instances);

    void showPreviousDiagnosis(List<DatagramInstance> instances);

    void showPreviousServiceOrders(List<DatagramInstance> instances);

    void showMedicationOrderSetItems(List<DatagramInstance> instances);

    void showServiceOrderSetsItems(List<DatagramInstance> instances);

    /**
     * Takes PracticeQueueSession items, the type that getQueueSlots and
     * showFollowupBookAppointmentDialog on the callback take back.
     */
    void onFollowUpQueueFetched(List<PracticeQueueSession> list, int selectedQueue);

    void onFollowUpQueueSlotsFetched(List<QueueSlot> list, int slotDate, BaseUser user);

    void onBookFollowUpAppointment();

    void onFollowUpWidgetError(RestClientException ex);
}
