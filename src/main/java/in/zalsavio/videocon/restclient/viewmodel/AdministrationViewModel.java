/*
 * Holds the state of an administration screen: one list of specialities, one list of associations,
 * and the currently chosen item of each. Callers set and read all four through plain accessors.
 * The injected Validator goes straight to BaseViewModel, and a listener can be attached for a
 * value-list callback.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.model.Association;
import in.zalsavio.videocon.restclient.model.Speciality;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.List;

import javax.inject.Inject;

public class AdministrationViewModel extends BaseViewModel{

    /**
     * Both lists stay null until a caller sets them, so readers must expect null before the first
     * fetch.
     */
    private List<Speciality> _specialityList;
    private List<Association> _associationList;
    private Speciality _speciality;
    private Association _association;
    /**
     * Public integer keys that tell the speciality field (0) apart from the association field (1).
     */
    public static final int FIELD_SPECIALITY=0;
    public static final int FIELD_ASSOCIATION=1;
    private AdministrationViewModelListener _viewModelListener;

    /**
     * Dagger builds this through AdministrationViewModel_Factory, which hands the Validator on to
     * the base class.
     */
    @Inject
    public AdministrationViewModel(Validator validator){
        super(validator);
    }

    public void setViewModelListener(AdministrationViewModelListener listener){
        _viewModelListener = listener;
    }

    public Speciality getSpeciality() {
        return _speciality;
    }

    public void setSpeciality(Speciality spcialiality) {
        _speciality = spcialiality;
    }

    public Association getAssociation(){
        return _association;
    }

    public void setAssociation(Association association){
        _association = association;
    }

    public List<Speciality> getSpecialityList() {
        return _specialityList;
    }

    public void setSpecialityList(List<Speciality> list) {
        _specialityList = list;
    }

    public List<Association> getAssociationList() {
        return _associationList;
    }

    public void setAssociationList(List<Association> list) {
        _associationList = list;
    }

    public interface AdministrationViewModelListener{
        void onValueListFetched();
    }
}
