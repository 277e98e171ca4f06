// Stand-in for MPAndroidChart's IMarker: the view shown for a highlighted value.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface IMarker {

    /** Updates the marker's content for the highlighted entry. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker at the given pixel position. */
    void draw(Canvas canvas, float posX, float posY);
}
