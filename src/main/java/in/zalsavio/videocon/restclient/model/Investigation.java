/*
 * Wraps one package-private name string behind a getter and setter.
 */
package in.zalsavio.videocon.restclient.model;

public class Investigation
{
	String name;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
