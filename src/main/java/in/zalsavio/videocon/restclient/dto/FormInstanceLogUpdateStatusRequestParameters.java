/*
 * Names the form instance by a string id and the new status by id and name.
 */
package in.zalsavio.videocon.restclient.dto;

public class FormInstanceLogUpdateStatusRequestParameters {
    public String formInstanceId;
    public int statusId;
    public String statusName;
}
