/*
 * Exposes the repository's premium state to the UI and keeps the user's online data in step with
 * premium changes. A change event for a signed-in, non-anonymous user either removes their owned
 * online children (premium lost) or uploads all data (premium gained), and upload progress is
 * reported through getPremiumUploadState. This reaction is a source of the mRemovePro mediator, so
 * it only runs while something observes getDummyRemovePro. The work runs on an AsyncTask thread,
 * which is why the upload state is set with postValue.
 */
package com.my.baby.tracker.billing;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.firebase.auth.FirebaseUser;
import com.my.baby.tracker.database.SyncManager;
import com.my.baby.tracker.utilities.MyFirebase;
import com.my.baby.tracker.utilities.events.Event;

/**
 * View model for premium that syncs the user's online data when the premium status changes
 */

public class PremiumViewModel extends AndroidViewModel {

    /**
     * The repository's own LiveData instance, not a copy, so UI observers see repository updates
     * directly.
     */
    private final MutableLiveData<Boolean> isPremium;
    /**
     * Never given a value; observing it is what activates the premium-change source attached
     * below.
     */
    private final MediatorLiveData<Boolean> mRemovePro = new MediatorLiveData<>();
    private final PremiumRepository mPremiumRepository;
    private final MutableLiveData<Event<Boolean>> mPremiumChanged;
    /**
     * Starts as None and only switches to Upload while an upload triggered by a premium gain is
     * running.
     */
    private final MutableLiveData<PremiumUpload> mPremiumUpload = new MutableLiveData<>();

    public PremiumViewModel(@NonNull Application application) {
        super(application);

        mPremiumUpload.setValue(PremiumUpload.None);

        mPremiumRepository = PremiumRepository.getInstance(application);
        isPremium = mPremiumRepository.isPremium();

        mPremiumChanged = mPremiumRepository.premiumChanged();

        // The Event value is read with peekContent in both branches below.
        mRemovePro.addSource(mPremiumChanged, new Observer<Event<Boolean>>() {
            @Override
            public void onChanged(Event<Boolean> isPro) {
                // The Firebase Auth lookup and SyncManager work run off the main thread, so
                // LiveData updates from here must use postValue.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        FirebaseUser user = MyFirebase.getInstance().getAuth().getCurrentUser();

                        // pro status was lost by a signed in, non anonymous user:
                        // remove the online children owned by the user
                        if (isPro.peekContent() != null && !isPro.peekContent() && user != null && !MyFirebase.getInstance().isAnonymous()) {
                            SyncManager additionalManager = SyncManager.getInstance(getApplication());
                            additionalManager.removeOwnedOnlineChilds();
                        }
                        // pro status was gained: upload all data
                        else if (isPro.peekContent() != null && isPro.peekContent() && user != null && !MyFirebase.getInstance().isAnonymous()) {

                            SyncManager additionalManager = SyncManager.getInstance(getApplication());
                            // Started maps to Upload and Finished back to None; any other upload
                            // state leaves the value unchanged.
                            additionalManager.setUploadStateListener(new SyncManager.UploadListener() {
                                @Override
                                public void onStateChanged(SyncManager.UploadSyncState uploadState) {
                                    switch (uploadState) {
                                        case Started:
                                            mPremiumUpload.postValue(PremiumUpload.Upload);
                                            break;
                                        case Finished:
                                            mPremiumUpload.postValue(PremiumUpload.None);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            additionalManager.uploadAllData();
                        }
                    }
                });
            }
        });
    }

    /**
     * Exists only to be observed; without an observer the premium-change sync above never runs.
     */
    public MediatorLiveData<Boolean> getDummyRemovePro() {
        return mRemovePro;
    }

    /**
     * Forwards to the repository, which re-runs its Firestore query with the current user id.
     */
    public void userIdUpdated() {
        mPremiumRepository.userIdUpdated();
    }

    public MutableLiveData<Boolean> isPremium() {
        return isPremium;
    }

    public MutableLiveData<Event<Boolean>> premiumChanged() {
        return mPremiumChanged;
    }

    public MutableLiveData<PremiumUpload> getPremiumUploadState() {
        return mPremiumUpload;
    }

    /**
     * UI-facing upload state: None when idle, Upload while the premium-gain upload is in progress.
     */
    public enum PremiumUpload {
        None, Upload
    }
}
