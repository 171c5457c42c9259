package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.Homeopathy;
import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The homeopathy prescription: the remedies HealthRecordViewModel holds for display, one line of
 * dosage each. A new remedy's name and short name go to HomeopathyDescriptionFragment, where its
 * dosage is written.
 */
public class HomeopathyPrescriptionFragment extends BaseFragment {
    public static final String TAG_NAME = "HomeopathyPrescriptionFragment";

    @Inject
    HealthRecordViewModel mHealthRecordViewModel;

    private ListView mPrescriptionList;
    private EditText mNameEditText;
    private EditText mShortNameEditText;

    View.OnClickListener mOnAddClickListener = view -> {
        Homeopathy homeopathy = new Homeopathy();
        homeopathy.setName(mNameEditText.getText().toString().trim());
        homeopathy.setShortName(mShortNameEditText.getText().toString().trim());
        mHealthRecordViewModel.setHomeopathy(homeopathy);
        mNameEditText.setText("");
        mShortNameEditText.setText("");

        try {
            Util.replaceFragment(getFragmentManager(), HomeopathyDescriptionFragment.class, HomeopathyDescriptionFragment.TAG_NAME);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_homeopathy_prescription, container, false);
        mPrescriptionList = view.findViewById(R.id.homeopathy_prescription_list);
        mNameEditText = view.findViewById(R.id.homeopathy_name_edit_text);
        mShortNameEditText = view.findViewById(R.id.homeopathy_short_name_edit_text);
        view.findViewById(R.id.homeopathy_add_button).setOnClickListener(mOnAddClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_homeopathy);

        List<String> rows = new ArrayList<>();
        for (Homeopathy homeopathy : mHealthRecordViewModel.getHomeopathyDisplayList()) {
            rows.add(homeopathy.getDisplayString());
        }
        mPrescriptionList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
