package com.my.baby.tracker.database.user;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user_table")
public class User {

  /**
   * The id stays 0 until the row is stored. An id of 0 is bound as NULL on insert, so SQLite
   * assigns a fresh key.
   */
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "userID")
  public int mUserID;

  @ColumnInfo(name = "isPro")
  public boolean mIsPro = false;

  public User() {}

  public void setPro(boolean pro) {
    this.mIsPro = pro;
  }
}
