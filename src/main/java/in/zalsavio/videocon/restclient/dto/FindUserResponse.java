/*
 * Result of a user lookup. It holds the user, last visit date and details, family members, payers,
 * sales channels and categories, and follow-up dates. It also carries practice membership and
 * review-visit flags.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.LastVisitInfo;
import in.zalsavio.videocon.restclient.model.SalesChannel;
import in.zalsavio.videocon.restclient.model.SalesChannelCategory;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserFollowUpDate;

import java.util.Date;
import java.util.List;

public class FindUserResponse extends BaseResponse {
    public User user;
    public Date lastVisitDate;
    public List<FamilyMember> familyMembers;
    public List<LastVisitInfo> lastVisitDetails;
    public boolean isPracticeMember;
    /**
     * Payers are carried as Address objects, not as a dedicated payer type.
     */
    public List<Address> payers;
    public boolean reviewVisit;
    public List<SalesChannel> salesChannels;
    public List<SalesChannelCategory> salesChannelCategories;
    public List<UserFollowUpDate> userFollowUpDates;
}
