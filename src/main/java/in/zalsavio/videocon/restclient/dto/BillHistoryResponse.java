/*
 * BaseResponse with a list of Bill entries plus separate lists of doctor and patient User objects.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Bill;
import in.zalsavio.videocon.restclient.model.User;

import java.util.List;

public class BillHistoryResponse extends BaseResponse {

    public List<Bill> bills;
    public List<User> doctorUsers;
    public List<User> patientUsers;
}
