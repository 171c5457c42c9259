package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a list of items, one page each, every page inflated from the same layout. Subclasses
 * fill a page in initView. Titles are optional and go by position: title n names page n.
 */
public abstract class ListPageAdapter<T> extends PagerAdapter {

    private final LayoutInflater mLayoutInflater;
    private final int mLayoutResId;
    private final List<T> mItems = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public ListPageAdapter(Context context, int layoutResId) {
        mLayoutInflater = LayoutInflater.from(context);
        mLayoutResId = layoutResId;
    }

    /**
     * Binds the page view of item at position; called each time the pager builds the page.
     */
    public abstract void initView(View view, T item, int position);

    public void add(T item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void addTitle(String title) {
        mTitles.add(title);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        mTitles.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < mTitles.size() ? mTitles.get(position) : null;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(mLayoutResId, container, false);
        container.addView(view);
        initView(view, mItems.get(position), position);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
