package in.zalsavio.smart_pen_writing.uicommon;

import android.text.TextUtils;
import com.google.gson.stream.JsonReader;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ContentTemplateGroup;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.OptionDictionary;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.repository.BaseRepository;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.viewmodel.recognizer.RecognitionTrigger;
import java.util.ArrayList;
import java.util.List;

public class StylusPdfFormView extends PdfFormView {
    /**
     * Routes recognition results, suggestion lists, widget options and
     * order-set or previous-entry data to the members that update the form.
     */
    RecognitionTrigger mViewRecognitionTrigger = new RecognitionTrigger() {

        @Override
        public void onBusyStateChange(boolean isBusy, int taskId) {
        }

        @Override
        public void executeRecognition(String pageId, int fieldId, String instanceId, int mode, int subFieldId, int subFieldRowId, String requestJson, boolean refreshSuggestionsLayout) {

        }

        @Override
        public void executePageRecognition(String requestJson, String pageId) {

        }

        @Override
        public void executeGetSuggestions(String fieldInstanceKey, String dictionaryReferenceId, String dictionaryDatagramId, Object tag, int subFieldId, int subFieldRowId, int mode) {

        }

        @Override
        public void executeGetWidgetOptions(String fieldKey, String dictionaryReferenceId) {

        }

        @Override
        public void executeGetContentTemplates() {

        }

        @Override
        public void executeGetDatagrams(List<String> datagramIds, BaseRepository.Callback<List<Datagram>> callback) {

        }

        @Override
        public void executeGetWidgetOptionsList(String fieldKey, List<String> dictionaryReferenceId) {

        }

        @Override
        public void executeFormFieldSuggestions(String pageId, int pageIndex, String fieldKey, String request, int requestType) {

        }

        @Override
        public void onGetSuggestions(String dictionaryFieldInstanceKey, String dictionaryReferenceId, List<Suggestion> suggestions, Object tag, int subFieldId, int subFieldRowId, int mode) {
            // Suggestions arriving while there is no widget view are discarded and are not stored
            // on any holder.
            if (mWidgetView == null) {
                return;
            }
            // A tag that is not a PdfFieldHolder, including null, makes the result be dropped
            // without a log entry.
            if (!(tag instanceof PdfFieldHolder)) {
                return;
            }
            PdfFieldHolder fieldHolder = (PdfFieldHolder) tag;
            // The suggestions are stored on the holder under the dictionary reference id before
            // either show call runs.
            fieldHolder.addDictionarySuggestions(dictionaryReferenceId, suggestions);

            // Mode 3 goes to the sub-field suggestions with an empty string and the sub-field row;
            // every other mode redraws the whole field's suggestions for that dictionary.
            if (mode == 3) {
                showSubFieldSuggestions(fieldHolder.pageId, fieldHolder, "", dictionaryReferenceId, subFieldId, subFieldRowId, mode);
            } else {
                showSuggestions(fieldHolder.pageId, fieldHolder, dictionaryReferenceId, true);
            }

        }

        @Override
        public void onGetContentTemplates(ContentTemplateGroup contentTemplateGroup) {
            // Content templates can only be applied to an open suggestions layout; without one,
            // the result is logged and lost.
            if (mCurrentSuggestionsLayout == null) {
                Log.e("MedicusPdfForm", "showSuggestions  mCurrentSuggestionsLayout is null");
                return;
            }
            mCurrentSuggestionsLayout.setContentTemplate(contentTemplateGroup);
        }

        @Override
        public void onGetWidgetOptionsList(String dictionaryFieldInstanceKey, List<OptionDictionary> optionsList) {
            if (mWidgetView == null) {
                return;
            }
            mWidgetView.updateWidgetOptionsList(dictionaryFieldInstanceKey, optionsList);
        }

        @Override
        public void getMedicationOrderSets(String dictionaryFieldInstanceKey) {

        }

        // Order-set results are passed on without a widget-view check here.
        @Override
        public void onGetMedicationOrderSets(String dictionaryFieldInstanceKey, List<Option> orderSetList) {
            showMedicationOrderSets(dictionaryFieldInstanceKey, orderSetList);
        }

        @Override
        public void getMedicationOrderSetItems(String dictionaryFieldInstanceKey, int orderSetId) {

        }

        @Override
        public void onGetMedicationOrderSetItems(String dictionaryFieldInstanceKey, int orderSetId, List<DatagramInstance> orderSetItemList) {
            showMedicationOrderSetItems(dictionaryFieldInstanceKey, orderSetId, orderSetItemList);
        }

        @Override
        public void getServiceOrderSets(String fieldInstanceKey) {

        }

        @Override
        public void onGetServiceOrderSets(String fieldInstanceKey, List<Option> orderSetList) {
            showServiceOrderSets(fieldInstanceKey, orderSetList);
        }

        @Override
        public void getServiceOrderSetItems(String fieldInstanceKey, int orderSetId) {

        }

        @Override
        public void onGetServiceOrderSetItems(String fieldInstanceKey, int orderSetIs, List<DatagramInstance> orderSetItemList) {
            showServiceOrderSetItems(fieldInstanceKey, orderSetIs, orderSetItemList);
        }

        @Override
        public void getPreviousPrescription(String patientInstanceId) {

        }

        // Previous-entry results need the widget view; without it they are logged and dropped.
        // Diagnoses and service orders follow the same rule.
        @Override
        public void onGetPreviousPrescription(String fieldInstanceKey, List<DatagramInstance> previousPrescriptions) {
            if (mWidgetView == null) {
                Log.e(TAG_NAME, "onGetPreviousPrescription : WidgetView is null ");
                return;
            }
            mWidgetView.showPreviousPrescription(fieldInstanceKey, previousPrescriptions);
        }

        @Override
        public void getPreviousServiceOrder(String patientInstanceId) {

        }

        @Override
        public void onGetPreviousServiceOrder(String fieldInstanceKey, List<DatagramInstance> previousServiceOrders) {
            if (mWidgetView == null) {
                Log.e(TAG_NAME, "onGetPreviousServiceOrder : WidgetView is null ");
                return;
            }
            mWidgetView.showPreviousServiceOrders(fieldInstanceKey, previousServiceOrders);
        }

        @Override
        public void getPreviousDiagnosis(String patientInstanceId) {

        }

        @Override
        public void onGetPreviousDiagnosis(String fieldInstanceKey, List<DatagramInstance> previousDiagnoses) {
            if (mWidgetView == null) {
                Log.e(TAG_NAME, "onGetPreviousDiagnosis : WidgetView is null ");
                return;
            }
            mWidgetView.showPreviousDiagnosis(fieldInstanceKey, previousDiagnoses);
        }

        // A per-field result is parsed from the reader together with its mode and sub-field
        // position, and the refresh flag is passed on.
        @Override
        public void onRecognitionCompleted(String pageId, int fieldId, String instanceId, int mode, int subFieldId, int subFieldRowId, JsonReader jsonReader, boolean refreshSuggestionsLayout) {
            readFieldDictionaryResponse(jsonReader, pageId, fieldId, mode, subFieldId, subFieldRowId, instanceId, refreshSuggestionsLayout);
        }

        // A whole-page result is handed to error compensation for the page, not to a single field.
        @Override
        public void onRecognitionCompleted(String pageId, JsonReader stream) {
            updateErrorCompensationPageResult(stream, pageId);
        }

        @Override
        public void onGetWidgetOptions(String dictionaryFieldInstanceKey, List<Option> options) {
            updateWidgetOptions(dictionaryFieldInstanceKey, options);
        }

        @Override
        public void onError(String pageId, int fieldId, String fieldInstanceId, int mode, RestClientException restClientException) {
            // Only a fully identified field (non-empty page and instance ids, nonzero field id)
            // gets its state updated; with any of them missing, just the error toast is shown.
            if (!TextUtils.isEmpty(pageId) && fieldId != 0 && !TextUtils.isEmpty(fieldInstanceId)) {
                if (mode != 1) {
                    updateSelectedField(pageId, fieldId, fieldInstanceId);
                } else {
                    // For mode 1 the holder's default suggestions become an empty list before the
                    // suggestions are shown again. If no holder is found, the method returns
                    // before the toast, so no error message appears.
                    PdfFieldHolder fieldHolder = getPdfFieldHolder(pageId, fieldId, fieldInstanceId);
                    if (fieldHolder == null) {
                        Log.e(TAG_NAME, "MyScript result pdf field holder is null : " + fieldId);
                        return;
                    }

                    fieldHolder.defaultSuggestions = new ArrayList<>();
                    showSuggestions(pageId, fieldHolder, true);
                }
                Util.showErrorToast(restClientException, StylusPdfFormView.this, StylusPdfFormView.this.getContext());
            } else {
                Util.showErrorToast(restClientException, StylusPdfFormView.this, StylusPdfFormView.this.getContext());
            }
        }

        @Override
        public void onError(String pageId, RestClientException restClientException) {
            Util.showErrorToast(restClientException, StylusPdfFormView.this, StylusPdfFormView.this.getContext());
        }

        @Override
        public void onGetOptionsError(final String fieldName, RestClientException restClientException) {
            // The popup is dismissed only when a widget view exists, but the error toast is shown
            // in both cases.
            if (mWidgetView != null) {
                mWidgetView.dismissPopup(false);
            }
            Util.showErrorToast(restClientException, StylusPdfFormView.this, StylusPdfFormView.this.getContext());
        }


    };
    public static final String TAG_NAME;

    /**
     * May be null; callbacks that use it either return early or skip that step when it is.
     */
    private RecordEditorWidgetView mWidgetView;

    private SuggestionsLayout mCurrentSuggestionsLayout;
}
