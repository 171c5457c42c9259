package in.zalsavio.videocon.restclient.model;

import java.util.Date;

/**
 * Contains the last visit date and user details.
 */
public class LastVisitInfo {
    /**
     * True if the visit is a review visit.
     */
    public boolean reviewVisit;

    /**
     * The user id of the last visit.
     */
    public int userId;

    /**
     * The date of the last visit.
     */
    public Date lastVisitDate;
}
