/*
 * Named sales channel category of a practice; toString returns only the name.
 */
package in.zalsavio.videocon.restclient.model;

public class SalesChannelCategory {
    public String categoryName;
    public int practiceId;
    public int uniqueId;

    @Override
    public String toString() {
        return categoryName;
    }
}
