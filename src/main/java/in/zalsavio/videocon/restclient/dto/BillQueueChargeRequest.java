/*
 * Request carrying a list of queue charges together with the enterprise and queue they belong to.
 * Its fields are public, and most are also exposed through getters and setters.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BillQueueCharge;

import java.util.List;

public class BillQueueChargeRequest extends BaseRequest {
    public List<BillQueueCharge> billQueueCharges;
    public int enterpriseId;

    /**
     * Unlike the other fields, queueId has no getter or setter, so it is read and written
     * directly.
     */
    public int queueId;

    public List<BillQueueCharge> getBillQueueCharges() {
        return billQueueCharges;
    }

    public void setBillQueueCharges(List<BillQueueCharge> billQueueCharges) {
        this.billQueueCharges = billQueueCharges;
    }

    public int getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(int enterpriseId) {
        this.enterpriseId = enterpriseId;
    }
}
