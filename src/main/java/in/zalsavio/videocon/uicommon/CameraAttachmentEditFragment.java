/*
 * Lets the user review a set of camera attachments held in CameraAttachmentViewModel: pick one
 * from a thumbnail strip, rotate or crop an image, play a video, edit a per-attachment comment,
 * delete it, and finally hand the whole list to a listener. The view model owns the list, the
 * selected item and its bitmap, and refreshView redraws the screen from it on resume and whenever
 * the selected media LiveData changes. Rotate and crop each produce a Bitmap that onEditImage
 * writes over the selected file through Util.saveImage. The save callback stores the bitmap and
 * posts a UI update to the main thread. mPhrAttachmentMedia and mListener must be set before the
 * view is created, and the "shtb" argument picks home mode (1) or prescription mode (2).
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.FragmentCameraAttachmentEditBinding;
import in.zalsavio.videocon.restclient.dto.PhrAttachmentMedia;
import in.zalsavio.videocon.restclient.model.AttachmentMedia;
import in.zalsavio.videocon.restclient.viewmodel.CameraAttachmentViewModel;
import in.zalsavio.videocon.restclient.viewmodel.CameraViewModel;

import java.io.File;
import java.util.List;

public class CameraAttachmentEditFragment extends BaseFragment {
    public static final String TAG_NAME = "CameraAttachmentEditFragment";

    private CameraAttachmentsAdapter mAdapter;
    private CameraAttachmentViewModel mAttachmentViewModel;
    private FragmentCameraAttachmentEditBinding mBinding;
    /**
     * Handed in before the view exists and moved into the view model on first creation, then
     * cleared, so a recreated view never overwrites the view model's state with it.
     */
    PhrAttachmentMedia mPhrAttachmentMedia;
    /**
     * Receives the edited list on save; it is copied into the view model only when there is no
     * saved state.
     */
    CameraViewModel.CameraAttachmentEventListener mListener;
    /**
     * URI of the selected image that is passed to the crop activity as its input.
     */
    Uri mIntermediateProvider;
    /**
     * URI the crop activity writes to, built from the same file path as the input, so a crop
     * overwrites the attachment; the result callback reloads the bitmap from it.
     */
    Uri mResultProvider;
    // 1: home toolbar, 2: prescription toolbar
    private int mShowToolbar = 1;

    /**
     * Set just before a programmatic setText so the watcher swallows the one callback it raises
     * instead of recording it as a user edit.
     */
    private boolean mIgnoreTextChange;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_attachment_edit, container, false);
        mBinding = DataBindingUtil.bind(view);
        setHasOptionsMenu(true);

        mAttachmentViewModel =
                ViewModelProviders.of(this).get(CameraAttachmentViewModel.class);
        // Only on first creation; after a configuration change the fragment-scoped view model
        // already holds the media and listener.
        if (savedInstanceState == null) {
            if (mPhrAttachmentMedia != null) {
                mAttachmentViewModel.setPhrAttachmentMedia(mPhrAttachmentMedia);
                mPhrAttachmentMedia = null;
            }

            if (mListener != null) {
                mAttachmentViewModel.setCameraAttachmentEventListener(mListener);
            }
        }

        final int orientation = getResources().getConfiguration().orientation;
        boolean isLandscape = false;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }

        // Landscape stacks the thumbnails vertically and portrait lays them out horizontally.
        mBinding.attachmentListRecyclerView
                .setLayoutManager(new LinearLayoutManager(getActivity(),
                        isLandscape ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL,
                        false));

        mBinding.rotateLeftButton.setOnClickListener(mRotateLeftClick);
        mBinding.rotateRightButton.setOnClickListener(mRotateRightClick);
        mBinding.delete.setOnClickListener(mDeleteButtonClick);
        mBinding.cropButton.setOnClickListener(onCropButtonClick);
        mBinding.save.setOnClickListener(mSaveButtonClick);
        mBinding.playVideoButton.setOnClickListener(onVideoPlayButtonClick);

        // The first text change is not made by the user and is skipped.
        mIgnoreTextChange = true;
        mBinding.editTextScrollView.setEnabled(false);
        mBinding.commentEditField.addTextChangedListener(mOnCommentTextWatcher);
        Bundle args = getArguments();
        if (args != null) {
            // A missing argument keeps home mode (1).
            mShowToolbar = args.getInt("shtb", 1);
        }
        // Editing controls are enabled only in home mode.
        mBinding.setIsEditingModeEnabled(mShowToolbar == 1);

        // If we are working in prescription module
        if (mShowToolbar == 2) {
            // Prescription mode shows its own toolbar and hides the thumbnail strip, and its Send
            // button runs the same save as the Save button.
            mBinding.prescriptionToolbar.setVisibility(View.VISIBLE);
            mBinding.attachmentListRecyclerView.setVisibility(View.GONE);

            mBinding.actionBack.setOnClickListener(view1 -> Util.navigateBack(getParentFragmentManager()));

            mBinding.actionCancel.setOnClickListener(view1 -> Util.navigateHome(getParentFragmentManager()));

            mBinding.actionSend.setOnClickListener(mSaveButtonClick);
        }

        // Any change to the selected media redraws the editor.
        mAttachmentViewModel.getSelectedMediaLiveData().observe(getViewLifecycleOwner(), attachmentMedia -> refreshView());
        return view;
    }

    @Override
    public void onResume() {
        // A failure while redrawing is logged rather than propagated.
        try {
            super.onResume();
            refreshView();
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onResume : " + ex.getLocalizedMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Unregisters the crop launcher so no further results are delivered to this fragment.
            mCropActivityResultLauncher.unregister();
        } catch (Exception ex) {
            Log.d(TAG_NAME, "onDestroy : " + ex.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu,
                                    @NonNull MenuInflater inflater) {
        // Removes every item already in the menu, so this screen shows no options.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The Up button behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void refreshView() {
        if (!Util.isFragmentAttached(this)) return;

        final List<AttachmentMedia> attachmentMediaList = mAttachmentViewModel.getAttachmentMediaList();
        // An empty list, for example after the last attachment is deleted, shows an error and
        // leaves the screen.
        if (attachmentMediaList == null || attachmentMediaList.isEmpty()) {
            Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.err_empty_attachment_list));
            Util.navigateBack(getParentFragmentManager());
            return;
        }

        updateAttachmentsListAdapter(attachmentMediaList);
        // The clearing setText below raises a text change, which must not be written back to the
        // view model as a comment.
        mIgnoreTextChange = true;
        mBinding.commentEditField.setText("");
        mBinding.setIsEditingModeEnabled(mShowToolbar == 1);

        final String commentStr = mAttachmentViewModel.getSelectedMediaDescription();
        final String selectedMediaPath = mAttachmentViewModel.getSelectedMediaPath();
        final int mediaType = mAttachmentViewModel.getSelectedMediaType();

        mBinding.commentEditField.setText(commentStr);
        // Without an existing file, the play button, video mode and preview keep their previous
        // state.
        if (TextUtils.isEmpty(selectedMediaPath) || !new File(selectedMediaPath).exists()) {
            // No media path available.
            return;
        }

        // 2: video
        if (mediaType == 2) {
            mBinding.playVideoButton.setVisibility(View.VISIBLE);
            mBinding.setIsVideoEditMode(true);
        } else {
            mBinding.playVideoButton.setVisibility(View.GONE);
            mBinding.setIsVideoEditMode(false);
        }

        // The preview always shows the view model's bitmap, for videos as well as images.
        mBinding.editorImage.setImageBitmap(mAttachmentViewModel.getBitmap());
    }

    private void updateAttachmentsListAdapter(final List<AttachmentMedia> attachments) {
        // Prescription mode never shows the strip.
        if (mShowToolbar == 2) {
            return;
        }

        mBinding.attachmentListRecyclerView.setVisibility(View.VISIBLE);
        // The adapter is built once and reused; later calls only swap its list.
        if (mAdapter == null) {
            mAdapter = new CameraAttachmentsAdapter(getActivity(), attachments);
            mAdapter.mAdapterListener = mOnAdapterEventListener;
        } else {
            mAdapter.setResult(attachments);
        }

        // Attaches the adapter only if it is not already attached, so a redraw does not reset the
        // RecyclerView.
        if (mBinding.attachmentListRecyclerView.getAdapter() == mAdapter) return;
        mBinding.attachmentListRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Swaps the image preview for the video player and starts from the beginning once the player
     * is prepared; on completion stopVideoPlayback restores the preview. An empty path does
     * nothing.
     */
    private void videoPlayer(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        MediaController mediaController = new MediaController(getActivity());
        mBinding.editorImage.setVisibility(View.GONE);
        mBinding.playVideoButton.setVisibility(View.GONE);
        mBinding.videoPlayerLayout.setVisibility(View.VISIBLE);
        mBinding.videoPlayer.setVisibility(View.VISIBLE);
        mBinding.setVisibility(false);
        try {
            mBinding.videoPlayer.setMediaController(mediaController);
            mBinding.videoPlayer.setVideoPath(path);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        mBinding.videoPlayer.requestFocus();
        mBinding.videoPlayer.setOnPreparedListener(mediaPlayer -> {
            mBinding.videoPlayer.seekTo(0);
            mBinding.videoPlayer.start();
        });

        mBinding.videoPlayer.setOnCompletionListener(mediaPlayer -> stopVideoPlayback());
    }

    /**
     * Stops playback if it is running and restores the image preview. A hidden player is left
     * untouched.
     */
    private void stopVideoPlayback() {
        if (mBinding.videoPlayer.getVisibility() == View.GONE) {
            return;
        }

        if (mBinding.videoPlayer.isPlaying()) {
            mBinding.videoPlayer.stopPlayback();
        }
        mBinding.editorImage.setVisibility(View.VISIBLE);
        mBinding.playVideoButton.setVisibility(View.VISIBLE);
    }

    private TextWatcher mOnCommentTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // The ignore flag is one-shot: it skips exactly one callback and then clears itself.
            if (mIgnoreTextChange) {
                mIgnoreTextChange = false;
                return;
            }

            if (Util.isFragmentAttached(CameraAttachmentEditFragment.this) &&
                    mAttachmentViewModel != null) {
                // Empty or null text is stored as an empty string.
                String directionText = TextUtils.isEmpty(text) ? "" : text.toString();
                mAttachmentViewModel.setSelectedMediaDescription(directionText);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private CameraAttachmentsAdapter.CameraAttachmentsAdapterListener mOnAdapterEventListener =
            new CameraAttachmentsAdapter.CameraAttachmentsAdapterListener() {
                @Override
                public void onItemClicked(int selectedIndex) {
                    try {
                        if (Util.isFragmentAttached(CameraAttachmentEditFragment.this)) {
                            if (mAdapter != null) {
                                final AttachmentMedia selectedMedia = mAdapter.getItem(selectedIndex);
                                mAttachmentViewModel.setSelectedMedia(selectedMedia);

                                // Stop any existing playback when switching between attachments.
                                stopVideoPlayback();
                                refreshView();
                            }
                        }
                    } catch (ArrayIndexOutOfBoundsException exp) {

                    }
                }
            };

    /**
     * Rotates a filtered copy of the view model's bitmap; a positive angle turns it clockwise, so
     * 90 turns a 400x300 image into 300x400. The copy is then saved over the file by onEditImage.
     */
    private void rotateBitmap(final float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        Bitmap source = mAttachmentViewModel.getBitmap();
        if (source == null) {
            return;
        }
        Bitmap rotatedBitmap = Bitmap.createBitmap(source,
                0, 0,
                source.getWidth(), source.getHeight(),
                matrix, true);

        onEditImage(rotatedBitmap);
    }

    /**
     * Only runs for an existing image file (type 1) while hosted by a BaseMainActivity. It opens a
     * CROP activity whose output URI points at the same file, so the crop result replaces the
     * attachment.
     */
    void cropImage() {
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        FragmentActivity activity = getActivity();
        if (!(activity instanceof BaseMainActivity)) {
            Log.i(TAG, "cropImage : activity is not instance of BaseMainActivity");
            return;
        }

        // 1: image
        if (mAttachmentViewModel.getSelectedMediaType() != 1) {
            return;
        }

        final String path = mAttachmentViewModel.getSelectedMediaPath();
        if (TextUtils.isEmpty(path)) {
            // Ignore.
            Log.i(TAG, "cropImage : path is empty");
            return;
        }

        File attachmentFile = new File(path);
        if (!attachmentFile.exists()) {
            Log.i(TAG, "cropImage : attachment file doesn't exist");
            return;
        }

        // From API 24, file URIs cannot be passed to other apps, so a content URI with explicit
        // read/write grants is used instead.
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.N) {
            final Context context = getContext();
            final String packageName = "com.android.camera";
            activity.grantUriPermission(packageName,
                    mIntermediateProvider = Util.makeUriFromFilePath(context, path),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            final Intent shareIntent = new Intent("com.android.camera.action.CROP");
            shareIntent.setDataAndType(mIntermediateProvider, "image/*");

            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> resolvedIntentActivitiesList = packageManager.queryIntentActivities(shareIntent, 0);
            int i = 0;

            // Grants access to the first activity that can handle the crop intent; i records how
            // many activities matched.
            if (resolvedIntentActivitiesList != null && resolvedIntentActivitiesList.size() > 0) {
                activity.grantUriPermission(resolvedIntentActivitiesList.get(0).activityInfo.packageName,
                        mIntermediateProvider,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                i = resolvedIntentActivitiesList.size();
            }

            // When no crop activity is installed, an error dialog is shown and nothing is
            // launched.
            if (i == 0) {
                Util.showError(activity, R.string.error_title,
                        getString(R.string.default_error_message));
            } else {
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                shareIntent.putExtra("crop", "true");
                shareIntent.putExtra("scale", true);
                // The output URI is built from the same path as the input.
                mResultProvider = Util.makeUriFromFilePath(activity, path);

                shareIntent.putExtra("return-data", false);
                shareIntent.putExtra(MediaStore.EXTRA_OUTPUT, mResultProvider);
                shareIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

                // The launched copy is made explicit to the first matching activity, which is also
                // granted read/write access to the output URI.
                Intent intent = new Intent(shareIntent);
                ResolveInfo shareActivityResolveInfo = resolvedIntentActivitiesList.get(0);

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.grantUriPermission(shareActivityResolveInfo.activityInfo.packageName,
                        mResultProvider,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.setComponent(new ComponentName(shareActivityResolveInfo.activityInfo.packageName, shareActivityResolveInfo.activityInfo.name));

                mCropActivityResultLauncher.launch(intent);
            }
        } else {
            // Below API 24, plain file URIs are passed for both input and output.
            mResultProvider = Uri.fromFile(attachmentFile);

            final Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(mIntermediateProvider = Uri.fromFile(attachmentFile), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mResultProvider);

            mCropActivityResultLauncher.launch(intent);
        }
    }

    private View.OnClickListener onVideoPlayButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Plays the selected attachment's file and hides the play button while it runs.
            videoPlayer(mAttachmentViewModel.getSelectedMediaPath());
            mBinding.playVideoButton.setVisibility(View.GONE);
        }
    };

    /**
     * -90 turns the image counter-clockwise and 90 turns it clockwise.
     */
    private View.OnClickListener mRotateLeftClick = view -> rotateBitmap(-90);

    private View.OnClickListener mRotateRightClick = view -> rotateBitmap(90);

    private View.OnClickListener onCropButtonClick = v -> cropImage();

    private View.OnClickListener mDeleteButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // After deletion, refreshView leaves the screen if no attachments remain.
            mAttachmentViewModel.deleteSelectedAttachment();
            refreshView();
        }
    };

    /**
     * Registered as a field initializer so it exists before the fragment is created. On RESULT_OK
     * the cropped image is read back from mResultProvider and saved through onEditImage; any other
     * result is ignored.
     */
    ActivityResultLauncher<Intent> mCropActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    onEditImage(Util.loadFromUri(mResultProvider, getActivity()));
                }
            });

    /**
     * Without a listener the save fails with a snackbar. Otherwise the edit is marked completed
     * and the full list, including deleted-item changes and comments, is passed to the listener
     * before navigating back.
     */
    private View.OnClickListener mSaveButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CameraViewModel.CameraAttachmentEventListener listener =
                    mAttachmentViewModel.getCameraAttachmentEventListener();
            if (listener == null) {
                Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.camera_attachment_select_failure_message));
                return;
            }

            mAttachmentViewModel.setAttachmentMediaEditCompleted(true);
            listener.onSelect(mAttachmentViewModel.getAttachmentMediaList());
            FragmentManager fragmentManager = getParentFragmentManager();
            Util.navigateBack(fragmentManager, 2);
        }
    };

    /**
     * Runs on the UI thread after a save: it clears the busy indicator, shows the stored bitmap
     * and rebinds the strip so the thumbnail reloads from the rewritten file.
     */
    private Runnable mOnSaveImageRunnable = new Runnable() {
        @Override
        public void run() {
            if (!Util.isFragmentAttached(CameraAttachmentEditFragment.this)) {
                return;
            }

            if (mAttachmentViewModel == null) {
                return;
            }

            showBusyIndicator(false);
            if (mAttachmentViewModel.getBitmap() != null) {
                mBinding.editorImage.setImageBitmap(mAttachmentViewModel.getBitmap());
            }

            updateAttachmentsListAdapter(mAttachmentViewModel.getAttachmentMediaList());
        }
    };

    /**
     * The callback touches views only through runOnUiThread. A failed save leaves the old bitmap
     * in place but still clears the busy indicator through the runnable.
     */
    private Util.SaveImageListener mOnSaveImageListener = new Util.SaveImageListener() {
        @Override
        public void onSaveComplete(boolean saveResult, Bitmap bitmap) {
            Activity activity = getActivity();
            if (activity == null || !Util.isFragmentAttached(CameraAttachmentEditFragment.this)) {
                return;
            }

            if (saveResult) {
                // Show the edited image now.
                mAttachmentViewModel.setBitmap(bitmap);
            }

            activity.runOnUiThread(mOnSaveImageRunnable);
        }
    };

    /**
     * A null bitmap is ignored; otherwise a busy indicator is shown and the bitmap is written over
     * the selected media's file, and the save listener finishes the update.
     */
    private void onEditImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        showBusyIndicator(true);
        Util.saveImage(bitmap, mAttachmentViewModel.getSelectedMediaPath(), mOnSaveImageListener);
    }
}
