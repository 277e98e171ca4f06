/*
 * Builds a new ARGB bitmap that is a white band taller than the chart image. It draws the chart at
 * the top and a caption right-aligned in the band below.
 */
package com.my.baby.tracker.utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Bitmaps for sharing: a chart image with a caption line below it.
 */
public class BitmapFactory {

    public static Bitmap getWithText(Bitmap bitmap, String text, int color) {
        int width = bitmap.getWidth();
        // Text size scales with width and has a floor of 12: a width of 1080 gives 36 and a band
        // of 72, while a width of 300 gives 12 and a band of 24.
        float textSize = Math.max(width / 30f, 12f);
        int band = Math.round(textSize * 2);

        Bitmap result = Bitmap.createBitmap(width, bitmap.getHeight() + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The white fill shows through the chart's transparent areas and fills the caption band.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        // The caption ends half a text size from the right edge, and its baseline sits half a text
        // size above the bottom.
        canvas.drawText(text, width - textSize / 2, bitmap.getHeight() + band - textSize / 2, paint);
        return result;
    }
}
