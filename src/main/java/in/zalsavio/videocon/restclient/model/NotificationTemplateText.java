/*
 * Holds one template text for a notification channel and target type, and copies lists of these by
 * cloning each entry.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class NotificationTemplateText implements Cloneable {

    public int uniqueId;

    public int notificationChannelId;

    public int notificationTargetTypeId;

    public String notificationTemplateText;

    /**
     * Makes a shallow field copy via Object.clone and rethrows the checked exception wrapped in a
     * RuntimeException.
     */
    @Override protected NotificationTemplateText clone()
            throws CloneNotSupportedException
    {
        try {
            return (NotificationTemplateText) super.clone();
        }
        catch (CloneNotSupportedException cnse) {
            throw new RuntimeException(cnse);
        }
    }

    /**
     * Appends a clone of each source entry without clearing destination first, and a null source
     * adds nothing. destination must be non-null whenever source has entries.
     */
    public static void copyList(List<NotificationTemplateText> destination, List<NotificationTemplateText> source) {
        if (null == source)
            return;

        for (NotificationTemplateText notificationTemplateText : source) {
            try {
                destination.add(notificationTemplateText.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }
}
