/*
 * Reads the noticed-changes datagrams of a Form into a since value and eight checkbox flags, and
 * writes edits back into the same Form. setForm must precede every method that uses the form.
 * updateValues must run again after the datagrams change, since the getters only return what the
 * last scan stored. A flag is true only when its datagram value is exactly "2".
 * updateDatagramValues gives null or empty datagrams the value "1".
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.Form;

import java.util.Objects;

public class DiagnosisCancerChangesViewModel extends AndroidArchBaseViewModel {

    private Form _form;
    private String _since;
    /**
     * Written by setSince, and reset to "" by updateValues when the form has no since value.
     */
    String _sinceDisplayText;
    private boolean _appetite;
    private boolean _fatigue;
    private boolean _weight;
    private boolean _bleeding;
    private boolean _bruises;
    private boolean _pale;
    private boolean _anemia;
    boolean _petechiae;

    public DiagnosisCancerChangesViewModel() {
        RestClient.getClientProviderComponent().inject(this);
    }

    public void setForm(Form form) {
        _form = form;
    }


    /**
     * Edits the form only; the flags here stay stale until updateValues scans again.
     */
    public void setCurrentDatagramValue(String datagramId, String currentValue, String currentValueEnglish) {
        _form.setDatagramCurrentValue(datagramId, currentValue, currentValueEnglish);
    }

    /**
     * Because _since starts null, this returns "" before the first updateValues even when setSince
     * has supplied text. Afterwards it returns the display text rather than the datagram value.
     */
    public String getSince() {
        if (_since == null) {
            return "";
        }
        if (_sinceDisplayText != null) {
            return _sinceDisplayText;
        } else {
            return "";
        }
    }

    public boolean isAppetite() {
        return _appetite;
    }

    public boolean isWeight() { return _weight; }

    public boolean isFatigue() {
        return _fatigue;
    }

    public boolean isBleeding() {
        return _bleeding;
    }

    public boolean isBruises() { return _bruises; }

    public boolean isPale() {
        return _pale;
    }

    public boolean isAnemia() { return _anemia; }

    /**
     * All fields are reset before the scan, so an id absent from the form leaves its flag false. A
     * repeated id is settled by its last occurrence.
     */
    public void updateValues() {
        _since = "";
        _appetite = false;
        _weight = false;
        _fatigue = false;
        _bleeding = false;
        _bruises = false;
        _petechiae = false;
        _pale = false;
        _anemia = false;

        for (Datagram d : _form.datagrams) {
            if (Objects.equals(d.datagramId, "/changesNoticed/since")) {
                _since = d.currentValue;
            } else if (Objects.equals(d.datagramId, "/changesNoticed/lostApetite")) {
                _appetite = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/changesNoticed/lostWeight")) {
                _weight = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/changesNoticed/fatigue")) {
                _fatigue = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/changesNoticed/bleeding")) {
                _bleeding = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/changesNoticed/bruises")) {
                _bruises = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/changesNoticed/palePalms")) {
                _pale = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/changesNoticed/anemia")) {
                _anemia = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/changesNoticed/petechiae")) {
                _petechiae = isChecked(d.currentValue);
            }
        }
        // When a since value exists, text set by setSince is left as it was.
        if (_since == null || _since.isEmpty()) {
            _sinceDisplayText = "";
        }
    }

    /**
     * Anything other than exactly "2", including null, counts as unchecked.
     */
    private boolean isChecked(final String value) {
        return Objects.equals(value, "2");
    }

    public void updateDatagramValues() {
        for (Datagram d : _form.datagrams) {
            // The null check after Objects.equals is still reached for null values, so both null
            // and empty datagrams end up "1".
            if (Objects.equals(d.currentValue,"") || d.currentValue == null) {
                d.currentValue = "1";
            }
        }
    }

    public boolean isPetechiae() {
        return _petechiae;
    }

    /**
     * Affects only what getSince shows, not _since or the datagram.
     */
    public void setSince(String since) {
        _sinceDisplayText = since;
    }
}
