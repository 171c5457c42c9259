/*
 * Holds an immunization list and one selected immunization for a screen, with no logic beyond
 * storing and returning them. It also exposes four integer status constants.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.model.Immunization;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.List;

import javax.inject.Inject;

public class ImmunizationViewModel extends BaseViewModel {

    private List<Immunization> _immunizationList;
    /**
     * The current single immunization, set and read independently of the list.
     */
    private Immunization immunization;
    /**
     * Four status codes, 0 to 3, published for other classes; this class never reads them.
     */
    public final static int FINISHED = 0, STILL_DUE = 1, OVER_DUE = 2, NOT_APPLICABLE = 3;

    @Inject
    public ImmunizationViewModel(Validator validator) {
        super(validator);
    }

    public List<Immunization> getListImmunization() {
        return _immunizationList;
    }

    public void setListImmunization(List<Immunization> _immunizationList) {
        this._immunizationList = _immunizationList;
    }

    public Immunization getImmunization() {
        return immunization;
    }

    public void setImmunization(Immunization immunization) {
        this.immunization = immunization;
    }
}
