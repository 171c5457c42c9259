/*
 * BaseRequest that carries a single BillAdvanceItem in a public field.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BillAdvanceItem;

public class BillAdvancePaymentRequest extends BaseRequest {

    public BillAdvanceItem billAdvanceItem;
}
