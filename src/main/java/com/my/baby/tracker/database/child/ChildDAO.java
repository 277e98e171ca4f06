package com.my.baby.tracker.database.child;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.Date;
import java.util.List;

@Dao
public interface ChildDAO {
    /* add and delete */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insertChild(Child child);

    @Query("DELETE FROM Child")
    void deleteAllChilds();

    @Query("DELETE FROM Child WHERE mChildID = :childId")
    void deleteChild(int childId);

    /* get a child*/
    @Query("SELECT * FROM Child WHERE mChildID = :id")
    LiveData<Child> getChild(Integer id);

    /* get the child with the highest id */
    @Query("SELECT * FROM Child ORDER BY mChildID DESC LIMIT 1")
    LiveData<Child> getFirstChild();

    /* query a list of all childs */
    @Query("SELECT * FROM Child")
    LiveData<List<Child>> getChilds();

    @Query("SELECT * FROM Child")
    List<Child> getAllChildsDirect();

    @Query("SELECT * FROM Child WHERE NOT mDocRef='' AND mOwner=1")
    List<Child> getOwnedOnlineChildsDirect();
    @Query("SELECT * FROM Child WHERE (mDocRef='' OR mDocRef IS NULL) AND mOwner=1")
    List<Child> getOwnedOfflineChildsDirect();
    @Query("SELECT * FROM Child WHERE NOT mDocRef=''")
    List<Child> getAllOnlineChildsDirect();

    @Query("SELECT EXISTS (SELECT * FROM Child WHERE mDocRef = :docRef)")
    boolean hasFirebaseChild(String docRef);

    @Query("SELECT COUNT(*) FROM Child")
    int getCount();

    @Query("SELECT * FROM Child WHERE mActive = 1")
    LiveData<Child> getActiveChild();
    @Query("SELECT * FROM Child WHERE mActive = 1")
    Child getActiveChildDirect();
    @Query("UPDATE Child SET mActive = CASE WHEN mChildID = :id THEN 1 ELSE 0 END")
    void setActiveChild(int id);
    @Query("UPDATE Child SET mActive = CASE WHEN mChildID = (SELECT mChildID FROM Child WHERE mChildID != :id ORDER BY mActive DESC, mChildID ASC LIMIT 1) THEN 1 ELSE 0 END")
    void setAnotherChildActive(int id);

    @Query("SELECT * FROM Child WHERE mDocRef = :docRef OR (mBirthday = :birthday AND mDueDate = :date AND mOwner = :owner)")
    List<Child> findExistingChild(String docRef, Date birthday, Date date, boolean owner);

    @Query("UPDATE Child SET mName = :name, mBirthday = :birthday, mDueDate = :dueDate WHERE mChildId = :childId")
    void updateChild(int childId, String name, Date birthday, Date dueDate);
    @Update
    void update(Child mChild);

    @Query("SELECT mName FROM Child WHERE mChildId = :id")
    String getChildNameDirect(int id);

    @Query("UPDATE Child SET mDocRef = '' WHERE mChildID = :childId")
    void removeDocRef(int childId);

    @Query("UPDATE Child SET mDocRef = :docRef WHERE mChildID = :childId")
    void setDocRef(int childId, String docRef);

    @Query("UPDATE Child SET mName = :name WHERE mChildID = :childId")
    void updateName(int childId, String name);
    @Query("UPDATE Child SET mBirthday = :birthday WHERE mChildID = :childId")
    void updateBirthday(int childId, Date birthday);
    @Query("UPDATE Child SET mDueDate = :dueDate WHERE mChildID = :childId")
    void updateDueDate(int childId, Date dueDate);
}
