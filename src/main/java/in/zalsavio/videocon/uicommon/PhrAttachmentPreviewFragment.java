/*
 * Shows a full-screen fragment that previews a local image or video file and lets the user select
 * or go back. The caller sets mPath and mAttachmentType before the view is created, and
 * onCreateView shows the preview from them. Either button, or the home item, navigates back
 * through Util.navigateBack, and select first reports the path and type to
 * mAttachmentPreviewListener. onPause stops playback and clears the image, and onResume rebuilds
 * the preview only after a pause.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.FragmentPhrAttachmentPreviewBinding;

import java.io.File;

public class PhrAttachmentPreviewFragment extends Fragment {
    public static final String TAG_NAME = PhrAttachmentPreviewFragment.class.getSimpleName();

    public String mPath;
    public static final String CONTENT_TYPE_VIDEO = "video";
    public String mAttachmentType;

    FragmentPhrAttachmentPreviewBinding mBinding;
    /**
     * Package-private and optional; when null, select only navigates back.
     */
    AttachmentPreviewListener mAttachmentPreviewListener;
    /**
     * Set by onPause and cleared by onResume. The first resume after onCreateView skips reloading,
     * because onCreateView has already shown the preview.
     */
    private boolean mPaused;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phr_attachment_preview, container, false);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(view);
        mBinding.cancelButton.setOnClickListener(mOnButtonClickListener);
        mBinding.selectButton.setOnClickListener(mOnButtonClickListener);
        showPreview();
        return view;
    }

    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.select_button) {
                if (mAttachmentPreviewListener != null) {
                    mAttachmentPreviewListener.onSelect(mPath, mAttachmentType);
                }
            }
            // Both buttons leave the screen this way; only select notifies the listener first.
            Util.navigateBack(getFragmentManager());
        }
    };

    void showPreview() {
        // A null or empty path, or a missing file, shows nothing, and a later resume hits the same
        // check.
        if (TextUtils.isEmpty(mPath) || !new File(mPath).exists()) {
            return;
        }
        // Image detection is delegated to Util.isImageMimeType, while video detection is still a
        // "video" prefix test on mAttachmentType.
        if (Util.isImageMimeType(mAttachmentType)) {
            mBinding.imagePreviewView.setVisibility(View.VISIBLE);
            Glide
                    .with(getActivity())
                    .load(new File(mPath))
                    .into(mBinding.imagePreviewView);
        } else if (mAttachmentType.startsWith(CONTENT_TYPE_VIDEO)) {
            mBinding.videoPreviewView.setVisibility(View.VISIBLE);
            final MediaController mediaController = new MediaController(getActivity());
            mediaController.setMediaPlayer(mBinding.videoPreviewView);
            mediaController.setAnchorView(mBinding.videoPreviewView);
            mBinding.videoPreviewView.setMediaController(mediaController);
            mBinding.videoPreviewView.setVideoPath(mPath);
            mBinding.videoPreviewView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mBinding.videoPreviewView.start();
                    mediaController.show();
                }
            });
        }
    }

    @Override
    public void onPause() {
        // The whole pause sequence, including super.onPause, is inside the try, so any exception
        // is logged at debug level and not rethrown.
        try {
            super.onPause();
            mPaused = true;
            Glide.with((Activity) getActivity()).clear(mBinding.imagePreviewView);
            // stopPlayback releases the player, so the video cannot resume on its own; onResume
            // calls showPreview again to set the path and start it.
            mBinding.videoPreviewView.stopPlayback();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // For example, pause sets mPaused to true, the next resume resets it and reloads the
            // preview, and a resume with no pause before it does nothing.
            if (mPaused) {
                mPaused = false;
                showPreview();
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu removes any items that other components added while this fragment is
        // shown.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        final Activity activity = getActivity();
        // When the activity is gone or finishing, the item is reported as handled and no
        // navigation happens.
        if (activity == null || activity.isFinishing()) return true;
        // After navigating back, the result still comes from the superclass.
        if (item.getItemId() == android.R.id.home) {
            Util.navigateBack(getFragmentManager());
        }
        return super.onOptionsItemSelected(item);
    }

    public interface AttachmentPreviewListener {
        void onSelect(String path, String attachmentType);
    }
}
