/*
 * Public fields giving a requester user id, an appointment date and a language id.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class PracticeDashboardSnapshotRequest {
    public int requesterUserId;
    public Date appointmentDate;
    public int languageId;
}
