package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.ConsentForms;
import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The consent forms of the session, as HealthRecordViewModel read them when it was made.
 */
public class ConsentFormFragment extends BaseFragment {
    public static final String TAG_NAME = "ConsentFormFragment";

    @Inject
    HealthRecordViewModel mHealthRecordViewModel;

    private ListView mConsentFormList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_consent_form, container, false);
        mConsentFormList = view.findViewById(R.id.consent_form_list);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_consent_forms);

        List<String> rows = new ArrayList<>();
        List<ConsentForms> consentForms = mHealthRecordViewModel.getConsentForms();
        if (consentForms != null) {
            for (ConsentForms consentForm : consentForms) {
                rows.add(consentForm.getName());
            }
        }
        mConsentFormList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
