/*
 * Holds a group name, its id and that group's encoded widget definitions, and declares two group
 * id constants.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class WidgetGroup
{
    public static final int TOOLBAR_WIDGETS_GROUP_ID = 3;
    public static final int FINDINGS_WIDGETS_GROUP_ID = 1;

    public String widgetGroupName;
    public int widgetGroupId;
    public List<WidgetDefinitionEncoded> widgets;
}
