/*
 * Response data holding association, spoken-language, speciality and relationship lists. Each list
 * is private, with a getter that turns a null field into an empty list and a setter that stores
 * the list it is given.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Association;
import in.zalsavio.videocon.restclient.model.Relationship;
import in.zalsavio.videocon.restclient.model.Speciality;
import in.zalsavio.videocon.restclient.model.SpokenLanguage;

import java.util.Collections;
import java.util.List;

public class ValuesListResponse extends BaseResponse {
    private List<Association> associations;
    private List<SpokenLanguage> spokenLanguages;
    private List<Speciality> specialities;
    private List<Relationship> relationships;

    /**
     * Returns the stored list itself rather than a copy, so edits by the caller change this
     * object. When the field is null, it returns an immutable empty list that rejects add.
     */
    public List<Association> getAssociations() {
        return associations == null ? Collections.<Association>emptyList() : associations;
    }

    /**
     * Stores the reference as given. Null is allowed and later reads as empty.
     */
    public void setAssociations(List<Association> associations) {
        this.associations = associations;
    }

    public List<SpokenLanguage> getSpokenLanguages() {
        return spokenLanguages == null ? Collections.<SpokenLanguage>emptyList() : spokenLanguages;
    }

    public void setSpokenLanguages(List<SpokenLanguage> spokenLanguages) {
        this.spokenLanguages = spokenLanguages;
    }

    public List<Speciality> getSpecialities() {
        return specialities == null ? Collections.<Speciality>emptyList() : specialities;
    }

    public void setSpecialities(List<Speciality> specialities) {
        this.specialities = specialities;
    }

    public List<Relationship> getRelationships() {
        return relationships == null ? Collections.<Relationship>emptyList() : relationships;
    }

    public void setRelationships(List<Relationship> relationships) {
        this.relationships = relationships;
    }
}
