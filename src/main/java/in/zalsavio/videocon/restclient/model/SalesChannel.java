/*
 * Sales channel tied to a practice and a category id; toString returns only the channel name.
 */
package in.zalsavio.videocon.restclient.model;

public class SalesChannel {
    public String channelName;
    public int practiceId;
    public int categoryId;
    public int uniqueId;

    @Override
    public String toString() {
        return channelName;
    }
}
