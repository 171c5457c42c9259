/*
 * Keeps the adult immunization records for a screen, plus attachment and image-URI lists that
 * start empty. The constructor fills the record list from getData, which returns two fixed sample
 * entries, so a new instance never starts with an empty record list. addToList puts a new record
 * at the front and passes the whole list to the registered listener, while updateList only signals
 * it. Both skip the listener call while none is set.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.net.Uri;

import in.zalsavio.videocon.restclient.model.AdultImmunization;
import in.zalsavio.videocon.restclient.model.AdultImmunizationAttachment;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class AdultImmunizationViewModel extends BaseViewModel {

    private AdultImmunization _adultImmunization;
    private List<AdultImmunization> _adultImmunizationList;
    private List<AdultImmunizationAttachment> _attachmentList;
    private List<Uri> _imagesUriList;
    private ViewModelListener _viewModelListener;

    @Inject
    public AdultImmunizationViewModel(Validator validator) {
        super(validator);
        _attachmentList = new ArrayList<>();
        _imagesUriList = new ArrayList<>();
        // The record list comes from getData rather than an empty list, so all three lists are
        // non-null once construction ends.
        _adultImmunizationList = getData();
    }

    public void setViewModelListener(ViewModelListener viewModelListener) {
        _viewModelListener = viewModelListener;
    }

    // Getters and Setters

    public List<AdultImmunization> getAdultImmunizationList() {
        return _adultImmunizationList;
    }

    public void setAdultImmunizationList(List<AdultImmunization> adultImmunizationList) {
        _adultImmunizationList = adultImmunizationList;
    }

    public AdultImmunization getAdultImmunization() {
        return _adultImmunization;
    }

    public void setAdultImmunization(AdultImmunization adultImmunization) {
        _adultImmunization = adultImmunization;
    }

    public List<AdultImmunizationAttachment> getAttachmentList() {
        return _attachmentList;
    }

    public void setAttachmentList(List<AdultImmunizationAttachment> attachmentList) {
        _attachmentList = attachmentList;
    }

    public List<Uri> getImagesUriList() {
        return _imagesUriList;
    }

    public void setImagesUriList(List<Uri> imagesUriList) {
        _imagesUriList = imagesUriList;
    }

    // Mock data
    public List<AdultImmunization> getData() {
        // Builds exactly two records, taking index itr from three parallel arrays, so each array
        // needs at least two entries in matching order.
        List<AdultImmunization> list = new ArrayList<>();
        Date [] vaccinationDate = new Date[2];
        vaccinationDate[0] = new Date(115, 12, 22);
        vaccinationDate[1] = new Date(115, 11, 22);
        String [] nameOfVaccine = {"Chickenpox", "Zika virus"};
        String [] validity = {"Valid forever", "Valid forever"};
        for (int itr = 0; itr < 2; itr++) {
            AdultImmunization adultImmunization =  new AdultImmunization();
            adultImmunization.setVaccinationDate(vaccinationDate[itr]);
            adultImmunization.setName(nameOfVaccine[itr]);
            adultImmunization.setValidForever(validity[itr]);
            list.add(adultImmunization);
        }
        return list;
    }

    public void addToList(AdultImmunization adultImmunization) {
        // Index 0 puts the newest record first: added to the two samples, it becomes position 0
        // and the samples move to 1 and 2.
        _adultImmunizationList.add(0, adultImmunization);
        if (_viewModelListener != null) {
            // The listener receives this field's own list reference, so it sees the same object
            // this class keeps changing.
            _viewModelListener.onAdd(_adultImmunizationList);
        }
    }

    public void updateList() {
        if (_viewModelListener != null) {
            _viewModelListener.onUpdate();
        }
    }

    /**
     * Implemented by the screen: onAdd follows addToList, and onUpdate follows updateList.
     */
    public interface ViewModelListener {
        void onAdd(List<AdultImmunization> immunizationList);
        void onUpdate();
    }
}
