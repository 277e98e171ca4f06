/*
 * Room entity storing a user's name keyed by a required string id.
 */
package com.my.baby.tracker.database.activities;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class User {
    /**
     * Must be non-null because it is the table's primary key.
     */
    @PrimaryKey
    @NonNull
    public String mUserId;
    public String mUserName;

    public User(String userId, String userName) {
        mUserId = userId;
        mUserName = userName;
    }
}
