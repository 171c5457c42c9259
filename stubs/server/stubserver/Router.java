/*
 * Part of the backend stand-in (stubs/server): maps verb + path (paths of the Retrofit interfaces in
 * restclient/api, relative to the server environment's restUrl) to a handler, checks the session
 * the route needs, and writes the answer the app's Retrofit callbacks read: a JSON object with
 * "errorInfo" {"errorCode":0,"errorMessage":""} on success, or an HTTP error whose body is a
 * BaseResponse (see ApiException).
 *
 * A path may end in "?name=value[&name=value]" to take only requests whose query has those values
 * (several Retrofit methods share one path and differ in a parameter such as searchType), or in
 * "/*" to take every path below it (Request.pathRest). Paths match without regard to case
 * ("/notificationTemplate/ondemand" and "/notificationtemplate/ondemand" are one path).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Router {

    /** Does the work of one route. Returns a JsonObject (answered with status 200), a Reply, or null ({}). */
    public interface Handler {
        Object handle(Request request);
    }

    /** Needs no session (ApiRequestInterceptor sends none to sign-in, registration, site defaults...). */
    public static final int OPEN = 0;
    /** Needs a live session whose one-time code was verified: the default. */
    public static final int SIGNED_IN = 1;
    /** Needs a live session, verified or still waiting for its one-time code. */
    public static final int PENDING_OK = 2;

    private static final class Route {
        final String verb;
        final String path;
        final Map<String, String> conditions;
        final boolean prefix;
        final int access;
        final Handler handler;

        Route(String verb, String path, Map<String, String> conditions, boolean prefix, int access, Handler handler) {
            this.verb = verb;
            this.path = path;
            this.conditions = conditions;
            this.prefix = prefix;
            this.access = access;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;
    boolean verbose;

    Router(Store store) {
        this.store = store;
    }

    /** A route that needs a signed-in, verified session. */
    public void route(String verb, String path, Handler handler) {
        add(verb, path, SIGNED_IN, handler);
    }

    /** A route that needs no session (the request's session is still read when it sends one). */
    public void open(String verb, String path, Handler handler) {
        add(verb, path, OPEN, handler);
    }

    public void add(String verb, String path, int access, Handler handler) {
        Map<String, String> conditions = new LinkedHashMap<>();
        int q = path.indexOf('?');
        if (q >= 0) {
            conditions.putAll(Request.parseQuery(path.substring(q + 1)));
            path = path.substring(0, q);
        }
        boolean prefix = path.endsWith("/*");
        if (prefix) {
            path = path.substring(0, path.length() - 2);
        }
        routes.add(new Route(verb.toUpperCase(Locale.ROOT), path.toLowerCase(Locale.ROOT), conditions, prefix, access, handler));
    }

    private Route find(Request request) {
        String path = request.path.toLowerCase(Locale.ROOT);
        Route best = null;
        for (Route r : routes) {
            if (!r.verb.equals(request.method)) {
                continue;
            }
            boolean matches = r.prefix ? path.startsWith(r.path + "/") : path.equals(r.path);
            if (!matches) {
                continue;
            }
            boolean all = true;
            for (Map.Entry<String, String> c : r.conditions.entrySet()) {
                if (!c.getValue().equalsIgnoreCase(request.query.get(c.getKey()))) {
                    all = false;
                    break;
                }
            }
            if (!all) {
                continue;
            }
            if (best == null || rank(r) > rank(best)) {
                best = r;
            }
        }
        if (best != null && best.prefix) {
            request.pathRest = request.path.substring(best.path.length() + 1);
        }
        return best;
    }

    private static int rank(Route r) {
        return (r.prefix ? 0 : 1000) + r.conditions.size();
    }

    Reply dispatch(Request request) {
        Reply reply;
        try {
            reply = handle(request);
        } catch (ApiException e) {
            reply = Reply.json(e.status, e.toJson());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, new ApiException(500, ApiException.INVALID_REQUEST,
                    "Server error: " + e).toJson());
        }
        if (verbose) {
            System.out.println(request.method + " " + request.path + " -> " + reply.status);
        }
        return reply;
    }

    private Reply handle(Request request) {
        Route route = find(request);
        if (route == null) {
            throw ApiException.notFound("No endpoint " + request.method + " " + request.path);
        }
        synchronized (store) {
            request.session = store.sessionOf(request.headers.get("authorization"));
            if (route.access != OPEN) {
                if (request.session == null) {
                    throw new ApiException(401, ApiException.INVALID_SESSION,
                            "Your session has ended. Please sign in again.");
                }
                if (route.access == SIGNED_IN && !Json.bool(request.session, "verified")) {
                    throw new ApiException(403, ApiException.OTP_REQUIRED,
                            "Please verify the one-time code sent to you first.");
                }
            }
            Object result = route.handler.handle(request);
            if (result instanceof Reply) {
                return (Reply) result;
            }
            JsonObject body = result == null ? new JsonObject() : ((JsonElement) result).getAsJsonObject();
            if (!body.has("errorInfo")) {
                body.add("errorInfo", errorInfo(0, ""));
            }
            return Reply.json(200, body);
        }
    }

    static JsonObject errorInfo(int code, String message) {
        JsonObject info = new JsonObject();
        info.addProperty("errorCode", code);
        info.addProperty("errorMessage", message == null ? "" : message);
        return info;
    }

    /** A success answer that carries a code for the app to act on (e.g. 10008: verify the code sent). */
    public static JsonObject withCode(JsonObject body, int code, String message) {
        body.add("errorInfo", errorInfo(code, message));
        return body;
    }
}
