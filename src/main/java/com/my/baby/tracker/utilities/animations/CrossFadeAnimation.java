/*
 * Cross-fades two views over 250 ms. The incoming view is made visible at zero opacity and
 * animated to full opacity, while the outgoing view fades to zero and is set to GONE once its fade
 * ends.
 */
package com.my.baby.tracker.utilities.animations;

import android.animation.Animator;
import android.view.View;

public class CrossFadeAnimation {

    private static final int ANIM_DURATION = 250;

    public static void fade(final View viewIn, final View viewOut) {

        // Alpha is reset before the view turns VISIBLE so it cannot show at its earlier opacity
        // for a frame.
        viewIn.setAlpha(0f);
        viewIn.setVisibility(View.VISIBLE);

        viewOut.animate()
                .alpha(0f)
                .setDuration(ANIM_DURATION)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The outgoing view keeps its layout space until the fade finishes, then
                        // GONE removes it from layout.
                        viewOut.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });


        // Clearing the listener drops any listener left on this view's animator from an earlier
        // fade out, so the incoming view is not set to GONE when this fade ends.
        viewIn.animate()
                .alpha(1f)
                .setDuration(ANIM_DURATION)
                .setListener(null);
    }
}
