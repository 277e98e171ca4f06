// Stand-in for MPAndroidChart's ChartAnimator: the stand-in does not animate, so both phases stay at 1.
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    public float getPhaseX() {
        return 1f;
    }

    public float getPhaseY() {
        return 1f;
    }
}
