/*
 * Response data listing a user's follow-up dates, together with the last visit's date and details
 * and a flag for a review visit.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.LastVisitInfo;
import in.zalsavio.videocon.restclient.model.UserFollowUpDate;

import java.util.Date;
import java.util.List;

public class UserFollowUpDateResponse extends BaseResponse {
    public List<UserFollowUpDate> userFollowUpDates;
    public Date lastVisitDate;
    public List<LastVisitInfo> lastVisitDetails;
    public boolean reviewVisit;
}
