/*
 * Room queries on user_table: insertUser replaces a row with the same key, updatePro sets the flag
 * on every row, and getUser and isPro are observed as LiveData.
 */
package com.my.baby.tracker.database.user;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface UserDAO {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertUser(User user);

  @Query("UPDATE user_table SET isPro = :pro")
  void updatePro(boolean pro);

  @Query("SELECT * from user_table LIMIT 1")
  LiveData<User> getUser();

  @Query("SELECT isPro from user_table")
  LiveData<Boolean> isPro();

}
