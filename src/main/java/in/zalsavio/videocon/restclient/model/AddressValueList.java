/*
 * Pairs a string key with a list of values of any type T.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class AddressValueList <T> {

	public String key;

	public List<T> valueList;

	

}
