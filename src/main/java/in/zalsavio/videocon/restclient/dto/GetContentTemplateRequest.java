/*
 * Request for a practice's content templates in a given language. The constructor always builds
 * the nested parameters object, so requestParameters is never null after construction.
 */
package in.zalsavio.videocon.restclient.dto;

public class GetContentTemplateRequest {
    public RequestParameters requestParameters;

    public GetContentTemplateRequest(int practiceId, int languageId) {
        this.requestParameters = new RequestParameters();
        this.requestParameters.practiceId = practiceId;
        this.requestParameters.languageId = languageId;
    }

    /**
     * Package-private nested type, so only code in this package can build it directly.
     */
    static class RequestParameters {
        public int practiceId;
        public int languageId;
    }

}
