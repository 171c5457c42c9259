/*
 * Content URL tagged with a form factor and a resolution. The FORM_FACTOR constants are the short
 * strings used as form-factor values, covering tablet, mobile and web in portrait and landscape,
 * plus "all".
 */
package in.zalsavio.videocon.restclient.model;

public class Resource {
    public static final String FORM_FACTOR_TAB_PORTRAIT = "tabPort";
    public static final String FORM_FACTOR_TAB_LANDSCAPE = "tabLand";

    public static final String FORM_FACTOR_MOBILE_PORTRAIT = "mobPort";
    public static final String FORM_FACTOR_MOBILE_LANDSCAPE = "mobLand";

    public static final String FORM_FACTOR_WEB_PORTRAIT = "webPort";
    public static final String FORM_FACTOR_WEB_LANDSCAPE = "webLand";

    public static final String FORM_FACTOR_ALL = "all";

    private String contentUrl;
    private String formFactor;
    private String resolution;


    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getFormFactor() {
        return formFactor;
    }

    public void setFormFactor(String formFactor) {
        this.formFactor = formFactor;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * Copies the three fields from another resource into this one, so this instance keeps its
     * identity. A null input throws NullPointerException.
     */
    public void copy(Resource inputResource){
        this.contentUrl = inputResource.contentUrl;
        this.formFactor = inputResource.formFactor;
        this.resolution = inputResource.resolution;
    }
}
