/*
 * Response holding a list of queue charges. The field is package-private, so code outside this
 * package must use the getter and setter.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BillQueueCharge;

import java.util.List;

public class BillQueueChargeResponse extends BaseResponse {
   List<BillQueueCharge> billQueueCharges;

    public List<BillQueueCharge> getBillQueueCharges() {
        return billQueueCharges;
    }

    public void setBillQueueCharges(List<BillQueueCharge> billQueueCharges) {
        this.billQueueCharges = billQueueCharges;
    }
}
