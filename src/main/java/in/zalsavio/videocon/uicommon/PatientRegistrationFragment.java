/*
 * Registration screen that adds each newly registered user to the patients list. onCreateView
 * injects the fields, including mMyPatientsViewModel, before the parent builds the view. The
 * addMyPatient override then records the user as the last one registered and adds them to the
 * list.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

import javax.inject.Inject;

public class PatientRegistrationFragment extends RegistrationFragment
{
    static final String TAG_NAME = PatientRegistrationFragment.class.getSimpleName();

    @Inject
    MyPatientsViewModel mMyPatientsViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Must run before super.onCreateView so the parent's injected fields and
        // mMyPatientsViewModel are already set when the parent uses them.
        DaggerHelper.getAppProviderComponent().inject(this);
        return super.onCreateView(inflater,
                container,
                savedInstanceState);
    }

    @Override
    void addMyPatient(User patient)
    {
        if (mMyPatientsViewModel != null) {
            if (patient != null) {
                mMyPatientsViewModel.setLastRegisteredUser(patient);
                mMyPatientsViewModel.addMyPatient(patient,
                        true);
            }
        }
    }
}
