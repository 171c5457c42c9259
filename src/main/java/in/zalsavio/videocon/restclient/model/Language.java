package in.zalsavio.videocon.restclient.model;

/**
 * An app language: id, display name, and the language and country codes that set the locale.
 */
public class Language {
    int id;
    String name;
    String languageCode;
    String countryCode;

    public Language() {
    }

    public Language(int id, String name, String languageCode, String countryCode) {
        this.id = id;
        this.name = name;
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String toString() {
        return name;
    }
}
