package in.zalsavio.videocon.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.AttachmentMedia;
import in.zalsavio.videocon.restclient.viewmodel.CameraViewModel;
import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;
import in.zalsavio.videocon.uicommon.BaseFragment;
import in.zalsavio.videocon.uicommon.Util;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * The images of the health record that HealthRecordViewModel holds. New ones come from the camera
 * (CameraFragment) or are drawn by hand (FreeHandWritingFragment).
 */
public class HealthRecordImageViewFragment extends BaseFragment {
    public static final String TAG_NAME = "HealthRecordImageViewFragment";

    @Inject
    HealthRecordViewModel mHealthRecordViewModel;

    private LinearLayout mImageContainer;

    /**
     * Receives the photos kept in the camera's editor.
     */
    CameraViewModel.CameraAttachmentEventListener mCameraListener = new CameraViewModel.CameraAttachmentEventListener() {
        @Override
        public void onSelect(List<AttachmentMedia> attachmentMediaList) {
            for (AttachmentMedia media : attachmentMediaList) {
                mHealthRecordViewModel.getAttachmentUri().add(Uri.fromFile(new File(media.path)));
            }
            mHealthRecordViewModel.setNewImage(true);
        }
    };

    View.OnClickListener mOnCameraClickListener = view -> {
        if (!Util.isFragmentAttached(HealthRecordImageViewFragment.this)) {
            return;
        }

        mHealthRecordViewModel.setImageAddType(HealthRecordViewModel.CAMERA_OPTION);
        CameraFragment fragment = new CameraFragment();
        fragment.mCallback = mCameraListener;
        getFragmentManager().beginTransaction()
                .replace(Util.getFragmentContainerViewId(), fragment, CameraFragment.TAG_NAME)
                .addToBackStack(CameraFragment.TAG_NAME)
                .commit();
    };

    View.OnClickListener mOnFreeHandClickListener = view -> {
        mHealthRecordViewModel.setImageAddType(HealthRecordViewModel.FREE_HAND_WRITING);
        try {
            Util.replaceFragment(getFragmentManager(), FreeHandWritingFragment.class, FreeHandWritingFragment.TAG_NAME);
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_health_record_image_view, container, false);
        mImageContainer = view.findViewById(R.id.health_record_image_container);
        view.findViewById(R.id.health_record_camera_button).setOnClickListener(mOnCameraClickListener);
        view.findViewById(R.id.health_record_free_hand_button).setOnClickListener(mOnFreeHandClickListener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.title_health_record_images);

        mImageContainer.removeAllViews();
        for (Uri uri : mHealthRecordViewModel.getAttachmentUri()) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setAdjustViewBounds(true);
            imageView.setImageURI(uri);
            mImageContainer.addView(imageView);
        }
        mHealthRecordViewModel.setNewImage(false);
    }
}
