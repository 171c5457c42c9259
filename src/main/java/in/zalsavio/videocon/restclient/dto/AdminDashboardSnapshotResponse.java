/*
 * BaseResponse extended with a date and a list of PracticeDashboardData entries; both stay null
 * unless set.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.PracticeDashboardData;

import java.util.Date;
import java.util.List;

public class AdminDashboardSnapshotResponse extends BaseResponse {

    public Date appointmentDate;
    public List<PracticeDashboardData> practiceDashboardDataCollection;
}
