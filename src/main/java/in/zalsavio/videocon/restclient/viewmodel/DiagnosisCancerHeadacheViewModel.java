/*
 * Mirrors the headache section of a diagnosis form for the screen. After setForm, updateValues
 * turns the since answer and six behaviour answers into a stored value and flags, with only "2"
 * read as checked. The awakes, vomiting and when answers are not cached: their getters look the
 * datagram up in the form on every call, ignoring case in its id. Edits go back into the same Form
 * through setCurrentDatagramValue, and the since text shown to the user is held separately and set
 * by setSince.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.Form;

import java.util.Objects;

public class DiagnosisCancerHeadacheViewModel extends AndroidArchBaseViewModel {
    /**
     * Display text for the since answer, separate from the stored value in _since.
     */
    String _sinceDisplayText;
    private Form _form;
    private String _since;
    private boolean _continuous;
    private boolean _persistent;
    boolean _progressive;
    private boolean _disabling;
    private boolean _worsensCough;
    private boolean _abdominalStrain;


    public DiagnosisCancerHeadacheViewModel() {
        RestClient.getClientProviderComponent().inject(this);
    }
    public void setForm(Form form) {
        _form = form;
    }
    /**
     * Delegates to the shared form; calling it before setForm dereferences a null _form.
     */
    public void setCurrentDatagramValue(String datagramId, String currentValue, String currentDisplayValue) {

        _form.setDatagramCurrentValue(datagramId, currentValue, currentDisplayValue);
    }


    /**
     * Returns "" until updateValues has set _since, then whatever setSince last stored, or "" if
     * nothing was stored.
     */
    public String getSince() {
        if (_since == null) {
            return "";
        }
        return _sinceDisplayText != null ? _sinceDisplayText : "";
    }

    public boolean isContinuous() {
        return _continuous;
    }

    public boolean isPersistent() {
        return _persistent;
    }

    public boolean isDisabling() {
        return _disabling;
    }

    public boolean isWorsensCough() { return _worsensCough; }

    public boolean isAbdominalStrain() {
        return _abdominalStrain;
    }

    /**
     * All seven fields are reset before the scan, so a behaviour missing from the form reads false
     * rather than keeping an earlier result. Ids must match exactly, and the form, its list and
     * every datagram must be non-null.
     */
    public void updateValues() {
        _since           = "";
        _continuous      = false;
        _progressive     = false;
        _persistent      = false;
        _disabling       = false;
        _worsensCough    = false;
        _abdominalStrain = false;

        for (Datagram d : _form.datagrams) {
            if (Objects.equals(d.datagramId, "/headache/since")) {
                _since = d.currentValue;
            } else if (Objects.equals(d.datagramId, "/headache/behaviour/continuous")) {
                _continuous = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/headache/behaviour/persistent")) {
                _persistent = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/headache/behaviour/disabling")) {
                _disabling = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/headache/behaviour/worsensWithCough")) {
                _worsensCough = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/headache/behaviour/causeAbdominalStrain")) {
                _abdominalStrain = isChecked(d.currentValue);
            }else if (Objects.equals(d.datagramId, "/headache/behaviour/progressive")) {
                _progressive = isChecked(d.currentValue);
            }
        }
        // An empty since answer discards display text from an earlier setSince.
        if (_since == null || _since.isEmpty()){
            _sinceDisplayText = "";
        }
    }
    private boolean isChecked(String val) {
        return Objects.equals(val, "2");
    }
    /**
     * Yields "1" or "2" unchanged and "" for anything else, including a missing datagram or an
     * empty value.
     */
    public String getAwakesChild(){
        String datagramId="/headache/awakes";
        switch (getDatagramCurrentValue(datagramId)) {
            case"1":
                return "1";
            case"2":
                return "2";
            default:
                return "";
        }
    }
    public String getChildVomiting(){
        String datagramId="/headache/vomiting";
        switch (getDatagramCurrentValue(datagramId)) {
            case"1":
                return "1";
            case"2":
                return "2";
            default:
                return "";
        }
    }
    /**
     * Maps the stored answer to the numbers 1 to 5 and everything else to 0: "3" gives 3, "7"
     * gives 0, and an empty or absent value gives 0 without parsing.
     */
    public int getWhen(){
        String datagramId="/headache/when";
        String datagramCurrentValue = getDatagramCurrentValue(datagramId);
        if(datagramCurrentValue!=null&&!TextUtils.isEmpty(datagramCurrentValue)) {
            switch (Integer.parseInt(datagramCurrentValue)) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                case 3:
                    return 3;
                case 4:
                    return 4;
                case 5:
                    return 5;
                default:
                    return 0;
            }
        }else{
            return 0;
        }
    }
    /**
     * Falls back to "" when the datagram is missing or its value is null or empty, so callers
     * never receive null.
     */
    private String getDatagramCurrentValue(String datagramId){
        String currentValue="";
        Datagram dt= lookUpDatagramInForm(datagramId);
        if(dt!=null && !TextUtils.isEmpty(dt.currentValue)){
            currentValue= dt.currentValue;
        }
        return currentValue;
    }
    /**
     * Linear search of the form; a null form or list, an empty code, or no match all give null.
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

    public boolean isProgressive() {
        return _progressive;
    }

    public void setSince(String s) {
        _sinceDisplayText=s;
    }
}
