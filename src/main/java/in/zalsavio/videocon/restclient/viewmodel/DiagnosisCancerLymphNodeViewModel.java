/*
 * Mirrors the lymph node section of a diagnosis form for the screen. After setForm, updateValues
 * reads the since answer, nine yes/no sites and traits, and a numeric size from the datagrams;
 * only "2" counts as yes. Unlike the other sections, the scan skips null datagrams and null
 * values. Size is the one field written back here: setSize stores it both as a number and in the
 * form, with a display value that carries a unit.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.Form;

import java.util.Objects;

public class DiagnosisCancerLymphNodeViewModel extends AndroidArchBaseViewModel {
    private Form _form;
    private String _since;
    String _sinceDisplayText;
    /**
     * Node size as parsed from the form or given to setSize; 0 stands for no size.
     */
    double      _size;
    private boolean _neck;
    private boolean _axillae;
    private boolean _groin;
    private boolean _unilateral;
    private boolean _painless;
    private boolean _hardFirm;
    private boolean _progressive;
    private boolean _lackOfRegression;
    private boolean _adhesion;

    public DiagnosisCancerLymphNodeViewModel() {
        RestClient.getClientProviderComponent().inject(this);
    }
    public void setForm(Form form) {
        _form = form;
    }
    /**
     * Passes the edit to the shared form, which must already be set.
     */
    public void setCurrentDatagramValue(String datagramId, String currentValue, String currentDisplayValue) {
        _form.setDatagramCurrentValue(datagramId, currentValue, currentDisplayValue);
    }


    /**
     * Returns "" until updateValues has run, then the text from setSince, or "" if none.
     */
    public String getSince() {
        if (_since == null) {
            return "";
        }
        return _sinceDisplayText != null ? _sinceDisplayText : "";
    }

    public boolean isNeck() {
        return _neck;
    }

    public boolean isAxillae() {
        return _axillae;
    }

    public boolean isGroin() {
        return _groin;
    }

    public boolean isUnilateral() {
        return _unilateral;
    }

    public boolean isPainless() {
        return _painless;
    }

    public boolean isHardFirm() {
        return _hardFirm;
    }

    public boolean isProgressive() {
        return _progressive;
    }

    public boolean isLackOfRegression() {
        return _lackOfRegression;
    }

    public boolean isAdhesion() {
        return _adhesion;
    }

    /**
     * Every field, size included, is reset before the scan, so an answer missing from the form
     * falls back to "" / false / 0.
     */
    public void updateValues() {
        _since             = "";
        _neck              = false;
        _adhesion          = false;
        _axillae           = false;
        _groin             = false;
        _unilateral        = false;
        _painless          = false;
        _hardFirm          = false;
        _progressive       = false;
        _lackOfRegression  = false;
        _size              = 0;

        for (Datagram d : _form.datagrams) {
            if (d!=null) {
                // A since datagram with a null value is skipped here, so _since stays "" and the
                // display text is cleared below.
                if (d.currentValue!=null) {
                    // Ids match exactly and case-sensitively, so the axillae datagram must use the
                    // capitalised "/lymphNodes/Axillae".
                    if (Objects.equals(d.datagramId, "/lymphNodes/since")) {
                        _since = d.currentValue;
                    } else if (Objects.equals(d.datagramId, "/lymphNodes/neck")) {
                        _neck = isChecked(d.currentValue);
                    } else if (Objects.equals(d.datagramId, "/lymphNodes/Axillae")) {
                        _axillae = isChecked(d.currentValue);
                    } else if (Objects.equals(d.datagramId, "/lymphNodes/groin")) {
                        _groin = isChecked(d.currentValue);
                    } else if (Objects.equals(d.datagramId, "/lymphNodes/unilateral")) {
                        _unilateral = isChecked(d.currentValue);
                    } else if (Objects.equals(d.datagramId, "/lymphNodes/painless")) {
                        _painless = isChecked(d.currentValue);
                    } else if (Objects.equals(d.datagramId, "/lymphNodes/hardAndFirm")) {
                        _hardFirm = isChecked(d.currentValue);
                    } else if (Objects.equals(d.datagramId, "/lymphNodes/progressive")) {
                        _progressive = isChecked(d.currentValue);
                    } else if (Objects.equals(d.datagramId, "/lymphNodes/lackOfRegression")) {
                        _lackOfRegression = isChecked(d.currentValue);
                    } else if (Objects.equals(d.datagramId, "/lymphNodes/adhesionInDeepLayers")) {
                        _adhesion = isChecked(d.currentValue);
                    } else if (Objects.equals(d.datagramId, "/lymphNodes/size")) {
                        // A value that does not parse, such as "abc", leaves size at 0.0 and
                        // getSize then returns "".
                        try {
                            _size = Double.valueOf(d.currentValue);
                        } catch (NumberFormatException e) {
                            _size = 0.0;
                        }
                    }
                }
            }
        }
        if (_since == null || _since.isEmpty()){
            _sinceDisplayText = "";
        }
    }

    private boolean isChecked(String val) {
        return Objects.equals(val, "2");
    }

    /**
     * Zero means unset, so a size of 0 shows as an empty field. Otherwise the double's text form
     * is returned, so "2" becomes "2.0".
     */
    public String getSize(){
        if (_size == 0){
            return "";
        }
        return String.valueOf(_size);
    }

    /**
     * Input "3" sets _size to 3.0 and stores "3" as the value with "3 cm" as the display value;
     * null or empty input clears both to 0.0 and "".
     */
    public void setSize(String s) {
        if (s != null && !s.isEmpty()){
            _size=Double.valueOf(s);
            setCurrentDatagramValue("/lymphNodes/size", s, s+" cm" );
        } else {
            _size=0.0;
            setCurrentDatagramValue("/lymphNodes/size",  "", "");
        }
    }

    public void setSince(String s) {
        _sinceDisplayText=s;
    }
}
