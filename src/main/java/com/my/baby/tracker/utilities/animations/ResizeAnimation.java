/*
 * Animates a view's layout height with a ValueAnimator. On each frame the animator writes the
 * animated int into the view's LayoutParams and requests a layout pass. resizeHeight moves between
 * two given heights over 500 ms. show starts a visible view from zero and grows it to a target
 * over 250 ms. hide shrinks the view from its current LayoutParams height to zero over 200 ms,
 * then sets it GONE. Each animator runs inside an AnimatorSet that carries a
 * FastOutSlowInInterpolator.
 */
package com.my.baby.tracker.utilities.animations;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class ResizeAnimation {

    /**
     * animate the height of a given view from one value to another
     */
    public static void resizeHeight(final View view, int width, final int height) {
        // The width parameter serves as the starting height: arguments (view, 100, 300) animate
        // the height from 100 to 300 px.
        ValueAnimator anim = ValueAnimator.ofInt(width, height).setDuration(500);
        anim.addUpdateListener(valueAnimator -> {
            int val = (Integer)valueAnimator.getAnimatedValue();
            // LayoutParams are read on each frame and changed in place. Changing the field alone
            // does not re-measure the view, so requestLayout is what makes the new height take
            // effect.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = val;
            view.requestLayout();
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // The set hands this interpolator to the animator it plays, so the height eases out of and
        // into its end values rather than changing linearly.
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.play(anim);
        animatorSet.start();

    }

    /**
     * method smoothly show an view
     */
    public static void show(final View view, int height) {
        // Height is zeroed before the view becomes VISIBLE, so it appears collapsed instead of at
        // its old size.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        // The target height is in pixels, because it is written straight into LayoutParams.height.
        ValueAnimator anim = ValueAnimator.ofInt(0, height).setDuration(250);
        anim.addUpdateListener(valueAnimator -> {
            int val = (Integer)valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = val;
            view.requestLayout();
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.play(anim);
        animatorSet.start();

    }

    /**
     * method smoothly hide an view
     */
    public static void hide(final View view) {
        // The start value is the height stored in LayoutParams, not the measured height of the
        // view.
        ValueAnimator anim = ValueAnimator.ofInt(view.getLayoutParams().height, 0).setDuration(200);
        anim.addUpdateListener(valueAnimator -> {
            int val = (Integer)valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = val;
            view.requestLayout();
        });
        // Only the end callback does anything. The other three are required by the interface.
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is applied after the shrink completes, so the view stays visible while its
                // height falls. The height is left at 0 afterwards.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.play(anim);
        animatorSet.start();
    }
}
