package in.zalsavio.videocon.restclient.model;

/**
 * A standard data dictionary a practice can choose; spinners show its name.
 */
public class StandardDictionary {
    DataDictionary dataDictionary;

    public DataDictionary getDataDictionary() {
        return dataDictionary;
    }

    public String toString() {
        return dataDictionary != null ? dataDictionary.dictionaryLongName : "";
    }
}
