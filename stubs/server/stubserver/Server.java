/*
 * Stand-in for the app's backend, which is not part of the sources: a small server that does the
 * work of the REST endpoints the app calls (the Retrofit interfaces of restclient/api, at the
 * server environment's restUrl) and of the websocket pub/sub (restclient/messaging/PubSub, at its
 * pubSubUrl), in memory, with no canned answers. The app reaches it only through its own
 * server-environment setting (Settings' server environments, the selected one), see README.
 *
 *   java stubserver.Server [restPort [wsPort [host]]]    (0 = a free port; host only for the URLs printed)
 *
 * HTTP runs on the JDK's com.sun.net.httpserver, the pub/sub on Java-WebSocket, JSON on Gson.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Server {
    /** The base path of restUrl, as the app's server environments write it ("http://host:8080/v1"). */
    static final String BASE_PATH = "/v1";

    private final Store store = new Store();
    private final Router router = new Router(store);
    private HttpServer http;
    private ExecutorService executor;
    private final PubSubHub pubSub = new PubSubHub();
    private String host = "127.0.0.1";

    public Server() {
        AccountEndpoints.register(router, store, pubSub);
        ProfileEndpoints.register(router, store, pubSub);
        SiteEndpoints.register(router, store, pubSub);
        PracticeEndpoints.register(router, store, pubSub);
        AppointmentEndpoints.register(router, store, pubSub);
        BillEndpoints.register(router, store, pubSub);
        MessagingEndpoints.register(router, store, pubSub);
        RecordEndpoints.register(router, store, pubSub);
    }

    /** Starts HTTP on restPort and the pub/sub on wsPort (0 = a free port), on every interface. */
    public synchronized Server start(int restPort, int wsPort) throws IOException {
        pubSub.start(wsPort);
        http = HttpServer.create(new InetSocketAddress(restPort), 0);
        executor = Executors.newFixedThreadPool(8);
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
        pubSub.stop();
    }

    /** The server environment's restUrl for this server, e.g. "http://127.0.0.1:8080/v1". */
    public String restUrl() {
        return "http://" + host + ":" + http.getAddress().getPort() + BASE_PATH;
    }

    /** The server environment's pubSubUrl for this server, e.g. "ws://127.0.0.1:9080/v1/pubsub". */
    public String pubSubUrl() {
        return "ws://" + host + ":" + pubSub.port() + BASE_PATH + "/pubsub";
    }

    /** The host name the URLs above carry (the server listens on every interface). */
    public void setHost(String host) {
        this.host = host;
    }

    public Store store() {
        return store;
    }

    public Router router() {
        return router;
    }

    public PubSubHub pubSub() {
        return pubSub;
    }

    /** After this long without a request a session ends, and the app hears 10004. */
    public void setSessionTimeoutMillis(long millis) {
        synchronized (store) {
            store.sessionTimeoutMillis = millis;
        }
    }

    /** The password that opens the app's server-environment screen (verifyaccesspassword); none refuses every one. */
    public void setAdminAccessPassword(String password) {
        synchronized (store) {
            AccountEndpoints.adminAccessPassword = password;
        }
    }

    /** The one-time code last "sent" by SMS to that number (the SMS gateway is outside), or null. */
    public String lastOtp(String mobileNumber) {
        synchronized (store) {
            List<JsonObject> outbox = store.smsOutbox;
            for (int i = outbox.size() - 1; i >= 0; i--) {
                JsonObject sms = outbox.get(i);
                if (mobileNumber.equals(Json.str(sms, "to")) && Json.has(sms, "otp")) {
                    return Json.str(sms, "otp");
                }
            }
            return null;
        }
    }

    /** Keeps an advertisement (the app's Advertisement JSON); the server shows none unless one is kept. */
    public JsonObject addAdvertisement(JsonObject ad) {
        synchronized (store) {
            return store.table("advertisements").insert(ad);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            String base = "";
            if (path.equalsIgnoreCase(BASE_PATH) || path.toLowerCase(Locale.ROOT).startsWith(BASE_PATH + "/")) {
                base = path.substring(0, BASE_PATH.length());
                path = path.substring(BASE_PATH.length());
            }
            path = java.net.URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(Locale.ROOT), h.getValue().get(0));
                }
            }
            byte[] body = Request.readAll(exchange.getRequestBody());
            String hostHeader = headers.getOrDefault("host", host + ":" + http.getAddress().getPort());
            Request request = new Request(exchange.getRequestMethod().toUpperCase(Locale.ROOT), path,
                    exchange.getRequestURI().getRawQuery(), headers, body, "http://" + hostHeader + base);
            Reply reply = router.dispatch(request);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.data.length == 0 ? -1 : reply.data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.data);
            }
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int restPort = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int wsPort = args.length > 1 ? Integer.parseInt(args[1]) : 9080;
        Server server = new Server();
        if (args.length > 2) {
            server.setHost(args[2]);
        }
        server.setAdminAccessPassword(System.getProperty("stubserver.adminPassword"));
        server.router.verbose = true;
        server.start(restPort, wsPort);
        System.out.println("restUrl   " + server.restUrl());
        System.out.println("pubSubUrl " + server.pubSubUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
    }
}
