/*
 * Carries either a database exception or a Retrofit error in one object that repository callbacks
 * receive. The dbError and retrofitError factories set mType, which getMessage reads to choose the
 * field to report.
 */
package in.zalsavio.videocon.restclient.repository;

import retrofit.RetrofitError;

public class RepositoryError {
    public static final int TYPE_DB_ERROR = 1;
    public static final int TYPE_RETROFIT_ERROR = 2;

    /**
     * Holds TYPE_DB_ERROR or TYPE_RETROFIT_ERROR when built by a factory; it is 0 when the
     * no-argument constructor is used directly.
     */
    public int mType;
    public Exception mDbException;
    public RetrofitError mRetrofitError;

    public static RepositoryError dbError(Exception e) {
        RepositoryError error = new RepositoryError();
        error.mDbException = e;
        error.mType = TYPE_DB_ERROR;
        return error;
    }

    public static RepositoryError retrofitError(RetrofitError retrofitError) {
        RepositoryError error = new RepositoryError();
        error.mRetrofitError = retrofitError;
        error.mType = TYPE_RETROFIT_ERROR;
        return error;
    }

    /**
     * Returns "" when mType matches neither constant or the matching field is null. When the
     * wrapped exception has no message, the result is whatever its getMessage() returns.
     */
    public String getMessage() {
        String msg = "";
        switch (mType) {
            case TYPE_DB_ERROR:
                if (mDbException != null) {
                    msg = mDbException.getMessage();
                }
                break;

            case TYPE_RETROFIT_ERROR:
                if (mRetrofitError != null) {
                    msg = mRetrofitError.getMessage();
                }
                break;
        }
        return msg;
    }
}
