/*
 * Supplies the One Tap request used by LinkAccountFragment and handles a completed link. It stores
 * the user's display name, starts a full data upload when the user is premium, and publishes a
 * login-success event. Upload progress from SyncManager is republished as UploadState events,
 * which begin at None.
 */
package com.my.baby.tracker.signin;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.firebase.auth.FirebaseUser;
import com.my.baby.tracker.R;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.database.SyncManager;
import com.my.baby.tracker.utilities.events.Event;

public class LinkAccountViewModel extends AndroidViewModel {
    /**
     * LiveData from PremiumRepository, read only in userSignedIn. A value that is not yet loaded
     * counts as not premium, so no upload starts.
     */
    private final MutableLiveData<Boolean> mIsPro;

    private final MutableLiveData<Event<Boolean>> mLoginSuccess = new MutableLiveData<>();

    private final MutableLiveData<Event<UploadState>> mUploadState = new MutableLiveData<>();

    public LinkAccountViewModel(@NonNull Application application) {
        super(application);
        mIsPro = PremiumRepository.getInstance(application).isPremium();
        mUploadState.setValue(new Event<>(UploadState.None));
    }

    public BeginSignInRequest getSignInRequest(){
        // Requests a Google ID token for the server client id in default_web_client_id. Filtering
        // by authorized accounts is off, so every Google account on the device is offered, not
        // only accounts used with the app before.
        return BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true)
                        .setServerClientId(getApplication().getString(R.string.default_web_client_id))
                        .setFilterByAuthorizedAccounts(false)
                        .build())
                .build();
    }

    public void userSignedIn(FirebaseUser firebaseUser) {
        UserSetup.updateAnonymousUser(getApplication(), firebaseUser);
        if(mIsPro.getValue() != null && mIsPro.getValue())
            uploadData();
        // setValue must run on the main thread. It fires right after the upload is started, not
        // after the upload finishes.
        mLoginSuccess.setValue(new Event<>(true));
    }

    public MutableLiveData<Event<Boolean>> getLoginSuccess() {
        return mLoginSuccess;
    }
    public MutableLiveData<Event<UploadState>> getUploadState() {
        return mUploadState;
    }

    private void uploadData() {
        SyncManager syncManager = SyncManager.getInstance(getApplication());
        syncManager.setUploadStateListener(new SyncManager.UploadListener() {
            @Override
            public void onStateChanged(SyncManager.UploadSyncState state) {
                switch (state) {
                    case Started:
                        // postValue can be called from any thread. SyncManager states other than
                        // Started and Finished are not forwarded.
                        mUploadState.postValue(new Event<>(UploadState.Started));
                        break;
                    case Finished:
                        mUploadState.postValue(new Event<>(UploadState.Finished));
                        break;
                }
            }
        });
        syncManager.uploadAllData();
    }

    public enum UploadState {
        None,
        Started,
        Finished,
        Error
    }
}
