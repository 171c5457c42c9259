package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Address;

public class AddressResponse extends BaseResponse {
    Address address;

    public Address getAddress() {
        return address;
    }
}
