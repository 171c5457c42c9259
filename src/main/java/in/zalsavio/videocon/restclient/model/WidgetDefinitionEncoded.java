package in.zalsavio.videocon.restclient.model;

// This is the Widget Meta data.
public class WidgetDefinitionEncoded
{
    
    public int widgetGroupId;
    
    // The widget Id.
    public int widgetId;
    
    // The widget name.
    public String widgetName;
    
    // The display name of the widget in the current language.
    public String displayName;
    
    // The unique Id across languages.
    public int uniqueId;
    
    // The language id.
    public int languageId;
    
    // The widget html reference.
    public String widgetHtmlUrn;
    
    // The widget definition encoded data from the server.
    public String widgetDefinitionEncoded;
    
    // The icon id for the widget.
    public int iconId;
    
    // The widget type id and name. All widgets are associated with a widget type.
    public int widgetTypeId;
    /**
     * Comes as a pair with widgetTypeId; both must be kept in step.
     */
    public String widgetTypeName;
    
    // The flag that indicates that this widget is deleted.
    public String deletedFlag;
    
    // Does it have a graph associated with it?
    public boolean hasGraph;
    
    // The graph fetch size.
    public int graphFetchSize;

    /**
     * The transient modifier keeps this field out of Java serialization. It has to be filled in
     * again after each decode.
     */
    transient public String widgetDefinitionDecoded;
}
