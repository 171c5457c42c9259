/*
 * Shows a dialog that previews a local image or video file and lets the user accept or cancel it.
 * The caller sets mPath, mAttachmentType and optionally mAttachmentViewListener before the view is
 * created, because onCreateView binds the layout and calls showPreview, which reads them. The
 * select button passes the path and type to the listener, and both buttons dismiss the dialog.
 * onDismiss releases the orientation lock taken in onCreateView and clears any image Glide loaded.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.FragmentPhrAttachmentPreviewDialogBinding;

import java.io.File;

public class PhrAttachmentPreviewDialogFragment extends DialogFragment {
    public static final String TAG_NAME = PhrAttachmentPreviewDialogFragment.class.getSimpleName();

    /**
     * Local file path read by showPreview and passed back unchanged to the listener; it must be
     * set before the view is created.
     */
    public String mPath;
    public static final String CONTENT_TYPE_IMAGE = "image";
    public static final String CONTENT_TYPE_VIDEO = "video";
    /**
     * Matched by prefix against the CONTENT_TYPE constants, so a MIME string such as "image/png"
     * selects the image branch. It must be non-null whenever mPath names an existing file, because
     * startsWith is called on it.
     */
    public String mAttachmentType;

    FragmentPhrAttachmentPreviewDialogBinding mBinding;
    /**
     * Optional; when null, the select button only dismisses the dialog.
     */
    public AttachmentViewListener mAttachmentViewListener;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phr_attachment_preview_dialog, container, false);

        // Paired with Util.unlockOrientation in onDismiss, so each dialog shown takes the lock
        // once and releases it once.
        Util.lockOrientation(getActivity());
        // The binding must exist before showPreview runs, since every preview step goes through
        // mBinding.
        mBinding = DataBindingUtil.bind(view);
        mBinding.cancelButton.setOnClickListener(mOnButtonClickListener);
        mBinding.selectButton.setOnClickListener(mOnButtonClickListener);
        showPreview();
        return view;
    }

    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener runs before dismiss(), so it is called before onDismiss unlocks
            // orientation and clears the image.
            int id = v.getId();
            if (id == R.id.select_button) {
                if (mAttachmentViewListener != null) {
                    mAttachmentViewListener.onOkClick(mPath, mAttachmentType);
                }
            }
            dismiss();
        }
    };

    void showPreview() {
        // A null or empty path, or a file that does not exist, leaves both preview views as the
        // layout inflated them.
        if (TextUtils.isEmpty(mPath) || !new File(mPath).exists()) {
            return;
        }
        // For example, "image/jpeg" takes this branch, "video/mp4" takes the next one, and
        // "application/pdf" matches neither, so nothing is shown.
        if (mAttachmentType.startsWith(CONTENT_TYPE_IMAGE)) {
            mBinding.imagePreviewView.setVisibility(View.VISIBLE);
            // Glide loads the file asynchronously into the view; onDismiss clears that request.
            Glide
                    .with(getActivity())
                    .load(new File(mPath))
                    .into(mBinding.imagePreviewView);
        } else if (mAttachmentType.startsWith(CONTENT_TYPE_VIDEO)) {
            mBinding.videoPreviewView.setVisibility(View.VISIBLE);
            // The controller is anchored to the video view so its playback controls attach there;
            // it is captured as final for use in the prepared callback.
            final MediaController mediaController = new MediaController(getActivity());
            mediaController.setMediaPlayer(mBinding.videoPreviewView);
            mediaController.setAnchorView(mBinding.videoPreviewView);
            mBinding.videoPreviewView.setMediaController(mediaController);
            mBinding.videoPreviewView.setVideoPath(mPath);
            mBinding.videoPreviewView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Once the player is prepared, the container switches to wrap_content in both
                    // directions so the dialog fits the video, and then playback starts with the
                    // controls visible.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    mBinding.attachmentContainer.setLayoutParams(layoutParams);
                    mBinding.videoPreviewView.start();
                    mediaController.show();
                }
            });
        }
    }

    /**
     * Window features must be requested before content is set on the window, so the no-title
     * request is made here on the newly created dialog. A dimAmount of 0 stops the area behind the
     * dialog from being darkened.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            windowLayoutParams.dimAmount = 0f;
            window.setAttributes(windowLayoutParams);
        }
        return dialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        Activity activity = getActivity();
        // Orientation is unlocked even when the activity is already gone; only the Glide cleanup
        // needs a live activity.
        Util.unlockOrientation(activity);
        if (activity == null) {
            return;
        }
        Glide.with(activity).clear(mBinding.imagePreviewView);
    }

    public interface AttachmentViewListener {
        void onOkClick(String path, String attachmentType);
    }
}
