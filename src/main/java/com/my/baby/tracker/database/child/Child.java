/*
 * Room entity for one child profile; the DAO queries use these field names directly as column
 * names, so renaming a field changes what those queries refer to.
 */
package com.my.baby.tracker.database.child;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity
public class Child {

    /**
     * The constructor leaves this at 0, so Room assigns the next id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int mChildID;
    /**
     * Queries treat 1 as the selected child; setActiveChild clears it on every other row.
     */
    private boolean mActive;
    private String mName;
    private Date mBirthday;
    private Date mDueDate;
    private boolean mOwner;
    /**
     * Firestore document id; null or empty marks the child as offline in the DAO queries.
     */
    private String mDocRef;

    public Child(String name, Date birthday, Date dueDate, boolean active, boolean owner, String docRef) {
        this.mName = name;
        this.mBirthday = birthday;
        this.mActive = active;
        this.mDueDate = dueDate;
        this.mOwner = owner;
        this.mDocRef = docRef;
    }

    public String getName() {
        return this.mName;
    }

    public Date getBirthday() {
        return this.mBirthday;
    }

    public Date getDueDate() {
        return this.mDueDate;
    }

    public void setDueDate(Date date) {
        this.mDueDate = date;
    }

    public int getID() {
        return this.mChildID;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setBirthday(Date date) {
        this.mBirthday = date;
    }

    public void setActive(boolean active) {
        this.mActive = active;
    }
    public boolean isActive() {return this.mActive;}

    public void setOwner(boolean owner) {
        this.mOwner = owner;
    }
    public boolean isOwner() {return this.mOwner;}

    public void setDocRef(String docRef) {this.mDocRef = docRef;}
    public String getDocRef() {return this.mDocRef;}


}
