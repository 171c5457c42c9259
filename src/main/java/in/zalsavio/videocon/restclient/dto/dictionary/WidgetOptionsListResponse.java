/*
 * Response data whose one added field is a list of option dictionaries.
 */
package in.zalsavio.videocon.restclient.dto.dictionary;

import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.model.OptionDictionary;

import java.util.List;

public class WidgetOptionsListResponse extends BaseResponse {
    public List<OptionDictionary> dictionaries;
}
