/*
 * Response wrapping one conference message. The message can be set through a constructor or the
 * setter, and the no-argument constructor leaves it null.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.ConferenceMessage;

public class ConferenceResponse  extends BaseResponse{

    private ConferenceMessage conference;

    public ConferenceResponse() {
    }

    public ConferenceResponse(ConferenceMessage conference) {
        this.conference = conference;
    }

    public ConferenceMessage getConference() {
        return conference;
    }

    public void setConference(ConferenceMessage conference) {
        this.conference = conference;
    }
}
