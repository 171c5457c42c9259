/*
 * Wraps one Dictionary object in completeDictionary, which is null until assigned.
 */
package in.zalsavio.videocon.restclient.dict.dto;

import in.zalsavio.videocon.restclient.model.Dictionary;

public class DictionaryResponse {

    public Dictionary completeDictionary;



}
