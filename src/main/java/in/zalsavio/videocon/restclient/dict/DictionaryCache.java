/*
 * Holds dictionary metadata in memory as keyed maps for fast lookup. The constructor decodes the
 * session's Base64 widget definitions, parses each into a Datagroup with Gson, and indexes the
 * results by widget id and by lowercased widget name. setDictionary stores the dictionary and
 * rebuilds the datagram map by datagramId. updateDatagarmCollection merges more datagrams into
 * that map later. Options, suggestions and order-set items are filled by callers through plain put
 * and get pairs, and clear() resets only the order-set state.
 */
package in.zalsavio.videocon.restclient.dict;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.google.gson.Gson;

import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Datagroup;
import in.zalsavio.videocon.restclient.model.Dictionary;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;
import in.zalsavio.videocon.restclient.model.WidgetDefinitionEncoded;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provides a centralized, in memory map based cache that provides name-value pair kind of fast look up
 * for various structures relevant to the dictionary metadata.
 */
public class DictionaryCache {

    private Dictionary mDictionary;
    private SimpleArrayMap<String, List<Option>> mWidgetOptionsMap = new SimpleArrayMap<>();
    private SimpleArrayMap<Integer, WidgetDefinition> mWidgetDefinitionMap = new SimpleArrayMap<>();
    private SimpleArrayMap<String, Datagram> mDatagramMap = new SimpleArrayMap<>();
    private SimpleArrayMap<String, List<Suggestion>> mSuggestionsMap = new SimpleArrayMap<>();

    /**
     * Keys are widget names in lower case, so callers must lowercase a name before looking it up
     * here.
     */
    private final SimpleArrayMap<String, WidgetDefinition> mWidgetDefinitionNameMap = new SimpleArrayMap<>();

    /**
     * Starts as an empty list but can be replaced by the setter, including with null, which is why
     * clear() checks it for null.
     */
    private List<in.zalsavio.videocon.restclient.model.Option> mMedicationOrderSets = new ArrayList<in.zalsavio.videocon.restclient.model.Option>();

    /**
     * Keyed by order-set id. Each value is the items of one medication order set.
     */
    private final SimpleArrayMap<Integer, List<DatagramInstance>> mMedicationOrderItemsSetsMap = new SimpleArrayMap<>();

    private List<in.zalsavio.videocon.restclient.model.Option> mServiceOrderSets = new ArrayList<in.zalsavio.videocon.restclient.model.Option>();

    private final SimpleArrayMap<Integer, List<DatagramInstance>> mServiceOrderItemsSetsMap = new SimpleArrayMap<>();
    private SessionData mSessionData;
    private Gson mGson;
    private byte[] myScriptLicenseKey;

    public DictionaryCache(SessionData sessionData, Gson gson) {

        mSessionData = sessionData;
        mGson = gson;
        // With null session data no widget maps are built. Otherwise the encoded list is nulled
        // after decoding, so a later cache built from the same SessionData finds nothing to
        // decode.
        if (sessionData != null) {
            buildWidgetDefinitionMap();
            mSessionData.findingWidgetsEncoded = null;
        }
    }

    public Dictionary getDictionary() {

        return mDictionary;
    }

    public void setDictionary(Dictionary dictionary) {

        mDictionary = dictionary;
        // Setting the dictionary always rebuilds the datagram index, so lookups match the new
        // dictionary.
        buildDatagramMap();
    }

    public void addWidgetOptions(String dictionaryReferenceId, List<Option> options) {

        mWidgetOptionsMap.put(dictionaryReferenceId, options);
    }

    public List<Option> getWidgetOptions(String dictionaryReferenceId) {

        return mWidgetOptionsMap.get(dictionaryReferenceId);
    }

    /**
     * Scans the dictionary's widget list linearly and returns the first widget whose id matches.
     * It does not consult mWidgetDefinitionMap. It returns null when no dictionary is set or no
     * widget matches.
     */
    public WidgetDefinition getWidgetDefinition(int widgetId) {

        if (mDictionary == null) return null;
        List<WidgetDefinition> widgets = mDictionary.widgets;
        if (widgets != null && !widgets.isEmpty()) {
            for (WidgetDefinition widget : widgets) {
                if (widget != null && widget.widgetId == widgetId) {
                    return widget;
                }
            }
        }
        return null;
    }

    private void buildDatagramMap() {

        // Clearing first drops entries from an earlier dictionary and any merged through
        // updateDatagarmCollection, even when the new dictionary is null.
        mDatagramMap.clear();
        if (mDictionary == null) return;
        List<Datagram> datagrams = mDictionary.datagrams;
        if (datagrams != null && !datagrams.isEmpty()) {
            for (Datagram datagram : datagrams) {
                // Entries with a null or empty id are skipped. For a duplicate id the later
                // datagram overwrites the earlier one.
                if (datagram != null && !TextUtils.isEmpty(datagram.datagramId)) {
                    mDatagramMap.put(datagram.datagramId, datagram);
                }
            }
        }
    }

    private Datagram lookupDatagram(String datagramId) {

        return mDatagramMap.get(datagramId);
    }

    private void buildWidgetDefinitionMap() {

        List<WidgetDefinitionEncoded> findingWidgetsEncoded = mSessionData.findingWidgetsEncoded;
        if (findingWidgetsEncoded != null && !findingWidgetsEncoded.isEmpty()) {
            String widgetDefnString, decodedWidgetDefnString;

            int widgetId;

            for (WidgetDefinitionEncoded widgetEncoded : findingWidgetsEncoded) {

                widgetId = widgetEncoded.widgetId;

                // If an id repeats, the first encoded definition wins and later ones are ignored.
                if (mWidgetDefinitionMap.containsKey(widgetId)) continue;

                decodedWidgetDefnString = Util.decodeBase64String(widgetEncoded.widgetDefinitionEncoded);

                // Definitions that decode to an empty string are skipped and get no map entry.
                if (TextUtils.isEmpty(decodedWidgetDefnString)) continue;

                widgetDefnString = decodedWidgetDefnString;

                Datagroup datagroup = null;

                // Without a Gson instance the definition is still cached, but its datagroup is
                // null.
                if (mGson != null) {
                    datagroup = mGson.fromJson(widgetDefnString, Datagroup.class);
                }

                WidgetDefinition widgetDefinition = new WidgetDefinition(datagroup, widgetEncoded.displayName, widgetEncoded.widgetTypeName,
                        widgetEncoded.widgetName, widgetId, widgetEncoded.uniqueId, widgetEncoded.widgetTypeId, widgetEncoded.hasGraph);
                mWidgetDefinitionMap.put(widgetId, widgetDefinition);
                // Two different ids whose names match ignoring case share one name key, and the
                // later one replaces the earlier one here.
                mWidgetDefinitionNameMap.put(widgetDefinition.widgetName.toLowerCase(), widgetDefinition);
            }
        }
    }



    /**
     * Returns the live map, so changes made by the caller alter the cache.
     */
    SimpleArrayMap<Integer, WidgetDefinition> getWidgetDefinitionMap() {

        return mWidgetDefinitionMap;
    }

    SimpleArrayMap<String, Datagram> getDatagramMap() {

        return mDatagramMap;
    }


    /**
     * Does nothing for null or empty input. Otherwise it adds or replaces entries by datagramId
     * without touching the dictionary's own list, so the next setDictionary discards these
     * additions.
     */
    void updateDatagarmCollection(List<Datagram> datagramsList) {

        if (datagramsList == null || datagramsList.size() == 0) {
            return;
        }
        for (Datagram dgram : datagramsList) {
            if (dgram != null && !TextUtils.isEmpty(dgram.datagramId)) {
                mDatagramMap.put(dgram.datagramId, dgram);
            }
        }

    }


    /**
     * Replaces any suggestions already stored under the same reference id.
     */
    public void addSuggestions(String dictionaryReferenceId, List<Suggestion> suggestions) {
        mSuggestionsMap.put(dictionaryReferenceId, suggestions);
    }

    public List<Suggestion> getSuggestions(String dictionaryReferenceId) {
        return mSuggestionsMap.get(dictionaryReferenceId);
    }

    public SimpleArrayMap<String, WidgetDefinition> getWidgetDefinitionNameMap() {

        return mWidgetDefinitionNameMap;
    }

    /**
     * Keeps the caller's list reference, so clear() later empties that same list object in place.
     */
    public void setMedicationOrderSets(List<Option> medicationOrderSets) {

        mMedicationOrderSets = medicationOrderSets;
    }

    public List<Option> getMedicationOrderSets() {

        return mMedicationOrderSets;
    }

    public void setMedicationOrderSetItems(int orderSetId, List<DatagramInstance> medicationOrderSetItems) {

        mMedicationOrderItemsSetsMap.put(orderSetId, medicationOrderSetItems);
    }

    public List<DatagramInstance> getMedicationOrderSetItems(int medicationSetId) {

        return mMedicationOrderItemsSetsMap.get(medicationSetId);
    }

    /**
     * Keeps the caller's list reference; clear() empties that list object in place.
     */
    public void setServiceOrderSets(List<Option> medicationOrderSets) {

        mServiceOrderSets = medicationOrderSets;
    }

    public List<Option> getServiceOrderSets() {

        return mServiceOrderSets;
    }

    public void setServiceOrderSetItems(int orderSetId, List<DatagramInstance> serviceOrderSetItems) {

        mServiceOrderItemsSetsMap.put(orderSetId, serviceOrderSetItems);
    }

    public List<DatagramInstance> getServiceOrderSetItems(int serviceSetId) {

        return mServiceOrderItemsSetsMap.get(serviceSetId);
    }

    /**
     * Resets only the medication and service order-set lists and item maps. The dictionary, widget
     * and datagram maps, options and suggestions stay cached.
     */
    public void clear() {

        if (mMedicationOrderSets != null && !mMedicationOrderSets.isEmpty()) {
            mMedicationOrderSets.clear();
        }
        if (!mMedicationOrderItemsSetsMap.isEmpty()) {
            mMedicationOrderItemsSetsMap.clear();
        }
        if (mServiceOrderSets != null && !mServiceOrderSets.isEmpty()) {
            mServiceOrderSets.clear();
        }
        if (!mServiceOrderItemsSetsMap.isEmpty()) {
            mServiceOrderItemsSetsMap.clear();
        }

    }

}
