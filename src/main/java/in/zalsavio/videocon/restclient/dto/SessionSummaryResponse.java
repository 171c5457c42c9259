/*
 * Response wrapping a single SessionSummary, which stays null unless set.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.SessionSummary;

public class SessionSummaryResponse extends BaseResponse {

    public SessionSummary sessionSummary;
}
