/*
 * Builds a fixed master list of genders with ids -1, 1, 2 and 3, in that order. The id -1 matches
 * what Form.getGender returns when no gender is stored.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.ArrayList;
import java.util.List;

public class GenderCollection {

    private List<Gender> genders;

    /*
        This is the master list of known "Genders".
     */

    public GenderCollection() {

        genders = new ArrayList<>();

        genders.add(new Gender(-1, "Not specified"));
        genders.add(new Gender(1, "Female"));
        genders.add(new Gender(2, "Male"));
        genders.add(new Gender(3, "Other"));
    }

    public List<Gender> getGenders() {
        return genders;
    }
}
