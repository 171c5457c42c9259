/*
 * Part of the backend stand-in (stubs/server): the websocket pub/sub at the server environment's
 * pubSubUrl, speaking the binary protocol of the app's restclient/messaging/PubSub.
 *
 * Every frame is binary: three big-endian ints (request type, client id length, topic length),
 * the client id and the topic in UTF-8, then for a publish the payload as one gzip stream.
 * Request types: 1 register (the client names its id, "product/pid/userId"; empty topic),
 * 2 subscribe, 3 publish, 4 unsubscribe. The hub keeps the topics of each connection and hands a
 * publish frame on, unchanged, to the other connections subscribed to its topic; PubSub reads only
 * publish frames and passes topic and data to its callbacks (RealTimeMessageManager,
 * ConferenceManager through MessagingService). The app's heartbeat is a websocket ping, answered
 * with a pong by the library.
 *
 * publish(topic, data) sends a server event the same way, e.g. a queue update on
 * "queue/yyyy-MM-dd/enterpriseId/queueId/sessionId" (a BaseAppointmentResponse), a notification on
 * "notification/userId" ({"notification":{...}}), quick settings on "user/userId/settings" (a
 * QuickSettingsRequest): RealTimeMessageManager picks the type by the topic.
 */
package stubserver;

import com.google.gson.JsonElement;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

public final class PubSubHub {
    static final int REQUEST_REGISTER = 1;
    static final int REQUEST_SUBSCRIBE = 2;
    static final int REQUEST_PUBLISH = 3;
    static final int REQUEST_UNSUBSCRIBE = 4;
    /** The client id the server's own events carry. */
    static final String SERVER_CLIENT_ID = "server";

    private final Map<WebSocket, String> clientIds = new HashMap<>();
    private final Map<String, Set<WebSocket>> subscribers = new HashMap<>();
    private Socket socket;

    /** Listens on that port (0 = a free one) on every interface. */
    synchronized void start(int port) throws IOException {
        socket = new Socket(new InetSocketAddress(port));
        socket.setReuseAddr(true);
        socket.start();
        try {
            if (!socket.started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("The pub/sub socket did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        if (socket.startError != null) {
            throw new IOException("The pub/sub socket did not start", socket.startError);
        }
    }

    /** Stops the socket outside this object's lock: closing a connection calls back into closed(). */
    void stop() {
        Socket stopping;
        synchronized (this) {
            stopping = socket;
            socket = null;
        }
        if (stopping != null) {
            try {
                stopping.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    synchronized int port() {
        return socket.getPort();
    }

    /** Sends a server event to every connection subscribed to the topic; data is the JSON the app reads there. */
    public void publish(String topic, JsonElement data) {
        publish(topic, Json.GSON.toJson(data));
    }

    public void publish(String topic, String data) {
        byte[] frame = frame(REQUEST_PUBLISH, SERVER_CLIENT_ID, topic, gzip(data));
        for (WebSocket ws : subscribersOf(topic, null)) {
            send(ws, frame);
        }
    }

    /** The topics someone is subscribed to now (for tests and the console). */
    public synchronized Set<String> topics() {
        Set<String> topics = new HashSet<>();
        for (Map.Entry<String, Set<WebSocket>> e : subscribers.entrySet()) {
            if (!e.getValue().isEmpty()) {
                topics.add(e.getKey());
            }
        }
        return topics;
    }

    private synchronized List<WebSocket> subscribersOf(String topic, WebSocket except) {
        List<WebSocket> list = new ArrayList<>();
        Set<WebSocket> set = subscribers.get(topic);
        if (set != null) {
            for (WebSocket ws : set) {
                if (ws != except) {
                    list.add(ws);
                }
            }
        }
        return list;
    }

    private static void send(WebSocket ws, byte[] frame) {
        try {
            if (ws.isOpen()) {
                ws.send(frame);
            }
        } catch (RuntimeException e) {
            // the connection went away meanwhile; onClose drops it
        }
    }

    private synchronized void closed(WebSocket conn) {
        clientIds.remove(conn);
        for (Set<WebSocket> set : subscribers.values()) {
            set.remove(conn);
        }
    }

    private void received(WebSocket conn, ByteBuffer message) {
        if (message.remaining() < 12) {
            return;
        }
        int type = message.getInt();
        int clientIdLength = message.getInt();
        int topicLength = message.getInt();
        if (clientIdLength < 0 || topicLength < 0 || message.remaining() < clientIdLength + topicLength) {
            return;
        }
        byte[] clientId = new byte[clientIdLength];
        message.get(clientId);
        byte[] topicBytes = new byte[topicLength];
        message.get(topicBytes);
        String topic = new String(topicBytes, StandardCharsets.UTF_8);
        byte[] payload = new byte[message.remaining()];
        message.get(payload);

        switch (type) {
            case REQUEST_REGISTER:
                synchronized (this) {
                    clientIds.put(conn, new String(clientId, StandardCharsets.UTF_8));
                }
                break;
            case REQUEST_SUBSCRIBE:
                synchronized (this) {
                    subscribers.computeIfAbsent(topic, t -> new HashSet<>()).add(conn);
                }
                break;
            case REQUEST_UNSUBSCRIBE:
                synchronized (this) {
                    Set<WebSocket> set = subscribers.get(topic);
                    if (set != null) {
                        set.remove(conn);
                    }
                }
                break;
            case REQUEST_PUBLISH:
                byte[] frame = frame(REQUEST_PUBLISH, new String(clientId, StandardCharsets.UTF_8), topic, payload);
                for (WebSocket ws : subscribersOf(topic, conn)) {
                    send(ws, frame);
                }
                break;
            default:
                break;
        }
    }

    /** The websocket server; its callbacks hand over to the hub. */
    private final class Socket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception startError;

        Socket(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            closed(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            // PubSub sends binary frames only
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
            received(conn, message);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null && started.getCount() > 0) {
                startError = ex;
                started.countDown();
            }
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    static byte[] frame(int type, String clientId, String topic, byte[] payload) {
        byte[] id = clientId.getBytes(StandardCharsets.UTF_8);
        byte[] t = topic.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(12 + id.length + t.length + payload.length);
        b.putInt(type).putInt(id.length).putInt(t.length).put(id).put(t).put(payload);
        return b.array();
    }

    static byte[] gzip(String data) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(data.getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
