/*
 * Names an input mode with a unique id; toString returns the name, or null if unset.
 */
package in.zalsavio.videocon.restclient.model;

public class InputMode
{
    public String name;
    public int uniqueId;
    @Override
    public String toString()
    {
        return name;
    }
}
