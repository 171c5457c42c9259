/*
 * Reads the bone-pain datagrams of a Form into a since value and seven checkbox flags for display,
 * and writes edits back into the same Form. setForm must run before any method that touches the
 * form, and updateValues must run after the datagrams change for the getters to reflect them. A
 * datagram counts as checked only when its value is exactly "2". updateDatagramValues fills null
 * or empty values with "1".
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.Form;

import java.util.Objects;

public class DiagnosisCancerBonePainViewModel extends AndroidArchBaseViewModel {

    private Form _form;
    private String _since;
    /**
     * Set only by setSince, and cleared by updateValues when no since value is present.
     */
    String _sinceDisplayText;
    private boolean _intense;
    private boolean _increases;
    private boolean _awakesChild;
    boolean _disruptive;
    private boolean _singlePain;
    private boolean _multiplePain;

    public DiagnosisCancerBonePainViewModel() {
        RestClient.getClientProviderComponent().inject(this);
    }

    public void setForm(Form form) {
        _form = form;
    }


    /**
     * Needs setForm first. This changes the form itself; the flags here update only on the next
     * updateValues.
     */
    public void setCurrentDatagramValue(String datagramId, String currentValue, String currentValueEnglish) {
        _form.setDatagramCurrentValue(datagramId, currentValue, currentValueEnglish);
    }

    /**
     * Returns "" until updateValues has run, because _since starts null, even if setSince was
     * already called. After that it returns the display text, not the raw datagram value.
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

    public boolean isIntense() {
        return _intense;
    }

    public boolean isAwakesChild() {
        return _awakesChild;
    }

    public boolean isSinglePain() { return _singlePain; }

    public boolean isMultiplePain() { return _multiplePain; }

    public boolean isIncreases() {
        return _increases;
    }

    /**
     * Resetting first makes a datagram missing from the form read as false. If an id appears
     * twice, the last one wins.
     */
    public void updateValues() {
        _since = "";
        _intense = false;
        _awakesChild = false;
        _increases = false;
        _disruptive = false;
        _singlePain = false;
        _multiplePain = false;

        for (Datagram d : _form.datagrams) {
            if (Objects.equals(d.datagramId, "/bonePain/since")) {
                _since = d.currentValue;
            } else if (Objects.equals(d.datagramId, "/bonePain/intense")) {
                _intense = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/bonePain/awakes")) {
                _awakesChild = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/bonePain/singleBonePain")) {
                _singlePain = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/bonePain/multipleBonePain")) {
                _multiplePain = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/bonePain/increasesProgressively")) {
                _increases = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/bonePain/disruptive")) {
                _disruptive = isChecked(d.currentValue);
            }
        }
        // With a since value present, the display text from setSince is kept.
        if (_since == null || _since.isEmpty()) {
            _sinceDisplayText = "";
        }
    }

    /**
     * "1", "", null and any other value give false.
     */
    private boolean isChecked(final String value) {
        return Objects.equals(value, "2");
    }

    public void updateDatagramValues() {
        for (Datagram d : _form.datagrams) {
            // Objects.equals tolerates null, so either check order works, and both null and empty
            // become "1".
            if (Objects.equals(d.currentValue,"") || d.currentValue == null) {
                d.currentValue = "1";
            }
        }
    }

    public boolean isDisruptive() {
        return _disruptive;
    }

    /**
     * Changes only the display text; neither _since nor the form datagram is touched.
     */
    public void setSince(String since) {
        _sinceDisplayText = since;
    }
}
