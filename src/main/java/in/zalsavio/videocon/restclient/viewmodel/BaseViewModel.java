package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRule;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidationRuleCache;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidatorCallback;

import java.util.concurrent.atomic.AtomicInteger;

import retrofit.RetrofitError;

public class BaseViewModel {

    protected ValidatorCallback _validatorCallback;
    protected Validator _validator;
    protected ValidationRuleCache _validationRuleCache;
    protected AtomicInteger _pendingRequests = new AtomicInteger();

    public BaseViewModel(Validator validator) {
        super();
        _validator =  validator;
    }

    protected RestClientException retrofitErrorToRestClientException(RetrofitError error) {
        return makeRestClientException(error);
    }

    /**
     * Maps the error kind to a status code: 0 for network, 1 for HTTP, 2 for anything else. Only
     * an HTTP error that has a response has its body read as a BaseResponse.
     */
    public static RestClientException makeRestClientException(RetrofitError error) {
        BaseResponse baseResponse = null;
        int statusCode;
        if (error.getKind().equals(RetrofitError.Kind.NETWORK)) {
            // Network error
            statusCode = 0;
        } else if (error.getKind().equals(RetrofitError.Kind.HTTP)) {
            // HTTP error
            statusCode = 1;
            try {
                if (error.getResponse() != null) {
                    // If the body does not parse as a BaseResponse, the catch below swallows the
                    // exception, so the status stays 1 and the error info stays null.
                    baseResponse = (BaseResponse) error.getBodyAs(BaseResponse.class);
                }
            } catch (RuntimeException excModel) {
                //We are just ignoring it, as we have pin-pointed the error to be HTTP error.
            }
        } else {
            // Unknown error
            statusCode = 2;
        }
        RestClientException restException = null;
        // If building the exception throws a RuntimeException, a generic message is used instead,
        // with the same status code and no error info.
        try {
            restException = new RestClientException(
                    statusCode,
                    error.getLocalizedMessage(),
                    baseResponse != null ? baseResponse.getErrorInfo() : null);
        } catch (RuntimeException ignored) {
            restException = new RestClientException(statusCode, "Something went wrong. Please try again",
                    null);
        }
        return restException;
    }

    /**
     * Returns null for non-HTTP errors, for a missing response, or when the body cannot be read as
     * clazz. Callers must handle null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T makeFromException(RetrofitError error, Class<T> clazz) {
        T responsObject = null;
        if (error.getKind().equals(RetrofitError.Kind.HTTP)) {
            try {
                if (error.getResponse() != null) {
                    responsObject = (T) error.getBodyAs(clazz);
                }
            } catch (RuntimeException excModel) {
                //We are just ignoring it, as we have pin-pointed the error to be HTTP error.
            }
        }
        return responsObject;
    }


    /**
     * Determines if the busy indicator is being displayed. This flag represents the state of at least one pending action for which the 'busy'
     * indicator is to be turned on.
     * @return True if at least one 'busy' action is pending, false otherwise.
     */
    public boolean isBusy() {
        return _pendingRequests.intValue() > 0;
    }

    /**
     * Increments or decrements the busy counter and notifies the listener of the resulting busy state.
     * @param isBusy true to increment the counter, false to decrement it (never below zero).
     * @param busyListener Listener to notify of the busy state, may be null.
     */
    protected void notifyBusyStateChange(boolean isBusy, BusyStateChangeListener busyListener) {
        // The counter never goes below zero. A "false" call when nothing is pending leaves it at 0
        // and reports not busy.
        int b = isBusy ? _pendingRequests.incrementAndGet() : decrementIfPositive();

        if (busyListener != null) {
            // Reports the combined state, not this call. For example, after two starts and one
            // finish the listener still gets true.
            busyListener.onBusyStateChange(b > 0 ? true : false);
        }
    }

    private int decrementIfPositive() {
        int current;
        do {
            current = _pendingRequests.get();
            if (current <= 0) {
                return 0;
            }
        } while (!_pendingRequests.compareAndSet(current, current - 1));
        return current - 1;
    }

    public void onDestroy() {}

    /**
     * Allow clients to be notified when the 'busy' indicator should be displayed.
     */
    public interface BusyStateChangeListener {
        void onError(RestClientException e);
        void onBusyStateChange(boolean busy);
    }

    public void setValidatorCallback(ValidatorCallback validatorCallback) {
        this._validatorCallback = validatorCallback;
    }

    public ValidationRule getValidationRule(String fieldName) {
        return _validator.getRule(fieldName, _validationRuleCache);
    }
}
