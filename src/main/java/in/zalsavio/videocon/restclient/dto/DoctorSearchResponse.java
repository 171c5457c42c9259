/*
 * Response for doctor search that carries the available cities and specialities along with results
 * grouped by speciality.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.City;
import in.zalsavio.videocon.restclient.model.SearchResultBySpeciality;
import in.zalsavio.videocon.restclient.model.Speciality;

import java.util.List;

public class DoctorSearchResponse extends BaseResponse {
    public List<City> cities;
    public List<Speciality> specialities;
    public List<SearchResultBySpeciality> results;
}
