package com.my.baby.tracker.utilities;

import android.content.Context;
import android.util.DisplayMetrics;

public class LayoutCalc {

    /**
     * Calculates the number of columns taking the device width into account.
     * @param columnWidth Column width in pixels
     */
    public static int calculateNoOfColumns(Context context, float columnWidth) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Example: 1080 px / 300 px = 3.6, plus 0.5 gives 4 columns. A screen narrower than half a
        // column gives 0.
        int noOfColumns = (int) (displayMetrics.widthPixels / columnWidth + 0.5); // +0.5 for correct rounding to int.
        return noOfColumns;
    }
}
