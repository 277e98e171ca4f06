package com.my.baby.tracker.utilities;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;

import com.my.baby.tracker.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Provides helper functions for date formatting.
 */
public class DateFormatter {

    /**
     * Every pattern is resolved once, for the default locale at construction, so a later change of
     * locale only shows in a new instance.
     */
    private final SimpleDateFormat dateFormatYear;
    private final SimpleDateFormat dateFormatWeekdayYear;
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat dateFormatWeekday;
    private final SimpleDateFormat dateTimeFormatYear;
    private final SimpleDateFormat dateTimeFormat;
    private final SimpleDateFormat timeFormat;
    private final SimpleDateFormat dayMonthFormat;
    private final SimpleDateFormat dayMonthYearFormat;
    private final SimpleDateFormat monthShortFormat;
    private final SimpleDateFormat dayMonthShortFormat;

    /**
     * Only the Context constructor sets this. With the no-argument constructor it stays null, so
     * getDayShort, getDateAndTime, getDateAndTimeShort and getDayWidget need the Context
     * constructor.
     */
    private Resources mResources;

    public DateFormatter(Context context) {
        // Runs first, so every format field is assigned before the resources are attached.
        this();

        mResources = context.getResources();
    }

    public DateFormatter() {
        Locale locale = Locale.getDefault();

        // The skeleton lists fields, not a literal layout. getBestDateTimePattern picks the
        // locale's own order and separators, so the output need not match the skeleton text.
        String format = DateFormat.getBestDateTimePattern(locale, "E, dd MMM yyyy");
        dateFormatYear = new SimpleDateFormat(format, locale);

        format = DateFormat.getBestDateTimePattern(locale, "EEEE, dd MMMM yyyy");
        dateFormatWeekdayYear = new SimpleDateFormat(format, locale);

        format = DateFormat.getBestDateTimePattern(locale, "E, dd MMM");
        dateFormat = new SimpleDateFormat(format, locale);

        format = DateFormat.getBestDateTimePattern(locale, "EEEE, dd MMMM");
        dateFormatWeekday = new SimpleDateFormat(format, locale);

        // "jj" asks for the locale's preferred hour style, which gives 24-hour output in some
        // locales and am/pm in others.
        format = DateFormat.getBestDateTimePattern(locale, "EEEE, MMM d, yyyy, jj:mm");
        dateTimeFormatYear = new SimpleDateFormat(format, locale);

        format = DateFormat.getBestDateTimePattern(locale, "dd MMM, jj:mm");
        dateTimeFormat = new SimpleDateFormat(format, locale);

        format = DateFormat.getBestDateTimePattern(locale, "jj:mm");
        timeFormat = new SimpleDateFormat(format, locale);

        format = DateFormat.getBestDateTimePattern(locale, "d. MMMM");
        dayMonthFormat = new SimpleDateFormat(format, locale);

        format = DateFormat.getBestDateTimePattern(locale, "d. MMMM yyyy");
        dayMonthYearFormat = new SimpleDateFormat(format, locale);

        format = DateFormat.getBestDateTimePattern(locale, "MMM");
        monthShortFormat = new SimpleDateFormat(format, locale);

        format = DateFormat.getBestDateTimePattern(locale, "d MMM");
        dayMonthShortFormat = new SimpleDateFormat(format, locale);
    }

    /**
     * day month
     */
    public String getDayMonthShort(Date date) {
        return dayMonthShortFormat.format(date);
    }

    /**
     * Output format is either HH:mm or hh:mm am/pm depending on the locale.
     * Never use 24 hours input as it might be ambiguous
     */
    public String getTime(Date date) {
        return timeFormat.format(date);
    }

    /**
     * 12 November, if date is within current year
     * 12 November 2018, otherwise
     */
    public String getDay(Date date) {
        // if same year than short date (without year)
        Calendar calendarNow = Calendar.getInstance();
        // Both calendars use the default time zone, so "current year" follows the device's zone.
        Calendar calendarRec = Calendar.getInstance();
        calendarRec.setTime(date);
        // Only the year is compared. Any date in the current year drops the year, and any other
        // year (earlier or later) shows it.
        if (calendarNow.get(Calendar.YEAR) == calendarRec.get(Calendar.YEAR)) {
            return dayMonthFormat.format(date);
        }

        return dayMonthYearFormat.format(date);
    }

    /**
     * @param day A value of Calendar.DAY_OF_WEEK
     * @return The localized short weekday name, or an empty string for other values
     */
    public String getDayShort(int day) {
        // Values match Calendar.SUNDAY (1) through Calendar.SATURDAY (7). Zero, 8 or negative
        // values reach the empty-string return.
        switch (day) {
            case 1:
                return mResources.getString(R.string.day_sunday_short);
            case 2:
                return mResources.getString(R.string.day_monday_short);
            case 3:
                return mResources.getString(R.string.day_tuesday_short);
            case 4:
                return mResources.getString(R.string.day_wednesday_short);
            case 5:
                return mResources.getString(R.string.day_thursday_short);
            case 6:
                return mResources.getString(R.string.day_friday_short);
            case 7:
                return mResources.getString(R.string.day_saturday_short);
        }
        return "";
    }

    /**
     * Output format is either dd MMM, HH:mm or dd MMM, hh:mm am/pm depending on the locale.
     * Never use 24 hours input as it might be ambiguous
     */
    public String getDate(Date date) {
        return dateTimeFormat.format(date);
    }

    /**
     * Output format is either E, dd MMM (without year) or E, dd MMM y depending on the locale.
     * Never use 24 hours input as it might be ambiguous
     */
    public String getDateWithWeekday(Date date) {
        Date now = new Date();

        // Date.getYear is the year minus 1900 in the default time zone. Both sides use it, so
        // equality still means the same calendar year.
        if(date.getYear() == now.getYear())
            return dateFormat.format(date);
        else
            return dateFormatYear.format(date);
    }

    /**
     * Example output: Thursday, 23 May (without year) or Thursday, 23 May 2019 depending on the locale.
     * Never use 24 hours input as it might be ambiguous
     */
    public String getDateWithWeekdayLong(Date date) {
        Date now = new Date();

        if(date.getYear() == now.getYear())
            return dateFormatWeekday.format(date);
        else
            return dateFormatWeekdayYear.format(date);
    }

    /**
     * Depending on the date the output format may be:
     * Today hh:mm am/pm
     * Yesterday hh:mm am/pm
     * Tomorrow hh:mm am/pm
     * dd MMM, hh:mm am/pm
     * below or equal last year: EEEE, MMM d, yyyy, jj:mm (e.g. Wednesday, Jan 31, 2018, 17:13)
     */
    public String getDateAndTime(Date date) {
        // if same year than short date (without year)
        Calendar calendarNow = Calendar.getInstance();
        // calendarNow is left at the current moment.
        calendarNow.setTime(Calendar.getInstance().getTime());
        Calendar calendarRec = Calendar.getInstance();
        calendarRec.setTime(date);
        // Dates in the current or a later year take the relative branch. Only earlier years get
        // the full weekday and year form.
        if (calendarNow.get(Calendar.YEAR) <= calendarRec.get(Calendar.YEAR)) {
            int month = calendarRec.get(Calendar.MONTH);
            int monthNow = calendarNow.get(Calendar.MONTH);
            int day = calendarRec.get(Calendar.DAY_OF_MONTH);
            int dayNow = calendarNow.get(Calendar.DAY_OF_MONTH);
            // Month and day are compared without the year.
            if(month == monthNow && day == dayNow) {
                return mResources.getString(R.string.today) + ", " + timeFormat.format(date);
            }
            else if(month == monthNow && day + 1 == dayNow) {
                return mResources.getString(R.string.yesterday) + ", " + timeFormat.format(date);
            }
            else if(month == monthNow && day == dayNow + 1) {
                return mResources.getString(R.string.tomorrow) + ", " + timeFormat.format(date);
            }
            else {
                return dateTimeFormat.format(date);
            }
        }

        return dateTimeFormatYear.format(date);
    }

    /**
     * Depending on the date the output format may be:
     * (no timeframe) / hh:mm am/pm
     * Yesterday hh:mm am/pm
     * Tomorrow hh:mm am/pm
     * dd MMM, hh:mm am/pm
     * below or equal last year: EEEE, MMM d, yyyy, jj:mm (e.g. Wednesday, Jan 31, 2018, 17:13)
     */
    public String getDateAndTimeShort(Date date) {
        // if same year than short date (without year)
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(Calendar.getInstance().getTime());
        Calendar calendarRec = Calendar.getInstance();
        calendarRec.setTime(date);
        if (calendarNow.get(Calendar.YEAR) <= calendarRec.get(Calendar.YEAR)) {
            int month = calendarRec.get(Calendar.MONTH);
            int monthNow = calendarNow.get(Calendar.MONTH);
            int day = calendarRec.get(Calendar.DAY_OF_MONTH);
            int dayNow = calendarNow.get(Calendar.DAY_OF_MONTH);
            // Unlike getDateAndTime, today shows the bare time with no "Today" prefix.
            if(month == monthNow && day == dayNow) {
                return timeFormat.format(date);
            }
            else if(month == monthNow && day + 1 == dayNow) {
                return mResources.getString(R.string.yesterday) + ", " + timeFormat.format(date);
            }
            else if(month == monthNow && day == dayNow + 1) {
                return mResources.getString(R.string.tomorrow) + ", " + timeFormat.format(date);
            }
            else {
                return dateTimeFormat.format(date);
            }
        }

        return dateTimeFormatYear.format(date);
    }

    /**
     * Output format is either hh:mm am/pm (for dates within the current day) or dd MMM, hh:mm am/pm
     * below or equal last year: EEEE, MMM d, yyyy, jj:mm (e.g. Wednesday, Jan 31, 2018, 17:13)
     */
    public String getTimelineDate(Date date) {
        // if same year than short date (without year)
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(Calendar.getInstance().getTime());
        Calendar calendarRec = Calendar.getInstance();
        calendarRec.setTime(date);
        if (calendarNow.get(Calendar.YEAR) <= calendarRec.get(Calendar.YEAR)) {
            int month = calendarRec.get(Calendar.MONTH);
            int monthNow = calendarNow.get(Calendar.MONTH);
            int day = calendarRec.get(Calendar.DAY_OF_MONTH);
            int dayNow = calendarNow.get(Calendar.DAY_OF_MONTH);
            // Only today is shortened; yesterday and tomorrow use the dated form.
            if(month == monthNow && day == dayNow) {
                return timeFormat.format(date);
            }
            else {
                return dateTimeFormat.format(date);
            }
        }

        return dateTimeFormatYear.format(date);
    }

    /**
     * Example output: 2-8. Mar or 2-3. April (currently this will display the year if it is less than current year)
     */
    public String getDayRange(Date start, Date end) {
        // Only the year of "now" is read, to decide whether the end year is shown.
        Calendar nowCal = Calendar.getInstance();

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(start);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(end);

        StringBuilder sb = new StringBuilder();
        // Example: 28 Feb to 3 Mar in the current year gives "28. Feb - 3. Mar". 2 to 8 Mar gives
        // "2. - 8. Mar".
        sb.append(startCal.get(Calendar.DAY_OF_MONTH));
        sb.append(".");
        // The start month is written only when it differs from the end month. The start year is
        // written only when the two years also differ.
        if(startCal.get(Calendar.MONTH) != endCal.get(Calendar.MONTH)) {
            sb.append(" ");
            sb.append(monthShortFormat.format(startCal.getTime()));

            if(startCal.get(Calendar.YEAR) != endCal.get(Calendar.YEAR)) {
                sb.append(" ");
                sb.append(startCal.get(Calendar.YEAR));
            }
        }
        sb.append(" - ");
        sb.append(endCal.get(Calendar.DAY_OF_MONTH));
        sb.append(". ");
        sb.append(monthShortFormat.format(endCal.getTime()));

        // The end year appears when the range ends before the current year or spans two years.
        if(nowCal.get(Calendar.YEAR) > endCal.get(Calendar.YEAR) || startCal.get(Calendar.YEAR) != endCal.get(Calendar.YEAR)) {
            sb.append(" ");
            sb.append(endCal.get(Calendar.YEAR));
        }

        return sb.toString();
    }

    /**
     * Returns the month in short date format. E.g. May
     * @param month Zero-based index
     */
    public String getMonthShort(int month) {
        Calendar calendar = Calendar.getInstance();
        // Avoid rolling over into the next month when the current day does not exist in the target month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Month is zero-based, as in Calendar.JANUARY = 0.
        calendar.set(Calendar.MONTH, month);
        return monthShortFormat.format(calendar.getTime());
    }

    /**
     * Returns a prefix meant to be followed by a time: empty for today, "Yesterday, " or "d MMM, "
     * otherwise. For earlier years it returns a full date and time with no trailing separator.
     */
    public String getDayWidget(Date date) {
        String day = "";
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTime(Calendar.getInstance().getTime());
        Calendar calendarRec = Calendar.getInstance();
        calendarRec.setTime(date);
        if (calendarNow.get(Calendar.YEAR) <= calendarRec.get(Calendar.YEAR)) {
            int month = calendarRec.get(Calendar.MONTH);
            int monthNow = calendarNow.get(Calendar.MONTH);
            int d = calendarRec.get(Calendar.DAY_OF_MONTH);
            int dayNow = calendarNow.get(Calendar.DAY_OF_MONTH);
            if(month == monthNow && d == dayNow) {
                // Today: no day prefix
            }
            else if(month == monthNow && d + 1 == dayNow) {
                day = mResources.getString(R.string.yesterday) + ", ";
            }
            else {
                // A date tomorrow also takes this day-month branch.
                day = dayMonthShortFormat.format(date) + ", ";
            }
        } else {
            day = dateTimeFormatYear.format(date);
        }
        return day;
    }
}
