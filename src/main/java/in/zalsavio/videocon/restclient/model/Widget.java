/*
 * A plain mutable bean for one widget: its ids, language, names, an HTML reference, a JSON string,
 * a dictionary id and a list of Datagram objects. Each field is read and written only through its
 * paired getter and setter, with no checks or conversion. The long fields start at 0 and the
 * references start at null until they are set.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class Widget {
    private long uniqueId;
    private long languageId;
    private String widgetId;
    private String widgetName;
    private String displayName;
    private String widgetHtmlUrn;
    private String widgetJson;
    private long dictionaryId;
    /**
     * Null until setDatagrams is called. The getter returns the stored list itself, so any change
     * to it is seen by every holder of this widget.
     */
    private List<Datagram> datagrams;

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public long getLanguageId() {
        return languageId;
    }

    public void setLanguageId(long languageId) {
        this.languageId = languageId;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getWidgetHtmlUrn() {
        return widgetHtmlUrn;
    }

    public void setWidgetHtmlUrn(String widgetHtmlUrn) {
        this.widgetHtmlUrn = widgetHtmlUrn;
    }

    public String getWidgetJson() {
        return widgetJson;
    }

    public void setWidgetJson(String widgetJson) {
        this.widgetJson = widgetJson;
    }

    public long getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(long dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public List<Datagram> getDatagrams() {
        return datagrams;
    }

    public void setDatagrams(List<Datagram> datagrams) {
        this.datagrams = datagrams;
    }
}
