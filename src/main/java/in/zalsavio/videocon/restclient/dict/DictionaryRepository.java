/*
 * Contract for the dictionary data that callers need: widget options, suggestions, datagram
 * definitions, widget definitions and order sets. Lookups that may need the network report through
 * a Callback, while the map and single-widget getters return synchronously from what is already
 * held. In DictionaryLocalRepository, the async lookups answer from cache when they can and fetch
 * otherwise.
 */
package in.zalsavio.videocon.restclient.dict;

import androidx.collection.SimpleArrayMap;

import in.zalsavio.videocon.restclient.dto.dictionary.GetWidgetsResponse;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.OptionDictionary;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;
import in.zalsavio.videocon.restclient.repository.BaseRepository;

import java.util.List;

public interface DictionaryRepository extends BaseRepository
{
    /**
     * The practice, doctor and speciality values are sent with the request when the options have
     * to be fetched.
     */
    void getWidgetOptions(int practiceId, int doctorUserId, String specialityIds, String dictionaryReferenceId, Callback<List<Option>> callback);

    void getSuggestions(int practiceId, int doctorUserId, String specialityIds,
                        String dictionaryReferenceId,
                        String datagramId,
                        Callback<List<Suggestion>> callback);

    /**
     * Batched form of getWidgetOptions, giving one OptionDictionary for each reference id that has
     * options.
     */
    void getWidgetDictionaryOptionsList(int practiceId, int doctorUserId, String specialityIds, List<String> dictionaryReferenceIds, Callback<List<OptionDictionary>> callback);

    void getPdfFormFieldDictionary(PdfForm pdfForm, final Callback<PdfForm> callback);

    /**
     * Ensures the datagrams that the form's fields refer to are loaded, and reports the same form
     * back.
     */
    void updatePdfFormFieldDatagram(PdfForm pdfForm, final Callback<PdfForm> callback);

    /**
     * Delivers definitions for the given ids, using held definitions where possible.
     */
    void getDatagramDefinitions(List<String> dataFieldIds, Callback<List<Datagram>> callback);

    /**
     * Synchronous lookup by widget id that returns only what is already held and never fetches.
     */
    WidgetDefinition getWidgetDefinition(int widgetId);

    void getWidgetDefinition(List<Integer> widgetIds, Callback<GetWidgetsResponse> responseCallback);

    /**
     * Synchronous view of the datagram definitions gathered so far, keyed by datagram id.
     */
    SimpleArrayMap<String, Datagram> getDatagramDefinitionMap();

    SimpleArrayMap<Integer, WidgetDefinition> getWidgetDefinitionMap();

    SimpleArrayMap<String, WidgetDefinition> getWidgetDefinitionNameMap();

    void getMedicationOrderSets(int userId, Callback<List<Option>> callback);

    /**
     * Items of one medication order set, keyed by orderSetId.
     */
    void getMedicationOrderSetItems(int userId, int orderSetId, Callback<List<DatagramInstance>> callback);

    void getServiceOrderSets(int userId, Callback<List<Option>> callback);

    void getServiceOrderSetItems(int userId, int orderSetId, Callback<List<DatagramInstance>> callback);
}
