/*
 * Request wrapping one conference message. The message can be set through a constructor or the
 * setter, and the no-argument constructor leaves it null.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.ConferenceMessage;

public class ConferenceRequest  extends BaseRequest{
    private ConferenceMessage conference;

    public ConferenceRequest() {
    }

    public ConferenceRequest(ConferenceMessage conferenceMessage) {
        this.conference = conferenceMessage;
    }

    public ConferenceMessage getConference() {
        return conference;
    }

    public void setConference(ConferenceMessage conference) {
        this.conference = conference;
    }
}
