package in.zalsavio.videocon.restclient.model;

/**
 * A language a person speaks. name is the native name; englishName is shown when the device
 * cannot render the native one. systemSupportChecked caches that check on the item and is not sent.
 */
public class SpokenLanguage extends SelectableItem {
    int id;
    String englishName;
    boolean systemSupported;
    transient boolean systemSupportChecked;

    public int getId() {
        return id;
    }

    public String getEnglishName() {
        return englishName;
    }

    public boolean isSystemSupported() {
        return systemSupported;
    }

    public void setSystemSupported(boolean systemSupported) {
        this.systemSupported = systemSupported;
    }

    public boolean isSystemSupportChecked() {
        return systemSupportChecked;
    }

    public void setSystemSupportChecked(boolean systemSupportChecked) {
        this.systemSupportChecked = systemSupportChecked;
    }
}
