/*
 * Response that wraps a single bill on top of the base response fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Bill;

public class BillResponse extends BaseResponse {

    public Bill bill;

}
