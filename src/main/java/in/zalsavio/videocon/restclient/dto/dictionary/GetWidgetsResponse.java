/*
 * Response data whose one added field is a list of widget definitions.
 */
package in.zalsavio.videocon.restclient.dto.dictionary;

import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;

import java.util.List;

public class GetWidgetsResponse extends BaseResponse {
    public List<WidgetDefinition> widgets;
}
