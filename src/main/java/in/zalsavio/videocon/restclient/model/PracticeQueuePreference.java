/*
 * Holds a form preference record scoped to a user, practice or queue, as the PREFERENCE_TYPE
 * constants distinguish. It also holds a form category from the FORM_PREFERENCE_TYPE constants and
 * a list of datagram strings. Datagrams start null and are created lazily. Readers go through
 * getDatagrams, which never returns null, and copy gives the target its own list, so later adds to
 * one object's list do not show in the other.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PracticeQueuePreference {

    //--------------------------------------------------------------------------------------------------------
    //  P R O P E R T I E S
    //--------------------------------------------------------------------------------------------------------

    public final static int PREFERENCE_TYPE_USER = 1 ;
    public final static int PREFERENCE_TYPE_PRACTICE = 2 ;
    public final static int PREFERENCE_TYPE_QUEUE= 3 ;

    public final static int FORM_PREFERENCE_TYPE_DEMOGRAPHY = 1;
    public final static int FORM_PREFERENCE_TYPE_REGISTRATION = 2;
    public final static int FORM_PREFERENCE_TYPE_VISIT = 3;

    public int practiceId ;
    public int queueId ;
    public int userId ;
    public int preferenceTypeId ;
    public String formId ;
    public long uniqueId ;
    public int formUniqueId;
    public int formPreferenceTypeId;

    /**
     * Package-private and may be null; null means no datagrams have been set or added yet.
     */
    List<String> datagrams ;


    //--------------------------------------------------------------------------------------------------------
    //  C O N S T R U C T O R S
    //--------------------------------------------------------------------------------------------------------

    public PracticeQueuePreference() {}

    /**
     * Delegates to copy, so a null argument throws NullPointerException as soon as its fields are
     * read.
     */
    public PracticeQueuePreference(PracticeQueuePreference that) {
        copy(that);
    }


    //--------------------------------------------------------------------------------------------------------
    //  P U B L I C   M E T H O D S
    //--------------------------------------------------------------------------------------------------------

    public void copy(PracticeQueuePreference that) {
        this.practiceId = that.practiceId ;
        this.queueId = that.queueId ;
        this.userId = that.userId ;
        this.preferenceTypeId = that.preferenceTypeId ;
        this.formId = that.formId ;
        this.uniqueId = that.uniqueId ;
        this.formUniqueId = that.formUniqueId ;
        this.formPreferenceTypeId = that.formPreferenceTypeId;
        // A null source list stays null rather than becoming an empty list, and getDatagrams still
        // reports it as empty.
        if( that.datagrams != null ) {
            this.datagrams = new ArrayList<>( that.datagrams );
        } else {
            this.datagrams = null;
        }
    }

    public List<String> getDatagrams() {
        return datagrams == null ? Collections.<String>emptyList() : datagrams ;
    }

    public void setDatagrams(List<String> datagrams) {
        // Stores the caller's list itself rather than a copy, so later changes the caller makes to
        // it show through here.
        this.datagrams = datagrams;
    }

    public void addDatagram(String api) {
        // Created on the first add, so an object built by the no-arg constructor can take
        // datagrams directly.
        if( datagrams == null ) {
            datagrams = new ArrayList<String>();
        }
        datagrams.add(api);
    }
}
