/*
 * Lets the user pick an image from the gallery or the camera, previews it and hands the resulting
 * Bitmap to a listener. The gallery and camera buttons start external activities with request
 * codes, and onActivityResult decodes what comes back into mCroppedPhoto and shows it in the
 * preview. Select passes mCroppedPhoto, which Remove can set to null, to the listener and then
 * dismisses. onDismiss unlocks the orientation that onCreateView locked, tells the listener and
 * revokes URI permissions held by the crop helper. mViewType switches between a profile mode and a
 * background mode that hides the camera option and uses a wider crop.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.util.IntentResolveHelper;

/**
 * This class is used for Showing ProfileDisplayPicutre Dialog.
 */

public class ProfilePictureDialog extends DialogFragment {
    /**
     * Crop settings per mode: the profile picture is square at 200 by 200 pixels, and the
     * background is 3:1 at 300 by 100.
     */
    private static final int PROFILE_PICTURE_ASPECT_X = 1;
    private static final int PROFILE_PICTURE_ASPECT_Y = 1;
    private static final int PROFILE_PICTURE_OUTPUT_X = 200;
    private static final int PROFILE_PICTURE_OUTPUT_Y = 200;
    private static final int BACKGROUND_ASPECT_X = 3;
    private static final int BACKGROUND_ASPECT_Y = 1;
    private static final int BACKGROUND_OUTPUT_X = 300;
    private static final int BACKGROUND_OUTPUT_Y = 100;
    private ImageView mProfilePictureDialog;
    /**
     * Value of mViewType that selects background mode; any other value gives profile mode.
     */
    public static final int VIEW_TYPE_BACKGROUND_SELECTOR = 1;
    /**
     * The image currently chosen: set by setImage before showing, replaced by each successful
     * activity result, cleared by Remove, and delivered as it is by Select.
     */
    private Bitmap mCroppedPhoto;
    public static final String TAG = "ProfilePictureDialog";
    private static final int PICK_FROM_CAMERA = 1; // code to identify pick from camera activity result
    private static final int CROP_FROM_CAMERA = 2; // code to identify crop from camera activity result
    private static final int PICK_FROM_FILE = 3;
    /**
     * File URI the camera writes into, read back when PICK_FROM_CAMERA returns; a gallery pick
     * overwrites it with the picked image's URI.
     */
    private Uri mImageCaptureUri;
    private ProfilePictureSelectionListener mProfilePictureSelectionListener;
    private IntentResolveHelper mIntentResolveHelper;
    /**
     * Must be set before the view is created, because onCreateView reads it once to lay out the
     * mode.
     */
    int mViewType;

    View.OnClickListener onProfilePictureClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    View.OnClickListener onCancelButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                ProfilePictureDialog.this.dismiss();
        }
    };
    View.OnClickListener onFromGalleryButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadImageFromGallery();
        }
    };
    View.OnClickListener onFromCameraButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            captureImageFromCamera();
        }
    };
    View.OnClickListener onRemovePictureButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mProfilePictureDialog.setImageResource(R.drawable.ic_user);
            mCroppedPhoto=null;
        }
    };
    View.OnClickListener onSelectButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is called even when no image was chosen, so it may receive null.
            if (mProfilePictureSelectionListener != null) {
                mProfilePictureSelectionListener.onPictureSelect(mCroppedPhoto);
            }
            ProfilePictureDialog.this.dismiss();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Orientation stays locked while the dialog is shown; onDismiss unlocks it.
        Util.lockOrientation(getActivity());
        final View view = inflater.inflate(R.layout.fragment_profile_picture, container);
        TextView fromGalleryButton = (TextView) view.findViewById(R.id.from_gallery_button);
        TextView fromCameraButton = (TextView) view.findViewById(R.id.from_camera_button);
        TextView removePictureButton = (TextView) view.findViewById(R.id.remove_picture_button);
        TextView labelName = (TextView) view.findViewById(R.id.change_profile_picture_label);
        TextView selectButton = (TextView) view.findViewById(R.id.profile_picture_select_button);
        TextView cancelButton = (TextView) view.findViewById(R.id.profile_picture_cancel_button);
        ImageView fromCameraImg = (ImageView) view.findViewById(R.id.from_camera_img);
        mProfilePictureDialog = (ImageView) view.findViewById(R.id.image_view_profile_picture);

        // Background mode has no camera option, a fixed label and one dimension-resource text size
        // for every button; the preview keeps the visibility the layout gives it.
        if (mViewType == VIEW_TYPE_BACKGROUND_SELECTOR) {
            fromCameraButton.setVisibility(View.GONE);
            fromCameraImg.setVisibility(View.GONE);
            labelName.setText("Select Background Image");
            float textSize = getActivity().getResources().getDimension(R.dimen.tv_screen_picture_dialog_text_size);
            fromGalleryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            removePictureButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            labelName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            selectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        else
        {

            labelName.setText(getString(R.string.doc_profile_pic_change_title));
            mProfilePictureDialog.setVisibility(View.VISIBLE);
            // Shows a Bitmap given through setImage before display, otherwise the default user
            // icon.
            if(mCroppedPhoto!=null)
                mProfilePictureDialog.setImageBitmap(mCroppedPhoto);
            else
                mProfilePictureDialog.setImageResource(R.drawable.ic_user);
        }
        fromGalleryButton.setOnClickListener(onFromGalleryButtonClick);
        fromCameraButton.setOnClickListener(onFromCameraButtonClick);
        removePictureButton.setOnClickListener(onRemovePictureButtonClick);
        mProfilePictureDialog.setOnClickListener(onProfilePictureClick);
        selectButton.setOnClickListener(onSelectButtonClick);
        cancelButton.setOnClickListener(onCancelButtonClick);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // requestFeature must run before the window's content is set, which holds here because the
        // fragment's view is attached to the dialog after onCreateDialog returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Prevent dialog dismiss when orientation changes, by clearing all request when dialog being dismissed
     */
    @Override
    public void onDestroyView() {
        try {
            // This class never turns retention on itself, so this branch applies only if the
            // caller enables it; any exception is logged instead of thrown.
            if (getDialog() != null && getRetainInstance())
                getDialog().setDismissMessage(null);
            super.onDestroyView();
        } catch (Exception exc) {
            Log.d(TAG, "onDestroyView", exc);
        }
    }

    public void loadImageFromGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The request is started on the host activity, so its result reaches the activity first
        // and arrives in this fragment's onActivityResult only if the activity forwards it.
        getActivity().startActivityForResult(i, PICK_FROM_FILE);

    }

    public void captureImageFromCamera() {
        FragmentActivity activity = getActivity();
        // Capture is offered only to BaseMainActivity hosts; with any other host the button does
        // nothing.
        if (!(activity instanceof BaseMainActivity)) {
            return;
        }

        String fileName = "profile_picture_" + String.valueOf(System.currentTimeMillis()) + ".png";
        mImageCaptureUri = Util.makeSharableFileUri(getContext(), fileName);
        // PICK_FROM_CAMERA tells onActivityResult to read the image back from mImageCaptureUri.
        Util.captureImageFromCamera((BaseMainActivity) activity, mImageCaptureUri, PICK_FROM_CAMERA);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled pick or capture leaves the current image and
        // preview unchanged.
        if (resultCode != -1)
            return;
        try {
            switch (requestCode) {
                case PICK_FROM_CAMERA:
                    // The camera result is read from the file the camera was told to write, not
                    // from the returned intent.
                    mCroppedPhoto = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), mImageCaptureUri);
                    break;
                case CROP_FROM_CAMERA:
                    Bundle extras = data.getExtras();
                    Uri picUri = data.getData();
                    // A crop result can come back as a URI or as a small Bitmap in the "data"
                    // extra; the URI is preferred.
                    if (picUri != null) {
                        try (InputStream in = getActivity().getContentResolver().openInputStream(picUri)) {
                            mCroppedPhoto = BitmapFactory.decodeStream(in);
                        }
                    } else if (extras != null) {
                        mCroppedPhoto = (Bitmap) extras.getParcelable("data");
                    }
                    break;
                case PICK_FROM_FILE:
                    mImageCaptureUri = data.getData();
                    try (InputStream in = getActivity().getContentResolver().openInputStream(mImageCaptureUri)) {
                        mCroppedPhoto = BitmapFactory.decodeStream(in);
                    }
                    break;
            }
            // Runs after every successful result, including an unknown request code, which simply
            // shows the current image again.
            mProfilePictureDialog.setImageBitmap(mCroppedPhoto);


        } catch (Exception e) {
            Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
        }
    }

    /**
     * Starts an external crop of mImageCaptureUri into a new timestamped file, using the current
     * mode's output size and aspect, and reports back under CROP_FROM_CAMERA. Aspect Y is
     * PROFILE_PICTURE_ASPECT_Y in both modes, so background crops are 3:1 and profile crops 1:1.
     */
    private void doCrop() {
        int outputXAspect;
        int outputYAspect;
        int aspectX;
        if (mViewType == VIEW_TYPE_BACKGROUND_SELECTOR) {
            outputXAspect = BACKGROUND_OUTPUT_X;
            outputYAspect = BACKGROUND_OUTPUT_Y;
            aspectX = BACKGROUND_ASPECT_X;
        } else {
            outputXAspect = PROFILE_PICTURE_OUTPUT_X;
            outputYAspect = PROFILE_PICTURE_OUTPUT_Y;
            aspectX = PROFILE_PICTURE_ASPECT_X;
        }
        boolean isScale = true;
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            String fileName = "profile_pic_crop_" + String.valueOf(System.currentTimeMillis()) + ".png";
            Uri destination = Util.makeSharableFileUri(activity, fileName);
            // The returned helper is kept so onDismiss can revoke the URI permissions it granted.
            mIntentResolveHelper = Util.runCropImageIntent(activity,
                    mImageCaptureUri,
                    destination,
                    CROP_FROM_CAMERA,
                    outputXAspect,
                    outputYAspect,
                    aspectX,
                    PROFILE_PICTURE_ASPECT_Y,
                    isScale);
        }
    }

    /**
     * Sets {@link ProfilePictureDialog.ProfilePictureSelectionListener}. An object which will receive events.
     *
     * @param profilePictureSelectionListener
     */
    public void setProfilePictureSelectionListener(ProfilePictureSelectionListener profilePictureSelectionListener) {
        mProfilePictureSelectionListener = profilePictureSelectionListener;
    }

    public void setImage(Bitmap image)
    {
        // The image is only stored here and reaches the preview when onCreateView runs, so call
        // this before the dialog is shown.
        mCroppedPhoto=image;
    }

    /**
     * Callback for the events posted by {@link ProfilePictureDialog}
     */
    public interface ProfilePictureSelectionListener {

        /**
         * Called from onDismiss, whether the dialog closed through Select, Cancel or any other
         * dismissal.
         */
        void onDismiss();
        void onPictureSelect(Bitmap photo);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            // Orientation is unlocked before the listener runs, and permissions are revoked last;
            // a failure in any step is logged and skips the steps after it.
            super.onDismiss(dialog);
            Util.unlockOrientation(getActivity());
            if (mProfilePictureSelectionListener != null) {
                mProfilePictureSelectionListener.onDismiss();
            }
            if (mIntentResolveHelper != null) {
                mIntentResolveHelper.revokeUriPermissions(getContext());
            }
        } catch (Exception exc) {
            Log.d(TAG, "onDismiss", exc);
        }
    }
}
