package in.zalsavio.videocon.restclient.model;

/**
 * A widget variable of a health record form.
 */
public class Variable {
    String id;
    String name;
    String htmlUrn;
    String dictionaryId;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHtmlUrn(String htmlUrn) {
        this.htmlUrn = htmlUrn;
    }

    public void setDictionaryId(String dictionaryId) {
        this.dictionaryId = dictionaryId;
    }
}
