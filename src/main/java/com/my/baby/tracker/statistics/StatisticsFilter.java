/*
 * Holds one immutable statistics query: a date window, a range type, a child id, and whether the
 * window was chosen automatically. RangeType lists the five ranges, and each carries a fixed
 * numeric id.
 */
package com.my.baby.tracker.statistics;

import java.util.Date;

public class StatisticsFilter {
    private final Date mFrom;
    private final Date mTo;
    private final RangeType mRangeType;
    private final int mChildID;

    private final boolean mIsAutoTimeframe;


    public StatisticsFilter(Date from, Date to, RangeType rangeType, int childID) {
        // Defaults isAutoTimeframe to true.
        this(from, to, rangeType, childID, true);
    }

    public StatisticsFilter(Date from, Date to, RangeType rangeType, int childID, boolean isAutoTimeframe) {
        mFrom = from;
        mTo = to;

        mRangeType = rangeType;
        mChildID = childID;
        mIsAutoTimeframe = isAutoTimeframe;
    }

    public RangeType getType() {
        return mRangeType;
    }

    public Date getFrom() {
        return mFrom;
    }

    public Date getTo() {
        return mTo;
    }

    public int getChildID() {
        return mChildID;
    }

    public boolean isAutoTimeframe() {
        return mIsAutoTimeframe;
    }

    public enum RangeType {
        DAY(0),
        WEEK(1),
        MONTH(2),
        LAST7DAYS(3),
        ALL(4);

        /**
         * Fixed id per constant, read through getID. With the current order it equals the ordinal,
         * but reordering the constants would change only the ordinal.
         */
        private final int mId;
        RangeType(int id) {
            mId = id;
        }

        public int getID() {
            return mId;
        }
    }
}
