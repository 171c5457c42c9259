/*
 * Holds a locality list behind a getter with no setter.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Locality;

import java.util.List;

public class LocalityResponse extends BaseResponse {

    private List<Locality> localities;

    /**
     * Returns the stored list itself, not a copy, or null if none was set.
     */
    public List<Locality> getLocalities() {
        return this.localities;
    }
}
