/*
 * Requests an appointment booking for the number a call came from. executeMissedCallBooking copies
 * the two phone numbers, suggested name, practice ids and default practice and queue into a
 * MissedCallBookAppointmentRequest and posts it through the injected AppointmentApi. The
 * asynchronous callback logs the outcome with the caller's number and then reports to the optional
 * listener, null on success and a RestClientException on failure.
 */
package in.zalsavio.videocon.restclient.client;

import android.util.Log;

import in.zalsavio.videocon.restclient.ApiCallResultListener;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.dto.MissedCallBookAppointmentRequest;
import in.zalsavio.videocon.restclient.viewmodel.BaseViewModel;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.util.List;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MissedCallApiClient {
    static final String TAG = "MissedCallApiClient";

    /**
     * mAppointmentApi is filled only by this inject call, so it is set before
     * executeMissedCallBooking can run.
     */
    public MissedCallApiClient() {
        RestClient.getClientProviderComponent().inject(this);
    }

    @Inject
    AppointmentApi mAppointmentApi;

    public void executeMissedCallBooking(String receivedOnMobileNumber,
                                         final String receivedFromMobileNumber,
                                         String suggestedPatientName,
                                         List<Integer> applicablePracticeIds,
                                         int defaultSmsPracticeId,
                                         int defaultSmsQueueId,
                                         final ApiCallResultListener resultListener)
    {
        // The ids become one comma-delimited string, the same form ConversationApiClient sends
        // with the SMS request.
        String applicablePracticeIdsDelimited = Util.buildDelimitedString(applicablePracticeIds,",");

        MissedCallBookAppointmentRequest request = new MissedCallBookAppointmentRequest();
        request.receivedOnMobileNumber = receivedOnMobileNumber;
        request.receivedFromMobileNumber = receivedFromMobileNumber;
        request.suggestedPatientName = suggestedPatientName;
        request.applicablePracticeIds = applicablePracticeIdsDelimited;
        request.defaultSmsPracticeId = defaultSmsPracticeId;
        request.defaultSmsQueueId = defaultSmsQueueId;

        mAppointmentApi.bookOnMissedCall(request, new Callback<BaseResponse>() {
            @Override
            public void success(BaseResponse baseResponse, Response response)
            {
                // Unlike ConversationApiClient, exceptions from the listener are not caught here
                // and propagate out of the callback.
                Log.i(TAG, "Appointment Booked : " + receivedFromMobileNumber);
                if (resultListener != null) {
                    resultListener.onApiCallResult(null);
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                Log.i(TAG, "Book Appointment failed " +
                        receivedFromMobileNumber + " : - " + error.getLocalizedMessage());
                if (resultListener != null) {
                    RestClientException restClientException = BaseViewModel.makeRestClientException(error);
                    resultListener.onApiCallResult(restClientException);
                }
            }
        });
    }


}
