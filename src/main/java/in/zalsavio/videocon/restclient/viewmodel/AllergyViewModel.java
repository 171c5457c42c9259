/*
 * Keeps a screen's allergy records along with attachment and image-URI lists that start empty. The
 * constructor fills the records from getData, three fixed sample entries. addData inserts at the
 * front and passes the list to the listener, and updateAllergy only signals it. delete removes by
 * position without telling anyone, and every listener call is skipped while none is set.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import android.net.Uri;

import in.zalsavio.videocon.restclient.model.Allergy;
import in.zalsavio.videocon.restclient.model.AllergyAttachment;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class AllergyViewModel extends BaseViewModel {

    private Allergy _allergy;
    private List<Allergy> _listAllergy;
    private List<AllergyAttachment> _attachmentList;
    private List<Uri> _imagesUriList;
    private AllergyViewModelListener _viewModelListener;

    @Inject
    public AllergyViewModel(Validator validator) {
        super(validator);

        _imagesUriList = new ArrayList<>();
        _attachmentList = new ArrayList<>();
        // Filled last, so all three lists are non-null once construction ends.
        _listAllergy = getData();
    }

    public void setViewModelListener(AllergyViewModelListener allergyViewModelListener) {
        _viewModelListener = allergyViewModelListener;
    }

    // Getter and Setter

    public Allergy getAllergy() {
        return _allergy;
    }

    public void setAllergy(Allergy allergy) {
        _allergy = allergy;
    }

    public List<Allergy> getListAllergy() {
        return _listAllergy;
    }

    public void setListAllergy(List<Allergy> listAllergy) {
        _listAllergy = listAllergy;
    }

    public List<AllergyAttachment> getAttachmentList() {
        return _attachmentList;
    }

    public void setAttachmentList(List<AllergyAttachment> attachmentList) {
        _attachmentList = attachmentList;
    }

    public List<Uri> getImagesUriList() {
        return _imagesUriList;
    }

    public void setImagesUriList(List<Uri> imagesUriList) {
        _imagesUriList = imagesUriList;
    }


    public List<Allergy> getData() {      // Sample Data

        List<Allergy> list = new ArrayList<>();
        Date[] allergyDate = new Date[3];
        allergyDate[0] = new Date(115, 12, 22);
        allergyDate[1] = new Date(115, 11, 22);
        allergyDate[2] = new Date(115, 10, 22);
        String[] allergyName = {"Skin", "URD", "Eye"};
        String[] allergyDetails = {"Allergic Purpura", "Allergic Sinusitis", "Allergic Conjuctivitis"};
        // Builds exactly three records from three parallel arrays that share the index itr, so
        // each array needs at least three entries.
        for(int itr = 0; itr < 3; itr++) {
            Allergy allergy = new Allergy();
            allergy.setAllergyDate(allergyDate[itr]);
            allergy.setAllergyName(allergyName[itr]);
            allergy.setAllergyDetails(allergyDetails[itr]);
            list.add(allergy);
        }
        return list;
    }

    public void addData(Allergy allergy) {
        // The newest allergy goes to position 0, pushing the three samples to 1 through 3.
        _listAllergy.add(0,allergy);
        if (_viewModelListener != null) {
            _viewModelListener.onAllergyAdd(_listAllergy);
        }
    }

    public void delete(int index) {
        // List.remove(int) throws IndexOutOfBoundsException for an index outside the list, and no
        // listener is notified here.
        _listAllergy.remove(index);
    }

    public void updateAllergy() {
        if (_viewModelListener != null) {
            _viewModelListener.onAllergyUpdate();
        }
    }

    /**
     * Implemented by the screen: onAllergyAdd receives the live list after addData, and
     * onAllergyUpdate follows updateAllergy.
     */
    public interface AllergyViewModelListener {

        void onAllergyAdd(List<Allergy> allergyList);
        void onAllergyUpdate();
    }
}
