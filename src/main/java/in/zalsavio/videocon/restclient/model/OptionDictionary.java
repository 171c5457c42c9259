/*
 * A list of options grouped under one dictionary reference id.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class OptionDictionary {
    public String dictionaryReferenceId;
    public List<Option> options;

}
