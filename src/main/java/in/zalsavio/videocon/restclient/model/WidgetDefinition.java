package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

import java.util.List;

/*
 * This is the decoded top level model object for a single widget. It contains
 * the title of the widget and its datagroup. If the datagroup contains options,
 * they are returned by getOptions().
 *
 */

public class WidgetDefinition
{

    /**
     * The fields are assigned as given. A null datagroup is allowed, and the getters below fall
     * back for it.
     */
    public WidgetDefinition(Datagroup datagroup, String title, String widgetTypeName, String widgetName, int widgetId, int uniqueId, int widgetTypeId, boolean hasGraph)
    {
        this.datagroup = datagroup;
        this.title = title;
        this.widgetTypeName = widgetTypeName;
        this.widgetName = widgetName;
        this.widgetId = widgetId;
        this.uniqueId = uniqueId;
        this.widgetTypeId = widgetTypeId;
        this.hasGraph = hasGraph;
    }

    // The group of data of this widget; may be null.
    public Datagroup datagroup;
    // The title of this widget to be shown in screen.
    public String title;
    public boolean hasGraph;

    public String widgetTypeName;
    public String widgetName;
    public int widgetTypeId;
    public int widgetId;
    public int uniqueId;

    /**
     * Returns null, not an empty list, when there is no datagroup.
     */
    public List<Option> getOptions() {
        return (datagroup != null) ? datagroup.options : null;
    }
    // Get the number of columns in it.
    public int getNumberOfColumns() {
        // Without a datagroup, the widget is treated as a single column.
        return (datagroup != null) ? datagroup.getNumberOfColumns() : 1;
    }

    // Get the properties.
    public List<KeyValuePair> getProperties()
    {
        return (datagroup != null) ? datagroup.properties : null;
    }
    // Get property.
    public String getProperty(String propertyName, String fallback)
    {
        // Lookup ignores case and returns the first matching key. Null entries and empty keys are
        // skipped. A match whose value is null returns null, not the fallback.
        if (datagroup != null && datagroup.properties != null && propertyName != null)
        {
            for (KeyValuePair property : datagroup.properties)
            {
                if (property != null && !TextUtils.isEmpty(property.key) && propertyName.equalsIgnoreCase(property.key))
                {
                    return property.value;
                }
            }
        }
        return fallback;
    }
}
