/*
 * Records whether an on-demand template is enabled for one practice, and copies lists of these by
 * cloning each entry.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class OnDemandTemplatePracticeMapping implements Cloneable {

    public int uniqueId;

    public int practiceId;

    public boolean enabled;

    /**
     * Makes a shallow field copy via Object.clone and rethrows the checked exception wrapped in a
     * RuntimeException.
     */
    @Override protected OnDemandTemplatePracticeMapping clone()
            throws CloneNotSupportedException
    {
        try {
            return (OnDemandTemplatePracticeMapping) super.clone();
        }
        catch (CloneNotSupportedException cnse) {
            throw new RuntimeException(cnse);
        }
    }

    /**
     * Appends clones to destination without clearing it first; a null source adds nothing.
     */
    public static void copyList(List<OnDemandTemplatePracticeMapping> destination,
            List<OnDemandTemplatePracticeMapping> source)
    {
        if (null == source)
            return;

        for (OnDemandTemplatePracticeMapping mapping : source) {
            try {
                destination.add(mapping.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }
}
