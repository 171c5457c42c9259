/*
 * Response with no fields beyond those of the base response.
 */
package in.zalsavio.videocon.restclient.dto;

public class FormDataApplicationCancelResponse extends BaseResponse {
}
