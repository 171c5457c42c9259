package in.zalsavio.videocon.restclient.model;

/**
 * A professional association a doctor is a member of. Its name is the selectable item's name,
 * so getAssociationName and getName give the same text.
 */
public class Association extends SelectableItem {
    int id;

    public int getId() {
        return id;
    }

    public String getAssociationName() {
        return name;
    }

    public void setAssociationName(String associationName) {
        this.name = associationName;
    }
}
