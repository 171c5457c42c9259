/*
 * Extends the call view model with read-only views of the peer doctor. Services and specialities
 * are turned into comma-separated strings, and the status message and availability id are passed
 * through. Every method reads _peerUser from the superclass, which must be set before they are
 * called.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Inject;

public class DoctorCallViewModel extends CallViewModel {


    @Inject
    public DoctorCallViewModel(Validator validator) {
        super(validator);
    }


    /**
     * Returns an empty string when the peer has no services field; otherwise its values are joined
     * by Util.
     */
    public String getServices(){

        Field field = _peerUser.lookupField(Field.FIELD_ID_SERVICES);

        if(field == null)return "";
        return Util.makeCommaSeparatedString(field.getValues());

    }

    public String getStatusMessage(){

        return _peerUser.getCurrentStatusMessage();
    }

    public  String getSpeciality(){
        Field field = _peerUser.lookupField(Field.FIELD_ID_SPECIALITIES);
        if(field == null)return "";
        return Util.makeCommaSeparatedString(field.getValues());
    }

    public int getAvailabilityId() {
        return _peerUser.getCurrentAvailabilityId();
    }
}
