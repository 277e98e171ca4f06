/*
 * Deletes the signed-in Firebase user on a background thread, then wipes shared preferences, the
 * Room tables and the premium listener. It reports the outcome through a LiveData of one-shot
 * events. Local data is wiped only after the remote deletion succeeds, or when no user is signed
 * in.
 */
package com.my.baby.tracker.delete;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseUser;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.utilities.MyFirebase;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.events.Event;

import java.util.concurrent.ExecutionException;

public class DeleteAccountViewModel extends AndroidViewModel {

    /**
     * Holds true after a full wipe, and false when the remote deletion failed or was interrupted.
     */
    private final MutableLiveData<Event<Boolean>> mDeleteSuccess;

    public DeleteAccountViewModel(Application application) {
        super(application);
        mDeleteSuccess = new MutableLiveData<>();
    }

    public void deleteAccount() {

        // Tasks.await and clearAllTables block, so the work runs off the main thread; for the same
        // reason, results are sent with postValue.
        new Thread(() -> {

            final FirebaseUser firebaseUser = MyFirebase.getInstance().getAuth().getCurrentUser();
            if (firebaseUser != null) {
                try {
                    Tasks.await(firebaseUser.delete());
                } catch (ExecutionException | InterruptedException e) {
                    // Returning here skips all local clearing, so a failed remote deletion leaves
                    // local data in place.
                    mDeleteSuccess.postValue(new Event<>(false));
                    return;
                }
            }

            new SharedPrefHelper(getApplication()).deleteAllEntries();
            RoomDatabase.getDatabase(getApplication()).clearAllTables();
            PremiumRepository.getInstance(getApplication()).removeListener();

            mDeleteSuccess.postValue(new Event<>(true));

        }).start();
    }

    public MutableLiveData<Event<Boolean>> deleteCompleted() {
        return mDeleteSuccess;
    }
}
