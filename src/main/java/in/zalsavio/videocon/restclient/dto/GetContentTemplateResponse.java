/*
 * Response listing the content templates returned.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.ContentTemplate;

import java.util.List;

public class GetContentTemplateResponse extends BaseResponse {
    public List<ContentTemplate> contentTemplates;
}
