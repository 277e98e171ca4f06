// Stand-in for MPAndroidChart's MPPointD: a pooled (x, y) pair; recycling keeps the values.
package com.github.mikephil.charting.utils;

import java.util.ArrayDeque;

/**
 * An already pooled point is ignored here, whereas MPAndroidChart's pool throws for it.
 */
public class MPPointD {

    private static final ArrayDeque<MPPointD> POOL = new ArrayDeque<>();

    public double x;
    public double y;

    private MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static synchronized MPPointD getInstance(double x, double y) {
        MPPointD point = POOL.poll();
        if (point == null) {
            return new MPPointD(x, y);
        }
        point.x = x;
        point.y = y;
        return point;
    }

    public static synchronized void recycleInstance(MPPointD instance) {
        if (instance != null && !POOL.contains(instance)) {
            POOL.push(instance);
        }
    }

    @Override
    public String toString() {
        return "MPPointD, x: " + x + ", y: " + y;
    }
}
