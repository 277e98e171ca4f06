/*
 * Declares the Room operations on mutter_kind_table, each scoped by row id or child id. Writes
 * return nothing, while reads come back as LiveData that refreshes when the table changes, except
 * hasEntries, which answers directly with a boolean.
 */
package com.my.baby.tracker.database.mutterkindpass;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.Date;
import java.util.List;

@Dao
public interface MutterKindDAO {
    /**
     * IGNORE skips a row whose id already exists instead of failing or replacing it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(MutterKind mutterKind);

    @Query("UPDATE mutter_kind_table SET state = :state WHERE id = :id")
    void setState(int id, MutterKind.AppointmentState state);

    @Query("UPDATE mutter_kind_table SET appointment = :date WHERE id = :id")
    void setDate(int id, Date date);

    @Query("DELETE FROM mutter_kind_table WHERE child_id = :childID")
    void deleteEntriesFor(int childID);

    /**
     * Sets state and date in one statement, so observers never see one changed without the other.
     */
    @Query("UPDATE mutter_kind_table SET state = :pending, appointment = :date  WHERE id = :id")
    void update(int id, Date date, MutterKind.AppointmentState pending);

    @Query("SELECT * FROM mutter_kind_table WHERE appointment_num = :num AND child_id = :childID")
    LiveData<MutterKind> getMutterKind(int num, int childID);

    @Query("SELECT * FROM mutter_kind_table WHERE child_id = :childID ORDER BY appointment_num ASC")
    LiveData<List<MutterKind>> getAllEntries(int childID);

    @Query("SELECT EXISTS(SELECT 1 FROM mutter_kind_table WHERE child_id = :childID)")
    boolean hasEntries(int childID);

    /**
     * Many rows can match, but the single-row return type delivers only the first, the lowest
     * appointment_num, or null when none is open.
     */
    @Query("SELECT * FROM mutter_kind_table WHERE child_id = :childID AND state = 0 ORDER BY appointment_num ASC")
    LiveData<MutterKind> getNextOpen(int childID);

    @Query("SELECT * FROM mutter_kind_table WHERE child_id = :childID AND state = 1 ORDER BY appointment_num ASC")
    LiveData<MutterKind> getNextPending(int childID);
}
