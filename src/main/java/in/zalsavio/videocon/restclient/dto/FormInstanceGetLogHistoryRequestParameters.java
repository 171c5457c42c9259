/*
 * Parameters naming, by unique id, the form instance whose log history is wanted.
 */
package in.zalsavio.videocon.restclient.dto;

public class FormInstanceGetLogHistoryRequestParameters {
    public int uniqueId;
}
