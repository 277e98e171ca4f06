package com.my.baby.tracker.database;

import android.app.Application;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.TimeUnit;

/**
 * Tells whether the user uses the app a lot: at least MIN_ACTIVITIES entries recorded,
 * the first one at least MIN_DAYS days ago. Evaluated once per view model, off the main thread.
 */
public class PowerUserViewModel extends AndroidViewModel {

    private static final int MIN_ACTIVITIES = 30;
    private static final int MIN_DAYS = 7;

    private final MutableLiveData<Boolean> mIsPowerUser = new MutableLiveData<>();

    public PowerUserViewModel(@NonNull Application application) {
        super(application);

        RoomDatabase db = RoomDatabase.getDatabase(application);
        RoomDatabase.databaseWriteExecutor.execute(() -> {
            boolean powerUser = false;
            try (Cursor cursor = db.query("SELECT COUNT(*), MIN(mTimestamp) FROM activity_table", null)) {
                if (cursor.moveToFirst() && !cursor.isNull(1)) {
                    long count = cursor.getLong(0);
                    long firstTimestamp = cursor.getLong(1);
                    powerUser = count >= MIN_ACTIVITIES
                            && System.currentTimeMillis() - firstTimestamp >= TimeUnit.DAYS.toMillis(MIN_DAYS);
                }
            }
            mIsPowerUser.postValue(powerUser);
        });
    }

    public LiveData<Boolean> isPowerUser() {
        return mIsPowerUser;
    }
}
