/*
 * Sends an incoming SMS to the conversation API for processing. executeProcessSms packs the two
 * phone numbers, suggested patient name, practice ids and default practice and queue into a
 * ConverseProcessSmsRequest, logs the start to EventLog, and hands the request to the injected
 * ConversationApi with an asynchronous callback. The callback reports to the optional listener,
 * null on success and a RestClientException built from the RetrofitError on failure, then logs the
 * outcome under the same sender number. Listener exceptions are swallowed, so the closing EventLog
 * entry is always written.
 */
package in.zalsavio.videocon.restclient.client;

import android.content.Context;
import android.util.Base64;

import in.zalsavio.videocon.restclient.ApiCallResultListener;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.api.ConversationApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.ConverseProcessSmsRequest;
import in.zalsavio.videocon.restclient.util.EventLog;
import in.zalsavio.videocon.restclient.viewmodel.BaseViewModel;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConversationApiClient {

    /**
     * Set once by the constructor and never reassigned; every request goes through it.
     */
    private ConversationApi mConversationApi;

    @Inject
    public ConversationApiClient(ConversationApi conversationApi) {
        mConversationApi = conversationApi;
    }

     /**
      * message must not be null because its bytes are read before any request is made;
      * resultListener may be null, in which case the outcome only reaches EventLog.
      */
     public void executeProcessSms(String receivedOnMobileNumber, final String receivedFromMobileNumber,
                                  String suggestedPatientName,List<Integer> applicablePracticeIds,
                                  final String message,int defaultSmsPracticeId,
                                  int defaultSmsQueueId,
                                  final ApiCallResultListener resultListener, final Context context)
    {
        ConverseProcessSmsRequest request = new ConverseProcessSmsRequest();

        // The text is sent as UTF-8 Base64, and Base64.DEFAULT wraps long output and adds a
        // trailing newline, so "hi" becomes "aGk=" followed by a newline.
        request.inputText = Base64.encodeToString(message.getBytes(StandardCharsets.UTF_8),
                Base64.DEFAULT);
        request.receivedFromMobileNumber = receivedFromMobileNumber;
        request.receivedOnMobileNumber = receivedOnMobileNumber;
        // The id list travels as one string built with a comma delimiter, not as an array.
        request.applicablePracticeIds = Util.buildDelimitedString(applicablePracticeIds,",");

        request.suggestedPatientName = suggestedPatientName;
        request.defaultSmsPracticeId = defaultSmsPracticeId;
        request.defaultSmsQueueId = defaultSmsQueueId;

        EventLog.addEvent("SMS", "API call process SMS : " +
                receivedFromMobileNumber + " initiated.",context);

        mConversationApi.processSms(request, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response)
            {
                try {
                    if (resultListener != null) {
                        resultListener.onApiCallResult(null);
                    }
                }catch (Exception ex)
                {
                    // Errors from the listener are ignored.
                }
                EventLog.addEvent("SMS", "API call process SMS : " +
                        receivedFromMobileNumber + " Success.",context);
            }

            @Override
            public void failure(RetrofitError error)
            {
                try {
                    if (resultListener != null) {
                        RestClientException restClientException = BaseViewModel.makeRestClientException(error);
                        resultListener.onApiCallResult(restClientException);
                    }
                }catch (Exception ex)
                {
                    // Errors from the listener are ignored.
                }

                EventLog.addEvent("SMS", "API call process SMS : " +
                        receivedFromMobileNumber + " : - " + error.getLocalizedMessage(),context);
            }
        });
    }
}
