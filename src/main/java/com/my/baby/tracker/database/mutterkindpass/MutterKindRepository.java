/*
 * Single app-wide access point for the appointment table. Writes are queued on
 * RoomDatabase.databaseWriteExecutor and return before they run, so callers get no completion
 * signal. Reads hand back the DAO's LiveData unchanged. setToPending and setToNone change state
 * and date together in one update.
 */
package com.my.baby.tracker.database.mutterkindpass;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.my.baby.tracker.database.RoomDatabase;

import java.util.Date;
import java.util.List;

public class MutterKindRepository {
    /**
     * volatile makes any thread that reads a non-null INSTANCE see a fully built repository.
     */
    private static volatile MutterKindRepository INSTANCE;

    private final MutterKindDAO mDao;

    private MutterKindRepository(Application application){
        RoomDatabase db = RoomDatabase.getDatabase(application);
        mDao = db.mutterkindDAO();
    }

    /**
     * The first call builds the instance from its Application; later calls return that instance
     * and ignore the argument.
     */
    public static MutterKindRepository getInstance(Application application){
        if(INSTANCE == null){
            INSTANCE = new MutterKindRepository(application);
        }
        return INSTANCE;
    }

    public void insertMutterKind(MutterKind mutterKind){
        // Queued because Room writes block; the insert happens later on the executor's thread.
        RoomDatabase.databaseWriteExecutor.execute(() -> {
            mDao.insert(mutterKind);
        });
    }

    public void setState(int id, MutterKind.AppointmentState state){
        RoomDatabase.databaseWriteExecutor.execute(() -> {
            mDao.setState(id, state);
        });
    }

    public void setDate(int id, Date date){
        RoomDatabase.databaseWriteExecutor.execute(() -> {
            mDao.setDate(id, date);
        });
    }

    public LiveData<MutterKind> getMutterKind(int num, int childID){
        return mDao.getMutterKind(num, childID);
    }

    public LiveData<List<MutterKind>> getMutterKindEntries(int childID){
        return mDao.getAllEntries(childID);
    }
    public LiveData<MutterKind> getNextOpen(int childID){
        return mDao.getNextOpen(childID);
    }

    public LiveData<MutterKind> getNextPending(int childID){
        return mDao.getNextPending(childID);
    }

    public void deleteEntriesFor(int childID){
        RoomDatabase.databaseWriteExecutor.execute(() -> {
            mDao.deleteEntriesFor(childID);
        });
    }

    /**
     * Stores the date and Pending in one statement, so getNextPending observers see both at once.
     */
    public void setToPending(int id, Date date){
        RoomDatabase.databaseWriteExecutor.execute(() -> {
            mDao.update(id, date, MutterKind.AppointmentState.Pending);
        });
    }

    public void setToNone(int id){
        RoomDatabase.databaseWriteExecutor.execute(() -> {
            // The null date clears the appointment, and state None makes the row a candidate for
            // getNextOpen again.
            mDao.update(id, null, MutterKind.AppointmentState.None);
        });
    }
}
