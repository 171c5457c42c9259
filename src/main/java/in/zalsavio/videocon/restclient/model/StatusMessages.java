/*
 * Keeps a set of status message strings. The set starts as an empty TreeSet, so messages stay
 * sorted and appear only once.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Set;
import java.util.TreeSet;

public class StatusMessages
{
	Set<String> statusMessages = new TreeSet<String>();
	
	public StatusMessages() {}

	public Set<String> getStatusMessages()
	{
		return statusMessages;
	}

	/**
	 * Replaces the set outright, so the new set's own ordering and duplicate rules apply from then
	 * on.
	 */
	public void setStatusMessages(Set<String> statusMessages)
	{
		this.statusMessages = statusMessages;
	}
}
