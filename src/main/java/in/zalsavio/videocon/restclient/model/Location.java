package in.zalsavio.videocon.restclient.model;

/**
 * A location (room, counter, screen) of a practice; enterpriseId is the practice's address id.
 */
public class Location extends SelectableItem {
    int id;
    int enterpriseId;
    int lastActionId;

    public int getId() {
        return id;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public int getLastActionId() {
        return lastActionId;
    }

    /**
     * Copies every field of the given location into this one, so holders of this object see the
     * update.
     */
    public void copyLocation(Location location) {
        this.id = location.id;
        this.name = location.name;
        this.enterpriseId = location.enterpriseId;
        this.lastActionId = location.lastActionId;
        this.selected = location.selected;
    }
}
