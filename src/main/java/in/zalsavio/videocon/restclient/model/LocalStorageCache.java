/*
 * Plain record of two ids, a uuid, a urn and a file path.
 */
package in.zalsavio.videocon.restclient.model;

public class LocalStorageCache
{
    public int id;
    public int uniqueId;
    public String uuid;
    public String urn;
    public String filePath;
}
