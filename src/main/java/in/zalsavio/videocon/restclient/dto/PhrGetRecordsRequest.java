/*
 * Holds an array of shared record uuids as its only field.
 */
package in.zalsavio.videocon.restclient.dto;

public class PhrGetRecordsRequest {
    public String[] sharedRecordUuids;
}
