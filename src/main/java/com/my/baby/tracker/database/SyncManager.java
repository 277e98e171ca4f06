/*
 * Keeps the local Room data and the Firestore copy of a user's children and their activities in
 * step, as one process-wide instance built from the Application. Downloads go through
 * queryNewEntries, which matches the server's child list against local children by document
 * reference and then inserts new children, updates known ones and reports vanished ones. Uploads
 * go through uploadAllData, which pushes owned offline children first and then the activities of
 * each child that was uploaded. Both run on AsyncTask background threads and share one
 * ReentrantLock, so a download and an upload never run at the same time. Callers learn results
 * only through the three listener fields, which can be replaced at any time and are null-checked
 * on each use.
 */
package com.my.baby.tracker.database;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.Timestamp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildFirebase;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.utilities.SharedPrefHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SyncManager {

    private static SyncManager instance;

    private final ActivityRepository mActivityRepository;

    private final ChildRepository mChildRepository;

    private final SharedPrefHelper mSharedPrefHelper;

    private final Application mApplication;
    
    private ChildDeletedListener mChildDeletedListener;

    private HasChildListener mHasChildListener;

    private UploadListener mUploadStateListener;

    /**
     * Serialises queryNewEntries and uploadAllData. Each unlock sits in a finally on the same
     * thread that locked, because a ReentrantLock can only be released by the thread that owns it.
     */
    private final Lock lock = new ReentrantLock();

    private SyncManager(final Application application) {
        mApplication = application;
        mActivityRepository = ActivityRepository.getInstance(application);
        mChildRepository = ChildRepository.getInstance(application);
        mSharedPrefHelper = new SharedPrefHelper(application);
    }

    /**
     * Created lazily on the first call. Later calls ignore their Application argument and return
     * that first instance.
     */
    public static SyncManager getInstance(final Application application) {
        if (instance == null) {
            instance = new SyncManager(application);
        }
        return instance;
    }

    /**
     * Does nothing when no user id is stored. Otherwise the download starts on a background
     * thread, so nothing has been fetched yet when this returns.
     */
    public void fetchNewDocuments() {
        // Need to be logged in
        if (!mSharedPrefHelper.getUserId().isEmpty()) {
            queryNewEntries();
        }
    }

    /**
     * On a background thread, for each owned child that has an online copy: marks it unavailable
     * in Firestore, then drops the activity references and the preference entries stored under the
     * child's id and reference.
     */
    public void removeOwnedOnlineChilds() {
        AsyncTask.execute(() -> {
            List<Child> children = mChildRepository.getOwnedOnlineChildsDirect();

            for (Child child : children) {
                mChildRepository.makeChildUnavailableInFirestore(child);
                mActivityRepository.deleteDocRefs(child.mChildID);
                mSharedPrefHelper.deleteEntriesForChild(child.mChildID, child.getDocRef());
            }
        });
    }

    /**
     * Unlike the other entry points, this does not start a background task itself. The reference
     * passed to deleteEntriesForChild is read from the in-memory child after removeDocRef has run.
     */
    public void makeLocal(Child child) {
        mChildRepository.removeDocRef(child.mChildID);
        mActivityRepository.deleteDocRefs(child.mChildID);
        mSharedPrefHelper.deleteEntriesForChild(child.mChildID, child.getDocRef());
    }

    /**
     * Logs an analytics event, then on a background thread takes the lock and reports Started
     * before anything else. The lock is released once the activity uploads have been started, not
     * when they complete. So Finished can arrive after another task already holds the lock.
     */
    public void uploadAllData() {
        FirebaseAnalytics.getInstance(mApplication).logEvent("upload_all_data", null);
        Log.d("test", "UPLOAD ALL DATA CALLED: " + Thread.currentThread().getName());
        AsyncTask.execute(() -> {
            Log.d("test", "uploadAllData: in async task: " + Thread.currentThread().getName());
            lock.lock();
            Log.d("test", "uploadAllData: after Lock: " + Thread.currentThread().getName());
            try {
                // Local to this run, so overlapping runs never share completion counts. It is
                // bumped from the upload callbacks, which is why it is atomic.
                AtomicInteger mUploadCount = new AtomicInteger();
                if (mUploadStateListener != null) {
                    mUploadStateListener.onStateChanged(UploadSyncState.Started);
                }
                List<Child> childs = mChildRepository.getOwnedOfflineChildsDirect();
                // No owned offline children means there is nothing to upload. The listener still
                // gets a Finished to close the Started it was sent.
                if (childs.isEmpty()) {
                    if (mUploadStateListener != null) {
                        mUploadStateListener.onStateChanged(UploadSyncState.Finished);
                    }
                    return;
                }
                // Uploading all offline childs returns the ids of the childs uploaded
                List<Integer> result = mChildRepository.uploadAllOwnedOfflineChilds();
                // Upload activities only for childs that got uploaded
                if (!result.isEmpty()) {
                    // Finished is sent once every id in result has reported uploadFinished. With
                    // result [4, 7, 9], the third callback, in whatever order they arrive, raises
                    // the count to 3, which equals result.size() and fires it.
                    mUploadCount.set(0);
                    for (int id : result) {
                        // The server reference is looked up in SharedPrefHelper by the local id
                        // returned from the child upload.
                        mActivityRepository.uploadAllActivitiesForChild(id, mSharedPrefHelper.getChildRef(id), new ActivityRepository.ActivitiesUploadListener() {
                            @Override
                            public void uploadFinished() {
                                Log.d("test", "uploadAllData: uploadFinished for child 1: " + Thread.currentThread().getName());
                                mUploadCount.getAndIncrement();
                                if (mUploadCount.get() == result.size()) {
                                    if (mUploadStateListener != null) {
                                        mUploadStateListener.onStateChanged(UploadSyncState.Finished);
                                    }
                                }
                            }
                        });
                    }
                } else if (mUploadStateListener != null) {
                    // Offline children existed but none came back as uploaded. Finished is still
                    // sent so that Started is not left open.
                    mUploadStateListener.onStateChanged(UploadSyncState.Finished);
                }
            } finally {
                Log.d("test", "uploadAllData: before Unlock: " + Thread.currentThread().getName());
                lock.unlock();
                Log.d("test", "uploadAllData: after unlock: " + Thread.currentThread().getName());
            }
        });
    }

    /**
     * Covers every online child, owned or not, and takes neither the lock nor sends any upload
     * state. The one listener is handed to each child's upload, and uploadFinished takes no
     * argument, so it does not say which child finished.
     */
    public void uploadAllMissedActivities(final ActivityRepository.ActivitiesUploadListener listener) {
        // Upload the activities of every online child
        AsyncTask.execute(() -> {
            List<Child> childs = mChildRepository.getAllOnlineChildsDirect();
            for (Child child : childs) {
                mActivityRepository.uploadAllActivitiesForChild(child.mChildID, child.getDocRef(), listener);
            }
        });
    }

    /**
     * Holds the lock for the whole download. The background thread locks, starts the Firebase
     * child-list request, then blocks in finally on a latch that the callback counts down, and
     * only then unlocks. The latch keeps the owning thread waiting because the callback need not
     * run on the thread that locked. Both the null-result path and the normal path count down
     * exactly once.
     */
    private void queryNewEntries() {
        AsyncTask.execute(() -> {
            lock.lock();
            Log.d("test", "queryNewEntries: LOCK: " + Thread.currentThread().getName());
            CountDownLatch latch = new CountDownLatch(1);
            try {
                // Read before the request is made, so the comparison uses this snapshot even if
                // the table changes while the request is pending.
                final List<Child> localChilds = mChildRepository.getAllChildsDirect();
                new ChildFirebase().getChildRefList(mSharedPrefHelper.getUserId(), childRefList -> {
                    Log.d("test", "childRefs retrieved: " + Thread.currentThread().getName());
                    // A null list leaves local data untouched. The latch is still counted down so
                    // the waiting thread can unlock.
                    if (childRefList == null) {
                        Log.d("test", "childRefs null: " + Thread.currentThread().getName());
                        latch.countDown();
                        return;
                    }
                    List<String> localDocRefs = new ArrayList<>();
                    List<String> serverDocRefs = new ArrayList<>();

                    for (Child localChild : localChilds) {
                        localDocRefs.add(localChild.getDocRef());
                    }
                    for (Child serverChild : childRefList) {
                        serverDocRefs.add(serverChild.getDocRef());
                    }

                    List<Child> deletedOtherChilds = new ArrayList<>();
                    List<Child> deletedOwnChilds = new ArrayList<>();

                    List<Child> newChilds = new ArrayList<>();
                    List<Child> existingChilds = new ArrayList<>();

                    // Classifies by document reference. Example: local refs {A, B} plus one
                    // offline child with no ref, and server refs {B, C}. C is new and B is
                    // existing. A is deleted and goes to the own or other list according to
                    // isOwner. The offline child is skipped by the null-or-empty check.
                    for (Child child : childRefList) {
                        if (!localDocRefs.contains(child.getDocRef())) {
                            newChilds.add(child);
                        } else {
                            existingChilds.add(child);
                        }
                    }

                    for (Child child : localChilds) {
                        if (child.getDocRef() != null && !child.getDocRef().isEmpty() && !serverDocRefs.contains(child.getDocRef())) {
                            if (child.isOwner()) {
                                deletedOwnChilds.add(child);
                            } else {
                                deletedOtherChilds.add(child);
                            }
                        }
                    }

                    Log.d("test", "new childs: " + newChilds.size());
                    Log.d("test", "existing childs: " + existingChilds.size());

                    // Read once before the loop, so every existing child is queried from the same
                    // last-query time even though timestampReceived may update the stored value as
                    // results arrive.
                    final Timestamp queryTimestamp = mSharedPrefHelper.getLastActivityQuery();
                    for (Child child : existingChilds) {
                        // The local id comes from SharedPrefHelper, looked up by document
                        // reference; it is not taken from the server child.
                        mChildRepository.updateChildFromFirebase(mSharedPrefHelper.getChildId(child.getDocRef()), child);
                        mActivityRepository.queryAndSaveNewActivities(child.getDocRef(), queryTimestamp, this::timestampReceived);
                    }
                    for (Child child : newChilds) {
                        // Activities are fetched in full only when the insert callback reports an
                        // id above -1. An id of -1 or less skips them.
                        mChildRepository.insertChildFromFirebase(child, id -> {
                            if (id > -1) {
                                mActivityRepository.queryAndSaveAllActivities(child.getDocRef(), this::timestampReceived);
                            }
                        });
                    }

                    // Listeners hear only about non-empty lists, and only if they are set. This
                    // code reports deletions but does not apply them.
                    if (!deletedOtherChilds.isEmpty() && mChildDeletedListener != null) {
                        mChildDeletedListener.otherChildDeleted(deletedOtherChilds);
                    }
                    if (!deletedOwnChilds.isEmpty() && mChildDeletedListener != null) {
                        mChildDeletedListener.ownChildDeleted(deletedOwnChilds);
                    }
                    if (!newChilds.isEmpty() && mHasChildListener != null) {
                        mHasChildListener.hasChild();
                    }
                    latch.countDown();
                });
            } finally {
                Log.d("test", "queryNewEntries: in finally: " + Thread.currentThread().getName());
                try {
                    Log.d("test", "queryNewEntries: try latch.await: " + Thread.currentThread().getName());
                    // Blocks until the callback has counted down. On interrupt the stack trace is
                    // printed and the lock is released anyway.
                    latch.await();
                } catch (InterruptedException e) {
                    Log.d("test", "queryNewEntries: try latch.await ERROR: " + Thread.currentThread().getName());
                    e.printStackTrace();
                }
                lock.unlock();
                Log.d("test", "queryNewEntries: UNLOCK: " + Thread.currentThread().getName());
            }
        });
    }

    /**
     * Stores the timestamp returned by activity queries as the starting point read by the next
     * queryNewEntries run.
     */
    private void timestampReceived(Timestamp timestamp) {
        mSharedPrefHelper.updateLastActivityQuery(timestamp);
    }

    public void setChildDeletedListener(ChildDeletedListener listener) {
        mChildDeletedListener = listener;
    }

    public void setHasChildListener(HasChildListener listener) {
        mHasChildListener = listener;
    }

    /**
     * Called from the child-list callback with the local children whose references are gone from
     * the server, split by isOwner.
     */
    public interface ChildDeletedListener {
        void otherChildDeleted(List<Child> childs);
        void ownChildDeleted(List<Child> childs);
    }

    public interface HasChildListener {
        void hasChild();
    }

    public void setUploadStateListener(UploadListener listener) {
        mUploadStateListener = listener;
    }

    public enum UploadSyncState {
        Started, Finished
    }

    /**
     * Started, and the early Finished calls, arrive on an AsyncTask thread, so an implementation
     * that touches views must switch to the main thread itself.
     */
    public interface UploadListener {
        void onStateChanged(UploadSyncState state);
    }
}
