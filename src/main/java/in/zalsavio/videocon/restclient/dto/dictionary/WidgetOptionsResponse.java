/*
 * Response data naming one dictionary reference and the options listed for it.
 */
package in.zalsavio.videocon.restclient.dto.dictionary;

import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.model.Option;

import java.util.List;

public class WidgetOptionsResponse extends BaseResponse {
    public String dictionaryReferenceId;
    public List<Option> options;

}
