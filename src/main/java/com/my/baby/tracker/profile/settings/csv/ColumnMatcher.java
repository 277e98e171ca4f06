/*
 * Maps each column of the Room table to its position in the CSV export, with two lookups that scan
 * the constants in declaration order and return the first match. A CSV index of -1 marks a Room
 * column that has no CSV column.
 */
package com.my.baby.tracker.profile.settings.csv;

// First value is the Room Table column, second is the CSV table column
public class ColumnMatcher {

    /**
     * Room indexes run from 0 to 29 with no gaps, but the CSV indexes skip every -1 column. For
     * example, FOOD_TYPE is Room column 8 and CSV column 6.
     */
    public enum Column{
        ROW_ID(0, 0),
        CHILD_ID(1,1),
        TIMESTAMP_START(2, 2),
        TIMESTAMP_END(3, 3),
        NOTE(4, 4),
        ACTIVITY_TYPE(5, 5),
        DOC_REF(6, -1),
        DELETED(7, -1),
        FOOD_TYPE(8, 6),
        FOOD_NAME(9, 7),
        FOOD_AMOUNT(10, 8),
        DURATION_TOTAL(11, 9),
        DURATION_LEFT(12, 10),
        DURATION_RIGHT(13, 11),
        LAST_BREAST(14, 12),
        RUNNING_BREAST(15, -1),
        LEFT_STOP(16, -1),
        RIGHT_STOP(17, -1),
        LEFT_BASE(18, -1),
        RIGHT_BASE(19, -1),
        DIAPER_TYPE(20, 13),
        GROWTH_SIZE(21, 14),
        GROWTH_WEIGHT(22, 15),
        GROWTH_HEAD(23, 16),
        TEMPERATURE(24, 17),
        POTTY_TYPE(25, 18),
        CREATED_USER_ID(26, -1),
        CREATED_USER_NAME(27, -1),
        EDITED_USER_ID(28, -1),
        EDITED_USER_NAME(29, -1);


        private final int mCSVColumn;
        private final int mRoomColumn;

        Column(int column, int csv_column) {
            mRoomColumn = column;
            mCSVColumn = csv_column;
        }

        public int getRoomColumn() {
            return mRoomColumn;
        }

        public int getCSVColumn() {
            return mCSVColumn;
        }
    }

    public static Column getColumnFromRoom(int column){
        for (Column val : Column.values()) {
            if (val.mRoomColumn == column) {
                return val;
            }
        }
        return null;
    }

    /**
     * Returns null for an index that no constant has, such as 19. Passing -1 returns DOC_REF, the
     * first constant declared with -1.
     */
    public static Column getColumnFromCSV(int column){
        for (Column val : Column.values()) {
            if (val.mCSVColumn == column) {
                return val;
            }
        }
        return null;
    }

}
