/*
 * Single Room database for the app, holding activities, children, MutterKind entries and users,
 * with Converters applied to their fields. getDatabase builds one shared instance on first use.
 * Callers run blocking work on databaseWriteExecutor, a fixed pool of four threads shared by the
 * whole app.
 */
package com.my.baby.tracker.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.TypeConverters;

import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.ActivityDAO;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildDAO;
import com.my.baby.tracker.database.mutterkindpass.MutterKind;
import com.my.baby.tracker.database.mutterkindpass.MutterKindDAO;
import com.my.baby.tracker.database.user.User;
import com.my.baby.tracker.database.user.UserDAO;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Schema version 1 with no exported schema. The builder below adds no migrations.
 */
@Database(entities = {Activity.class, Child.class, MutterKind.class, User.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class RoomDatabase extends androidx.room.RoomDatabase {

    private static final String DATABASE_NAME = "my_database";
    private static final int NUMBER_OF_THREADS = 4;

    // Static, so every caller shares the same four threads. Tasks submitted by different callers
    // may run in parallel, in any order relative to each other.
    public static final ExecutorService databaseWriteExecutor = Executors.newFixedThreadPool(NUMBER_OF_THREADS);

    // volatile, so a thread that sees a non-null INSTANCE also sees the fully built database.
    private static volatile RoomDatabase INSTANCE;

    public abstract ActivityDAO activityDAO();

    public abstract ChildDAO childDAO();

    public abstract MutterKindDAO mutterkindDAO();

    public abstract UserDAO userDAO();

    // Double-checked locking. The outer check skips the lock once the instance exists. The inner
    // check stops two threads that both saw null from each building a database.
    public static RoomDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (RoomDatabase.class) {
                if (INSTANCE == null) {
                    // Uses the application context, so the shared instance holds no activity.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), RoomDatabase.class, DATABASE_NAME)
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
