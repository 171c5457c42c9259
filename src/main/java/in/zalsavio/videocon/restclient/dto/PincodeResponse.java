/*
 * BaseResponse subclass with a package-private list of Pincode entries; the getter returns that
 * list itself, which is null if never assigned.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Pincode;

import java.util.List;

public class PincodeResponse extends BaseResponse {
    List<Pincode> pincodes;
    public List<Pincode> getPincodes() {
        return pincodes;
    }


}
