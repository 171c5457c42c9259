package in.zalsavio.videocon.restclient.dto;

public class GoogleDistanceMatrixResponse {
}
