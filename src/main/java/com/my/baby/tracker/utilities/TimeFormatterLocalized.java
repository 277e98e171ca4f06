/*
 * Formats a duration as whole hours and minutes with the app's localized unit abbreviations; hour
 * and millisecond inputs are converted to minutes first and share the same path.
 */
package com.my.baby.tracker.utilities;

import android.content.Context;
import android.content.res.Resources;

import com.my.baby.tracker.R;

/**
 * Durations as "2h 30min", "2h" or "45min", with the localized unit abbreviations (like DurationLocalized).
 */
public class TimeFormatterLocalized {
    private final Resources mResources;

    public TimeFormatterLocalized(Context context) {
        mResources = context.getResources();
    }

    public String getDurationFromMinutes(float minutes) {
        // The value is rounded to the nearest whole minute before it is split, so 89.6 becomes 90,
        // which is 1 hour and 30 minutes.
        int totalMinutes = Math.round(minutes);
        int hours = totalMinutes / 60;
        int mins = totalMinutes % 60;

        StringBuilder sb = new StringBuilder();
        if (hours > 0) {
            sb.append(hours)
                    .append(mResources.getString(R.string.abbr_hours));
        }
        if (hours > 0 && mins > 0) {
            sb.append(" ");
        }
        // Minutes are shown when they are nonzero or when there are no hours, so 60 gives only the
        // hour part and 0 still gives a zero-minute string.
        if (mins > 0 || hours == 0) {
            sb.append(mins)
                    .append(mResources.getString(R.string.abbr_minutes));
        }
        return sb.toString();
    }

    public String getHoursMinutes(float hours) {
        return getDurationFromMinutes(hours * 60);
    }

    public String getHoursMinutesFromMS(long ms) {
        return getDurationFromMinutes(ms / 60000f);
    }
}
