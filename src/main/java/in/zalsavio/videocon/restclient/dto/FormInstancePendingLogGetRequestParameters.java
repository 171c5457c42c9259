/*
 * Selects pending logs by user id and the form's external id.
 */
package in.zalsavio.videocon.restclient.dto;

public class FormInstancePendingLogGetRequestParameters {
    public int userId;
    public String formExternalId;
}
