package in.zalsavio.videocon.restclient.util;

import androidx.collection.SimpleArrayMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** Helper class for managing storage usage and freeing up storage space. */
public class StorageSpaceManager {
    private List<File> mFiles;

    /**
     * Keeps track of the total space used for files added to mFiles.
     */
    private long mSpaceUsed;

    /**
     * Clear existing file list and scan the storage directory and subdirectories to build a new list of files.
     *
     * @param dir top-level directory
     */
    public void init(File dir) {
        // The list is reused across calls, and the total restarts at zero even when the directory
        // is missing.
        if (mFiles != null) {
            mFiles.clear();
        }

        mSpaceUsed = 0;

        if (dir == null || !dir.exists()) {
            return;
        }

        if (mFiles == null) {
            mFiles = new ArrayList<>();
        }

        buildFileList(dir);
    }

    /**
     * Recurses into every entry that is not a file. Only regular files are listed and counted, so
     * free never deletes directories.
     */
    private void buildFileList(File topLevelDir) {
        for (File file : topLevelDir.listFiles()) {
            if (file.isFile()) {
                mFiles.add(file);
                mSpaceUsed += file.length();
            } else {
                buildFileList(file);
            }
        }
    }

    /**
     * After the init method is called, this method will return the total storage space used by the app.
     */
    public long getSpaceUsed() {
        return mSpaceUsed;
    }

    /**
     * After the init method is called, this method deletes existing files in order to free up storage space.
     *
     * @param numBytesNeeded total number of bytes we need to free up
     * @param keepers keep track of paths we should not delete
     */
    public long free(long numBytesNeeded, SimpleArrayMap<String, Integer> keepers) {
        // Sort the files by date ascending (older files first)
        Comparator<File> cmp = createFileComparator();
        // Sorted by lastModified ascending, so the oldest files are deleted first.
        Collections.sort(mFiles, cmp);

        // The algorithm is to go through the files and delete them starting
        // from the oldest, until we have room.
        long spaceFreed = 0;
        for (File file : mFiles) {
            if (file == null) {
                continue;
            }

            String filePath = file.getAbsolutePath();
            // Keys are absolute paths, so keepers must hold getAbsolutePath values to match.
            if (keepers.containsKey(filePath)) {
                continue;
            }

            long size = file.length();
            // A failed delete frees nothing, and the loop moves on to the next file.
            if (file.delete()) {
                spaceFreed += size;
            }

            // Checked after each deletion, so the total can overshoot. Needing 100 bytes and
            // deleting one 150-byte file returns 150. Even with 0 needed, the first deletable file
            // is removed.
            if (spaceFreed >= numBytesNeeded) {
                break;
            }
        }
        // Can be less than requested when files run out. Deleted files stay in mFiles until init
        // runs again.
        return spaceFreed;
    }

    private Comparator<File> createFileComparator() {
        return new Comparator<File>() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public int compare(File arg0, File arg1) {
                long lhs = 0;
                long rhs = 0;

                try {
                    // A null file, or one whose time cannot be read, counts as time 0 and sorts
                    // first.
                    lhs = (arg0 != null) ? arg0.lastModified() : 0;
                } catch (SecurityException ignored) {
                }

                try {
                    rhs = (arg1 != null) ? arg1.lastModified() : 0;
                } catch (SecurityException ignored) {
                }

                return Long.compare(lhs, rhs);
            }
        };
    }
}
