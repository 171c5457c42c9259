/*
 * Sends a single BillPaymentInstruction within the inherited BaseRequest fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BillPaymentInstruction;

public class PaymentInstructionRequest extends BaseRequest {

    public BillPaymentInstruction billPaymentInstruction;
}
