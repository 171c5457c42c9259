/*
 * Response listing the datagrams returned.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Datagram;

import java.util.List;

public class GetDatagramResponse extends BaseResponse {
    public List<Datagram> datagrams;
}
