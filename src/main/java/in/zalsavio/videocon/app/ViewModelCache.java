/*
 * Keeps view models grouped by display depth and returns the ones stored at the current depth so
 * they can be reused. findViewModel and addViewModel act only on the item for mDisplayDepth.
 * Moving to a shallower depth through changeDisplayDepth or invalidate calls onDestroy on every
 * view model stored deeper and removes it. A second list pairs back stack counts with display
 * depths, so that restoreDisplayDepth can drop the levels whose back stack entries are gone when
 * the back stack shrinks. clear empties both lists and returns to depth zero.
 */
package in.zalsavio.videocon.app;

import android.util.Log;

import in.zalsavio.videocon.restclient.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewModelCache {

    final static String TAG_NAME = ViewModelCache.class.getSimpleName();

    /**
     * The current depth; findCacheItem, addViewModel and the Class-based invalidations act only on
     * the item stored at this depth.
     */
    int mDisplayDepth;
    List<CacheItem> mCacheItems = new ArrayList<>();
    List<CacheItemRestoreDepth> mCacheItemRestoreDepth = new ArrayList<>();

    /**
     * Holds the view models added at one depth; there is at most one item per depth because
     * addViewModel creates one only when findCacheItem finds none.
     */
    class CacheItem {

        int mDisplayDepth;
        List<BaseViewModel> mViewModels = new ArrayList<>();

        public CacheItem() {
        }
    }

    /**
     * Pairs a display depth with a back stack entry count, so restoreDisplayDepth can tell which
     * depths to drop after the back stack is popped.
     */
    class CacheItemRestoreDepth {

        int mDisplayDepth;
        int mBackStackCount;

        public CacheItemRestoreDepth() {
        }
    }

    public ViewModelCache() {
    }

    /**
     * Matches on the exact runtime class, so a subclass instance is never returned; when two
     * instances of one class exist at this depth, the one added first is returned.
     */
    public <T extends BaseViewModel> T findViewModel(Class<T> viewModelClass) {

        CacheItem cacheItem = findCacheItem();
        if (cacheItem == null || cacheItem.mViewModels == null) {
            return null;
        }

        for (BaseViewModel vm : cacheItem.mViewModels) {
            if (vm.getClass() == viewModelClass) {
                return (T)vm;
            }
        }

        return null;
    }

    /**
     * Adds to the current depth and creates that depth's item on first use; a second instance of
     * the same class is appended and does not replace the first.
     */
    public void addViewModel(BaseViewModel vm) {
        CacheItem cacheItem = findCacheItem();
        if (cacheItem == null) {
            cacheItem = new CacheItem();
            cacheItem.mViewModels = new ArrayList<>();
            cacheItem.mDisplayDepth = mDisplayDepth;
            mCacheItems.add(cacheItem);
        }
        cacheItem.mViewModels.add(vm);
    }

    public void invalidate(int depth) {
        invalidate(depth, true);
    }

    /**
     * Scans from the end, so only the most recently added instance of the class at the current
     * depth is destroyed and removed.
     */
    public void invalidate(Class vmClass) {

        CacheItem cacheItem = findCacheItem();
        if (cacheItem == null || cacheItem.mViewModels == null || cacheItem.mViewModels.size() == 0) {
            return;
        }

        for (int i = cacheItem.mViewModels.size() - 1; i >= 0; --i) {

            BaseViewModel vm = cacheItem.mViewModels.get(i);
            if (vm == null) {
                continue;
            }

            if (vm.getClass() == vmClass) {
                vm.onDestroy();
                cacheItem.mViewModels.remove(i);
                break;
            }
        }
    }

    /**
     * Destroys and removes every view model at the current depth whose class is not exactly
     * vmClass; null entries are removed without a callback, and all instances of vmClass are kept.
     */
    public void invalidateExcept(Class vmClass) {

        CacheItem cacheItem = findCacheItem();
        if (cacheItem == null || cacheItem.mViewModels == null || cacheItem.mViewModels.size() == 0) {
            return;
        }

        // Removing through the iterator avoids the ConcurrentModificationException that a list
        // remove inside the loop would raise.
        Iterator<BaseViewModel> iterator = cacheItem.mViewModels.iterator();
        while (iterator.hasNext()) {
            BaseViewModel vm = iterator.next();
            if (vm != null && vm.getClass() == vmClass) {
                continue;
            }
            if (vm != null) {
                vm.onDestroy();
            }
            iterator.remove();
        }
    }

    /**
     * Unlike clear, this keeps the current depth and the restore records; the stored view models
     * are dropped without onDestroy.
     */
    void reset() {
        mCacheItems.clear();
    }

    CacheItem findCacheItem() {

        for (CacheItem item : mCacheItems) {
            if (item == null) {
                continue;
            }
            if (item.mDisplayDepth == mDisplayDepth) {
                return item;
            }
        }

        return null;
    }

    /**
     * Negative depths are clamped to 0. A smaller depth destroys everything deeper: at depth 3
     * with items at 1, 2 and 3, changing to 1 destroys items 2 and 3. An equal or larger depth
     * only moves the current depth and keeps every item.
     */
    void changeDisplayDepth(int depth) {
        depth = Math.max(depth, 0);
        if (depth < mDisplayDepth) {
            invalidate(depth);
        } else {
            Log.d(TAG_NAME, "New depth " + depth);
            mDisplayDepth = depth;
        }
    }

    /**
     * Records are appended without checking for existing ones, so the same pair can be stored
     * twice.
     */
    void addRestoreDisplayDepth(int backStackEntryCount, int displayDepth) {

        CacheItemRestoreDepth itemRestoreDepth = new CacheItemRestoreDepth();
        itemRestoreDepth.mBackStackCount = backStackEntryCount;
        itemRestoreDepth.mDisplayDepth = displayDepth;
        mCacheItemRestoreDepth.add(itemRestoreDepth);

        Log.d(TAG_NAME, "Add restore depth [" + displayDepth + "], back stack [" + backStackEntryCount + "]");
    }

    /**
     * Each record whose back stack count exceeds the given count is removed, and the cache falls
     * back to that record's depth. Example: with records (count 1, depth 1) and (count 2, depth 2)
     * and a call with 0, the first record is removed, depth becomes 1 and depth 2 is destroyed,
     * then clearItemRestoreDepth removes the second record.
     */
    void restoreDisplayDepth(int backStackEntryCount) {

        Log.d(TAG_NAME, "Enter Restore depth to back stack [" + backStackEntryCount + "]");

        Iterator<CacheItemRestoreDepth> iterator = mCacheItemRestoreDepth.iterator();
        while (iterator.hasNext()) {
            CacheItemRestoreDepth item = iterator.next();
            if (item == null) {
                continue;
            }
            if (item.mBackStackCount > backStackEntryCount) {
                iterator.remove();
                invalidate(item.mDisplayDepth, false);
                // The list was changed outside this iterator, so a fresh iterator is taken to
                // avoid a ConcurrentModificationException; records already passed are checked
                // again.
                if (clearItemRestoreDepth(item.mDisplayDepth) > 0) {
                    iterator = mCacheItemRestoreDepth.iterator();
                } else {
                    Log.d(TAG_NAME, "Restore depth to back stack: Remove [" + item.mDisplayDepth + "], back stack [" + item.mBackStackCount + "]");
                }
            }
        }

        Log.d(TAG_NAME, "Exit Restore depth to back stack [" + backStackEntryCount + "]");
    }

    /**
     * Does nothing when depth already equals the current depth, so no restore records are cleared
     * either. Otherwise it destroys every item deeper than depth, whether depth is above or below
     * the current one, and then makes depth current.
     */
    public void invalidate(int depth, boolean clearItemRestoreDepth) {

        if (mDisplayDepth == depth) {
            return;
        }

        Iterator<CacheItem> iterator = mCacheItems.iterator();
        while (iterator.hasNext()) {
            CacheItem item = iterator.next();
            if (item == null) {
                continue;
            }
            if (item.mDisplayDepth > depth) {
                if (item.mViewModels != null) {
                    for (BaseViewModel vm : item.mViewModels) {
                        if (vm != null) {
                            vm.onDestroy();
                        }
                    }
                }
                iterator.remove();
                Log.d(TAG_NAME, "Removed depth " + item.mDisplayDepth);
            }
        }

        if (clearItemRestoreDepth) {
            clearItemRestoreDepth(depth);
        }

        Log.d(TAG_NAME, "New depth " + depth);
        mDisplayDepth = depth;
    }

    /**
     * Removes every restore record deeper than depth and returns how many were removed;
     * restoreDisplayDepth uses that count to decide whether to restart its iteration.
     */
    int clearItemRestoreDepth(int depth) {
        Iterator<CacheItemRestoreDepth> iterator;
        int count = 0;
        iterator = mCacheItemRestoreDepth.iterator();
        while (iterator.hasNext()) {
            CacheItemRestoreDepth item = iterator.next();
            if (item == null) {
                continue;
            }
            if (item.mDisplayDepth > depth) {
                iterator.remove();
                Log.d(TAG_NAME, "Removed restore depth [" + item.mDisplayDepth + "], back stack [" + item.mBackStackCount + "]");
                ++count;
            }
        }

        return count;
    }

    void clear() {
        mCacheItemRestoreDepth.clear();
        mCacheItems.clear();
        mDisplayDepth = 0;
    }
}
