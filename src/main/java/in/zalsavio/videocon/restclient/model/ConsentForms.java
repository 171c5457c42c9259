package in.zalsavio.videocon.restclient.model;

/**
 * A consent form file the site offers for download.
 */
public class ConsentForms {
    String name;
    public String fileUrn;

    public String getName() {
        return name;
    }
}
