/*
 * Makes a view visible and fades it in over a quarter of a second.
 */
package com.my.baby.tracker.utilities.animations;

import android.view.View;

public class FadeAnimation {

    private static final int ANIM_DURATION = 250;

    public static void fadeIn(final View view) {
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);

        // Passing null clears any listener that an earlier animation left on the view's shared
        // animator.
        view.animate()
                .alpha(1f)
                .setDuration(ANIM_DURATION)
                .setListener(null);
    }
}
