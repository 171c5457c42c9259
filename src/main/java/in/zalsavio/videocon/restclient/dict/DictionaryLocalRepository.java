/*
 * Serves dictionary data (widget options, suggestions, datagram definitions, widget definitions
 * and medication or service order sets) from the in-memory DictionaryCache, and calls
 * DictionaryApi only for what the cache lacks. Each async lookup follows the same path: read the
 * cache, answer at once on a non-empty hit, otherwise send a Retrofit request. The Retrofit
 * callback stores the response in the cache and then hands it to the caller's Callback. Network
 * failures are wrapped with RepositoryError.retrofitError, except in updatePdfFormFieldDatagram,
 * which reports success with its flag left false. The cache is shared by every method, so a fetch
 * by one method makes later calls for the same key answer from memory.
 */
package in.zalsavio.videocon.restclient.dict;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.api.DictionaryApi;
import in.zalsavio.videocon.restclient.dto.GetDatagramRequest;
import in.zalsavio.videocon.restclient.dto.GetDatagramResponse;
import in.zalsavio.videocon.restclient.dto.dictionary.GetMedicationOrderSetItemsRequest;
import in.zalsavio.videocon.restclient.dto.dictionary.GetMedicationOrderSetItemsResponse;
import in.zalsavio.videocon.restclient.dto.dictionary.GetMedicationOrderSetsRequest;
import in.zalsavio.videocon.restclient.dto.dictionary.GetMedicationOrderSetsResponse;
import in.zalsavio.videocon.restclient.dto.dictionary.GetOrderSetsRequestParameter;
import in.zalsavio.videocon.restclient.dto.dictionary.GetServiceOrderSetItemsRequest;
import in.zalsavio.videocon.restclient.dto.dictionary.GetServiceOrderSetItemsResponse;
import in.zalsavio.videocon.restclient.dto.dictionary.GetServiceOrderSetsRequest;
import in.zalsavio.videocon.restclient.dto.dictionary.GetServiceOrderSetsResponse;
import in.zalsavio.videocon.restclient.dto.dictionary.GetWidgetsRequest;
import in.zalsavio.videocon.restclient.dto.dictionary.GetWidgetsResponse;
import in.zalsavio.videocon.restclient.dto.dictionary.SuggestionsResponse;
import in.zalsavio.videocon.restclient.dto.dictionary.WidgetOptionsListRequest;
import in.zalsavio.videocon.restclient.dto.dictionary.WidgetOptionsListResponse;
import in.zalsavio.videocon.restclient.dto.dictionary.WidgetOptionsRequest;
import in.zalsavio.videocon.restclient.dto.dictionary.WidgetOptionsResponse;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.OptionDictionary;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormField;
import in.zalsavio.videocon.restclient.model.PdfFormPage;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;
import in.zalsavio.videocon.restclient.repository.RepositoryError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class DictionaryLocalRepository implements DictionaryRepository
{
    private Executor mDiskIOExecutor;
    private Executor mMainThreadExecutor;
    private Executor mServiceThreadExecutor;

    /**
     * Retrofit interface through which every network lookup in this class is sent.
     */
    private DictionaryApi mDictionaryApi;
    private SessionData mSessionData;
    private boolean isExecuting;

    private User mUser;
    /**
     * Shared in-memory cache; each lookup reads it first, and each successful response is written
     * back into it.
     */
    private DictionaryCache mDictionary;

    @Inject
    public DictionaryLocalRepository(AppExecutors executors, DictionaryApi dictionaryApi,
                                     SessionData sessionData, DictionaryCache dictionary)
    {
        this.mDictionaryApi = dictionaryApi;
        this.mSessionData = sessionData;

        this.mDictionary = dictionary;

        this.mDiskIOExecutor = executors.diskIO();
        this.mMainThreadExecutor = executors.mainThread();
        this.mServiceThreadExecutor = executors.serviceExecutor();

        // The user is read once here, so later changes to the session's user are not seen by this
        // instance.
        this.mUser = mSessionData!=null ? mSessionData.getUser() : null;
    }

    /**
     * Returns one OptionDictionary per reference id that has options. Cached ids are served
     * directly, and only the remaining ids go into a single batched request. Cached entries come
     * first in the result and fetched ones are appended after them, so the order can differ from
     * the input. For example, with ids [a, b, c] where only a is cached, the request asks for [b,
     * c] and the result is [a, then whatever the server returns].
     */
    @Override
    public void getWidgetDictionaryOptionsList(int practiceId, int doctorUserId, String specialityIds,
                                               List<String> dictionaryReferenceIds,
                                               final Callback<List<OptionDictionary>> callback)
    {
        // No ids at all gives success(null) rather than an empty list, so callers must handle
        // null.
        if(dictionaryReferenceIds==null || dictionaryReferenceIds.size()==0)
        {
            callback.success(null);
            return;
        }

        final List<OptionDictionary> optionDictionaryList = new ArrayList<>();

        List<String> dictionaryReferenceIdList = new ArrayList<>();

        for(String dictionaryReferenceId : dictionaryReferenceIds)
        {
            List<Option> options = mDictionary.getWidgetOptions(dictionaryReferenceId);

            // An empty cached list counts as a miss, so that id is fetched again.
            if(options!=null && options.size()>0)
            {
                OptionDictionary optionDictionary = new OptionDictionary();
                optionDictionary.dictionaryReferenceId = dictionaryReferenceId;
                optionDictionary.options = options;
                optionDictionaryList.add(optionDictionary);
            }
            else
            {
                dictionaryReferenceIdList.add(dictionaryReferenceId);
            }
        }

        // When every id was found in the cache, no request is made.
        if(dictionaryReferenceIdList.isEmpty())
        {
            callback.success(optionDictionaryList);
            return;
        }

        WidgetOptionsListRequest request = new WidgetOptionsListRequest(dictionaryReferenceIdList, practiceId, doctorUserId, specialityIds);
        mDictionaryApi.getWidgetOptionsList(request, new retrofit.Callback<WidgetOptionsListResponse>()
        {
            @Override
            public void success(WidgetOptionsListResponse response, Response response2)
            {
                if(response!=null && response.dictionaries!=null)
                {
                    for (OptionDictionary optionDictionary : response.dictionaries)
                    {
                        // Null entries in the server's list are skipped, so they reach neither the
                        // cache nor the result.
                        if (optionDictionary == null)
                            continue;

                        mDictionary.addWidgetOptions(optionDictionary.dictionaryReferenceId, optionDictionary.options);

                        optionDictionaryList.add(optionDictionary);
                    }
                }

                // The list the caller gets holds both the cached and the fetched dictionaries,
                // because the anonymous callback captured optionDictionaryList.
                callback.success(optionDictionaryList);
            }

            @Override
            public void failure(final RetrofitError retrofitError) {

                callback.failure(RepositoryError.retrofitError(retrofitError));
            }
        });
    }

    /**
     * Single-id form of the options lookup. It returns the cached list when it is non-empty, and
     * otherwise fetches the list and caches it only if the server sent at least one option.
     */
    @Override
    public void getWidgetOptions(int practiceId, int doctorUserId, String specialityIds,
                                 final String dictionaryReferenceId, final Callback<List<Option>> callback)
    {
        List<Option> options = mDictionary.getWidgetOptions(dictionaryReferenceId);
        if(options!=null && options.size()>0)
        {
            callback.success(options);
            return;
        }

        WidgetOptionsRequest request = new WidgetOptionsRequest(dictionaryReferenceId, practiceId, doctorUserId, specialityIds);
        mDictionaryApi.getWidgetOptions(request, new retrofit.Callback<WidgetOptionsResponse>()
        {
            @Override
            public void success(WidgetOptionsResponse response, Response response2)
            {
                List<Option> options = response == null ? null : response.options;

                if(options!=null && options.size()>0)
                {
                    mDictionary.addWidgetOptions(dictionaryReferenceId, options);
                }
                // A null or empty server result is passed to the caller but not cached, so the
                // next call asks the server again.
                callback.success(options);
            }

            @Override
            public void failure(final RetrofitError retrofitError)
            {
                callback.failure(RepositoryError.retrofitError(retrofitError));
            }
        });
    }

    /**
     * Works like getWidgetOptions but reads and writes the suggestion cache. The request is built
     * from WidgetOptionsRequest, and datagramId is not sent.
     */
    @Override
    public void getSuggestions(int practiceId, int doctorUserId, String specialityIds,
                               String dictionaryReferenceId, String datagramId,
                               final Callback<List<Suggestion>> callback) {

        List<Suggestion> suggestions = mDictionary.getSuggestions(dictionaryReferenceId);
        if(suggestions!=null && suggestions.size()>0)
        {
            callback.success(suggestions);
            return;
        }

        WidgetOptionsRequest request = new WidgetOptionsRequest(dictionaryReferenceId, practiceId, doctorUserId, specialityIds);
        mDictionaryApi.getSuggestions(request, new retrofit.Callback<SuggestionsResponse>()
        {
            @Override
            public void success(SuggestionsResponse response, Response response2)
            {
                List<Suggestion> suggestions = response == null ? null : response.suggestions;

                if(suggestions!=null && suggestions.size()>0)
                {
                    // Entries that are null or have empty text are removed after the size check. A
                    // response made only of such entries therefore leaves an empty list, which is
                    // both cached and returned.
                    suggestions.removeIf(suggestion -> suggestion == null
                                        || TextUtils.isEmpty(suggestion.suggestion));
                    mDictionary.addSuggestions(dictionaryReferenceId, suggestions);
                }
                callback.success(suggestions);
            }

            @Override
            public void failure(final RetrofitError retrofitError)
            {
                callback.failure(RepositoryError.retrofitError(retrofitError));
            }
        });
    }

    @Override
    public void getPdfFormFieldDictionary(PdfForm pdfForm, final Callback<PdfForm> callback) {

    }

    /**
     * Makes sure every datagram that this form's fields refer to is in the cache, fetching the
     * missing ones in one request. The datagramsUpdated flag makes later calls return at once once
     * the work is done. The callback may be null and always receives the same form through
     * success.
     */
    @Override
    public void updatePdfFormFieldDatagram(final PdfForm pdfForm, final Callback<PdfForm> callback) {
        if(pdfForm==null || pdfForm.datagramsUpdated || !pdfForm.hasFields())
        {
            if(callback!=null)
                callback.success(pdfForm);
            return;
        }

        // Holds the ids of the fields' datagrams that are not cached yet, without repeats. An
        // empty result means nothing needs fetching, so the form is marked done.
        List<String> datagramIds = getPdfFormFieldDatagrams(pdfForm);
        if(datagramIds==null || datagramIds.size()==0)
        {
            pdfForm.datagramsUpdated = true;
            if(callback!=null)
                callback.success(pdfForm);
            return;
        }

        GetDatagramRequest request = new GetDatagramRequest(datagramIds);

        mDictionaryApi.getDatagrams(request, new retrofit.Callback<GetDatagramResponse>()
        {
            @Override
            public void success(GetDatagramResponse response, Response response2)
            {
                // The flag is set only when a response body arrives. A null response leaves it
                // false, so the next call sends the request again.
                if(response!=null && mDictionary!=null)
                {
                    pdfForm.datagramsUpdated = true;
                    mDictionary.updateDatagarmCollection(response.datagrams);
                }
                if(callback!=null)
                    callback.success(pdfForm);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Failure is still reported as success. With the flag cleared, a later call
                // retries the fetch.
                pdfForm.datagramsUpdated = false;
                if(callback!=null)
                    callback.success(pdfForm);
            }
        });
    }

    @Override
    public WidgetDefinition getWidgetDefinition(int widgetId)
    {
        return mDictionary.getWidgetDefinition(widgetId);
    }

    /**
     * Unlike the other map getters, this one tolerates a null cache and returns null.
     */
    @Override
    public SimpleArrayMap<Integer, WidgetDefinition> getWidgetDefinitionMap()
    {
        return mDictionary!=null ? mDictionary.getWidgetDefinitionMap() : null;
    }

    @Override
    public SimpleArrayMap<String, WidgetDefinition> getWidgetDefinitionNameMap()
    {
        return mDictionary.getWidgetDefinitionNameMap();
    }

    /**
     * Not declared on DictionaryRepository. It only builds a widgets request from the ids and
     * sends it.
     */
    public void getWidgetDefinition(List<Integer> widgetIds)
    {
        GetWidgetsRequest request = new GetWidgetsRequest();
        request.setWidgetIds(widgetIds);

        // The response is currently ignored
        mDictionaryApi.getWidgets(request, new retrofit.Callback<GetWidgetsResponse>()
        {
            @Override
            public void failure(RetrofitError retrofitError)
            {

            }

            @Override
            public void success(GetWidgetsResponse response, Response response2)
            {

            }
        });
    }

    @Override
    public void getWidgetDefinition(List<Integer> widgetIds, Callback<GetWidgetsResponse> responseCallback)
    {

    }

    /**
     * Collects the requested definitions that are already cached, then requests the rest. The
     * callback gets the cached definitions first, followed by the fetched ones.
     */
    @Override
    public void getDatagramDefinitions(List<String> datagramIds, final Callback<List<Datagram>> callback)
    {
        final List<Datagram> responseDatagrams = new ArrayList<>();
        List<String> datagramIdList = new ArrayList<>();

        // A null or empty cache map sends every requested id to the server.
        SimpleArrayMap<String, Datagram> map = mDictionary.getDatagramMap();

        if(map!=null && map.size()>0)
        {
            for(String datagramId : datagramIds)
            {
                Datagram datagram = map.get(datagramId);
                if(datagram != null)
                    responseDatagrams.add(datagram);
                else
                    datagramIdList.add(datagramId);
            }
        }
        else
        {
            datagramIdList.addAll(datagramIds);
        }

        GetDatagramRequest request = new GetDatagramRequest(datagramIdList);

        mDictionaryApi.getDatagrams(request, new retrofit.Callback<GetDatagramResponse>()
        {
            @Override
            public void success(GetDatagramResponse response, Response response2)
            {
                // Fetched datagrams are merged into the cache before they are returned. For
                // example, with ids [d1, d2] and d1 cached, the request asks for [d2], and the
                // result is [d1, d2-from-server].
                if(response!=null && mDictionary!=null)
                {
                    mDictionary.updateDatagarmCollection(response.datagrams);
                    if(response.datagrams!=null)
                        responseDatagrams.addAll(response.datagrams);
                }
                if(callback!=null)
                    callback.success(responseDatagrams);
            }

            @Override
            public void failure(RetrofitError retrofitError)
            {
                if(callback!=null)
                    callback.failure(RepositoryError.retrofitError(retrofitError));
            }
        });
    }

    @Override
    public SimpleArrayMap<String, Datagram> getDatagramDefinitionMap()
    {
        return mDictionary.getDatagramMap();
    }

    /**
     * Cache-first lookup of the user's medication order sets. There is nothing to do without a
     * callback, so the method returns before touching the cache or the network.
     */
    @Override
    public void getMedicationOrderSets(int userId, Callback<List<Option>> callback)
    {
        if(callback==null)
            return;

        List<Option> options = mDictionary.getMedicationOrderSets();
        if(options!=null && options.size()>0)
        {
            callback.success(options);
            return;
        }

        GetOrderSetsRequestParameter requestParameter = new GetOrderSetsRequestParameter();
        requestParameter.userId = userId;

        GetMedicationOrderSetsRequest request = new GetMedicationOrderSetsRequest();
        request.requestParameters = requestParameter;

        mDictionaryApi.getMedicationOrderSetsList(request, new retrofit.Callback<GetMedicationOrderSetsResponse>()
        {
            @Override
            public void success(GetMedicationOrderSetsResponse response, Response response2) {
                List<Option> options = response != null ? response.options : null;
                // The server result is stored even when it is null or empty. Such a value fails
                // the hit check above, so the next call fetches again.
                mDictionary.setMedicationOrderSets(options);
                callback.success(options);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.failure(RepositoryError.retrofitError(retrofitError));
            }
        });
    }

    /**
     * Same cache-then-fetch flow as getMedicationOrderSets, with the cache keyed by orderSetId.
     * The request carries both the user id and the order-set id.
     */
    @Override
    public void getMedicationOrderSetItems(int userId, int orderSetId,
                                           Callback<List<DatagramInstance>> callback) {
        if(callback==null)
            return;

        List<DatagramInstance> datagramInstances = mDictionary.getMedicationOrderSetItems(orderSetId);
        if(datagramInstances!=null && datagramInstances.size()>0)
        {
            callback.success(datagramInstances);
            return;
        }

        GetOrderSetsRequestParameter requestParameter = new GetOrderSetsRequestParameter();
        requestParameter.userId = userId;
        requestParameter.orderSetId = orderSetId;

        GetMedicationOrderSetItemsRequest request = new GetMedicationOrderSetItemsRequest();
        request.requestParameters = requestParameter;

        mDictionaryApi.getMedicationOrderSetItemsList(request, new retrofit.Callback<GetMedicationOrderSetItemsResponse>()
        {
            @Override
            public void success(GetMedicationOrderSetItemsResponse response, Response response2) {
                List<DatagramInstance> datagramInstances = response != null ? response.datagramInstances : null;
                mDictionary.setMedicationOrderSetItems(orderSetId, datagramInstances);
                callback.success(datagramInstances);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.failure(RepositoryError.retrofitError(retrofitError));
            }
        });
    }

    /**
     * Service counterpart of getMedicationOrderSets. It uses a separate cache slot and request
     * type, but the null-callback, empty-miss and store-anything rules are the same.
     */
    @Override
    public void getServiceOrderSets(int userId, Callback<List<Option>> callback) {
        if(callback==null)
            return;

        List<Option> options = mDictionary.getServiceOrderSets();
        if(options!=null && options.size()>0)
        {
            callback.success(options);
            return;
        }

        GetOrderSetsRequestParameter requestParameter = new GetOrderSetsRequestParameter();
        requestParameter.userId = userId;

        GetServiceOrderSetsRequest request = new GetServiceOrderSetsRequest();
        request.requestParameters = requestParameter;

        mDictionaryApi.getServiceOrderSetsList(request, new retrofit.Callback<GetServiceOrderSetsResponse>()
        {
            @Override
            public void success(GetServiceOrderSetsResponse response, Response response2) {
                List<Option> options = response != null ? response.options : null;
                mDictionary.setServiceOrderSets(options);
                callback.success(options);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.failure(RepositoryError.retrofitError(retrofitError));
            }
        });
    }

    /**
     * Service counterpart of getMedicationOrderSetItems, cached per orderSetId.
     */
    @Override
    public void getServiceOrderSetItems(int userId, int orderSetId,
                                        Callback<List<DatagramInstance>> callback) {
        if(callback==null)
            return;

        List<DatagramInstance> datagramInstances = mDictionary.getServiceOrderSetItems(orderSetId);
        if(datagramInstances!=null && datagramInstances.size()>0)
        {
            callback.success(datagramInstances);
            return;
        }

        GetOrderSetsRequestParameter requestParameter = new GetOrderSetsRequestParameter();
        requestParameter.userId = userId;
        requestParameter.orderSetId = orderSetId;

        GetServiceOrderSetItemsRequest request = new GetServiceOrderSetItemsRequest();
        request.requestParameters = requestParameter;

        mDictionaryApi.getServiceOrderSetItemsList(request, new retrofit.Callback<GetServiceOrderSetItemsResponse>()
        {
            @Override
            public void success(GetServiceOrderSetItemsResponse response, Response response2) {
                List<DatagramInstance> datagramInstances = response != null ? response.datagramInstances : null;
                mDictionary.setServiceOrderSetItems(orderSetId, datagramInstances);
                callback.success(datagramInstances);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.failure(RepositoryError.retrofitError(retrofitError));
            }
        });
    }

    /**
     * Walks every page and field of the form and collects the field ids of datagrams that still
     * need fetching. Null pages, pages without fields, null fields, fields without a definition
     * and empty ids are skipped. Ids already collected or already in the cached datagram map are
     * skipped too. For example, fields with ids x, x and y, where y is cached, give [x]. The
     * method reads pdfForm.pdfFormPages directly, so updatePdfFormFieldDatagram checks hasFields
     * before calling it.
     */
    List<String> getPdfFormFieldDatagrams(PdfForm pdfForm)
    {
        final SimpleArrayMap<String, Datagram> datagramMap = getDatagramDefinitionMap();
        final List<String> datagrams = new ArrayList<>();
        for(PdfFormPage pdfFormPage : pdfForm.pdfFormPages)
        {
            if(pdfFormPage==null || !pdfFormPage.hasFields())
                continue;

            for(PdfFormField pdfFormField : pdfFormPage.pdfFormFields)
            {
                if(pdfFormField==null)
                {
                    continue;
                }

                if(pdfFormField.pdfFormFieldDefinition==null)
                {
                    continue;
                }

                String dataFieldId = pdfFormField.pdfFormFieldDefinition.fieldId;

                if(TextUtils.isEmpty(dataFieldId))
                {
                    continue;
                }

                if(datagrams.contains(dataFieldId))
                {
                    continue;
                }

                if(datagramMap.containsKey(dataFieldId))
                {
                    continue;
                }

                datagrams.add(dataFieldId);
            } // for pdf form field
        } //for pdf form page

        return datagrams;
    }
}
