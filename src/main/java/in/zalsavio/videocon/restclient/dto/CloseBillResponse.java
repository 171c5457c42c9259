/*
 * Response that returns the bill after it has been closed.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Bill;

public class CloseBillResponse extends BaseResponse {
    public Bill bill;
}
