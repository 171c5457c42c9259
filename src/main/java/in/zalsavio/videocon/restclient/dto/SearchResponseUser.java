/*
 * Same shape as SearchResponse, but results are typed as User rather than BaseUser. No empty-list
 * defaults are applied.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.City;
import in.zalsavio.videocon.restclient.model.Speciality;
import in.zalsavio.videocon.restclient.model.User;

import java.util.List;

public class SearchResponseUser extends BaseResponse {

    public List<City> cities;
    public List<Speciality> specialities;
    public List<User> results;

}
