package in.zalsavio.videocon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.Salt;
import in.zalsavio.videocon.restclient.viewmodel.SaltViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;

import javax.inject.Inject;

/**
 * Adds a salt with its schedule to SaltViewModel's list and goes back.
 */
public class SaltAddFragment extends BaseFragment {
    public static final String TAG_NAME = "SaltAddFragment";

    @Inject
    SaltViewModel mSaltViewModel;

    private EditText mNameEditText;
    private EditText mScheduleEditText;

    View.OnClickListener mOnSaveClickListener = view -> {
        Salt salt = new Salt();
        salt.setSaltName(mNameEditText.getText().toString().trim());
        salt.setSchedule(mScheduleEditText.getText().toString().trim());
        mSaltViewModel.addSalt(salt);
        closeFragment();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_salt_add, container, false);
        mNameEditText = view.findViewById(R.id.salt_name_edit_text);
        mScheduleEditText = view.findViewById(R.id.salt_schedule_edit_text);
        view.findViewById(R.id.salt_save_button).setOnClickListener(mOnSaveClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_add_salt);
    }
}
