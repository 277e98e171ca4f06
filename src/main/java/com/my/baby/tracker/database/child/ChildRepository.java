/*
 * Coordinates the Room child table, shared preferences and ChildFirebase through one shared
 * instance. Writes run on RoomDatabase.databaseWriteExecutor and their callbacks are posted back
 * to the main looper, while the Direct methods call the DAO on the caller's thread. Edits go to
 * Room first and are mirrored to Firestore only when the child has a non-empty doc ref. Firestore
 * children are pulled in through queryAndSaveAllOnlineChilds and offline owned children are pushed
 * by uploadAllOwnedOfflineChilds; both paths store the id-to-ref link in shared preferences.
 */
package com.my.baby.tracker.database.child;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.utilities.MyFirebase;
import com.my.baby.tracker.utilities.SharedPrefHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ChildRepository {

    private final ChildFirebase mFirebase;
    private final ChildDAO mDao;
    private final SharedPrefHelper mSharedPrefHelper;

    private final FirebaseAuth mAuthentication;

    /**
     * Main-looper handler, so insert callbacks run on the UI thread even though the inserts run on
     * the executor.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Cached on first request, so every caller shares one LiveData.
     */
    private LiveData<List<Child>> mAllChilds;

    public interface InsertChildCallback {
        void childInserted(int childId);
    }

    public interface ChildAddedToFirebase {
        void childAdded(String childRef);
    }

    public interface ChildSetup {
        void setupDoneFor(String childRef);
    }

    // class instance
    private static volatile ChildRepository INSTANCE;

    private ChildRepository(Application application) {
        RoomDatabase db = RoomDatabase.getDatabase(application);
        mFirebase = new ChildFirebase();
        mSharedPrefHelper = new SharedPrefHelper(application);
        mDao = db.childDAO();
        mAuthentication = MyFirebase.getInstance().getAuth();
    }

    /**
     * Creates the repository on the first call and returns the same one afterwards; any
     * application passed later is ignored.
     */
    public static ChildRepository getInstance(Application application) {
        if (INSTANCE == null) {
            INSTANCE = new ChildRepository(application);
        }
        return INSTANCE;
    }

    // insert and upload a new child
    public void insert(Child child, boolean realValue, InsertChildCallback callback) {
        // With realValue false, a doc ref is reserved, the row inserted, the ref saved in
        // preferences and the child uploaded. With realValue true, the child's own ref is kept and
        // nothing is uploaded.
        RoomDatabase.databaseWriteExecutor.execute(() -> {
            // reserve a new document reference in firebase
            if(!realValue) {
                child.setDocRef(mFirebase.getNewChildRef());
            }

            int id = (int) mDao.insertChild(child);

            // insertChild yields -1 when the insert was ignored, so nothing is linked or uploaded,
            // yet the callback still receives -1.
            if(id > -1 && !realValue) {
                // reference child in shared pref
                mSharedPrefHelper.setChildRef(id, child.getDocRef());

                // update child in firebase
                mFirebase.updateChild(child, mSharedPrefHelper.getUserId(), mSharedPrefHelper.getUserName(), child.getDocRef(), null);
            }

            handler.post(() -> {
                if(callback != null) {
                    callback.childInserted(id);
                }
            });
        });
    }

    // save the firebase child to room
    public void insertChildFromFirebase(Child child, InsertChildCallback callback) {
        Log.d("test", "ChildRepository: insert child if it doesn't exist yet");
        RoomDatabase.databaseWriteExecutor.execute(() -> {
            // A new row becomes the active child only when no child is active yet, so the first
            // child saved becomes the selected one.
            int id = (int) mDao.insertChild(child);
            if(id > -1) {
                mSharedPrefHelper.setChildRef(id, child.getDocRef());
                if(mDao.getActiveChildDirect() == null) {
                    Log.d("test", "no active child, make this one the active one");
                    mDao.setActiveChild(id);
                }
            }

            handler.post(() -> {
                if(callback != null) {
                    callback.childInserted(id);
                }
            });
        });
    }
    public void queryAndSaveAllOnlineChilds(String userId, ChildSetup listener) {
        // Counts finished inserts across callbacks, all of which run on the main looper.
        AtomicInteger childSetupDone = new AtomicInteger();

        // query user's childs online
        mFirebase.queryAllChilds(userId, foundChilds -> {

            // The list from queryAllChilds is never null here; a failed query never reaches this
            // lambda, so the listener then receives nothing.
            if(foundChilds.isEmpty()) {
                // there are no childs for this user
                listener.setupDoneFor("");
                return;
            }

            childSetupDone.set(0);
            // save found childs locally
            for(Child c : foundChilds) {
                insertChildFromFirebase(c, id -> {

                    childSetupDone.getAndIncrement();
                    // As soon as all childs are saved, setup is done :-)
                    if(childSetupDone.get() == foundChilds.size()) {
                        listener.setupDoneFor(c.getDocRef());
                    }
                });
            }
        });
    }

    public LiveData<Child> getChild(Integer id) {
        return mDao.getChild(id);
    }

    public LiveData<Child> getActiveChild() {
        return mDao.getActiveChild();
    }
    public void setChildActive(int childId) {
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.setActiveChild(childId));
    }
    public void setAnotherChildActive(int childId) {
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.setAnotherChildActive(childId));
    }

    /**
     * Runs the DAO calls on the calling thread. For each owned child without a ref, it starts an
     * upload and stores the new ref in preferences and the row, then returns the ids handled,
     * which is empty when there were none.
     */
    public List<Integer> uploadAllOwnedOfflineChilds() {

        List<Child> childsOffline = mDao.getOwnedOfflineChildsDirect();
        List<Integer> ids = new ArrayList<>();
        if(!childsOffline.isEmpty()) {
            for(Child c : childsOffline) {
                String docRef = mFirebase.uploadChild(c, mSharedPrefHelper.getUserId(), mSharedPrefHelper.getUserName());
                mSharedPrefHelper.setChildRef(c.mChildID, docRef);
                mDao.setDocRef(c.getID(), docRef);
                ids.add(c.mChildID);
            }
        }
        return ids;
    }

    public void getCaregivers(String userId, String docRef, ChildFirebase.CaregiverListener listener) {
        mFirebase.getCaregivers(userId, docRef, listener);
    }

    public void removeCaregiver(String docRef, String id) {
        mFirebase.removeCaregiver(docRef, id);
    }

    public Child getActiveChildDirect() {
        return mDao.getActiveChildDirect();
    }

    /**
     * True only when the table holds at least two children.
     */
    public boolean hasOtherChildsDirect() {
        return mDao.getCount() > 1;
    }

    public List<Child> getAllChildsDirect() {
        return mDao.getAllChildsDirect();
    }

    public void updateChildFromFirebase(int childId, Child possibleExistingChild) {
        // Copies only name, birthday and due date; active, owner and doc ref stay as stored.
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.updateChild(childId, possibleExistingChild.getName(), possibleExistingChild.getBirthday(), possibleExistingChild.getDueDate()));
    }

    public List<Child> getOwnedOnlineChildsDirect() {
        return mDao.getOwnedOnlineChildsDirect();
    }

    /**
     * Clears the caregivers in Firestore and the local ref, so the child is treated as offline
     * afterwards.
     */
    public void makeChildUnavailableInFirestore(Child child) {
        mFirebase.makeChildUnavailable(child.getDocRef());
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.removeDocRef(child.mChildID));
    }

    public List<Child> getAllOnlineChildsDirect() {
        return mDao.getAllOnlineChildsDirect();
    }

    public void removeDocRef(int childId) {
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.removeDocRef(childId));
    }

    public void deleteAll() {
        RoomDatabase.databaseWriteExecutor.execute(mDao::deleteAllChilds);
    }
    public void deleteChild(Child child) {
        // The local row is always deleted, but the Firestore document is made unavailable only
        // when the child is online and owned; a non-owner's deletion stays local.
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.deleteChild(child.mChildID));
        if(child.getDocRef() != null && !child.getDocRef().isEmpty() && child.isOwner()) {
            mFirebase.makeChildUnavailable(child.getDocRef());
        }
    }

    public void updateName(Child child, String name) {
        // Room is updated on the executor, and Firestore only when the child has a non-empty doc
        // ref; the birthday and due date updates below follow the same pattern.
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.updateName(child.getID(), name));
        if(child.getDocRef() != null && !child.getDocRef().isEmpty()) {
            mFirebase.updateName(child, name);
        }
    }
    public void updateBirthday(Child child, Date date) {
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.updateBirthday(child.getID(), date));
        if(child.getDocRef() != null && !child.getDocRef().isEmpty()) {
            mFirebase.updateBirthday(child, date);
        }

    }
    public void updateDueDate(Child child, Date date) {
        RoomDatabase.databaseWriteExecutor.execute(() -> mDao.updateDueDate(child.getID(), date));
        if(child.getDocRef() != null && !child.getDocRef().isEmpty()) {
            mFirebase.updateDueDate(child, date);
        }
    }

    public LiveData<List<Child>> getChilds() {
        if (mAllChilds == null) {
            mAllChilds = mDao.getChilds();
        }
        return mAllChilds;
    }

    public List<Child> getOwnedOfflineChildsDirect() {
        return mDao.getOwnedOfflineChildsDirect();
    }
}
