/*
 * Response holding standard dictionaries. The field is named standardDictionaries while the
 * accessors say StandardDictionaryList, so field-based serializers use the field name, not the
 * accessor name.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.StandardDictionary;

import java.util.List;

public class DataDictionaryResponse extends BaseResponse {
    private List<StandardDictionary> standardDictionaries;

    public List<StandardDictionary> getStandardDictionaryList() {
        return standardDictionaries;
    }

    public void setStandardDictionaryList(List<StandardDictionary> standardDictionaryList) {
        this.standardDictionaries = standardDictionaryList;
    }
}
