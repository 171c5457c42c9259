/*
 * Mirrors the fever section of a diagnosis form for the screen. setForm supplies the shared Form,
 * and updateValues scans its datagrams into a since value and three yes/no flags, where only "2"
 * counts as yes. The string getters instead read the form on every call, so they reflect edits
 * made through setCurrentDatagramValue without another updateValues. The since text shown to the
 * user is kept apart from the stored answer and is set through setSince.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.Form;

import java.util.Objects;

public class DiagnosisCancerFeverViewModel extends AndroidArchBaseViewModel {
    String _sinceDisplayText;
    private Form _form;
    private String _since;
    private boolean _viralCause;
    private boolean _source;
    private boolean _sweating;

    public DiagnosisCancerFeverViewModel() {
        RestClient.getClientProviderComponent().inject(this);
    }
    public void setForm(Form form) {
        _form = form;
    }
    /**
     * Writes through to the shared form, so setForm must come first; _form is used here without a
     * null check.
     */
    public void setCurrentDatagramValue(String datagramId, String currentValue, String currentDisplayValue) {

        _form.setDatagramCurrentValue(datagramId, currentValue, currentDisplayValue);
    }


    /**
     * Gives the display text, not the stored answer, and only once updateValues has left _since
     * non-null; before the first scan _since is null and the result is "".
     */
    public String getSince() {
        if (_since == null) {
            return "";
        }
        return _sinceDisplayText != null ? _sinceDisplayText : "";
    }

    public boolean isViralCause() {
        return _viralCause;
    }

    public boolean isSweating() {
        return _sweating;
    }

    public boolean isSource() {
        return _source;
    }

    /**
     * Flags are reset first so an answer absent from the form reads as unchecked. Ids match
     * exactly and case-sensitively here, and the form, its list and each datagram must be
     * non-null.
     */
    public void updateValues() {
        _since           = "";
        _viralCause      = false;
        _source          = false;
        _sweating        = false;

        for (Datagram d : _form.datagrams) {
            if (Objects.equals(d.datagramId, "/fever/since")) {
                _since = d.currentValue;
            } else if (Objects.equals(d.datagramId, "/fever/viralCause")) {
                _viralCause = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/fever/source")) {
                _source = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/fever/heavySweating")) {
                _sweating = isChecked(d.currentValue);
            }
        }
        // An empty or absent since answer also wipes text set earlier by setSince, so "2 days"
        // becomes "" and getSince returns "".
        if (_since == null || _since.isEmpty()){
            _sinceDisplayText = "";
        }
    }
    private boolean isChecked(String val) {
        return Objects.equals(val, "2");
    }
    /**
     * Passes through only "1" or "2"; any other value, or a missing datagram, gives "". The lookup
     * ignores case in the id, unlike updateValues.
     */
    public String getViral(){
        String datagramId="/fever/viralCause";
        switch (getDatagramCurrentValue(datagramId)) {
            case"1":
                return "1";
            case"2":
                return "2";
            default:
                return "";
        }
    }
    public String getSource(){
        String datagramId="/fever/source";
        switch (getDatagramCurrentValue(datagramId)) {
            case"1":
                return "1";
            case"2":
                return "2";
            default:
                return "";
        }
    }
    public String getSweat(){
        String datagramId="/fever/heavySweating";
        switch (getDatagramCurrentValue(datagramId)) {
            case"1":
                return "1";
            case"2":
                return "2";
            default:
                return "";
        }
    }
    private String getDatagramCurrentValue(String datagramId){
        String currentValue="";
        Datagram dt= lookUpDatagramInForm(datagramId);
        if(dt!=null && !TextUtils.isEmpty(dt.currentValue)){
            currentValue= dt.currentValue;
        }
        return currentValue;
    }
    /**
     * Returns the first datagram whose id equals the code ignoring case, skipping null entries and
     * empty ids; null when the code is empty, the form or list is null, or nothing matches.
     */
    private Datagram lookUpDatagramInForm(String datagramCode){
        if(TextUtils.isEmpty(datagramCode)) {
            return null;
        }
        if(_form!=null && _form.datagrams!=null){
            for (Datagram d: _form.datagrams) {
                if(d!=null) {
                    if(!TextUtils.isEmpty(d.datagramId)) {
                        if(d.datagramId.equalsIgnoreCase(datagramCode)){
                            return d;
                        }
                    }
                }
            }
        }
        return  null;
    }

    public void setSince(String s) {
        _sinceDisplayText=s;
    }
}
