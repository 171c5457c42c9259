/*
 * Patient-side CallViewModel that only adds an injectable constructor passing its Validator to the
 * parent.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import javax.inject.Inject;

public class PatientCallViewModel extends CallViewModel {

    @Inject
    public PatientCallViewModel(Validator validator) {

        super(validator);
    }

}
