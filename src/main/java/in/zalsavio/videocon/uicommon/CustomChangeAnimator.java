/*
 * An item animator that gives in-place changes to MyPatientsAdapterNew patient rows a flip: the
 * row rotates on the X axis from 0 to 90 degrees, then from -90 back to 0, while its background
 * fades to black and then to the new color. obtainHolderInfo makes the layout passes create
 * ColorTextInfo objects, and the record methods put the container's background color into them so
 * animateChange can read the old and new colors. Each running flip is kept in mAnimatorMap under
 * its holder, so a change that arrives mid-flip restarts from the same elapsed time instead of
 * jumping. isRunning, endAnimation and endAnimations take these flips into account.
 */
package in.zalsavio.videocon.uicommon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.uicommon.widget.QuickActionBar;

import java.util.List;

class CustomChangeAnimator extends DefaultItemAnimator {
    /**
     * ArgbEvaluator blends each color channel separately; animating the packed int directly would
     * pass through unrelated colors.
     */
    ArgbEvaluator mColorEvaluator = new ArgbEvaluator();

    /**
     * Holds one entry per holder with a running flip. The overall animation's end listener removes
     * it; that listener also fires when the animation is cancelled.
     */
    private ArrayMap<RecyclerView.ViewHolder, AnimatorInfo> mAnimatorMap =
            new ArrayMap<>();

    private DecelerateInterpolator mDecelerateInterpolator = new DecelerateInterpolator();
    private AccelerateInterpolator mAccelerateInterpolator = new AccelerateInterpolator();

    @Override
    public ItemHolderInfo recordPreLayoutInformation(@NonNull RecyclerView.State state, @NonNull RecyclerView.ViewHolder viewHolder, int changeFlags, @NonNull List<Object> payloads) {
        // The cast holds because the default recording fills a holder info from obtainHolderInfo,
        // which returns ColorTextInfo.
        ColorTextInfo superInfo = (ColorTextInfo) super.recordPreLayoutInformation(state, viewHolder,
                changeFlags, payloads);
        if (viewHolder instanceof MyPatientsAdapterNew.MyPatientViewHolderNew) {
            return getItemHolderInfo((MyPatientsAdapterNew.MyPatientViewHolderNew) viewHolder, superInfo);
        }
        // Other holder types get a fresh record without a color, which animateChange never reads
        // because it sends them to the default change animation.
        return super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads);
    }

    @Override
    public ItemHolderInfo recordPostLayoutInformation(@NonNull RecyclerView.State state, @NonNull RecyclerView.ViewHolder viewHolder) {
        ColorTextInfo superInfo = (ColorTextInfo) super.recordPostLayoutInformation(state, viewHolder);
        if (viewHolder instanceof MyPatientsAdapterNew.MyPatientViewHolderNew) {
            return getItemHolderInfo((MyPatientsAdapterNew.MyPatientViewHolderNew) viewHolder, superInfo);
        }
        return super.recordPostLayoutInformation(state, viewHolder);
    }

    /**
     * Supplies holder info that can also carry the item's background color.
     */
    @Override
    public ItemHolderInfo obtainHolderInfo() {
        return new ColorTextInfo();
    }

    private ItemHolderInfo getItemHolderInfo(MyPatientsAdapterNew.MyPatientViewHolderNew viewHolder,
                                             ColorTextInfo superInfo) {
        // The container background must be a ColorDrawable; any other drawable type makes this
        // cast throw.
        superInfo.color = ((ColorDrawable) viewHolder.mBinding.container.getBackground()).getColor();
        return superInfo;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 ItemHolderInfo oldInfo, ItemHolderInfo newInfo) {
        // Only a change that reuses the same patient-row holder gets the flip. Cross-holder
        // changes and other row types get the default change animation.
        if (oldHolder != newHolder || !(newHolder instanceof MyPatientsAdapterNew.MyPatientViewHolderNew)) {
            return super.animateChange(oldHolder, newHolder, oldInfo, newInfo);
        }

        final MyPatientsAdapterNew.MyPatientViewHolderNew viewHolder = (MyPatientsAdapterNew.MyPatientViewHolderNew) newHolder;
        final ColorTextInfo colorInfoOld = (ColorTextInfo) oldInfo;
        final ColorTextInfo colorInfoNew = (ColorTextInfo) newInfo;

        int fromColor = colorInfoOld.color;
        int toColor = colorInfoNew.color;

        final QuickActionBar container = viewHolder.mBinding.container;

        // If a flip is already running on this holder, the elapsed time of whichever half is
        // running is kept. Cancelling the old set fires its end listener, which dispatches
        // finished and removes the map entry before the new entry is added.
        AnimatorInfo prevAnimUpdate = mAnimatorMap.get(newHolder);
        boolean oldTextAnimRunning = false;
        long currentAnimPlayTime = 0;
        Animator overallAnim = null;
        if (prevAnimUpdate != null) {
            oldTextAnimRunning = prevAnimUpdate.oldTextRotator != null &&
                    prevAnimUpdate.oldTextRotator.isRunning();
            if (oldTextAnimRunning) {
                currentAnimPlayTime = prevAnimUpdate.oldTextRotator.getCurrentPlayTime();
            } else {
                currentAnimPlayTime = prevAnimUpdate.newTextRotator.getCurrentPlayTime();
            }
            overallAnim = prevAnimUpdate.overallAnim;
            overallAnim.cancel();
        }

        ObjectAnimator fadeToBlackAnim = null;
        // The first half is rebuilt only when there was no earlier flip or its first half was
        // still running. In the second case it starts from the color that fade had reached and
        // resumes at the same elapsed time, for example 120 ms into the old fade gives 120 ms into
        // the new one.
        if (prevAnimUpdate == null || oldTextAnimRunning) {
            fromColor = prevAnimUpdate == null ?
                    fromColor : (int) prevAnimUpdate.fadeToBlackAnim.getAnimatedValue();
            fadeToBlackAnim = ObjectAnimator.ofInt(container, "backgroundColor", fromColor,
                    Color.BLACK);
            fadeToBlackAnim.setEvaluator(mColorEvaluator);
            if (prevAnimUpdate != null) {
                fadeToBlackAnim.setCurrentPlayTime(currentAnimPlayTime);
            }
        }
        final ObjectAnimator fadeFromBlackAnim = ObjectAnimator.ofInt(container, "backgroundColor",
                Color.BLACK, toColor);
        fadeFromBlackAnim.setEvaluator(mColorEvaluator);
        // If the earlier flip had reached its second half, the first half is skipped, and the
        // second half continues from the same elapsed time.
        if (prevAnimUpdate != null && !oldTextAnimRunning) {
            fadeFromBlackAnim.setCurrentPlayTime(currentAnimPlayTime);
        }
        AnimatorSet colorAnimation = new AnimatorSet();
        if (fadeToBlackAnim != null) {
            colorAnimation.playSequentially(fadeToBlackAnim, fadeFromBlackAnim);
        } else {
            colorAnimation.play(fadeFromBlackAnim);
        }

        ObjectAnimator oldTextRotator = null;
        if (prevAnimUpdate == null || oldTextAnimRunning) {
            // Accelerating to 90 degrees leaves the row edge-on, which hides the content swap done
            // in the end listener.
            oldTextRotator = ObjectAnimator.ofFloat(container,
                    View.ROTATION_X, 0, 90);
            oldTextRotator.setInterpolator(mAccelerateInterpolator);
            if (prevAnimUpdate != null) {
                oldTextRotator.setCurrentPlayTime(currentAnimPlayTime);
            }
            // mCanceled is needed because onAnimationEnd also runs after a cancel. That way the
            // menus are updated only when the old side really finished turning away.
            oldTextRotator.addListener(new AnimatorListenerAdapter() {
                boolean mCanceled = false;

                @Override
                public void onAnimationStart(Animator animation) {
                    viewHolder.setSelectedPosition();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCanceled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mCanceled) {
                        viewHolder.updateActionMenu();
                        viewHolder.updateNewMenu();
                    }
                }
            });

        }
        // Decelerating in from -90 degrees makes the two halves read as one continuous flip.
        final ObjectAnimator newTextRotator = ObjectAnimator.ofFloat(container,
                View.ROTATION_X, -90, 0);
        newTextRotator.setInterpolator(mDecelerateInterpolator);
        if (prevAnimUpdate != null && !oldTextAnimRunning) {
            newTextRotator.setCurrentPlayTime(currentAnimPlayTime);
        }
        AnimatorSet rotationAnimation = new AnimatorSet();
        if (oldTextRotator != null) {
            rotationAnimation.playSequentially(oldTextRotator, newTextRotator);
        } else {
            rotationAnimation.play(newTextRotator);
        }
        // The color sequence and the rotation sequence run in parallel, so the fade to black lines
        // up with the turn to edge-on.
        overallAnim = new AnimatorSet();
        ((AnimatorSet) overallAnim).playTogether(colorAnimation, rotationAnimation);
        overallAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // RecyclerView needs dispatchAnimationFinished before it can recycle the holder.
                // Removing the entry lets isRunning report false.
                dispatchAnimationFinished(newHolder);
                mAnimatorMap.remove(newHolder);
            }
        });
        overallAnim.start();
        AnimatorInfo animatorInfo = new AnimatorInfo(overallAnim, fadeToBlackAnim, fadeFromBlackAnim,
                oldTextRotator, newTextRotator);
        mAnimatorMap.put(newHolder, animatorInfo);
        return true;
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        super.endAnimation(item);
        // Cancelling triggers the end listener, which removes entries from the map during the
        // loop. Walking the map backwards keeps the remaining indices valid while that happens.
        if (mAnimatorMap != null && !mAnimatorMap.isEmpty()) {
            for (int i = mAnimatorMap.size() - 1; i >= 0; i--) {
                if (item == mAnimatorMap.keyAt(i)) {
                    if (mAnimatorMap.valueAt(i) != null) {
                        mAnimatorMap.valueAt(i).overallAnim.cancel();
                    }
                }
            }
        }
    }

    @Override
    public boolean isRunning() {
        // A flip that is still in the map keeps the animator reported as running, even when the
        // default animations have finished.
        return super.isRunning() || !mAnimatorMap.isEmpty();
    }

    @Override
    public void endAnimations() {
        super.endAnimations();
        if (mAnimatorMap != null && !mAnimatorMap.isEmpty()) {
            for (int i = mAnimatorMap.size() - 1; i >= 0; i--) {
                if (mAnimatorMap.valueAt(i) != null) {
                    mAnimatorMap.valueAt(i).overallAnim.cancel();
                }
            }
        }

    }

    /**
     * Only color is written in this code; it carries the container's background color from the
     * layout passes to animateChange.
     */
    private class ColorTextInfo extends ItemHolderInfo {
        QueueSlot queueSlot;
        int color;
        String text;
    }

    /**
     * Keeps the individual animators so a later change can read their play time and animated
     * color.
     */
    private class AnimatorInfo {
        Animator overallAnim;
        ObjectAnimator fadeToBlackAnim, fadeFromBlackAnim, oldTextRotator,
                newTextRotator;

        public AnimatorInfo(Animator overallAnim, ObjectAnimator fadeToBlackAnim,
                            ObjectAnimator fadeFromBlackAnim, ObjectAnimator oldTextRotator,
                            ObjectAnimator newTextRotator) {
            this.overallAnim = overallAnim;
            this.fadeToBlackAnim = fadeToBlackAnim;
            this.fadeFromBlackAnim = fadeFromBlackAnim;
            this.oldTextRotator = oldTextRotator;
            this.newTextRotator = newTextRotator;
        }
    }

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Reusing the updated holder is what makes oldHolder equal newHolder in animateChange, so
        // the flip path is taken.
        return true;
    }
}
