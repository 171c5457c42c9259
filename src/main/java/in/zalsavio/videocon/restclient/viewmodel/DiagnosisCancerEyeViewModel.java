/*
 * Reads the eye-observation datagrams of a Form into six checkbox flags and writes edits back to
 * the same Form. setForm must run first. A flag is true only when its datagram value is exactly
 * "2".
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.Form;

import java.util.Objects;

public class DiagnosisCancerEyeViewModel extends AndroidArchBaseViewModel {

    private Form _form;
    /**
     * updateValues never resets these, unlike the other diagnosis models, so a flag keeps its old
     * value when its datagram is absent from the current form.
     */
    boolean _whiteEye;
    boolean _crossEye;
    boolean _lackOfIris;
    boolean _differentColoredEyes;
    boolean _bloodInEye;
    boolean _bulgingEye;

    public DiagnosisCancerEyeViewModel() {
        RestClient.getClientProviderComponent().inject(this);
    }

    public void setForm(Form form) {
        _form = form;
    }

    public void setCurrentDatagramValue(String datagramId, String currentValue, String currentValueEnglish) {
        _form.setDatagramCurrentValue(datagramId, currentValue, currentValueEnglish);
    }

    public boolean isWhiteEye() { return _whiteEye; }

    public boolean isCrossEye() { return _crossEye; }

    public boolean isLackOfIris() {
        return _lackOfIris;
    }

    public boolean isDifferentColoredEyes() { return _differentColoredEyes; }

    public boolean isBloodInEye() { return _bloodInEye; }

    public boolean isBulgingEye() { return _bulgingEye; }

    /**
     * Each datagram is read before a null or empty value is replaced by "1", so that read sees the
     * empty value and yields false. Afterwards the form holds the same filled values
     * updateDatagramValues would produce.
     */
    public void updateValues() {
        for (Datagram d : _form.datagrams) {
            if (Objects.equals(d.datagramId, "/eye/observation/leukokoria")) {
                _whiteEye = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/eye/observation/strabismus")) {
                _crossEye = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/eye/observation/aniridia")) {
                _lackOfIris = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/eye/observation/heterochromia")) {
                _differentColoredEyes = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/eye/observation/hyphema")) {
                _bloodInEye = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/eye/observation/proptosis")) {
                _bulgingEye = isChecked(d.currentValue);
            }
            if (Objects.equals(d.currentValue,"") || d.currentValue == null) {
                d.currentValue = "1";
            }
        }
    }

    /**
     * Any value other than "2", including null, gives false.
     */
    private boolean isChecked(final String value) {
        return Objects.equals(value, "2");
    }

    /**
     * Performs the same fill as the end of updateValues, without refreshing the flags.
     */
    public void updateDatagramValues() {
        for (Datagram d : _form.datagrams) {
            if (Objects.equals(d.currentValue,"") || d.currentValue == null) {
                d.currentValue = "1";
            }
        }
    }
}
