/*
 * Id and name pair whose toString returns only the name; ID_NOT_SPECIFIED holds -100.
 */
package in.zalsavio.videocon.restclient.model;

public class Relationship {
    public static final int ID_NOT_SPECIFIED = -100;
    public int id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
