/*
 * Stand-in for com.opentok.android.v3.Session of opentok-android-sdk-v3 (the video service's
 * media engine: Java and native WebRTC, served by no registry), to which the served front end
 * opentok-android-sdk 2.15.3 (com.opentok.android.Session) hands every call. There is no video
 * service here, so a session connects to nothing: connect reports onConnected, as a session that
 * no other party has joined does, and disconnect reports onDisconnected; it carries no media, so
 * no stream is ever received. Listeners are told on the main thread, after the call that caused
 * it has returned, as answers from a service arrive. Only the members the front end calls on the
 * app's paths are here (Session.Builder and build, connect, disconnect, pause, resume, publish,
 * unpublish, getConnection), with the listener and exception types it names.
 */
package com.opentok.android.v3;

import android.content.Context;
import android.os.Handler;

import java.net.URL;
import java.util.List;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);
    }

    /** The listener types below are handed to the builder; a session with nobody else never calls them. */
    public interface ReconnectionListener {
    }

    public interface ConnectionListener {
    }

    public interface SignalListener {
    }

    public interface StreamPropertiesListener {
    }

    public interface ArchiveListener {
    }

    public static class SessionException extends OpentokException {
    }

    public static class Builder {
        public enum TransportPolicy { All, Relay }

        public enum IncludeServers { All, Custom }

        private final Context context;
        private SessionListener sessionListener;

        public Builder(Context context, String apiKey, String sessionId) {
            this.context = context;
        }

        public Builder setSessionListener(SessionListener listener) {
            sessionListener = listener;
            return this;
        }

        public Builder setReconnectionListener(ReconnectionListener listener) {
            return this;
        }

        public Builder setConnectionListener(ConnectionListener listener) {
            return this;
        }

        public Builder setSignalListener(SignalListener listener) {
            return this;
        }

        public Builder setStreamListener(StreamPropertiesListener listener) {
            return this;
        }

        public Builder setArchiveListener(ArchiveListener listener) {
            return this;
        }

        public Builder connectionEventsSuppressed(Boolean suppressed) {
            return this;
        }

        /** The service's address, its routing and its relay servers: there is no service to reach. */
        public Builder setApiUrl(URL url) {
            return this;
        }

        public Builder setIceRouting(TransportPolicy policy) {
            return this;
        }

        public Builder setCustomIceServers(List<?> servers, IncludeServers include) {
            return this;
        }

        public Builder setIpWhitelist(boolean ipWhitelist) {
            return this;
        }

        public Session build() {
            return new Session(context, sessionListener);
        }
    }

    private enum State { DISCONNECTED, CONNECTING, CONNECTED }

    private final Handler handler;
    private final SessionListener listener;
    private State state = State.DISCONNECTED;
    private Connection connection;

    private Session(Context context, SessionListener listener) {
        this.handler = new Handler(context.getMainLooper());
        this.listener = listener;
    }

    public void connect(String token) throws SessionException {
        if (state != State.DISCONNECTED) {
            return;
        }
        state = State.CONNECTING;
        handler.post(() -> {
            if (state != State.CONNECTING) {
                return;
            }
            state = State.CONNECTED;
            connection = new Connection();
            listener.onConnected(this);
        });
    }

    public void disconnect() throws SessionException {
        if (state == State.DISCONNECTED) {
            return;
        }
        boolean connected = state == State.CONNECTED;
        state = State.DISCONNECTED;
        connection = null;
        if (connected) {
            handler.post(() -> listener.onDisconnected(this));
        }
    }

    /** The session's own connection, while it is connected. */
    public Connection getConnection() {
        return connection;
    }

    /** Nothing to pause or resume: the session carries no media. */
    public void pause() {
    }

    public void resume() {
    }

    /** Publishing reaches nobody: no other party is in the session, and there is no media to send. */
    public void publish(Publisher publisher) throws SessionException {
    }

    public void unpublish(Publisher publisher) throws SessionException {
    }

    /** The front end reports client events to the service's log (by reflection); there is no service to log to. */
    private void logCustomClientEvent(String action, String message) {
    }
}
