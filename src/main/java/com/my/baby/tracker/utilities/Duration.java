/*
 * Turns a count of seconds into a clock-style string. Whole hours are split off first, then whole
 * minutes, and the rest is seconds. Each part is zero-padded to two digits, and the hours part is
 * dropped when it is zero. Example: 3725 gives 1 h, 125 s left, then 2 min, 5 s left, so
 * "01:02:05"; 65 gives "01:05".
 */
package com.my.baby.tracker.utilities;

public class Duration {
    private static final int MIN_IN_SEC = 60;
    private static final int HOUR_IN_SEC = 60 * 60;

    public static String getHoursMins(long durationInSec) {
        int durationLeft = (int)durationInSec;
        int hours = 0, mins = 0;
        if(durationLeft >= HOUR_IN_SEC) {
            hours = durationLeft / HOUR_IN_SEC;
            durationLeft -= hours * HOUR_IN_SEC;
        }
        if(durationLeft >= MIN_IN_SEC) {
            mins = durationLeft / MIN_IN_SEC;
            durationLeft -= mins * MIN_IN_SEC;
        }

        StringBuilder sb = new StringBuilder();
        // With no hours the string starts at minutes, so its length tells mm:ss from HH:mm:ss; 100
        // hours or more print unpadded, as in "100:00:00".
        if(hours > 0) {
            if(hours > 9) {
                sb.append(hours);
                sb.append(":");
            }
            else {
                sb.append("0");
                sb.append(hours);
                sb.append(":");
            }
        }

        if(mins > 9) {
            sb.append(mins);
            sb.append(":");
        }
        else {
            sb.append("0");
            sb.append(mins);
            sb.append(":");
        }

        if(durationLeft > 9) {
            sb.append(durationLeft);
        }
        else {
            sb.append("0");
            sb.append(durationLeft);
        }

        return sb.toString();
    }
}
