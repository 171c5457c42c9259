package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.SiteDefaults;
import in.zalsavio.videocon.restclient.model.ValueList;

import java.util.List;

/**
 * Site defaults response: siteDefaults goes through accessors, while valueList is a public field
 * with no accessors.
 */
public class SiteDefaultsResponse extends BaseResponse {
    private SiteDefaults siteDefaults;
    /**
     * Left null when absent; no getter supplies an empty list.
     */
    public List<ValueList> valueList;

    public SiteDefaults getSiteDefaults() {
        return siteDefaults;
    }

    public void setSiteDefaults(SiteDefaults siteDefaults) {
        this.siteDefaults = siteDefaults;
    }
}
