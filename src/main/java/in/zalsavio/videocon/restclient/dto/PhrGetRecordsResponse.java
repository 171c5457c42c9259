/*
 * BaseResponse subclass whose only added field is a list of EncounterRecord objects.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.EncounterRecord;

import java.util.List;

public class PhrGetRecordsResponse extends BaseResponse {
    public List<EncounterRecord> encounterRecords;
}
