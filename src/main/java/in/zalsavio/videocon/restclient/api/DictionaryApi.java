/*
 * Declares Retrofit calls against the data dictionary under /ddb, plus one under /pdfform. They
 * fetch selected datagrams and widgets, options and follow-ups for one or many widgets, service
 * and medication order sets with their items, and suggestions. Every call passes a request object
 * as the body and receives a typed response through its callback.
 */
package in.zalsavio.videocon.restclient.api;

import in.zalsavio.videocon.restclient.dto.GetDatagramRequest;
import in.zalsavio.videocon.restclient.dto.GetDatagramResponse;
import in.zalsavio.videocon.restclient.dto.dictionary.GetMedicationOrderSetItemsRequest;
import in.zalsavio.videocon.restclient.dto.dictionary.GetMedicationOrderSetItemsResponse;
import in.zalsavio.videocon.restclient.dto.dictionary.GetMedicationOrderSetsRequest;
import in.zalsavio.videocon.restclient.dto.dictionary.GetMedicationOrderSetsResponse;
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

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

/**
 * Every read here except getWidgets uses POST and carries its criteria in the body rather than in
 * query keys. getSuggestions reuses WidgetOptionsRequest, the request type of getWidgetOptions,
 * but posts it to /pdfform/suggestions and reads a SuggestionsResponse, so a change to that
 * request type affects both calls. getWidgetOptionsList is the batch form, with its own list
 * request and list response types.
 */
public interface DictionaryApi {
    /**
     * Get selected datagrams using widget options and field
     */
    @POST("/ddb/getSelectedDatagrams")
    void getDatagrams(@Body GetDatagramRequest getDatagram, Callback<GetDatagramResponse> callback);

    /**
     * Get selected widgets
     */
    @GET("/ddb/getSelectedwidgets")
    void getWidgets(@Body GetWidgetsRequest getWidgetsRequest, Callback<GetWidgetsResponse> callback);

    /**
     * Get widget options and follow ups
     */
    @POST("/ddb/widgetOptions")
    void getWidgetOptions(@Body WidgetOptionsRequest widgetOptionsRequest, Callback<WidgetOptionsResponse> callback);

    /**
     * Get widget options and follow ups
     */
    @POST("/ddb/widgetOptionsMultiple")
    void getWidgetOptionsList(@Body WidgetOptionsListRequest widgetOptionsListRequest, Callback<WidgetOptionsListResponse> callback);

    /**
     * Get service order set items
     */
    @POST("/ddb/serviceOrderSetItems")
    void getServiceOrderSetItemsList(@Body GetServiceOrderSetItemsRequest getServiceOrderSetItems, Callback<GetServiceOrderSetItemsResponse> callback);

    /**
     * Fetch medication ordersets
     */
    @POST("/ddb/medicationOrderSets")
    void getMedicationOrderSetsList(@Body GetMedicationOrderSetsRequest getMedicationOrderSets, Callback<GetMedicationOrderSetsResponse> callback);

    /**
     * Fetch medication ordersets contents
     */
    @POST("/ddb/medicationOrderSetItems")
    void getMedicationOrderSetItemsList(@Body GetMedicationOrderSetItemsRequest getMedicationOrderSetItems, Callback<GetMedicationOrderSetItemsResponse> callback);

    /**
     * Fetch service ordersets
     */
    @POST("/ddb/serviceOrderSets")
    void getServiceOrderSetsList(@Body GetServiceOrderSetsRequest getServiceOrderSets, Callback<GetServiceOrderSetsResponse> callback);

    /**
     * Get the suggestions
     */
    @POST("/pdfform/suggestions")
    void getSuggestions(@Body WidgetOptionsRequest request, Callback<SuggestionsResponse> callback);
}
