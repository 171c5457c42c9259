/*
 * Receives per-field validation results: ERROR_VALID is zero, and each failure kind has its own
 * negative code, which Validator also returns.
 */
package in.zalsavio.videocon.restclient.viewmodel.validator;

public interface ValidatorCallback {
    int ERROR_VALID = 0;
    int ERROR_REQUIRED = -1;
    int ERROR_INVALID_CHARACTER = -2;
    int ERROR_INVALID_LENGTH = -3;
    int ERROR_INVALID_RANGE = -4;
    int ERROR_MISMATCH = -5;

    void onValidate(String fieldName, int errorCode);
}
