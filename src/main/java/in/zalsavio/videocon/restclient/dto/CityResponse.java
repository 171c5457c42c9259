/*
 * Response holding a list of cities. Outside this package the list is readable only through its
 * getter.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.City;

import java.util.List;

public class CityResponse extends BaseResponse {

    List<City> cities;

    public List<City> getCities() {
        return cities;
    }

}
