/*
 * A user-created message template with a name, text, a unicode flag and per-practice enable
 * mappings. clear empties it for reuse, and the static copy overwrites a destination's fields and
 * refills its mapping list with clones of the source's mappings.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.ArrayList;
import java.util.List;

public class OnDemandTemplate {
    public int uniqueId;

    public boolean hasUnicodeChars;

    public int createdByUserId;

    public String notificationTemplateName;

    public String notificationTemplateText;

    public List<OnDemandTemplatePracticeMapping> onDemandTemplatePracticeMappings;

    /**
     * Keeps the mapping list object and empties it; a null list stays null.
     */
    public void clear() {
        uniqueId = 0;
        hasUnicodeChars = false;
        createdByUserId = 0;
        notificationTemplateName = "";
        notificationTemplateText = "";

        if (null != onDemandTemplatePracticeMappings)
            onDemandTemplatePracticeMappings.clear();
    }

    public static void copy(OnDemandTemplate destination, OnDemandTemplate source) {
        destination.createdByUserId = source.createdByUserId;
        destination.hasUnicodeChars = source.hasUnicodeChars;
        destination.notificationTemplateName = source.notificationTemplateName;
        destination.notificationTemplateText = source.notificationTemplateText;
        destination.uniqueId = source.uniqueId;

        // Reusing the destination's list keeps outside references to it valid. Clearing it first
        // stops the copy appending after old entries, and a null source leaves the list empty.
        if (null == destination.onDemandTemplatePracticeMappings)
            destination.onDemandTemplatePracticeMappings = new ArrayList<>();
        else
            destination.onDemandTemplatePracticeMappings.clear();

        OnDemandTemplatePracticeMapping.copyList(destination.onDemandTemplatePracticeMappings,
                source.onDemandTemplatePracticeMappings);
    }

    @Override public String toString() {
        return notificationTemplateName;
    }

}
