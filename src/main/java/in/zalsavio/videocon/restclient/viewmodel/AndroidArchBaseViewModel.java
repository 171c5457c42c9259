/*
 * Base for LiveData view models. It publishes a busy indicator and one-shot error events that
 * screens observe, and turns Retrofit failures into RestClientException values. Two busy styles
 * coexist: a pending-request counter reported to a BusyStateChangeListener, and overloads that
 * update a shared BusyIndicator in LiveData. Validation rules are looked up through the Validator
 * with the rule cache, both left for subclasses to set.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.model.BusyIndicator;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.repository.RepositoryError;
import in.zalsavio.videocon.restclient.util.SingleLiveEvent;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRule;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidatorCallback;

import java.util.concurrent.atomic.AtomicInteger;

import retrofit.RetrofitError;

public class AndroidArchBaseViewModel extends ViewModel {
    protected MutableLiveData<BusyIndicator> _busyIndicatorLiveData = new MutableLiveData<BusyIndicator>();
    /**
     * A SingleLiveEvent, so each error is meant to reach observers once rather than on every
     * re-subscription.
     */
    protected SingleLiveEvent<RestClientException> _responseExceptionLiveData = new SingleLiveEvent<RestClientException>();
    /**
     * Number of requests in flight; isBusy is true while it is above zero.
     */
    protected AtomicInteger _pendingRequests = new AtomicInteger();

    protected Validator _validator;
    protected ValidatorCallback _validatorCallback;
    protected ValidationRuleCache _validationRuleCache;
    protected boolean _resultNotFetched;

    protected RestClientException retrofitErrorToRestClientException(RetrofitError retrofitError) {
        BaseResponse baseResponse = null;
        // Error type: 0 network, 1 HTTP, 2 anything else
        int errorType = 2;
        // Only HTTP errors try to read a BaseResponse body for server error details.
        if (retrofitError.getKind().equals(RetrofitError.Kind.NETWORK)) {
            errorType = 0;
        } else if (retrofitError.getKind().equals(RetrofitError.Kind.HTTP)) {
            errorType = 1;
            // getBodyAs can throw on a body it cannot parse. The error is then reported without
            // error info instead of failing.
            try {
                if (retrofitError.getResponse() != null) {
                    baseResponse = (BaseResponse) retrofitError.getBodyAs(BaseResponse.class);
                }
            } catch (RuntimeException e) {
                baseResponse = null;
            }
        }

        RestClientException restClientException;
        // If building the exception throws, a generic message with no error info is used, and the
        // error type is kept.
        try {
            restClientException = new RestClientException(errorType, retrofitError.getLocalizedMessage(), (baseResponse != null) ? baseResponse.getErrorInfo() : null);
        } catch (RuntimeException e) {
            restClientException = new RestClientException(errorType, "Something went wrong. Please try again", null);
        }
        return restClientException;
    }

    public AndroidArchBaseViewModel() {
    }

    public boolean isBusy() {
        return _pendingRequests.intValue() > 0;
    }

    protected void notifyBusyStateChange(boolean isBusy, BaseViewModel.BusyStateChangeListener busyStateChangeListener) {
        int pendingRequests = 0;
        if (isBusy) {
            pendingRequests = _pendingRequests.incrementAndGet();
        } else {
            // The compare-and-set loop stops at zero, so extra "not busy" calls cannot push the
            // count below zero. At 1 the count becomes 0 and the listener hears false; at 0 it
            // stays 0.
            int current;
            do {
                current = _pendingRequests.get();
            } while (current > 0 && !_pendingRequests.compareAndSet(current, current - 1));
            pendingRequests = current > 0 ? current - 1 : 0;
        }
        if (busyStateChangeListener != null) {
            // The listener is told whether any request is still pending, not the value of isBusy
            // passed in.
            busyStateChangeListener.onBusyStateChange((pendingRequests > 0));
        }
    }

    public void notifyBusyStateChange(boolean isBusy) {
        BusyIndicator busyIndicator;
        // Reuses the existing indicator object, then sets it again so LiveData notifies observers.
        if (_busyIndicatorLiveData.getValue() != null) {
            busyIndicator =  _busyIndicatorLiveData.getValue();
        } else {
            busyIndicator =  new BusyIndicator();
        }
        busyIndicator.setBusy(isBusy);
        _busyIndicatorLiveData.setValue(busyIndicator);
    }

    public void notifyBusyStateChange(boolean isBusy, String message) {
        BusyIndicator busyIndicator;
        if (_busyIndicatorLiveData.getValue() != null) {
            busyIndicator =  _busyIndicatorLiveData.getValue();
        } else {
            busyIndicator =  new BusyIndicator();
        }
        busyIndicator.setBusy(isBusy, message);
        _busyIndicatorLiveData.setValue(busyIndicator);
    }

    public void notifyError(RetrofitError responseException) {
        // Recreates the event holder if it was set to null.
        if (_responseExceptionLiveData == null) {
            _responseExceptionLiveData = new SingleLiveEvent<RestClientException>();
        }
        _responseExceptionLiveData.setValue(retrofitErrorToRestClientException(responseException));
    }

    public void notifyError(RepositoryError repositoryError) {
        if (_responseExceptionLiveData == null) {
            _responseExceptionLiveData = new SingleLiveEvent<RestClientException>();
        }

        // Type 2 errors carry a RetrofitError and go through the same mapping. Any other type
        // becomes a generic type-2 exception with the repository's message and no error info.
        if (repositoryError.mType == 2) {
            _responseExceptionLiveData.setValue(retrofitErrorToRestClientException(repositoryError.mRetrofitError));
        } else {
            _responseExceptionLiveData.setValue(new RestClientException(2, repositoryError.getMessage(),null));
        }
    }

    public SingleLiveEvent<RestClientException> getResponseException() {
        return _responseExceptionLiveData;
    }

    public MutableLiveData<BusyIndicator> getBusyIndicator() {
        return _busyIndicatorLiveData;
    }

    public boolean isResultNotFetched() {
        return _resultNotFetched;
    }

    /**
     * Clears the error info of the last event in place without emitting anything. A null at any
     * step ends the method quietly.
     */
    public void clearError() {
        if (_responseExceptionLiveData == null) {
            return;
        }
        RestClientException restClientException = _responseExceptionLiveData.getValue();
        if (restClientException == null) {
            return;
        }
        ErrorInfo errorInfo = restClientException.getErrorInfo();
        if (errorInfo == null) {
            return;
        }
        errorInfo.clear();
    }

    public void setValidatorCallback(ValidatorCallback validatorCallback) {
        _validatorCallback = validatorCallback;
    }

    public ValidationRule getValidationRule(String fieldName) {
        // _validator is not set in this class, so a subclass must assign it before rules are
        // requested.
        return _validator.getRule(fieldName,_validationRuleCache);
    }
}
