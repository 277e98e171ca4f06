/*
 * Turns the gap between two dates into localized text: a relative "ago" phrase, a child's age in
 * months and days, or an elapsed span as HH:mm or "2h 30min". Each method reads calendar fields
 * from Calendar instances in the default time zone and compares them one by one. In getDuration,
 * getHoursMinutes and getDurationHoursMinutes, a larger unit that differs by exactly one is
 * borrowed into the next smaller unit, and any bigger gap returns a coarse text at once. All text
 * comes from the Resources captured in the constructor, and the one-argument overloads measure up
 * to the current moment.
 */
package com.my.baby.tracker.utilities;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.my.baby.tracker.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Example output: 1 min ago or 2 hours ago
 */
public class DurationLocalized {
    private final Resources mResources;

    public DurationLocalized(Context context) {

        mResources = context.getResources();
    }

    public String getDuration(Date start) {
        return getDuration(start, new Date());
    }

    /**
     * Example output: 1 min ago or 2 hours ago
     */
    public String getDuration(Date start, Date end) {
        // A start after the end gives the just-now text, not a negative span.
        if(start.after(end)) {
            return mResources.getString(R.string.just_now);
        }

        Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(end);

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(start);
        int startYear = startCal.get(Calendar.YEAR);
        int endYear = calEnd.get(Calendar.YEAR);
        int diffYear = endYear - startYear;
        int startMonth = startCal.get(Calendar.MONTH);
        int endMonth = calEnd.get(Calendar.MONTH);
        int diffMonth = endMonth - startMonth;
        // Only a one-year gap whose end month comes before the start month can still be under a
        // year. Example: start December, end January gives diffMonth 0 - 11 = -11, plus 12 = 1.
        // Any other positive year gap, including the same month a year later, returns the
        // more-than-a-year text.
        if(diffYear > 0) {
            if(diffYear == 1 && diffMonth < 0) {
                diffMonth += 12;
            }
            else {
                return mResources.getString(R.string.duration_more_than_a_year);
            }
        }
        int startDay = startCal.get(Calendar.DAY_OF_MONTH);
        int endDay = calEnd.get(Calendar.DAY_OF_MONTH);
        int diffDay = endDay - startDay;
        // February gets 29 days when endYear is divisible by four. The table is indexed by
        // startMonth below, so it gives the length of the month the span starts in.
        int daysInMonths[] = {31, endYear % 4 == 0 ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        if(diffMonth > 0) {
            // Example: 28 Jan to 3 Feb gives diffMonth 1 and diffDay 3 - 28 = -25. Adding 31 gives
            // 6 days, which then falls through to the week and day checks.
            if(diffMonth == 1 && diffDay < 0) {
                diffDay += daysInMonths[startMonth];
            }
            else {
                return String.format(mResources.getString(R.string.duration_timeframe),
                        diffMonth + " " + mResources.getString(diffMonth == 1 ? R.string.duration_month_ago : R.string.duration_months_ago));
            }
        }
        // Integer division: 6 days gives 0 weeks and goes on to the day check, while 13 days gives
        // 1 week. The day text therefore appears only for 1 to 6 days.
        int diffWeeks = diffDay / 7;
        if(diffWeeks > 0) {
            return String.format(mResources.getString(R.string.duration_timeframe),
                    diffWeeks + " " + mResources.getString(diffWeeks == 1 ? R.string.duration_week_ago : R.string.duration_weeks_ago));
        }

        int startHour = startCal.get(Calendar.HOUR_OF_DAY);
        int endHour = calEnd.get(Calendar.HOUR_OF_DAY);
        int diffHour = endHour - startHour;
        // Same borrowing one level down. Example: 23:00 yesterday to 01:00 today gives diffDay 1
        // and diffHour 1 - 23 = -22, plus 24 = 2, so the hour branch handles it.
        if(diffDay > 0) {
            if(diffDay == 1 && diffHour < 0) {
                diffHour += 24;
            }
            else {
                return String.format(mResources.getString(R.string.duration_timeframe),
                        diffDay + " " + mResources.getString(diffDay == 1 ? R.string.duration_day_ago : R.string.duration_days_ago));
            }
        }

        int startMin = startCal.get(Calendar.MINUTE);
        int endMin = calEnd.get(Calendar.MINUTE);
        int diffMin = endMin - startMin;
        // Borrows an hour when the minutes went backwards. Example: 10:50 to 12:05 gives diffHour
        // 2 and diffMin -45. That becomes diffHour 1 and endMin 65, so diffMin is 15 and the
        // result is "1h 15min".
        if(diffMin < 0) {
            diffHour--;
            endMin += 60;
            diffMin = endMin - startMin;
        }

        // 2h or 2h 45min
        if(diffHour > 0) {
            if(diffMin == 0) {
                return String.format(mResources.getString(R.string.duration_timeframe),
                        diffHour + "h");
            }
            else {
                return String.format(mResources.getString(R.string.duration_timeframe),
                        diffHour + "h " + diffMin + "min");
            }
        }

        // With no whole hour, gaps of up to five minutes fall through to the just-now text; 6
        // minutes gives "6min".
        if(diffMin > 5) {
            return String.format(mResources.getString(R.string.duration_timeframe),
                    diffMin + "min");
        }

        return mResources.getString(R.string.just_now);
    }

    public String getAge(Date birthday) {
        return getAge(birthday, new Date());
    }

    /**
     * Counts calendar months between the dates and takes one off when the end day of the month has
     * not yet reached the birth day. Leftover days are then counted from the birth day in the
     * month before the end month. Example: 20 Jan to 5 Mar of a non-leap year gives months 2 - 1 =
     * 1 and days 28 - 20 + 5 = 13.
     */
    public String getAge(Date birthday, Date end) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(birthday);
        int startYear = startCal.get(Calendar.YEAR);
        int startMonth = startCal.get(Calendar.MONTH);
        int startDay = startCal.get(Calendar.DAY_OF_MONTH);

        Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(end);
        int endYear = calEnd.get(Calendar.YEAR);
        int endMonth = calEnd.get(Calendar.MONTH);
        int endDay = calEnd.get(Calendar.DAY_OF_MONTH);

        int daysInMonths[] = {31, endYear % 4 == 0 ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

        int months = ((endYear - startYear) * 12) + endMonth - startMonth;
        if(endDay < startDay) {
            months -= 1;
        }

        int days = endDay - startDay;
        if(days < 0) {
            // Length of the month preceding the end month
            int previousMonth = endMonth - 1;
            // Wraps from January to December, so an end date in January borrows December's 31
            // days.
            if(previousMonth < 0) {
                previousMonth = 11;
            }
            Log.d("test", "month length: " + daysInMonths[previousMonth]);
            days = daysInMonths[previousMonth] - startDay + endDay;
        }

        StringBuilder sb = new StringBuilder();

        // A part that is zero is left out, so a birthday equal to the end date gives an empty
        // string.
        if(months > 0) {
            sb.append(months)
                    .append(" ")
                    .append(mResources.getString(months == 1 ? R.string.month : R.string.months));
        }

        if(days > 0) {
            sb.append(" ")
                    .append(days)
                    .append(" ")
                    .append(mResources.getString(days == 1 ? R.string.day : R.string.days));
        }

        return sb.toString();
    }

    /**
     * Hours and minutes between start and end in the format HH:mm.
     * Spans longer than a day return the "more than 24 hours" text.
     * @return e.g. 00:05 or 23:59
     */
    public String getHoursMinutes(Date start, Date end) {
        // Uses the same borrowing cascade as getDuration. Any gap that reaches a whole day or more
        // returns the more-than-24-hours text.
        Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(end);

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(start);
        int startYear = startCal.get(Calendar.YEAR);
        int endYear = calEnd.get(Calendar.YEAR);
        int diffYear = endYear - startYear;
        int startMonth = startCal.get(Calendar.MONTH);
        int endMonth = calEnd.get(Calendar.MONTH);
        int diffMonth = endMonth - startMonth;
        if(diffYear > 0) {
            if(diffYear == 1 && diffMonth < 0) {
                diffMonth += 12;
            }
            else {
                return mResources.getString(R.string.duration_more_than_24_hours);
            }
        }
        int startDay = startCal.get(Calendar.DAY_OF_MONTH);
        int endDay = calEnd.get(Calendar.DAY_OF_MONTH);
        int diffDay = endDay - startDay;
        int daysInMonths[] = {31, endYear % 4 == 0 ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        if(diffMonth > 0) {
            if(diffMonth == 1 && diffDay < 0) {
                diffDay += daysInMonths[startMonth];
            }
            else {
                return mResources.getString(R.string.duration_more_than_24_hours);
            }
        }

        int startHour = startCal.get(Calendar.HOUR_OF_DAY);
        int endHour = calEnd.get(Calendar.HOUR_OF_DAY);
        int diffHour = endHour - startHour;
        if(diffDay > 0) {
            // Example: 22:30 to 01:15 the next day gives diffHour 1 - 22 = -21, plus 24 = 3. The
            // minute borrow below then turns this into 2 hours and 45 minutes, so the result is
            // "02:45".
            if(diffDay == 1 && diffHour < 0) {
                diffHour += 24;
            }
            else {
                return mResources.getString(R.string.duration_more_than_24_hours);
            }
        }

        int startMin = startCal.get(Calendar.MINUTE);
        int endMin = calEnd.get(Calendar.MINUTE);
        int diffMin = endMin - startMin;
        if(diffMin < 0) {
            diffHour--;
            endMin += 60;
            diffMin = endMin - startMin;
        }

        StringBuilder sb = new StringBuilder();

        // Pads each part to two digits, so 5 minutes gives "00:05".
        if(diffHour < 10) {
            sb.append("0");
        }
        sb.append(diffHour)
                .append(":");

        if(diffMin < 10) {
            sb.append("0");
        }
        sb.append(diffMin);

        return sb.toString();
    }

    /**
     * @return 2h 30min or just 2h or any not null value
     */
    public String getDurationHoursMinutes(Date start, Date end) {
        // Uses the same cascade as getHoursMinutes and the same more-than-24-hours text, but
        // formats the span with the localized hour and minute abbreviations.
        Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(end);

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(start);
        int startYear = startCal.get(Calendar.YEAR);
        int endYear = calEnd.get(Calendar.YEAR);
        int diffYear = endYear - startYear;
        int startMonth = startCal.get(Calendar.MONTH);
        int endMonth = calEnd.get(Calendar.MONTH);
        int diffMonth = endMonth - startMonth;
        if(diffYear > 0) {
            if(diffYear == 1 && diffMonth < 0) {
                diffMonth += 12;
            }
            else {
                return mResources.getString(R.string.duration_more_than_24_hours);
            }
        }
        int startDay = startCal.get(Calendar.DAY_OF_MONTH);
        int endDay = calEnd.get(Calendar.DAY_OF_MONTH);
        int diffDay = endDay - startDay;
        int daysInMonths[] = {31, endYear % 4 == 0 ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        if(diffMonth > 0) {
            if(diffMonth == 1 && diffDay < 0) {
                diffDay += daysInMonths[startMonth];
            }
            else {
                return mResources.getString(R.string.duration_more_than_24_hours);
            }
        }

        int startHour = startCal.get(Calendar.HOUR_OF_DAY);
        int endHour = calEnd.get(Calendar.HOUR_OF_DAY);
        int diffHour = endHour - startHour;
        if(diffDay > 0) {
            if(diffDay == 1 && diffHour < 0) {
                diffHour += 24;
            }
            else {
                return mResources.getString(R.string.duration_more_than_24_hours);
            }
        }

        int startMin = startCal.get(Calendar.MINUTE);
        int endMin = calEnd.get(Calendar.MINUTE);
        int diffMin = endMin - startMin;
        if(diffMin < 0) {
            diffHour--;
            endMin += 60;
            diffMin = endMin - startMin;
        }

        StringBuilder sb = new StringBuilder();
        if(diffHour > 0) {
            sb.append(diffHour)
                    .append(mResources.getString(R.string.abbr_hours));
        }
        // The separating space is written only when both parts are present.
        if(diffHour > 0 && diffMin > 0) {
            sb.append(" ");
        }
        if(diffMin > 0) {
            sb.append(diffMin)
                    .append(mResources.getString(R.string.abbr_minutes));
        }
        // Without this, a gap under one minute would give an empty string; it gives zero minutes
        // instead.
        if(diffMin == 0 && diffHour == 0) {
            sb.append("0");
            sb.append(mResources.getString(R.string.abbr_minutes));
        }

        return sb.toString();
    }
}
