package in.zalsavio.videocon.restclient.model;

/**
 * Defaults the server gives for this site: the country, the language and the integration type.
 */
public class SiteDefaults {
    Country country;
    Language language;
    int integrationType;

    public Country getCountry() {
        return country;
    }

    public Language getLanguage() {
        return language;
    }

    public int getIntegrationType() {
        return integrationType;
    }
}
