/*
 * Response data with suggestions for one dictionary reference. Gson reads and writes the
 * suggestion list under the JSON key sugg.
 */
package in.zalsavio.videocon.restclient.dto.dictionary;

import com.google.gson.annotations.SerializedName;

import in.zalsavio.videocon.restclient.dto.BaseResponse;
import in.zalsavio.videocon.restclient.model.Suggestion;

import java.util.List;

public class SuggestionsResponse extends BaseResponse{
    public String dictionaryReferenceId;
    @SerializedName("sugg")
    public List<Suggestion> suggestions;
}
