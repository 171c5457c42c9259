/*
 * Five public UserShortInfo fields, for the booked-by, primary, family-head, serviced-by and
 * cancelled-by users; any field left unset stays null.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.UserShortInfo;

public class QueueSlotInfoResponse extends BaseResponse {
    public UserShortInfo bookedByUser;
    public UserShortInfo primaryUser;
    public UserShortInfo familyHeadUser;
    public UserShortInfo servicedByUser;
    public UserShortInfo cancelledByUser;
}
