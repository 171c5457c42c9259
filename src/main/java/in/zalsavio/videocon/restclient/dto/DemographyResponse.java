/*
 * Response that returns a single demography form to the caller.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Form;

public class DemographyResponse extends BaseResponse {
    public Form form;
}
