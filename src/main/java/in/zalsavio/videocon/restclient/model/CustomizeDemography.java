package in.zalsavio.videocon.restclient.model;

/**
 * A demography form field the user can show or hide.
 */
public class CustomizeDemography {
    String title;
    boolean visible;

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
