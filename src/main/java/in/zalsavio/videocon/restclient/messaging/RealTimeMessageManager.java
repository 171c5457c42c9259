/*
 * Routes messages from a PubSub connection to one app listener by topic. Keeps its own list of
 * wanted topics, subscribes each of them on PubSub every time the connection becomes ACTIVE, and
 * drops data for topics not in that list. Incoming data is matched by topic prefix and suffix,
 * parsed with Gson into a response object and passed to the matching listener method. Queue and
 * session-summary updates that arrive with no listener set are held and handed over once a
 * listener is set. Its PubSub callback is registered without an executor, so it runs on whatever
 * thread PubSub notifies from.
 */
package in.zalsavio.videocon.restclient.messaging;

import android.util.Log;

import com.google.gson.Gson;

import in.zalsavio.videocon.restclient.dto.BaseAppointmentResponse;
import in.zalsavio.videocon.restclient.dto.NotificationMessage;
import in.zalsavio.videocon.restclient.dto.QuickSettingsRequest;
import in.zalsavio.videocon.restclient.dto.SessionSummaryResponse;
import in.zalsavio.videocon.restclient.dto.TvLocationUpdateResponse;
import in.zalsavio.videocon.restclient.dto.TvQueueUpdateResponse;
import in.zalsavio.videocon.restclient.dto.TvTeamUpdateResponse;
import in.zalsavio.videocon.restclient.dto.UserLocationUpdateResponse;
import in.zalsavio.videocon.restclient.model.Location;
import in.zalsavio.videocon.restclient.model.Notification;
import in.zalsavio.videocon.restclient.model.User;

import java.io.IOException;

import javax.inject.Inject;

public class RealTimeMessageManager {
	/**
	 * Topics are built from these parts, for example user 42 gives "user/42/settings".
	 */
	private static final String TOPIC_PREFIX_USER = "user/";
	private static final String TOPIC_PREFIX_QUEUE = "queue/";
	private static final String TOPIC_PREFIX_SESSION_SUMMARY = "session/";
	private static final String TOPIC_SUFFIX_QUEUE = "/queue";
	public static final String TOPIC_PREFIX_NOTIFICATION = "notification/";
	public static final String TOPIC_NOTIFICATION = "notification";

	private static final String TOPIC_PREFIX_PRACTICE = "practice/";
	private static final String TOPIC_SUFFIX_LOCATION = "/location";
	private static final String TOPIC_SUFFIX_USER_UPDATED = "/userUpdated";

	private static final String TOPIC_SUFFIX_SETTINGS = "/settings";
	private static final String TOPIC_SUFFIX_UPDATE_LOCATION = "/UPDATE_LOCATION";
	
	private RealTimeMessageListener _realTimeMessageListener;
	/**
	 * Latest queue update received while no listener was set; an earlier held value is
	 * overwritten.
	 */
	private BaseAppointmentResponse _baseAppointmentResponse;
	private SessionSummaryResponse _sessionSummaryResponse;
	/**
	 * Topics wanted by this class; kept across reconnects and sent again by register.
	 */
	private SubscriptionList _subscribedTopics = new SubscriptionList();
	private PubSub _pubSub;
	private Gson _gson;
	
	/**
	 * The log tag is the listener interface's simple name.
	 */
	static final String TAG = RealTimeMessageListener.class.getSimpleName();
	
	PubSub.Callback _pubSubCallback = new PubSub.Callback() {
		// Every error PubSub delivers here is passed on as a lost connection.
		public void onError(IOException exception) {
			if(_realTimeMessageListener != null) {
				_realTimeMessageListener.onConnectionChange(false);
			}
		}
		
		public void onDataReceived(String topic, String data) {
			if (topic == null) {
				return;
			}
			
			// Filters by this class's list, so data for a topic removed here is dropped even if
			// the server still sends it.
			if(!_subscribedTopics.contains(topic)) {
				return;
			}
			
			try {
				// The settings suffix is checked first, so "user/42/settings" and also
				// "practice/5/settings" go to quick settings rather than the prefix branches
				// below.
				if (topic.endsWith(TOPIC_SUFFIX_SETTINGS)) {
					QuickSettingsRequest qsResponse = _gson.fromJson(data,
							QuickSettingsRequest.class);
					if(_realTimeMessageListener != null){
						_realTimeMessageListener.onQuickSettingsUpdate(qsResponse);
					}
				} else if (topic.startsWith(TOPIC_PREFIX_QUEUE)) {
					// "queue/7/UPDATE_LOCATION" gives a location update; any other "queue/" topic
					// is parsed as an appointment update.
					if (topic.endsWith(TOPIC_SUFFIX_UPDATE_LOCATION)) {
						if (_realTimeMessageListener != null) {
							UserLocationUpdateResponse response = _gson
									.fromJson(data, UserLocationUpdateResponse.class);
							_realTimeMessageListener.onLocationUpdate(response);
						}
					} else {
						BaseAppointmentResponse response = _gson
								.fromJson(data, BaseAppointmentResponse.class);
						if (_realTimeMessageListener != null) {
							_realTimeMessageListener.onQueueUpdate(response);
						} else {
							// Held until setRealTimeMessageListener installs a listener.
							_baseAppointmentResponse = response;
						}
					}
				} else if (topic.startsWith(TOPIC_PREFIX_NOTIFICATION)) {
					if (_realTimeMessageListener != null) {
						NotificationMessage response = _gson
								.fromJson(data, NotificationMessage.class);
						_realTimeMessageListener.onNotification(response.notification);
					}
				} else if (topic.startsWith(TOPIC_PREFIX_SESSION_SUMMARY)) {
					SessionSummaryResponse response = _gson
							.fromJson(data, SessionSummaryResponse.class);
					if (_realTimeMessageListener != null) {
						_realTimeMessageListener.onSessionUpdate(response);
					} else {
						_sessionSummaryResponse = response;
					}
				} else if (topic.startsWith(TOPIC_PREFIX_PRACTICE)) { 
					// Practice topics are split by suffix: "/queue" for TV queue, "/location",
					// "/userUpdated", and anything else as a team update.
					if (topic.endsWith(TOPIC_SUFFIX_QUEUE)) {
						if (_realTimeMessageListener != null) {
							TvQueueUpdateResponse response = 	
									_gson.fromJson(data, TvQueueUpdateResponse.class);
							_realTimeMessageListener.onTvQueueUpdate(response);
						}
					} else if (topic.endsWith(TOPIC_SUFFIX_LOCATION)) {
						if (_realTimeMessageListener != null) {
							TvLocationUpdateResponse response = 	
									_gson.fromJson(data, TvLocationUpdateResponse.class);
							// A null parse result (for example empty data) is skipped rather than
							// passing a null location.
							if(response != null){
								_realTimeMessageListener.onTvLocationUpdate(response.location);
							}
						}
					} else if (topic.endsWith(TOPIC_SUFFIX_USER_UPDATED)) {
						if (_realTimeMessageListener != null) {
							User user = _gson.fromJson(data, User.class);
							if(user != null)
								_realTimeMessageListener.onUserUpdate(user, topic);
						}
					} else {
						if (_realTimeMessageListener != null) {
							TvTeamUpdateResponse response = 
							    _gson.fromJson(data, TvTeamUpdateResponse.class);
							_realTimeMessageListener.onTvTeamUpdate(response);
						}
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "PubSubData topic:["+ topic
						+ "]", e);
			}
		}
		
		public void onConnection(int currentState, int prevState) {
			Log.i("PubSub", "RealTimeMessageManager _pubSubCallback onConnection : " + System.currentTimeMillis());
			// Each ACTIVE notice sends subscribe for every recorded topic, which is how
			// subscriptions come back after a reconnect.
			if (currentState == PubSub.Callback.ACTIVE) {
				register();
			}

			if (_realTimeMessageListener != null) {
				Log.i("PubSub", String.format("RealTimeMessageManager _pubSubCallback onConnection _realTimeMessageListener [%s]: %d", _pubSub.isConnected(), System.currentTimeMillis()));
				// Reports PubSub's current state rather than the state values passed in.
				_realTimeMessageListener.onConnectionChange(_pubSub.isConnected());
			}
		}
	};
	
	@Inject
	public RealTimeMessageManager(PubSub pubSub,
			Gson gson) {
		_pubSub = pubSub;
		_gson = gson;
		Log.i("PubSub", "RealTimeMessageManager Constructor : " + System.currentTimeMillis());
		// A null executor makes PubSub call this callback directly on its notifying thread.
		_pubSub.registerCallback(_pubSubCallback, null);
	}
	
	public void subscribe(int userId) {
		// The topic is recorded even while disconnected, so register subscribes it once the
		// connection is ACTIVE.
		String topic = TOPIC_PREFIX_USER + userId + TOPIC_SUFFIX_SETTINGS;
		_subscribedTopics.add(topic);
		
		if(_pubSub.isConnected()) {
			_pubSub.subscribe(topic);
		}		
	}
	
	public void subscribe(String topic) {
		_subscribedTopics.add(topic);
		
		if(_pubSub.isConnected()) {
			_pubSub.subscribe(topic);
		}		
	}
	
	public void unsubscribe(int userId) {
		String topic = TOPIC_PREFIX_USER + userId + TOPIC_SUFFIX_SETTINGS;
		_subscribedTopics.remove(topic);
		
		// The unsubscribe frame is sent only while connected; the local record is removed either
		// way.
		if(_pubSub.isConnected()) {
			_pubSub.unsubscribe(topic);
		}
	}
	
	public void unsubscribe(String topic) {
		_subscribedTopics.remove(topic);
		
		if(_pubSub.isConnected()) {
			_pubSub.unsubscribe(topic);
		}
	}
	
	private void register() {
		// PubSub.subscribe also records each topic in PubSub's own list, which isTopicSubscribed
		// reads.
		for (String topic : _subscribedTopics._subscriptionList) {
			_pubSub.subscribe(topic);
		}
	}
	
	public void setRealTimeMessageListener(RealTimeMessageListener realTimeMessageListener) {
		// Held responses are flushed only when going from no listener to a listener, so replacing
		// one listener with another flushes nothing.
		boolean updateBaseAppointmentResponse = (_realTimeMessageListener == null && realTimeMessageListener != null);
		_realTimeMessageListener = realTimeMessageListener;
		
		if(updateBaseAppointmentResponse && 
				_baseAppointmentResponse != null) {
			_realTimeMessageListener.onQueueUpdate(_baseAppointmentResponse);
			
			// Cleared after delivery so the same update is not handed over twice.
			_baseAppointmentResponse = null;
		}
		
		if(updateBaseAppointmentResponse && 
				_sessionSummaryResponse != null) {
			_realTimeMessageListener.onSessionUpdate(_sessionSummaryResponse);
			
			_sessionSummaryResponse = null;
		}
	}
	
	public boolean isConnected() {
		Log.i("PubSub", "RealTimeMessageManager isConnected : " + System.currentTimeMillis());
		return _pubSub.isConnected();
	}
		
	public boolean isTopicSubscribed(String topic) {
		// Answers from PubSub's record, which holds topics passed to PubSub.subscribe, not from
		// this class's list.
		return _pubSub.isTopicSubscribed(topic);
	}
	
	public interface RealTimeMessageListener {
		/**
		 * Called when queue data is received
		 * @param topic Queue data
		 */
		void onQueueUpdate(BaseAppointmentResponse topic);
		
		/**
		 * Called when session summary data is received
		 * @param sessionSummary Session summary
		 */
		void onSessionUpdate(SessionSummaryResponse sessionSummary);
		
		/**
		 * Called when connectionState is changed.
		 * @param isConnected Connection state
		 */
		void onConnectionChange(boolean isConnected);
		
		/**
		 * Called when quick settings is changed. 
		 * @param quickSetting Latest QuickSettings
		 */
		void onQuickSettingsUpdate(QuickSettingsRequest quickSetting);
		
		/**
		 * Called when location is changed
		 * @param locationUpdateResp Location update
		 */
		void onLocationUpdate(UserLocationUpdateResponse locationUpdateResp);
		
		/**
		 * Called when notification is received
		 * @param data Notification
		 */
		void onNotification(Notification data);
		
		/**
		 * Called when TV queue is updated
		 * @param response TV queue update
		 */
		void onTvQueueUpdate(TvQueueUpdateResponse response);
		
		/**
		 * Called when User is updated
		 * @param user Updated User object
		 * @param topic Topic name
		 */
		void onUserUpdate(User user, String topic);
		
		/**
		 * Called when Location is updated
		 * @param location Updated location object 
		 */
		void onTvLocationUpdate(Location location);
		
		/**
		 * Called when TvTeamUpdateResponse is updated
		 * @param location Updated team object 
		 */
		void onTvTeamUpdate(TvTeamUpdateResponse location);
	}
}
