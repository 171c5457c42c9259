package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Address;
import java.util.List;

public class AddressListResponse extends BaseResponse {
    List<Address> addresses;

    public List<Address> getAddresses() {
        return addresses;
    }
}
