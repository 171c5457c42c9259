/*
 * BaseResponse returning a single Bill object in its one public field.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Bill;

public class BillCancelResponse extends BaseResponse {

    public Bill bill;
}
