/*
 * Holds one notification template as a mutable record: level, enterprise, group and event ids,
 * name, language, type, and a list of per-channel texts. The static copy overwrites each scalar
 * field of the destination with the source's value. It then refills the destination's text list
 * with clones of the source's entries, so the two templates share no text entry objects
 * afterwards. clear resets the record for reuse and keeps the same list object, emptied.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.ArrayList;
import java.util.List;

public class NotificationTemplate {

    //
    // Template levels.
    //

    public static final int TEMPLATE_LEVEL_PRODUCT = 1;
    public static final int TEMPLATE_LEVEL_ENTERPRISE = 2;

    //
    // Template types.
    //

    public static final int TEMPLATE_TYPE_EVENT_TEMPLATES = 1;
    public static final int TEMPLATE_TYPE_ON_DEMAND_TEMPLATES = 2;

    //
    // Constants relative 'bulkMessaging' template
    //

    public static final int TEMPLATE_GROUP_ID_BULK_MESSAGING = 4;

    /**
     * Event id 0 here is the same value that clear writes into notificationEventId.
     */
    public static final int TEMPLATE_EVENT_ID_BULK_MESSAGING = 0;

    public int uniqueId;

    //
    // See `NotificationTemplate#TEMPLATE_LEVEL_PRODUCT` or
    // `NotificationTemplate#TEMPLATE_LEVEL_ENTERPRISE`.
    //

    public int notificationTemplateLevel;

    public int enterpriseId;

    public int notificationGroupId;

    public int notificationEventId;

    public String notificationTemplateName;

    public int languageId;

    public int notificationTemplateTypeId;

    public List<NotificationTemplateText> notificationTemplateTextList;

    public static void copy(NotificationTemplate destination, NotificationTemplate source) {
        destination.uniqueId = source.uniqueId;
        destination.notificationTemplateLevel = source.notificationTemplateLevel;
        destination.enterpriseId = source.enterpriseId;
        destination.notificationGroupId = source.notificationGroupId;
        destination.notificationEventId = source.notificationEventId;
        destination.notificationTemplateName = source.notificationTemplateName;
        destination.languageId = source.languageId;
        destination.notificationTemplateTypeId = source.notificationTemplateTypeId;

        // Reusing an existing list keeps any outside reference to it valid, and clearing it first
        // stops copyList from appending after old entries.
        if (null == destination.notificationTemplateTextList)
            destination.notificationTemplateTextList = new ArrayList<>();
        else
            destination.notificationTemplateTextList.clear();

        // If the source list is null, the destination ends with an empty list, not null.
        NotificationTemplateText.copyList(destination.notificationTemplateTextList,
                source.notificationTemplateTextList);
    }

    /**
     * Sets the level to enterprise rather than 0 and the name to an empty string, and leaves
     * notificationTemplateTypeId as it was.
     */
    public void clear() {
        uniqueId = 0;
        notificationTemplateLevel = TEMPLATE_LEVEL_ENTERPRISE;
        enterpriseId = 0;
        notificationEventId = 0;
        notificationGroupId = 0;
        notificationTemplateName = "";
        languageId = 0;

        if (null != notificationTemplateTextList)
            notificationTemplateTextList.clear();
    }

    @Override public String toString() {
        return notificationTemplateName;
    }
}
