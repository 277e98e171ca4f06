/*
 * Derives, from a child's birthday, the date window of each of appointments 1 to 10 and formats it
 * as text. getFrom and getTo give the window's start and end dates, and getTimeRange builds the
 * displayed range. getNextAppointmentNeeded walks the windows in order to find the first one not
 * yet over. Appointments 1 and 2 count in days from birth, 3 in weeks, and 4 to 10 in months from
 * offset and span tables. Any other number yields null, -1 or an empty string.
 */
package com.my.baby.tracker.mutterkind.appointment;

import com.my.baby.tracker.utilities.DateFormatter;

import java.util.Calendar;
import java.util.Date;

public class MutterKindRangeCalc {

    /**
     * Appointments 1 and 2 start on the birthday itself and 3 starts 22 days after birth.
     * Appointments 4 to 10 start a table-given number of months later, e.g. birthday 1 Jan and
     * appointment 4 gives 1 Mar.
     */
    public static Date getFrom(Date birthday, int numOfAppointment) {
        Calendar c = Calendar.getInstance();
        c.setTime(birthday);

        switch (numOfAppointment) {
            case 1:
                return birthday;
            case 2:
                return birthday;
            case 3:
                c.add(Calendar.WEEK_OF_YEAR, 3);
                c.add(Calendar.DAY_OF_YEAR, 1);
                return c.getTime();
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                c.add(Calendar.MONTH, getFrom(numOfAppointment));
                return c.getTime();
        }
        return null;
    }

    /**
     * Month offsets of the window starts; adding getRange gives the getTo offsets, e.g. 2 + 3 = 5
     * for appointment 4 and 9 + 5 = 14 for appointment 6.
     */
    private static int getFrom(int numOfAppointment) {
        switch (numOfAppointment) {
            case 1:
            case 2:
            case 3:
                return -1;
            case 4:
                return 2;
            case 5:
                return 6;
            case 6:
                return 9;
            case 7:
                return 21;
            case 8:
                return 33;
            case 9:
                return 45;
            case 10:
                return 57;
        }
        return -1;
    }

    public static Date getTo(Date birthday, int numOfAppointment) {
        Calendar c = Calendar.getInstance();
        c.setTime(birthday);
        switch (numOfAppointment) {
            case 1:
                return birthday;
            case 2:
                c.add(Calendar.DAY_OF_YEAR, 6);
                return c.getTime();
            case 3:
                c.add(Calendar.WEEK_OF_YEAR, 7);
                return c.getTime();
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                c.add(Calendar.MONTH, getTo(numOfAppointment));
                // The end is the day before the month mark, e.g. birthday 1 Jan and appointment 4
                // ends on 31 May.
                c.add(Calendar.DAY_OF_YEAR, -1);
                return c.getTime();
        }
        return null;
    }

    private static int getTo(int numOfAppointment) {
        switch (numOfAppointment) {
            case 1:
            case 2:
            case 3:
                return -1;
            case 4:
                return 5;
            case 5:
                return 9;
            case 6:
                return 14;
            case 7:
                return 26;
            case 8:
                return 38;
            case 9:
                return 50;
            case 10:
                return 62;
        }
        return -1;
    }

    public static String getTimeRange(Date birthday, int numOfAppointment) {
        switch (numOfAppointment) {
            case 1:
                return "Nach der Geburt";
            case 2:
                return getFirstWeekRange(birthday, numOfAppointment);
            case 3:
                return getWeekRange(birthday, numOfAppointment);
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return getMonthRange(birthday, numOfAppointment);
        }

        // Numbers outside 1 to 10 give an empty range text.
        return "";
    }

    /**
     * Covers the birthday and the six days after it, the same end as getTo for appointment 2.
     */
    private static String getFirstWeekRange(Date birthday, int numOfAppointment) {
        Calendar c = Calendar.getInstance();
        c.setTime(birthday);

        c.add(Calendar.DAY_OF_YEAR, 6);
        Date to = c.getTime();

        DateFormatter f = new DateFormatter();
        return f.getDay(birthday) + " - " +
                f.getDay(to);
    }

    private static String getWeekRange(Date birthday, int numOfAppointment) {
        Calendar c = Calendar.getInstance();
        c.setTime(birthday);
        // Birthday 1 Jan gives 23 Jan to 19 Feb, the end being seven weeks after birth as in getTo
        // for appointment 3.
        c.add(Calendar.WEEK_OF_YEAR, 3);
        c.add(Calendar.DAY_OF_YEAR, 1);
        Date from = c.getTime();

        c.add(Calendar.WEEK_OF_YEAR, 4);
        c.add(Calendar.DAY_OF_YEAR, -1);
        Date to = c.getTime();

        DateFormatter f = new DateFormatter();
        return f.getDay(from) + " - " +
                f.getDay(to);
    }

    /**
     * Window length in months, added to the start offset from getFrom.
     */
    private static int getRange(int numOfAppointment) {
        switch (numOfAppointment) {
            case 1:
            case 2:
            case 3:
                return -1;
            case 4:
            case 5:
                return 3;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return 5;
        }
        return -1;
    }

    private static String getMonthRange(Date birthday, int numOfAppointment) {
        Calendar c = Calendar.getInstance();
        c.setTime(birthday);
        c.add(Calendar.MONTH, getFrom(numOfAppointment));
        Date from = c.getTime();

        // The end is counted from the start date rather than the birthday, e.g. appointment 6 with
        // birthday 1 Jan runs from 1 Oct to the last day of February of the next year.
        c.add(Calendar.MONTH, getRange(numOfAppointment));
        c.add(Calendar.DAY_OF_YEAR, -1);
        Date to = c.getTime();

        DateFormatter f = new DateFormatter();
        return f.getDay(from) + " - " +
                f.getDay(to);
    }

    /**
     * Scans appointments 1 to 10 in order and returns the first whose end date is today or later.
     * For example, a child born four months ago gets 4, since the seven-week window of 3 is over
     * and 4 ends at five months.
     */
    public static int getNextAppointmentNeeded(Date mBirthday) {
        Calendar c = Calendar.getInstance();
        Date today = c.getTime();
        for (int i = 1; i <= 10; i++) {
            Date done = MutterKindRangeCalc.getTo(mBirthday, i);
            if (!today.after(done)) {
                return i;
            }
        }
        // -1 means every window has ended.
        return -1;
    }
}
