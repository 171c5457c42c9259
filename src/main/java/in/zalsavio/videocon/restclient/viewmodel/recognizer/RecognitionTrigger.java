/*
 * Declares the request and result contract for recognition and suggestion work. Most execute or
 * get methods start a request, and a matching on method later gets its result together with
 * identifying arguments such as patient id, page index or request id. The integer codes name the
 * kinds of request. Errors come back through the onError overloads and onGetOptionsError, and busy
 * changes through onBusyStateChange.
 */
package in.zalsavio.videocon.restclient.viewmodel.recognizer;

import com.google.gson.stream.JsonReader;

import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ContentTemplateGroup;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.OptionDictionary;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.repository.BaseRepository;

import java.util.List;

public interface RecognitionTrigger {
	/**
	 * Request-kind codes 1 to 12.
	 */
	public static final int GET_DEFAULT_LIST = 1;
	public static final int ERROR_COMPENSATION = 2;
	public static final int GET_SUBFIELD_SUGGESTIONS_LIST = 3;
	public static final int GET_SUBFIELD_EDITED_TEXT_SUGGESTIONS_LIST = 4;
    public static final int SUBFIELD_SUGGESTIONS_NOT_ENABLED = 5;
    public static final int GET_MEDICATION_ORDER_SETS = 6;
    public static final int GET_MEDICATION_ORDER_SET_ITEMS = 7;
    public static final int GET_SERVICE_ORDER_SETS = 8;
    public static final int GET_SERVICE_ORDER_SET_ITEMS = 9;
    public static final int GET_PREVIOUS_MEDICATION_ORDER = 10;
    public static final int GET_PREVIOUS_DIAGNOSIS = 11;
    /**
     * Distinct from GET_PREVIOUS_DIAGNOSIS, so a switch over these codes can give the two
     * separate cases.
     */
    public static final int GET_PREVIOUS_SERVICE_ORDER = 12;

	/**
	 * The page, form, zone, request id, label page and inline values come back in the long
	 * onRecognitionCompleted overload so that a result can be matched to its request.
	 */
	public void executeRecognition(String text, int pageIndex, String formId, int zoneIndex, int requestId, int labelPageIndex, String labelPosition, boolean inline);


	/**
	 * The short overload carries only the text and the parsed parameters, without the request's
	 * identifying values.
	 */
	public void onRecognitionCompleted(String text, JsonReader params);

	/**
	 * Unlike GetDictionaryEventListener, this variant also takes the form id.
	 */
	public void executeFormFieldSuggestions(String fieldName, int pageIndex, String position, String formId, int requestId);

	public void onRecognitionCompleted(String text, int pageIndex, String formId, int zoneIndex, int requestId, int labelPageIndex, JsonReader params, boolean inline);

	/**
	 * The listener, page index and start and end offsets are passed back unchanged in
	 * onGetSuggestions so that the caller can place the suggestions.
	 */
	public void executeGetSuggestions(String affectedFormId, String fieldName, String fieldValue, Object listener, int pageIndex, int start, int end);

    public void onGetSuggestions(String affectedFormId, String fieldName, List<Suggestion> options, Object listener, int pageIndex, int start, int end);

    public void executeGetContentTemplates();

    public void onGetContentTemplates(ContentTemplateGroup templates);

    public void executeGetWidgetOptions(String contentType, String contentTemplateId);

    public void onGetWidgetOptions(String contentType, List<Option> options);

    public void executeGetWidgetOptionsList(String contentTemplateId, List<String> contentTypes);

    public void onGetWidgetOptionsList(String contentTemplateId, List<OptionDictionary> options);

    public void executePageRecognition(String text, String formId);

    /**
     * Error overload for field-suggestion requests; the overload below carries only the text.
     */
    public void onError(String fieldName, int pageIndex, String position, int requestId, RestClientException error);

    public void onError(String text, RestClientException error);

    /**
     * Returns its result through the given repository callback instead of a matching on method.
     */
    public void executeGetDatagrams(List<String> datagramIds, final BaseRepository.Callback<List<Datagram>> callback);

    public void getMedicationOrderSets(String patientId);

    public void onGetMedicationOrderSets(String patientId, List<Option> options);

	public void getMedicationOrderSetItems(String orderSetId, int orderSetType);

	public void onGetMedicationOrderSetItems(String patientId, int orderSetType, List<DatagramInstance> options);

    public void getServiceOrderSets(String patientId);

    public void onGetServiceOrderSets(String patientId, List<Option> options);

    public void getServiceOrderSetItems(String orderSetId, int orderSetType);

    public void onGetServiceOrderSetItems(String patientId, int orderSetType, List<DatagramInstance> options);

	public void getPreviousPrescription(String patientId);

	public void onGetPreviousPrescription(String patientId, List<DatagramInstance> options);

    public void getPreviousDiagnosis(String patientId);

    public void onGetPreviousDiagnosis(String patientId, List<DatagramInstance> options);

    public void getPreviousServiceOrder(String patientId);

    public void onGetPreviousServiceOrder(String patientId, List<DatagramInstance> options);

    /**
     * The request id tells which request's busy state changed.
     */
    public void onBusyStateChange(boolean isBusy, int requestId);

    /**
     * Reports a failure for a content type id, in place of the matching options result.
     */
    public void onGetOptionsError(String contentTypeId, RestClientException error);

}
