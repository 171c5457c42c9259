/*
 * Mirrors the neurological signs section of a diagnosis form for the screen. After setForm,
 * updateValues turns eighteen datagrams into flags, with only "2" read as checked, and each flag
 * has a getter. Unlike the other sections it does not reset the flags first and it writes back
 * into the form, so the order of calls and the sharing of the Form both matter. Edits made through
 * setCurrentDatagramValue reach the same Form object.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.Form;

import java.util.Objects;

public class DiagnosisCancerNeurologyViewModel extends AndroidArchBaseViewModel {
    private Form _form;
    /**
     * These flags stay at false until the first updateValues, then keep their last values across
     * calls.
     */
    boolean _abdonimalMass;
    boolean _convulsion;
    boolean _massInflammation;
    boolean _enlargedLiver;
    boolean _enlargedSpleen;
    boolean _mentalStatusChange;
    boolean _lossOfBalance;
    boolean _limping;
    boolean _convulsionDueToNeurologicalDisease;
    boolean _convulsionWithFever;
    private boolean _mass;
    private boolean _asymmetry;
    private boolean _weakLimbs;
    private boolean _doubleVision;
    private boolean _incompleteVision;
    private boolean _blurredVision;
    private boolean _blindness;
    private boolean _speech;

    public DiagnosisCancerNeurologyViewModel() {
        RestClient.getClientProviderComponent().inject(this);
    }
    public void setForm(Form form) {
        _form = form;
    }
    /**
     * Delegates to the shared form; setForm must come first or _form is null here.
     */
    public void setCurrentDatagramValue(String datagramId, String currentValue, String currentDisplayValue) {
        _form.setDatagramCurrentValue(datagramId, currentValue, currentDisplayValue);
    }

    public boolean isSpeech() {
        return _speech;
    }

    public boolean isBlindness() {
        return _blindness;
    }

    public boolean isBlurredVision() {
        return _blurredVision;
    }

    public boolean isIncompleteVision() {
        return _incompleteVision;
    }

    public boolean isDoubleVision() {
        return _doubleVision;
    }

    public boolean isWeakLimbs() {
        return _weakLimbs;
    }

    /**
     * Reports the flag read from the "assymetry" datagram id, spelled as the form spells it.
     */
    public boolean isAssymetry() {
        return _asymmetry;
    }

    public boolean isMass() {
        return _mass;
    }

    public boolean isConvulsionWithFever() {
        return _convulsionWithFever;
    }

    public boolean isConvulsionDueToNeurologicalDisease() {
        return _convulsionDueToNeurologicalDisease;
    }

    public boolean isMentalStatusChange() {
        return _mentalStatusChange;
    }

    public boolean isLossOfBalance() {
        return _lossOfBalance;
    }

    public boolean isLimping() {
        return _limping;
    }

    public boolean isEnlargedLiver() {
        return _enlargedLiver;
    }

    public boolean isEnlargedSpleen() {
        return _enlargedSpleen;
    }

    public boolean isMassInflammation() {
        return _massInflammation;
    }

    public boolean isConvulsion() {
        return _convulsion;
    }

    public boolean isAbdonimalMass() {
        return _abdonimalMass;
    }

    /**
     * Flags are not cleared beforehand, so a sign whose datagram is missing on a later call keeps
     * the value from an earlier scan. Each datagram must be non-null, since its id is read without
     * a check.
     */
    public void updateValues() {
        for (Datagram d : _form.datagrams) {
            // Exact equals means the "/neurologicalSigns/mass" test does not catch
            // "/neurologicalSigns/mass/inflammation", so the order of these branches does not
            // change any flag.
            if (Objects.equals(d.datagramId, "/neurologicalSigns/difficultyInSpeech")) {
                _speech = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/progressiveBlindness")) {
                _blindness = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/blurredVision")) {
                _blurredVision = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/incompleteVision")) {
                _incompleteVision = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/doubleVision")) {
                _doubleVision = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/weakness/unilateral")) {
                _weakLimbs = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/assymetry")) {
                _asymmetry = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/mass/inflammation")) {
                _massInflammation = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/mass")) {
                _mass = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/convulsion/fever")) {
                _convulsionWithFever = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/convulsion/neurologicalDisease")) {
                _convulsionDueToNeurologicalDisease = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/limping")) {
                _limping = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/lossOfBalance")) {
                _lossOfBalance = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/hepatomegaly")) {
                _enlargedLiver = isChecked(d.currentValue);
            }else if (Objects.equals(d.datagramId, "/neurologicalSigns/splenomegaly")) {
                _enlargedSpleen = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/mentalStatusChange")) {
                _mentalStatusChange = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/convulsion")) {
                _convulsion = isChecked(d.currentValue);
            } else if (Objects.equals(d.datagramId, "/neurologicalSigns/abdonimalMass")) {
                // The flag is read before the default below is written, so an empty value yields
                // false either way; "1" and "" are both unchecked.
                _abdonimalMass = isChecked(d.currentValue);
            }
            // Writes into the shared form: every neurology datagram with a null or empty value is
            // set to "1". Later lookups and every other holder of the same Form see this change.
            if ((Objects.equals(d.currentValue, "") || d.currentValue==null)
                    && d.datagramId != null && d.datagramId.startsWith("/neurologicalSigns/")) {
                d.currentValue="1";
            }
        }
    }
    /**
     * True only for the exact string "2"; "1", "", null and any other value give false.
     */
    private boolean isChecked(String val) {
        return Objects.equals(val, "2");
    }
}
