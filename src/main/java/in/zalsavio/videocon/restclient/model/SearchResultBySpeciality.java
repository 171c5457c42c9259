package in.zalsavio.videocon.restclient.model;

import java.util.List;

/**
 * Doctors found by a search, grouped under one speciality.
 */
public class SearchResultBySpeciality {
    public String speciality;
    public List<User> users;

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
