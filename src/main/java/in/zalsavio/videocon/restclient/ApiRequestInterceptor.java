/*
 * Handles every OkHttp request passing through it: it stamps a UTC request-date header, adds an
 * Authorization header built from the held SessionData's user and session ids unless the URL's
 * last path segment names a sign-in, registration or similar endpoint, then forwards the call.
 * After the response returns it logs the round-trip milliseconds, the request and response sizes
 * in KB, and the URL. The SessionData is read on each request, so changes made to that object
 * after construction apply to later calls.
 */
package in.zalsavio.videocon.restclient;

import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.util.Log;

import j$.util.DesugarTimeZone;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ApiRequestInterceptor implements Interceptor {
    static final String HTTP_HEADER_AUTHORIZATION = "Authorization";
    static final String HTTP_HEADER_X_REQ_DATE = "x-ppws-req-date";
    static final String PALM_POWER_AUTHORIZATION_SCHEME = "PPWS";

    /**
     * If this is null, or holds a null session, requests go out with only the date header.
     */
    SessionData _sessionData;

    public ApiRequestInterceptor(SessionData sessionData) {
        _sessionData = sessionData;
    }

    /**
     * Building the formatter on each call keeps the mutable SimpleDateFormat from being shared by
     * requests running on several threads; output is the date and time to the millisecond followed
     * by a literal Z.
     */
    String getIso8601Date() {
        TimeZone tz = DesugarTimeZone.getTimeZone("UTC");
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        df.setTimeZone(tz);
        return df.format(new Date());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request requestObj = chain.request();
        Request.Builder requestBuilder = requestObj.newBuilder();

        boolean skipAddingSessionToHeader = false;
        String url = "";

        HttpUrl httpUrl = requestObj.url();
        if (httpUrl != null) {

            List<String> segments = httpUrl.pathSegments();

            if (segments != null && segments.size() > 0) {
                // Only the last segment is tested, so a URL ending in /user/signin skips the
                // session header while one ending in /signin/extra keeps it.
                skipAddingSessionToHeader = isAuthorizationNotRequired(segments.get(segments.size() - 1));
            }

            url = httpUrl.toString();
        }

        // The value takes the form PPWS userId:sessionId; header() replaces any Authorization
        // value the request already carried.
        if (_sessionData != null && _sessionData.getSession() != null && !skipAddingSessionToHeader) {
            requestBuilder.header(HTTP_HEADER_AUTHORIZATION,
                    PALM_POWER_AUTHORIZATION_SCHEME + " " +
                            _sessionData.getSession().getUserId() + ":" +
                            _sessionData.getSession().getSessionId()
            );
        }

        requestBuilder.header(HTTP_HEADER_X_REQ_DATE, getIso8601Date());

        long startTime = System.currentTimeMillis();
        // A missing body counts as 0 bytes; a body of unknown length reports -1, which logs as
        // -0.00 KB.
        long request_length = requestObj.body() == null ? 0 : requestObj.body().contentLength();

        Response response = chain.proceed(requestBuilder.build());
        long endTime = System.currentTimeMillis();
        long response_length = response.body() != null ? response.body().contentLength() : 0;

        Log.i("in.zalsavio.intercept", String.format(
                Locale.getDefault(),
                "Response time [%1$d] ms, req sz [%2$.2f] KB, res sz [%3$.2f] KB, url [%4$s]",
                endTime-startTime,
                request_length/1024.0,
                response_length/1024.0,
                url)
        );

        return response;
    }

    /**
     * Matching ignores case, so SignIn and SIGNIN both skip the header.
     */
    private boolean isAuthorizationNotRequired(String segment) {
        return (segment.equalsIgnoreCase("sitedefaults") ||
                segment.equalsIgnoreCase("autosignin") ||
                segment.equalsIgnoreCase("signin") ||
                segment.equalsIgnoreCase("registeruser") ||
                segment.equalsIgnoreCase("verifyaccesspassword") ||
                segment.equalsIgnoreCase("forgotpassword")
        );
    }
}
