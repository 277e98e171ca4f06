/*
 * Shares one repository per process. It takes the DAO from the app database, sends writes to the
 * database write executor instead of running them on the calling thread, and hands out a cached
 * pro LiveData.
 */
package com.my.baby.tracker.database.user;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.my.baby.tracker.database.RoomDatabase;

public class UserRepository {
  private static volatile UserRepository INSTANCE;
  private final UserDAO mDao;
  private LiveData<Boolean> mIsPro;

  private UserRepository(Application application) {
    this.mDao = RoomDatabase.getDatabase(application).userDAO();
  }

  public static UserRepository getInstance(Application application) {
    if (INSTANCE == null) {
      INSTANCE = new UserRepository(application);
    }
    return INSTANCE;
  }

  public void insert(User user) {
    RoomDatabase.databaseWriteExecutor.execute(() -> mDao.insertUser(user));
  }

  public LiveData<Boolean> isPro() {
    // Built once, so all callers observe the same LiveData.
    if (mIsPro == null) {
      mIsPro = mDao.isPro();
    }
    return mIsPro;
  }

  public void removePro() {
    RoomDatabase.databaseWriteExecutor.execute(() -> mDao.updatePro(false));
  }

}
