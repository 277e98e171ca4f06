/*
 * Room entity for one numbered appointment of a child in mutter_kind_table, holding its state and
 * an optional date.
 */
package com.my.baby.tracker.database.mutterkindpass;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "mutter_kind_table")
public class MutterKind {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int mID;

    @ColumnInfo(name = "appointment_num")
    public int mAppointmentNum;

    @ColumnInfo(name = "child_id")
    public int mChildID;

    public enum AppointmentState{
        None(0),
        Pending(1),
        Done(2),
        Missed(3);

        private final int mID;

        AppointmentState(int id) { mID = id; }
        public int getID() {return mID;}
    }
    @ColumnInfo(name = "state")
    public AppointmentState mState;

    /**
     * May be null; a null Date is stored as SQL NULL.
     */
    @ColumnInfo(name = "appointment")
    public Date mDate;

    /**
     * mID stays 0 here, which the insert statement turns into NULL so SQLite assigns a fresh id.
     */
    public MutterKind(int appointmentNum, int childID, AppointmentState state, Date date){
        mAppointmentNum = appointmentNum;
        mChildID = childID;
        mState = state;
        mDate = date;
    }
}
