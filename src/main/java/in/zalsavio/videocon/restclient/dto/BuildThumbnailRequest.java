/*
 * Request listing the encounter record UUIDs for which thumbnails are built.
 */
package in.zalsavio.videocon.restclient.dto;

import java.util.List;

public class BuildThumbnailRequest {
    public List<String> encounterRecordUuids;
}
