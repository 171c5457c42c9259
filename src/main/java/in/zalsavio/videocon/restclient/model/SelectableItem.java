package in.zalsavio.videocon.restclient.model;

/**
 * A named entry of a pick list that remembers whether it is ticked. The filterable lists
 * match on toString(), which gives the name.
 */
public class SelectableItem {
    String name;
    boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String toString() {
        return name;
    }
}
