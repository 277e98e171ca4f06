package com.my.baby.tracker.utilities;

import java.util.Calendar;
import java.util.Date;

/**
 * The window of entries a free user sees: from the start of the day DAYS days ago on, new entries included.
 */
public class RestrictedDate {

    private static final int DAYS = 7;

    public static Date getRestrictedFrom() {
        Calendar calendar = Calendar.getInstance();
        // Goes seven days back, then cuts to local midnight. Called on a Wednesday at 15:20, this
        // gives the previous Wednesday at 00:00:00.000.
        calendar.add(Calendar.DATE, -DAYS);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Open end: the paged lists keep this bound while they live, so entries added later must still fall inside.
     */
    public static Date getRestrictedTo() {
        return new Date(Long.MAX_VALUE);
    }
}
