/*
 * Browses the device's external storage in a dialog and returns either a chosen directory or a
 * tapped file through DialogEventListener, depending on mMode. The caller sets mMode,
 * mInitialDirectory and mDialogEventListener before the view is created. onCreateView wires the
 * views and adapter, then openRootDirectoryFolders asks the hosting BaseActivity for read
 * permission; on success, showRootDirectoryFolders picks the start directory and hands it to
 * changeDirectory. changeDirectory is the single place that rebuilds the listing: it fills
 * mFilesInDir and mFilenames in matching order and records mSelectedDir, which the Back and Select
 * buttons and item taps all read. Orientation is locked while the view is created and unlocked on
 * dismiss and destroy.
 */
package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.PermissionResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This is DialogFragment class to choose Directory of Video files.
 */

public class VideoDirectoryChooser extends DialogFragment {
    /**
     * In directory chooser mode the Select button returns the current directory; in the two
     * selector modes a tap on a matching file returns that file instead.
     */
    static final int MODE_DIRECTORY_CHOOSER = 1;
    static final int MODE_VIDEO_SELECTOR = 2;
    static final int MODE_TEXT_SELECTOR = 3;
    static final String TAG_NAME = VideoDirectoryChooser.class.getSimpleName();
    TextView mLabelSelectedDriveName;
    TextView mLabelError;
    TextView mLabelPath;
    Button mButtonSelect;
    Button mButtonCancel;
    ImageButton mButtonBack;
    ImageButton mButtonHome;
    RecyclerView mRecyclerViewDrives;
    DialogEventListener mDialogEventListener;
    int mMode;
    VideoDirectoryChooserAdapter mVideoDirectoryChooserAdapter;
    List<String> mFileExtensions;
    /**
     * mFilenames and mFilesInDir are kept index-aligned, so the adapter position of a name is also
     * the index of its File. The same mFilenames list object is given to the adapter, and
     * changeDirectory clears and refills it in place.
     */
    List<String> mFilenames; File[] mFilesInDir;
    /**
     * The directory currently listed, or null before the first listing; Select returns it and Back
     * moves to its parent.
     */
    File mSelectedDir;
    /**
     * Optional start directory; it is used only when it is a readable directory, otherwise listing
     * starts at external storage.
     */
    String mInitialDirectory;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_directory_chooser, container, false);
        Util.lockOrientation(getActivity());

        mButtonBack = view.findViewById(R.id.button_back);
        mButtonHome = view.findViewById(R.id.button_home);
        mButtonCancel = view.findViewById(R.id.button_cancel);
        mButtonSelect = view.findViewById(R.id.button_select);
        mRecyclerViewDrives = view.findViewById(R.id.recycler_view_directories);
        mLabelSelectedDriveName = view.findViewById(R.id.label_drive_name);
        mLabelPath = view.findViewById(R.id.label_path);
        mLabelError = view.findViewById(R.id.label_error);

        mRecyclerViewDrives.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewDrives.setHasFixedSize(true);

        mFilenames = new ArrayList<>();
        mFileExtensions = new ArrayList<>();

        mVideoDirectoryChooserAdapter = new VideoDirectoryChooserAdapter(getActivity(), mFilenames, mFileExtensions);

        // The click listener is attached before the adapter goes to the RecyclerView, so taps
        // reach mAdapterClickListener from the first bind.
        mVideoDirectoryChooserAdapter.mEventListener = mAdapterClickListener;
        mRecyclerViewDrives.setAdapter(mVideoDirectoryChooserAdapter);

        mButtonSelect.setOnClickListener(onSelectButtonClickListener);
        mButtonCancel.setOnClickListener(onCancelButtonClickListener);
        mButtonBack.setOnClickListener(onBackButtonClickListener);
        mButtonHome.setOnClickListener(onHomeButtonClickListener);

        // In video or text selector mode a file tap makes the choice, so the select button is hidden.
        if (mMode == MODE_VIDEO_SELECTOR || mMode == MODE_TEXT_SELECTOR) {
            mButtonSelect.setVisibility(View.GONE);
        } else {
            mButtonSelect.setVisibility(View.VISIBLE);
        }
        // Starts the permission request; the list stays empty until the request succeeds.
        openRootDirectoryFolders();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onDestroy() {
        Util.unlockOrientation(getActivity());
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Util.unlockOrientation(getActivity());
        super.onDismiss(dialogInterface);
    }

    View.OnClickListener onSelectButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Select accepts the current directory only when it exists and is readable; otherwise
            // it shows a snackbar and keeps the dialog open.
            if (isValidFile(mSelectedDir)) {
                if (mDialogEventListener != null) {
                    mDialogEventListener.onSelect(mSelectedDir.getAbsolutePath());
                }
                dismiss();
            } else if (getView() != null) {
                Snackbar.make(getView(), getString(R.string.invalide_foder_message), Snackbar.LENGTH_SHORT).show();
            }
        }
    };

    View.OnClickListener onHomeButtonClickListener = view -> openRootDirectoryFolders();

    View.OnClickListener onBackButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Nothing happens before the first listing, or at the filesystem root, where
            // getParentFile returns null.
            if (mSelectedDir != null) {
                File parentFile = mSelectedDir.getParentFile();
                if (parentFile != null) {
                    changeDirectory(parentFile);
                }
            }
        }
    };

    View.OnClickListener onCancelButtonClickListener = view -> {
        Util.lockOrientation(getActivity());
        dismiss();
    };

    /**
     * AdapterClickListener for recyclerView
     * Click on any directory will switch to that directory
     * Click on a matching file in video or text mode selects it and closes the dialog.
     */
    VideoDirectoryChooserAdapter.AdapterEventListener mAdapterClickListener = new VideoDirectoryChooserAdapter.AdapterEventListener() {
        @Override
        public void onItemClick(String item, int position) {
            // Ignores positions outside the current listing so a tap can never index past
            // mFilesInDir.
            if (mFilesInDir == null || position < 0 || position >= mFilesInDir.length) {
                return;
            }
            File file = mFilesInDir[position];
            if (file == null) {
                return;
            }
            // Directory taps navigate in every mode; in directory chooser mode a file tap does
            // nothing.
            if (file.isDirectory()) {
                changeDirectory(mFilesInDir[position]);
            } else {
                if (mMode == MODE_VIDEO_SELECTOR) {
                    if (!Util.isVideoFile(file)) {
                        Util.showErrorSnackBar(getContext(), getView(), getString(R.string.video_file_message));
                        return;
                    }
                    if (mDialogEventListener != null) {
                        mDialogEventListener.onSelect(file.getAbsolutePath());
                    }
                    dismiss();
                } else if (mMode == MODE_TEXT_SELECTOR) {
                    if (!Util.isTextFile(file)) {
                        Util.showErrorSnackBar(getContext(), getView(), getString(R.string.txt_file_message));
                        return;
                    }
                    if (mDialogEventListener != null) {
                        mDialogEventListener.onSelect(file.getAbsolutePath());
                    }
                    dismiss();
                }

            }
        }
    };

    /**
     * Request storage permission and, once granted, show the start directory
     */
    void openRootDirectoryFolders() {
        // Only a BaseActivity can run the permission check; under any other host nothing is
        // listed.
        FragmentActivity activity = getActivity();
        if (!(activity instanceof BaseActivity)) {
            return;
        }

        //READ_EXTERNAL_STORAGE
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        PermissionResult permissionResult = new PermissionResult(R.string.perm_deny_local_store, R.string.perm_desc_local_store_log, permissions) {
            @Override
            public void onPermissionResult(int requestCode, String[] grantedPermissions, String[] rejectedPermissions) {
                // Any rejected permission leaves the dialog without a listing.
                if (rejectedPermissions != null && rejectedPermissions.length > 0) {
                    return;
                }
                showRootDirectoryFolders();
            }
        };

        ((BaseActivity) activity).checkPermission(permissionResult);
    }

    void showRootDirectoryFolders() {
        // Default start point when mInitialDirectory is empty or not a readable directory.
        File homeDirectory = Environment.getExternalStorageDirectory();

        //use the initial directory if it is a readable directory
        if (!TextUtils.isEmpty(mInitialDirectory) && isValidFile(new File(mInitialDirectory)))
            homeDirectory = new File(mInitialDirectory);

        changeDirectory(homeDirectory);
    }

    void changeDirectory(final File directory) {
        // A missing path or a non-directory shows the error label and leaves mSelectedDir and the
        // previous arrays unchanged.
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            showError(getString(R.string.empty_folder));
            return;
        }

        // change the path label property to current directory name
        mLabelSelectedDriveName.setText(directory.getName());
        mLabelPath.setText(directory.getAbsolutePath());

        // listFiles returns null when the directory cannot be read, which is handled the same way
        // as a missing folder.
        File[] everyItem = directory.listFiles();

        if (everyItem == null) {
            showError(getString(R.string.empty_folder));
            return;
        }


        // The first pass only counts, so the folders and files arrays can be sized exactly.
        int fileCount = 0;
        int folderCount = 0;
        for (File item : everyItem) {
            if (item == null) {
                continue;
            }

            if (item.isDirectory()) {
                folderCount++;
            } else if (Util.isVideoFile(item) || Util.isImage(item) || Util.isTextFile(item)) {
                fileCount++;
            }
        }
        File[] folders = new File[folderCount];
        File[] files = new File[fileCount];

        List<String> folderNames = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();
        int videoIndex = 0;
        int folderIndex = 0;
        // The second pass uses the same tests as the first and stops once both arrays are full.
        // Example: entries [clip.mp4, Music/, x] where only clip.mp4 passes the Util checks: the
        // counts are 1 and 1, i=0 fills files[0], i=1 fills folders[0], and the loop ends before
        // reaching x.
        for (int i = 0; (folderIndex < folderCount || videoIndex < fileCount); i++) {
            File item = everyItem[i];

            if (item.isDirectory()) {
                folders[folderIndex] = item;
                folderNames.add(item.getName());
                folderIndex++;
            } else if (Util.isVideoFile(item) || Util.isImage(item) || Util.isTextFile(item)){
                files[videoIndex] = item;
                fileNames.add(item.getName());
                videoIndex++;
            }
        }

        // Folders come first and then files, each in listFiles order; the names are appended in
        // the same order, so adapter positions match mFilesInDir indexes.
        mFilesInDir = new File[folderCount + fileCount];
        mFilenames.clear();
        System.arraycopy(folders, 0, mFilesInDir, 0, folderCount);
        System.arraycopy(files, 0, mFilesInDir, folderCount, fileCount);
        mFilenames.addAll(folderNames);
        // Inserting at size() appends the file names after the folder names.
        mFilenames.addAll(mFilenames.size(), fileNames);
        // Set only after a successful listing, so Back and Select always refer to the directory on
        // screen.
        mSelectedDir = directory;
        if (mVideoDirectoryChooserAdapter != null) {
            mVideoDirectoryChooserAdapter.updateAdapter(mFilenames, mFileExtensions);
        }
        // Re-attaches the adapter if the RecyclerView holds a different one.
        if (mRecyclerViewDrives.getAdapter() != mVideoDirectoryChooserAdapter) {
            mRecyclerViewDrives.setAdapter(mVideoDirectoryChooserAdapter);
        }

        // An empty directory, or one with only unmatched files, shows the no-files message instead
        // of the list.
        if (mFilenames == null || mFilenames.size() == 0) {
            showError(getString(R.string.no_files_message));
        } else {
            showError("");
        }
    }

    /**
     * showError
     *
     * @param message error message to show in label
     */
    void showError(String message) {
        // An empty message switches back to the list; any other text hides the list and shows the
        // message, so exactly one of the two is visible.
        if (TextUtils.isEmpty(message)) {
            mLabelError.setText("");
            mLabelError.setVisibility(View.GONE);
            mRecyclerViewDrives.setVisibility(View.VISIBLE);
        } else {
            mRecyclerViewDrives.setVisibility(View.GONE);
            mLabelError.setVisibility(View.VISIBLE);
            mLabelError.setText(message);
        }
    }

    /**
     * check if file is directory and has file access permission
     *
     * @param file target
     */
    private boolean isValidFile(final File file) {
        // Used both for Select and for accepting mInitialDirectory.
        return file != null && file.isDirectory() && file.canRead();
    }

    private String getFileExtension(File file) {
        if (file == null || file.isDirectory()) {
            return "";
        }
        String name = file.getName();
        // The text after the last dot: "movie.mp4" gives "mp4", while ".hidden" (dot at index 0)
        // and "archive" (no dot) give "".
        if (name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != 0) {
            return name.substring(name.lastIndexOf(".") + 1);
        } else return "";
    }

    /**
     * check if provided file is video.
     *
     * @param file to check file extension
     * @return true if video file
     */
    private boolean isVideoFile(File file) {
        boolean isVideoFile = false;

        if (file == null || file.isDirectory()) {
            return false;
        }

        // When mFileExtensions is empty, it is replaced with a new list holding a default set of
        // video extensions.
        if (mFileExtensions == null || mFileExtensions.size() == 0) {
            mFileExtensions = new ArrayList<>();
            mFileExtensions.add("mp4");
            mFileExtensions.add("m4a");
            mFileExtensions.add("webm");
            mFileExtensions.add("wmv");
            mFileExtensions.add("mkv");
        }

        String fileExtension = getFileExtension(file);

        // The match is case-sensitive, so "CLIP.MP4" does not count as a video here.
        if (fileExtension.length() > 0 && mFileExtensions.contains(fileExtension)) {
            isVideoFile = true;
        }

        return isVideoFile;
    }

    /**
     * onSelect receives an absolute path, of a directory in chooser mode or of a file in the
     * selector modes.
     */
    public interface DialogEventListener {
        void onSelect(String selectedDirectory);
    }
}
