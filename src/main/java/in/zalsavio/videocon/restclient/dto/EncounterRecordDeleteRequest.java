/*
 * Request to delete encounter records, named by their UUID strings, along with a version number.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.List;

public class EncounterRecordDeleteRequest extends BaseRequest {
    public List<String> encounterRecordUuids;
    public int version;
}
