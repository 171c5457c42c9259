/*
 * Pairs two dictionary reference id strings; the only constructor copies them from another
 * instance.
 */
package in.zalsavio.videocon.restclient.model;

public class InvestigationWidgetDictionaries {
    public String investigationDicRefId;
    public String investigationDescDicRefId;
    public InvestigationWidgetDictionaries(InvestigationWidgetDictionaries investigationWidgetDictionaries)
    {
        // A null source returns early and leaves both ids null instead of throwing.
        if(investigationWidgetDictionaries == null)
            return;

        this.investigationDicRefId = investigationWidgetDictionaries.investigationDicRefId;
        this.investigationDescDicRefId = investigationWidgetDictionaries.investigationDescDicRefId;
    }
}
