/*
 * Keeps a form id and an ordered list of datagram ids chosen for that form. The list is created
 * lazily and may hold duplicates.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FormPreference {

    public String formId;
    public long uniqueId;
    List<String> datagrams;

    /**
     * Copies the list into a new ArrayList, so the two preferences do not share it. A null list
     * stays null.
     */
    public FormPreference(FormPreference source) {

        formId = source.formId;
        uniqueId = source.uniqueId;

        if (source.datagrams != null)
            this.datagrams = new ArrayList<>(source.datagrams);

        else
            this.datagrams = null;
    }

    public FormPreference() {

    }

    /**
     * Returns an empty list that cannot be modified when none is set, so callers must use
     * addDatagram to add ids.
     */
    public List<String> getDatagrams() {

        return datagrams == null ? Collections.<String>emptyList() : datagrams;
    }

    public void setDatagrams(List<String> datagrams) {
        this.datagrams = datagrams;
    }

    public void addDatagram(String datagramId) {

        if (datagrams == null)
            datagrams = new ArrayList<>();

        datagrams.add(datagramId);
    }
}
