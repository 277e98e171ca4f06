/*
 * Holds the account state and runs the work behind sign-out, account deletion and uploading missed
 * activities. Results go out through LiveData: the current user, plus one-off Event values for
 * launching deletion, sign-out success, the two sign-out warnings and upload progress.
 * signOutRequested checks for unsaved local data on a background task and emits a warning instead
 * of signing out when it finds some; otherwise onSignOut clears auth, preferences and the database
 * on its own thread.
 */
package com.my.baby.tracker.profile.account;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.database.SyncManager;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.utilities.MyFirebase;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.events.Event;

import java.util.List;

public class AccountViewModel extends AndroidViewModel {

    private final MutableLiveData<FirebaseUser> mUser = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> launchDelete = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> mSignOutSuccess = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> mMissedActivitiesWarning = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> mOfflineChildsWarning = new MutableLiveData<>();
    private final MutableLiveData<Event<UploadState>> mUploadState = new MutableLiveData<>();

    private final ChildRepository childRepository;
    private final ActivityRepository activityRepository;
    private final FirebaseAuth mAuth;

    public AccountViewModel(@NonNull Application application) {
        super(application);
        this.childRepository = ChildRepository.getInstance(application);
        this.activityRepository = ActivityRepository.getInstance(application);
        mAuth = MyFirebase.getInstance().getAuth();

        // Seeded with None, which the fragment's upload switch ignores.
        mUploadState.setValue(new Event<>(UploadState.None));
        updateLoginState();
    }

    public void onDeleteAccount(GoogleSignInClient googleSignInClient) {
        // Revoke access
        googleSignInClient.revokeAccess();
        // revokeAccess is only started and its result is not awaited; the launch event is set at
        // once.
        launchDelete.setValue(new Event<>(true));
    }

    public MutableLiveData<FirebaseUser> getUser() {
        return mUser;
    }

    public void updateLoginState() {
        FirebaseUser currentUser = mAuth.getCurrentUser();
        // An anonymous session counts as signed out, so observers get null even when Firebase has
        // a current user.
        if (!MyFirebase.getInstance().isAnonymous()) {
            mUser.setValue(currentUser);
        } else {
            mUser.setValue(null);
        }
    }

    public MutableLiveData<Event<Boolean>> launchDelete() {
        return launchDelete;
    }

    public void signOutRequested(GoogleSignInClient googleSignInClient) {
        // The repositories are queried synchronously here, so the checks run on AsyncTask's
        // background executor and report back with postValue.
        AsyncTask.execute(() -> {
            // Warn if there are local Childs that are not saved online.
            if (!childRepository.getOwnedOfflineChildsDirect().isEmpty()) {
                mOfflineChildsWarning.postValue(new Event<>(true));
                return;
            }

            // Check if there are activities not uploaded. Offer user to upload them.
            if (hasNotUploadedFiles()) {
                mMissedActivitiesWarning.postValue(new Event<>(true));
                return;
            }

            onSignOut(googleSignInClient);
        });
    }

    /**
     * Returns true at the first online child with a non-empty offline activity list; a null child
     * list, or only null or empty activity lists, gives false. For example, children with 0 and 3
     * offline activities return true on the second one.
     */
    private boolean hasNotUploadedFiles() {
        List<Child> allChilds = childRepository.getAllOnlineChildsDirect();
        if (allChilds == null) return false;

        for (Child child : allChilds) {
            List<Activity> unsavedActivities = activityRepository.getAllOfflineActivities(child.mChildID);
            if (unsavedActivities != null && !unsavedActivities.isEmpty())
                return true;
        }
        return false;
    }

    public MutableLiveData<Event<Boolean>> getMissedActivitiesWarning() {
        return mMissedActivitiesWarning;
    }

    public MutableLiveData<Event<Boolean>> getOfflineChildsWarning() {
        return mOfflineChildsWarning;
    }

    public MutableLiveData<Event<AccountViewModel.UploadState>> getUploadState() {
        return mUploadState;
    }

    public void onUpload() {
        // setValue needs the main thread, which holds when this is called from the dialog button;
        // the completion callback uses postValue because it may run on another thread.
        mUploadState.setValue(new Event<>(UploadState.Started));

        SyncManager syncManager = SyncManager.getInstance(getApplication());
        syncManager.uploadAllMissedActivities(() -> mUploadState.postValue(new Event<>(UploadState.Finished)));
    }

    public void onSignOut(GoogleSignInClient googleSignInClient) {
        // Runs on its own thread because Room does not allow clearAllTables on the main thread.
        // The success event is posted last, so the fragment moves to the intro screen only after
        // preferences and tables are cleared.
        new Thread(() -> {
            // Firebase sign out
            MyFirebase.getInstance().getAuth().signOut();

            // Google sign out
            googleSignInClient.signOut();

            // Delete all entries from shared preferences
            new SharedPrefHelper(getApplication()).deleteAllEntries();

            RoomDatabase.getDatabase(getApplication()).clearAllTables();

            PremiumRepository.getInstance(getApplication()).removeListener();

            mSignOutSuccess.postValue(new Event<>(true));
        }).start();
    }

    public MutableLiveData<Event<Boolean>> getSignOutSuccess() {
        return mSignOutSuccess;
    }

    public enum UploadState {
        None,
        Started,
        Finished
    }

}
