package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView whose groups can open and close with an animation: the children of an
 * expanding group slide down into place and fade in, and those of a collapsing group slide up and
 * fade out before the group closes. It needs an AnimatedExpandableListAdapter.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION_MS = 250;

    private AnimatedExpandableListAdapter mAdapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = (adapter instanceof AnimatedExpandableListAdapter) ? (AnimatedExpandableListAdapter) adapter : null;
    }

    /**
     * Expands the group; its child views are animated in as the list lays them out.
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        if (mAdapter != null) {
            mAdapter.mAnimatingGroup = groupPos;
        }
        return expandGroup(groupPos);
    }

    /**
     * Animates the group's visible children out, then collapses the group. With no child on
     * screen it collapses at once.
     */
    public boolean collapseGroupWithAnimation(final int groupPos) {
        List<View> children = new ArrayList<>();
        int firstPosition = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            long packedPosition = getExpandableListPosition(firstPosition + i);
            if (getPackedPositionType(packedPosition) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packedPosition) == groupPos) {
                children.add(getChildAt(i));
            }
        }

        if (children.isEmpty()) {
            return collapseGroup(groupPos);
        }

        for (int i = 0; i < children.size(); i++) {
            View child = children.get(i);
            Animation animation = createAnimation(false, child.getHeight());
            if (i == children.size() - 1) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        collapseGroup(groupPos);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
            child.startAnimation(animation);
        }
        return true;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // Only the children laid out right after the expand are animated; views that scroll in
        // later appear as usual.
        if (mAdapter != null) {
            mAdapter.mAnimatingGroup = -1;
        }
    }

    static Animation createAnimation(boolean in, int height) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(in ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f));
        set.addAnimation(in ? new TranslateAnimation(0, 0, -height, 0) : new TranslateAnimation(0, 0, 0, -height));
        set.setDuration(ANIMATION_DURATION_MS);
        // An outgoing child stays hidden until the collapse removes it.
        set.setFillAfter(!in);
        return set;
    }

    /**
     * Adapter for AnimatedExpandableListView. Children are supplied through getRealChildrenCount
     * and getRealChildView; the list decides when they are animated.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        int mAnimatingGroup = -1;

        public abstract int getRealChildrenCount(int groupPosition);

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (view != null) {
                // A recycled view may still carry the fill-after of a collapse.
                view.clearAnimation();
                if (groupPosition == mAnimatingGroup) {
                    int height = view.getHeight() > 0 ? view.getHeight() : parent.getHeight() / 8;
                    view.startAnimation(createAnimation(true, height));
                }
            }
            return view;
        }
    }
}
