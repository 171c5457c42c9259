package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Address;

public class AddressRequest extends BaseRequest {
    int userId;
    Address address;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
