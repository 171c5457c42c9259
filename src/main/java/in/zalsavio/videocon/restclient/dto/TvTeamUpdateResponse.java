/*
 * Update message carrying one UserQueue, with no base class.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.UserQueue;

public class TvTeamUpdateResponse {

    public UserQueue userQueue;
}
