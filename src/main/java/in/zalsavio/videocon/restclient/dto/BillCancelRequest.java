/*
 * BaseRequest naming a bill by id, with a language id and a free-text comment.
 */
package in.zalsavio.videocon.restclient.dto;

public class BillCancelRequest extends BaseRequest {

    public int billId;
    public int languageId;
    public String comment;
}
