package in.zalsavio.videocon.uicommon.widget.slidingtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Two-handle slide control, as used to answer or decline a call. A tab sits at each end; dragging
 * one towards the other end shows its bar with the hint and the target, and carrying it past two
 * thirds of the width triggers that handle. Letting go earlier puts the tab back.
 */
public class SlidingTab extends ViewGroup {

    /**
     * The fraction of the width a tab's leading edge must pass to trigger.
     */
    private static final float THRESHOLD = 2.0f / 3.0f;
    private static final long RESET_DURATION_MS = 200;
    private static final int MIN_TAB_SIZE_DP = 56;

    public interface OnTriggerListener {
        int NO_HANDLE = 0;
        int LEFT_HANDLE = 1;
        int RIGHT_HANDLE = 2;

        /**
         * The tab of whichHandle was carried past the threshold.
         */
        void onTrigger(View v, int whichHandle);

        /**
         * A tab was grabbed (LEFT_HANDLE or RIGHT_HANDLE) or let go (NO_HANDLE).
         */
        void onGrabbedStateChange(View v, int grabbedState);
    }

    private final Slider mLeftSlider;
    private final Slider mRightSlider;
    private Slider mCurrentSlider;
    private float mDownX;
    private boolean mTriggered;
    private int mGrabbedState = OnTriggerListener.NO_HANDLE;
    private OnTriggerListener mOnTriggerListener;

    /**
     * One handle: the tab the user drags, the bar with the hint behind it and the target marking
     * where to drop it.
     */
    private class Slider {
        final int mHandle;
        final ImageView mTab;
        final TextView mText;
        final ImageView mTarget;

        Slider(int handle) {
            mHandle = handle;
            Context context = getContext();
            int minSize = (int) (MIN_TAB_SIZE_DP * getResources().getDisplayMetrics().density);
            mTarget = new ImageView(context);
            mTarget.setScaleType(ImageView.ScaleType.CENTER);
            mTarget.setVisibility(INVISIBLE);
            mText = new TextView(context);
            mText.setGravity(Gravity.CENTER);
            mText.setSingleLine(true);
            mText.setVisibility(INVISIBLE);
            mTab = new ImageView(context);
            mTab.setScaleType(ImageView.ScaleType.CENTER);
            mTab.setMinimumWidth(minSize);
            mTab.setMinimumHeight(minSize);
            addView(mText);
            addView(mTarget);
            addView(mTab);
        }

        void setResources(int iconId, int targetId, int barId, int tabId) {
            mTab.setImageResource(iconId);
            mTab.setBackgroundResource(tabId);
            mText.setBackgroundResource(barId);
            mTarget.setImageResource(targetId);
        }

        /**
         * How far the tab has travelled from its end, in pixels.
         */
        float getTravel() {
            return Math.abs(mTab.getTranslationX());
        }

        void moveTo(float travel) {
            float max = getWidth() - mTab.getWidth();
            travel = Math.max(0, Math.min(travel, max));
            mTab.setTranslationX(mHandle == OnTriggerListener.LEFT_HANDLE ? travel : -travel);
        }

        boolean passedThreshold() {
            return getTravel() + mTab.getWidth() >= getWidth() * THRESHOLD;
        }

        boolean hit(float x, float y) {
            float left = mTab.getLeft() + mTab.getTranslationX();
            return mTab.getVisibility() == VISIBLE && x >= left && x < left + mTab.getWidth()
                    && y >= mTab.getTop() && y < mTab.getBottom();
        }

        void show(boolean grabbed) {
            mText.setVisibility(grabbed ? VISIBLE : INVISIBLE);
            mTarget.setVisibility(grabbed ? VISIBLE : INVISIBLE);
        }

        void reset(boolean animate) {
            show(false);
            mTab.setVisibility(VISIBLE);
            mTab.animate().cancel();
            if (animate) {
                mTab.animate().translationX(0).setDuration(RESET_DURATION_MS);
            } else {
                mTab.setTranslationX(0);
            }
        }
    }

    public SlidingTab(Context context) {
        this(context, null);
    }

    public SlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftSlider = new Slider(OnTriggerListener.LEFT_HANDLE);
        mRightSlider = new Slider(OnTriggerListener.RIGHT_HANDLE);
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        mOnTriggerListener = listener;
    }

    public void setLeftTabResources(int iconId, int targetId, int barId, int tabId) {
        mLeftSlider.setResources(iconId, targetId, barId, tabId);
        requestLayout();
    }

    public void setRightTabResources(int iconId, int targetId, int barId, int tabId) {
        mRightSlider.setResources(iconId, targetId, barId, tabId);
        requestLayout();
    }

    public void setLeftHintText(int resId) {
        mLeftSlider.mText.setText(resId);
    }

    public void setRightHintText(int resId) {
        mRightSlider.mText.setText(resId);
    }

    /**
     * Puts both tabs back at their ends and hides the bars and targets, ready for a new slide.
     */
    public void reset(boolean animate) {
        mLeftSlider.reset(animate);
        mRightSlider.reset(animate);
        mCurrentSlider = null;
        mTriggered = false;
        setGrabbedState(OnTriggerListener.NO_HANDLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        layoutSlider(mLeftSlider, width, height);
        layoutSlider(mRightSlider, width, height);
    }

    private void layoutSlider(Slider slider, int width, int height) {
        boolean left = slider.mHandle == OnTriggerListener.LEFT_HANDLE;
        int tabWidth = slider.mTab.getMeasuredWidth();
        int tabTop = (height - slider.mTab.getMeasuredHeight()) / 2;
        int tabLeft = left ? 0 : width - tabWidth;
        slider.mTab.layout(tabLeft, tabTop, tabLeft + tabWidth, tabTop + slider.mTab.getMeasuredHeight());

        // The target sits at the far end, the bar across the whole control between the tabs.
        int targetWidth = slider.mTarget.getMeasuredWidth();
        int targetTop = (height - slider.mTarget.getMeasuredHeight()) / 2;
        int targetLeft = left ? width - targetWidth : 0;
        slider.mTarget.layout(targetLeft, targetTop, targetLeft + targetWidth, targetTop + slider.mTarget.getMeasuredHeight());

        int textTop = (height - slider.mText.getMeasuredHeight()) / 2;
        slider.mText.setPadding(tabWidth, 0, tabWidth, 0);
        slider.mText.layout(0, textTop, width, textTop + slider.mText.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The tabs are plain images; every touch is handled here.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (!isEnabled() || mTriggered) {
                    return false;
                }
                if (mLeftSlider.hit(x, event.getY())) {
                    grab(mLeftSlider, mRightSlider);
                } else if (mRightSlider.hit(x, event.getY())) {
                    grab(mRightSlider, mLeftSlider);
                } else {
                    return false;
                }
                mDownX = x;
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mCurrentSlider == null) {
                    return false;
                }
                float travel = mCurrentSlider.mHandle == OnTriggerListener.LEFT_HANDLE ? x - mDownX : mDownX - x;
                mCurrentSlider.moveTo(travel);
                if (mCurrentSlider.passedThreshold()) {
                    Slider triggered = mCurrentSlider;
                    mTriggered = true;
                    mCurrentSlider = null;
                    setGrabbedState(OnTriggerListener.NO_HANDLE);
                    if (mOnTriggerListener != null) {
                        mOnTriggerListener.onTrigger(this, triggered.mHandle);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mCurrentSlider == null) {
                    return false;
                }
                // Released short of the threshold: the tab slides back.
                mCurrentSlider = null;
                mLeftSlider.reset(true);
                mRightSlider.reset(true);
                setGrabbedState(OnTriggerListener.NO_HANDLE);
                return true;
            }
        }
        return false;
    }

    private void grab(Slider slider, Slider other) {
        mCurrentSlider = slider;
        slider.show(true);
        other.mTab.setVisibility(INVISIBLE);
        // The grabbed tab is drawn above the other slider's bar and target.
        slider.mTab.bringToFront();
        setGrabbedState(slider.mHandle);
    }

    private void setGrabbedState(int newState) {
        if (newState != mGrabbedState) {
            mGrabbedState = newState;
            if (mOnTriggerListener != null) {
                mOnTriggerListener.onGrabbedStateChange(this, mGrabbedState);
            }
        }
    }
}
