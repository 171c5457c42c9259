/*
 * Pairs a user id with a follow-up date.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;

public class UserFollowUpDate {

    public int userId;

    public Date followUpDate;
}
