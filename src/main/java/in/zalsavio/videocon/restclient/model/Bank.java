/*
 * A bank with an id and a name. toString returns the name, or null if the name is unset.
 */
package in.zalsavio.videocon.restclient.model;

public class Bank {

	
	public int id;

	public String name;


	@Override
	public String toString() {
		return name;
	}

}
