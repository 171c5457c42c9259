/*
 * Receives the call start and call end events, each with its ConferenceMessage.
 */
package in.zalsavio.videocon.app;

import in.zalsavio.videocon.restclient.model.ConferenceMessage;

public  interface VideoCallListener {
	void onCallStart(ConferenceMessage conferenceMessage);

	void onCallEnd(ConferenceMessage conferenceMessage);
}
