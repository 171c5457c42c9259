package in.zalsavio.videocon.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.widget.FreehandView;

import java.io.File;

import javax.inject.Inject;

/**
 * A page to write or draw on by hand. Save stores the page as an image among
 * HealthRecordViewModel's health record images and goes back.
 */
public class FreeHandWritingFragment extends BaseFragment {
    public static final String TAG_NAME = "FreeHandWritingFragment";

    @Inject
    HealthRecordViewModel mHealthRecordViewModel;

    private FreehandView mFreehandView;

    View.OnClickListener mOnClearClickListener = view -> mFreehandView.clear();

    View.OnClickListener mOnSaveClickListener = view -> {
        File file = new File(getActivity().getFilesDir(), "freehand_" + System.currentTimeMillis() + ".png");
        mFreehandView.save(file);
        mHealthRecordViewModel.getAttachmentUri().add(Uri.fromFile(file));
        mHealthRecordViewModel.setNewImage(true);
        closeFragment();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_free_hand_writing, container, false);
        mFreehandView = view.findViewById(R.id.free_hand_writing_view);
        view.findViewById(R.id.free_hand_clear_button).setOnClickListener(mOnClearClickListener);
        view.findViewById(R.id.free_hand_save_button).setOnClickListener(mOnSaveClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_free_hand_writing);
    }
}
