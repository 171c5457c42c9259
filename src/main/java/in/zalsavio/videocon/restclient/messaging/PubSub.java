/*
 * Keeps one OkHttp WebSocket open to a publish/subscribe hub, sends register, subscribe,
 * unsubscribe and publish requests as binary frames, and turns incoming binary publish frames back
 * into topic/data pairs for registered callbacks. Outgoing frames and the close step run in
 * submission order on a single-thread send executor. A one-thread scheduler pings every minute
 * while connected and runs delayed reconnects. The WebSocket listener, resetState, reconnect, open
 * and close move the shared connection-state fields, which notifyConnectionState and notifyError
 * report. A client id must be set through register before sendMessage sends anything.
 */
package in.zalsavio.videocon.restclient.messaging;

import android.util.Log;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ws.WebSocket;
import com.squareup.okhttp.ws.WebSocketCall;
import com.squareup.okhttp.ws.WebSocketListener;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSink;
import okio.GzipSource;

/**
 * WebSocket based Publish Subscribe mechanism
 * 
 */
public class PubSub {
	static final String TAG = PubSub.class.getSimpleName();
	static final int HEARTBEAT_INITIAL_DELAY = 0;
	/**
	 * One minute in milliseconds: 1 * 60 * 1000 = 60000.
	 */
	static final int HEARTBEAT_PERIOD = 1 * 60 * 1000;
	static final int DEFAULT_CALL_BACK_SIZE = 2;
	/**
	 * 1000 is the WebSocket status code for a normal closure.
	 */
	static final int WEB_SOCKET_CLOSE_NORMAL = 1000;
	static final String CLOSE_REASON = "Normal Close";

	/**
	 * Both values are passed to onConnection so callbacks see the transition; previous is updated
	 * only in onOpen and resetState.
	 */
	private int previousConnectionState = Callback.DISCONNECTED;
	private int currentConnectionState = Callback.DISCONNECTED;

	/**
	 * Runs the heartbeat and scheduleReconnect tasks; once close shuts it down, onOpen ignores new
	 * sockets until open() replaces it.
	 */
	private ScheduledExecutorService scheduledExecutorService = Executors
			.newScheduledThreadPool(1);
	/**
	 * One thread, so frames go out in the order they were submitted and a close queued by close()
	 * runs after every send queued before it.
	 */
	private ExecutorService sendExecutor = Executors.newSingleThreadExecutor();

	private SubscriptionList mSubscribedTopics = new SubscriptionList();
	/**
	 * Set by close and cleared only by open; while true, sends, reconnects, pings and failure
	 * reports are skipped.
	 */
	private boolean closed = false;

	private ScheduledFuture<?> heartbeatFuture;

	/**
	 * Assigned in onOpen; the send, ping and close runnables all write through the latest socket.
	 */
	private WebSocket webSocket;

	/**
	 * Request codes are the first int of every frame, in both directions.
	 */
	static final int REQUEST_REGISTER = 1;
	static final int REQUEST_SUBSCRIBE = 2;
	static final int REQUEST_PUBLISH = 3;
	static final int REQUEST_UNSUBSCRIBE = 4;

	private String url;
	private String clientId;
	/**
	 * Copy-on-write list, so the notify loops iterate a snapshot and registering or unregistering
	 * during a notification cannot throw ConcurrentModificationException.
	 */
	private List<CallbackHolder> callbackList;
	/**
	 * Called synchronously, before and apart from the callback list, for connection and error
	 * events.
	 */
	private Callback retryCallback;

	WebSocketListener webSocketListener = new WebSocketListener() {

		@Override
		public void onOpen(WebSocket webSocket, Response response) {
			try {
				// After close has shut the scheduler down, a socket that opens late is ignored,
				// since scheduling the heartbeat below would be rejected.
				if (scheduledExecutorService.isShutdown()) {
					return;
				}
				PubSub.this.webSocket = webSocket;
				previousConnectionState = currentConnectionState;
				currentConnectionState = Callback.ACTIVE;

				Log.i("PubSub", String.format("PubSub webSocketListener onOpen [%s]: %d", currentConnectionState, System.currentTimeMillis()));

				// Initial delay 0 sends the first ping at once, then every 60000 ms until
				// resetState cancels the future.
				heartbeatFuture = scheduledExecutorService
						.scheduleAtFixedRate(heartbeatRunnable,
								HEARTBEAT_INITIAL_DELAY, HEARTBEAT_PERIOD,
								TimeUnit.MILLISECONDS);

				// State is set to ACTIVE before notifying, so callbacks that call isConnected or
				// subscribe during the notice see a live connection.
				notifyConnectionState();
			} catch (final RejectedExecutionException e) {
				// Handle the error in future
				currentConnectionState = Callback.DISCONNECTED;
			}
		}

		@Override
		public void onClose(int code, String reason) {
			// Clears the per-callback flags, so the next connection notice reaches
			// executor-backed callbacks again; state becomes DISCONNECTED so reconnect() works.
			resetState();
		}

		@Override
		public void onPong(Buffer payload) {
		}

		@Override
		public void onFailure(final IOException e, Response response) {
			if (closed) {
				return;
			}

			// Only the current state changes here, so notifyError can tell a failed first attempt
			// (previous and current both DISCONNECTED) from the loss of a connection that had
			// opened.
			currentConnectionState = Callback.DISCONNECTED;
			notifyError(e);
		}

		@Override
		public void onMessage(BufferedSource payload, WebSocket.PayloadType type)
				throws IOException {
			if (type != WebSocket.PayloadType.BINARY) {
				return;
			}

			// Frame layout: three big-endian ints (request type, client id byte length, topic byte
			// length), then the client id and topic in UTF-8, then for publish a gzip body; for
			// type 3, id "ab" and topic "t/1" the header is 12 bytes followed by 2 and 3 bytes.
			int requestType, clientIdLenth, topicNameLength;

			Buffer receivedBuffer = new okio.Buffer();
			// The whole message is copied into memory before parsing.
			payload.readAll(receivedBuffer);
			payload.close();

			requestType = receivedBuffer.readInt();
			clientIdLenth = receivedBuffer.readInt();
			topicNameLength = receivedBuffer.readInt();
			// The sender's id is read only to move past it.
			receivedBuffer.readUtf8(clientIdLenth);
			String topic = receivedBuffer.readUtf8(topicNameLength);

			String data = null;

			// Only publish frames reach callbacks; every other request type is dropped.
			switch (requestType) {
			case REQUEST_PUBLISH:
				okio.Buffer buffer_ = new okio.Buffer();
				GzipSource gzipSource = new GzipSource(receivedBuffer);
				// Reads until GzipSource returns -1, so buffer_ ends up holding the full
				// decompressed text.
				while (gzipSource.read(buffer_, Integer.MAX_VALUE) != -1) {
					/** read some more **/
				}
				data = buffer_.readUtf8();
				break;

			default:
				return;
			}

			notifyData(topic, data);
		}

	};

	// heart beat to check broken pipe
	Runnable heartbeatRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (closed) {
					return;
				}
				Calendar cal = Calendar.getInstance();
				DateFormat sdf = SimpleDateFormat.getInstance();

				// The payload is the formatted current time; onPong ignores replies, so a ping
				// only shows trouble when the send itself throws.
				webSocket.sendPing(new Buffer().writeUtf8(sdf.format(cal.getTime())));
			} catch (final Exception e) {
				e.printStackTrace();
				onHeartbeatFailed();
			}
		}
	};

	/**
	 * The connection attempt starts at once and completes asynchronously, so callbacks only get
	 * the first connection notice if they register before onOpen runs.
	 */
	public PubSub(String url_) {
		url = url_;
		callbackList = new CopyOnWriteArrayList<CallbackHolder>();
		
		createConnection();
	}
	
	void createConnection() {
		// CONNECTING is set before enqueueing, so reconnect returns early while this attempt is in
		// flight.
		currentConnectionState = Callback.CONNECTING;
		OkHttpClient client = new OkHttpClient();
		client.setConnectTimeout(30000, TimeUnit.MILLISECONDS);
		client.setWriteTimeout(30000, TimeUnit.MILLISECONDS);
		// A read timeout of 0 means none, so a quiet socket stays open between messages.
		client.setReadTimeout(0, TimeUnit.MILLISECONDS);
		// enqueue does not block; the outcome arrives at the listener's onOpen or onFailure.
		WebSocketCall.create(client, new Request.Builder().url(url).build())
				.enqueue(webSocketListener);
	}

	/**
	 * Builds the same layout onMessage parses; lengths are UTF-8 byte counts, so a topic "é" gives
	 * length 2, and register's empty topic gives 0.
	 */
	Buffer createBuffer(int requestType, String topic, String data)
			throws IOException {
		Buffer buffer = new Buffer();
		buffer.writeInt(requestType);
		buffer.writeInt(clientId.getBytes("UTF-8").length);
		buffer.writeInt(topic.getBytes("UTF-8").length);
		buffer.writeUtf8(clientId);
		buffer.writeUtf8(topic);

		switch (requestType) {
		case REQUEST_REGISTER:
		case REQUEST_SUBSCRIBE:
			break;

		case REQUEST_PUBLISH:
			okio.Buffer plainBuffer = new okio.Buffer();
			plainBuffer.writeUtf8(data);
			okio.Buffer zippedBuffer = new okio.Buffer();
			GzipSink gzipSink = new GzipSink(zippedBuffer);
			gzipSink.write(plainBuffer, plainBuffer.size());
			// Closing the sink flushes the gzip trailer into zippedBuffer before it is copied out.
			gzipSink.close();
			buffer.write(zippedBuffer, zippedBuffer.size());

			break;
		}

		return buffer;
	}

	void sendMessage(final int requestType, final String topic,
			final String data) {
		// Requests are dropped without notice before register has set an id and after close.
		if (clientId == null || clientId.length() == 0 || closed) {
			return;
		}
		Runnable sendRunnable = new Runnable() {

			@Override
			public void run() {
				try {
					webSocket.sendMessage(
							WebSocket.PayloadType.BINARY,
							createBuffer(requestType, topic, data));
				} catch (IOException e) {
					// An IOException during a send is reported and closes the client, unless close
					// has already started.
					if (!closed) {
						notifyError(e);
						close();
					}
				}
				catch (IllegalStateException e) {
					//suppress Web socket exception
				}
			}
		};

		// Returns at once; the frame is written later on the send thread against whatever socket
		// is current then.
		sendExecutor.submit(sendRunnable);
	}

	public void registerCallback(Callback callback, Executor executor) {
		CallbackHolder callbackHolder;

		callbackHolder = new CallbackHolder(callback, executor);
		// The same callback can be added more than once and each entry is notified.
		callbackList.add(callbackHolder);
	}

	/**
	 * Removes every entry whose callback and executor match by reference, so a null executor only
	 * matches entries registered with null.
	 */
	public void unregisterCallback(Callback callback, Executor executor) {
		int cbListSize;
		CallbackHolder callbackHolder;

		cbListSize = callbackList.size();

		// Iterate the list backwards and delete that position
		for (int i = cbListSize - 1; i >= 0; i--) {
			callbackHolder = callbackList.get(i);

			if (callbackHolder.callback == callback
					&& callbackHolder.callbackExecutor == executor) {
				callbackList.remove(callbackHolder);
			}
		}
	}

	/**
	 * Register clientID
	 * 
	 * @param clientId_
	 *            Unique client id
	 */
	public void register(String clientId_) {
		clientId = clientId_;
		// The register frame carries an empty topic, so its topic length is 0 and there is no
		// body.
		sendMessage(REQUEST_REGISTER, "", null);
	}

	/**
	 * Subscribe to a channel
	 * 
	 * @param topic
	 *            Topic name
	 */
	public void subscribe(final String topic) {
		if (topic == null || topic.length() == 0) {
			return;
		}

		try {
			// The request is sent only while ACTIVE, but the topic is recorded below either way.
			if (isConnected()) {
				sendMessage(REQUEST_SUBSCRIBE, topic, null);
			}
		} catch (Exception e) {
			Log.d(TAG, "subscribe", e);
		}

		mSubscribedTopics.add(topic);
	}

	/**
	 * Unsubscribe to a channel
	 * 
	 * @param topic
	 *            Topic name
	 */
	public void unsubscribe(String topic) {
		// Sent whatever the connection state; sendMessage only checks the client id and closed.
		sendMessage(REQUEST_UNSUBSCRIBE, topic, null);
		mSubscribedTopics.remove(topic);
	}

	/**
	 * Publish to a channel
	 * 
	 * @param topic
	 *            Topic name
	 * @param data
	 *            Message
	 */
	public void publish(String topic, String data) {
		sendMessage(REQUEST_PUBLISH, topic, data);
	}

	public void unsubscribeAll() {
		// One unsubscribe frame per recorded topic, queued before the list is cleared.
		for (String topic : mSubscribedTopics._subscriptionList) {
			sendMessage(REQUEST_UNSUBSCRIBE, topic, null);
		}

		mSubscribedTopics.clear();
	}

	/**
	 * Close web socket
	 */
	public void close() {
		if (closed) {
			return;
		}

		// Set immediately, so sends called after this point are dropped even before the close
		// runnable runs.
		closed = true;

		Runnable closeRunnable = new Runnable() {

			@Override
			public void run() {
				try {
					if (webSocket != null) {
						webSocket.close(WEB_SOCKET_CLOSE_NORMAL, CLOSE_REASON);
					}
				} catch (Exception e) {
					// ignore
				}

				// State becomes DISCONNECTED without notifying callbacks; the scheduler shutdown
				// makes onOpen and scheduleReconnect return early until open() runs.
				currentConnectionState = Callback.DISCONNECTED;
				scheduledExecutorService.shutdown();
				mSubscribedTopics.clear();
			}
		};

		// Queued behind earlier sends, so frames such as those from unsubscribeAll in stop go out
		// before the socket closes.
		sendExecutor.submit(closeRunnable);
	}

	void onHeartbeatFailed() {

	}

	/**
	 * retryCallback and executor-less holders are told every time; executor-backed holders are
	 * told at most once per connection, until resetState clears their flag.
	 */
	void notifyConnectionState() {
		if (retryCallback != null) {
			retryCallback.onConnection(currentConnectionState,
					previousConnectionState);
		}

		for (final CallbackHolder callbackHolder : callbackList) {
			if (callbackHolder.callbackExecutor != null) {
				callbackHolder.callbackExecutor.execute(new Runnable() {
					@Override
					public void run() {
						// The flag is checked and set on the callback's own executor thread.
						if (!callbackHolder.connectionStateNotified) {
							callbackHolder.callback.onConnection(
									currentConnectionState,
									previousConnectionState);
							callbackHolder.connectionStateNotified = true;
						}
					}
				});
			} else {
				callbackHolder.callback.onConnection(currentConnectionState,
						previousConnectionState);
			}
		}
	}

	/**
	 * Pairs a callback with its optional executor and the once-per-connection notice flag.
	 */
	class CallbackHolder {
		public boolean connectionStateNotified;
		public Callback callback;
		public Executor callbackExecutor;

		public CallbackHolder(Callback callback, Executor callbackExecutor) {
			this.callback = callback;
			this.callbackExecutor = callbackExecutor;
		}
	}

	void notifyError(final IOException e) {
		// With no registered callbacks even retryCallback is skipped.
		if (callbackList == null || callbackList.size() == 0 || (e == null)) {
			return;
		}

		if (retryCallback != null) {
			retryCallback.onError(e);
		}

		// A failed first attempt (DISCONNECTED to CONNECTING, then DISCONNECTED on failure with
		// previous still DISCONNECTED) stops here after retryCallback; after a connection has
		// opened, previous is CONNECTING or ACTIVE and the list is told.
		if (previousConnectionState == Callback.DISCONNECTED
				&& currentConnectionState == Callback.DISCONNECTED) {
			// No need to notify the error. Because we dont have active
			// connection yet.
			return;
		}

		e.printStackTrace();

		for (final CallbackHolder callbackHolder : callbackList) {
			if (callbackHolder.callbackExecutor != null) {
				callbackHolder.callbackExecutor.execute(new Runnable() {
					@Override
					public void run() {
						callbackHolder.callback.onError(e);
					}
				});
			} else {
				callbackHolder.callback.onError(e);
			}
		}
	}

	void notifyData(final String topic, final String data) {
		if (callbackList == null || topic == null) {
			return;
		}
		
		Log.d(TAG, "PubSubData topic:["+ topic
				+ "], data size:[" + (data == null ? 0 : data.length())
				+ "]callback count:["  + callbackList.size() + "]");

		// An exception from a direct callback is logged and ends delivery to the holders after it.
		try {
			for (final CallbackHolder callbackHolder : callbackList) {
				if (callbackHolder.callbackExecutor != null) {
					callbackHolder.callbackExecutor.execute(new Runnable() {
						@Override
						public void run() {
							callbackHolder.callback.onDataReceived(topic, data);
						};
					});
				} else {
					callbackHolder.callback.onDataReceived(topic, data);
				}
			}
		} catch (Exception e) {
			Log.d(TAG, "" + e.getMessage());
		}
	}

	/**
	 * Synchronized with a single read of the state, so concurrent calls cannot both start a
	 * connection.
	 */
	public synchronized void reconnect() {
		if (closed) {
			return;
		}

		int currentConnectionState = this.currentConnectionState;

		if (currentConnectionState == Callback.CONNECTING
				|| currentConnectionState == Callback.ACTIVE) {
			return;
		}

		resetState();
		createConnection();
	}

	void setConnectionStateNotified(boolean flatValue) {
		for (CallbackHolder callbackHolder : callbackList) {
			callbackHolder.connectionStateNotified = flatValue;
		}
	}

	/**
	 * Unsubscribes before closing, because sendMessage drops everything once closed is set.
	 */
	public void stop() {
		if (closed) {
			return;
		}
		
		try {
			unsubscribeAll();
			close();
		} catch (Exception e) {
			
		} 
	}

	public void setSystemNetworkConnected(boolean connected) {
		if (connected) {
			reconnect();
		} else {
			// Only an ACTIVE connection is affected: state goes to DISCONNECTED with previous
			// ACTIVE and callbacks are told, but the socket itself is not closed here.
			if (currentConnectionState == Callback.ACTIVE) {
				resetState();
				notifyConnectionState();
			}
		}
	}

	void resetState() {
		setConnectionStateNotified(false);
		previousConnectionState = currentConnectionState;
		currentConnectionState = Callback.DISCONNECTED;

		// cancel(true) may interrupt a ping that is running.
		if (heartbeatFuture != null && !heartbeatFuture.isCancelled()) {
			heartbeatFuture.cancel(true);
		}		
	}

	public boolean isConnected() {
		return currentConnectionState == Callback.ACTIVE;
	}

	/**
	 * Runs reconnect on the scheduler thread after the given delay in milliseconds; it does
	 * nothing once the scheduler has been shut down.
	 */
	public void scheduleReconnect(long millis) {
		if (scheduledExecutorService == null
				|| scheduledExecutorService.isShutdown()) {
			return;
		}

		Runnable rec = new Runnable() {
			
			@Override
			public void run() {
				PubSub.this.reconnect();
				
			}
		};
		
		try {
			scheduledExecutorService.schedule(rec, millis,
					TimeUnit.MILLISECONDS);	
		} catch (RejectedExecutionException e) {
			Log.e(TAG, "PubSub::scheduleReconnect", e);
		}
		
	}

	public void setRetryCallback(Callback callback) {
		this.retryCallback = callback;
	}

	/**
	 * Undoes close: clears the flag and replaces a shut-down scheduler before connecting or
	 * reporting the network state; after close the state is DISCONNECTED, so reconnect starts a
	 * new connection.
	 */
	public void open(boolean connected) {
		closed = false;
		if (scheduledExecutorService == null || scheduledExecutorService.isShutdown())
			scheduledExecutorService = Executors.newScheduledThreadPool(1);
		setSystemNetworkConnected(connected);
	}
	
	public boolean isTopicSubscribed(String topic) {
		// Checks PubSub's own record, which holds topics passed to subscribe here.
		return mSubscribedTopics.contains(topic);
	}

	public interface Callback {
		/**
		 * Connection-state codes passed to onConnection as current and previous state.
		 */
		static final int DISCONNECTED = 0;
		static final int ACTIVE = 1;
		static final int CONNECTING = 2;

		/**
		 * Invoked when connection is lost or connected Upon the first connected
		 * callback, the client should register to broker
		 * 
		 * @param currentState
		 *            Current connection state
		 * @param previousState
		 *            Previous connection state
		 */
		void onConnection(int currentState, int previousState);

		/**
		 * Invoked when data is received from hub
		 * 
		 * @param topic
		 *            Topic name
		 * @param data
		 *            Message
		 */
		void onDataReceived(String topic, String data);

		/**
		 * Called when error occurred
		 * 
		 * @param exception
		 *            Exception object
		 */
		void onError(IOException exception);
	}
}
