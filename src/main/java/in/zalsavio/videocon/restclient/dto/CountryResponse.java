/*
 * Response holding a private list of countries that can only be read through its getter.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Country;

import java.util.List;

public class CountryResponse extends BaseResponse {

    private List<Country> countries;

    public List<Country> getCountries() {
        return countries;
    }

}
