/*
 * Response listing cities and specialities for search filters; its getters never return null.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.City;
import in.zalsavio.videocon.restclient.model.Speciality;

import java.util.Collections;
import java.util.List;

public class SearchFilterValueListResponse extends BaseResponse {

    private List<City> cities;
    private List<Speciality> specialities;

    /**
     * A missing list yields Collections.emptyList(), which is immutable. Callers can loop over the
     * result freely but must not add to it.
     */
    public List<City> getCities() {
        return cities == null ? Collections.<City>emptyList() : cities;
    }

    public void setCities(List<City> cities) {
        this.cities = cities;
    }

    public List<Speciality> getSpecialities() {
        return specialities == null ? Collections.<Speciality>emptyList() : specialities;
    }

    public void setSpecialities(List<Speciality> specialities) {
        this.specialities = specialities;
    }
}
