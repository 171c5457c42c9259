/*
 * User id and order set id, wrapped by all four order set requests.
 */
package in.zalsavio.videocon.restclient.dto.dictionary;

public class GetOrderSetsRequestParameter {
    public int userId;
    public int orderSetId;
}
