/*
 * Filters for fetching form instance logs by user, form, status, device and date range. Results
 * are paged by a starting unique id and a record count.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.Date;

public class FormInstanceGetLogRequestParameters {
    public int userId;
    public int startingUniqueId;
    public int numberOfRecords;
    public int formId;
    public Date logStartDate;
    public int statusId;
    public Date logEndDate;
    public int deviceId;
}
