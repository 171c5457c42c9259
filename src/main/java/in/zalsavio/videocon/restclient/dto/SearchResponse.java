/*
 * Search response with filter lists of cities and specialities and the matching users typed as
 * BaseUser. Any of these fields may be null when absent.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.City;
import in.zalsavio.videocon.restclient.model.Speciality;

import java.util.List;

public class SearchResponse extends BaseResponse {

    public List<City> cities;
    public List<Speciality> specialities;
    public List<BaseUser> results;

}
